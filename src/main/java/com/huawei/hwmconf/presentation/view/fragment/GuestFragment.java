/*
 * Shows the conference participant list with a search box, a bottom toolbar built from configured
 * menus, and waiting-room actions, and serves as the view that GuestPresenter drives. onCreate
 * creates the presenter, and onCreateView inflates the layout once, caches it, and wires the
 * RecyclerView, adapter, search box and toolbar. The presenter then calls the GuestView methods,
 * most of which post to the main thread through ConfMsgHandler, to refresh the list, toggle
 * buttons and open dialogs. Clicks and destroy pass through UiHook around-advice before the
 * private *Body methods forward them to the presenter. The title count is the sum of two fields
 * that separate callbacks keep up to date.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowBuilder;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.adapter.ParticipantAdapter;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.presenter.GuestPresenter;
import com.huawei.hwmconf.presentation.util.CheckNickNameUtil;
import com.huawei.hwmconf.presentation.view.GuestView;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.activity.ParticipantActivity;
import com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.presentation.view.component.StickyHeadersLinearLayoutManager;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements GuestView so the presenter can call back, View.OnClickListener for the toolbar
 * buttons and the list view, and ParticipantAdapter.Listener for row, admit and waiting-room
 * callbacks from the adapter.
 */
public class GuestFragment extends ParticipantBaseFragment implements GuestView, View.OnClickListener,
        ParticipantAdapter.Listener {
    private static final String TAG = GuestFragment.class.getSimpleName();

    private RecyclerView mParticipantRecyclerView;
    private SearchLayout mSearchLayout;
    /**
     * Set only by the constructors and read once, on the first onCreateView, to show or hide the
     * search layout. It is not saved in the arguments bundle, so an instance built by the no-arg
     * constructor always starts with the search box hidden.
     */
    private boolean isSearchShow;
    private ParticipantAdapter mParticipantAdapter;
    /**
     * Created in onCreate and set to null in onDestroyBody. Every use below is null-checked, so
     * presenter work requested after destroy is skipped.
     */
    private GuestPresenter mGuestPresenter;
    /**
     * Holds one TextView per configured IConfMenu. Each button's view id is the menu id, which is
     * how onClickBody dispatches clicks and how the visibility setters find a button.
     */
    private LinearLayout mBottomArea;
    private View mParticipantOperArea;
    /**
     * At most one edit dialog is tracked here. Each show path dismisses the previous builder's
     * dialog and creates a new builder for the current activity.
     */
    private EditDialogBuilder mEditDialogBuilder;
    /**
     * Cached root view. onCreateView inflates only while this is null, so a later call reuses the
     * same view tree, adapter and toolbar instead of rebuilding them.
     */
    private View mParentView;
    /**
     * Recounted from scratch on every updateAttendee call. Only attendees whose state is
     * CONF_ATTENDEE_STATE_IN_CONF are counted.
     */
    private int attendeesInMeetingCount;
    /**
     * Set to the size of the last waiting-room list. The title shows in-meeting plus waiting, so 5
     * in the meeting and 2 waiting gives a count of 7. Each callback uses the other field's most
     * recent value.
     */
    private int attendeesInWaitingRoomCount;

    /**
     * Static join-point descriptions created once in ajc$preClinit, one per hooked method: tjp_0
     * for onDestroy, tjp_1 for onClick and tjp_2 for onItemClicked.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        // Runs when the class is initialised, so the static parts exist before any instance can
        // build a join point from them.
        ajc$preClinit();
    }

    /**
     * The suppression silences Android Lint's check against fragments with non-default
     * constructors. The flag passed here lives only in the field.
     */
    @SuppressLint("ValidFragment")
    public GuestFragment(boolean isSearchShow) {
        this.isSearchShow = isSearchShow;
        HCLog.i(TAG, " new GuestFragment ");
    }

    /**
     * Public no-arg constructor, which Android needs to re-create the fragment. The search box is
     * hidden by default.
     */
    public GuestFragment() {
        this.isSearchShow = false;
        HCLog.i(TAG, " new GuestFragment ");
    }

    /**
     * Factory used to choose, at creation time, whether the search layout is shown.
     */
    public static GuestFragment newInstance(boolean isSearchShow) {
        GuestFragment guestFragment = new GuestFragment(isSearchShow);
        HCLog.i(TAG, " newInstance GuestFragment " + guestFragment);
        return guestFragment;
    }

    /**
     * Builds the presenter before the view exists and passes it the saved state, so that
     * presenter.onCreateView in onCreateView has a presenter to call.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        setPresenter();
        if (mGuestPresenter != null) {
            mGuestPresenter.onCreate(savedInstanceState);
        }
    }

    /**
     * All setup sits inside the null check on mParentView, so later calls just return the cached
     * view. presenter.onCreateView therefore runs only on the first inflation.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        if (null == mParentView) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_guest_layout, container, false);
            mParticipantRecyclerView = mParentView.findViewById(R.id.conf_participant_list);
            mSearchLayout = mParentView.findViewById(R.id.conf_participant_search_layout);
            // Decided once from isSearchShow. Later calls never change it.
            mSearchLayout.setVisibility(isSearchShow ? View.VISIBLE : View.GONE);
            if (mParticipantRecyclerView != null) {
                mParticipantRecyclerView.setOnClickListener(this);
            }
            // The search layout receives the empty-state view so it can show that view when a
            // search finds nothing.
            mSearchLayout.setEmptyView(mParentView.findViewById(R.id.conf_empty_view));
            // Only onTextChanged acts: each edit re-filters the list through searchParticipant
            // with the full current text.
            mSearchLayout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    searchParticipant(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            if (mParticipantRecyclerView != null) {
                // Uses a sticky-header layout manager typed to ParticipantAdapter. setHasFixedSize
                // tells RecyclerView that content changes do not resize the list view itself.
                mParticipantRecyclerView.setLayoutManager(new StickyHeadersLinearLayoutManager<ParticipantAdapter>(getActivity()));
                mParticipantRecyclerView.setHasFixedSize(true);
                // Zero change and move durations make row updates and reorderings appear at once
                // instead of animating.
                if (mParticipantRecyclerView.getItemAnimator() != null) {
                    mParticipantRecyclerView.getItemAnimator().setChangeDuration(0);
                    mParticipantRecyclerView.getItemAnimator().setMoveDuration(0);
                }
                // The cast relies on the animator being a SimpleItemAnimator, which RecyclerView's
                // default animator is.
                if (mParticipantRecyclerView.getItemAnimator() != null) {
                    ((SimpleItemAnimator) mParticipantRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);  // 设置此属性，刷新item移动时不会闪烁
                }
            }


            // Passing this as the listener routes row clicks, admit clicks and waiting-room menu
            // clicks back to this fragment.
            mParticipantAdapter = new ParticipantAdapter(this);

            if (mParticipantRecyclerView != null) {
                mParticipantRecyclerView.setAdapter(mParticipantAdapter);
            }

            // Visibility of this area is controlled only through setParticipantOperAreaVisibility.
            mParticipantOperArea = mParentView.findViewById(R.id.conf_participant_oper_area);

            //获取底部菜单
            mBottomArea = mParentView.findViewById(R.id.conf_participant_bottom_area);
            // The toolbar content comes from the configured participant menu strategy. Each entry
            // becomes one button below.
            List<IConfMenu> confMenus = ConfUI.getParticipantMenuStrategy().buildParticipantToolbarMenuItems();
            // A null or empty list hides the toolbar completely. Padding is zeroed in both
            // branches.
            if (confMenus != null && confMenus.size() != 0) {
                mBottomArea.setVisibility(View.VISIBLE);
                // Clears any children the layout declared before the configured buttons are added.
                mBottomArea.removeAllViews();
                mBottomArea.setPadding(0, 0, 0, 0);
                for (IConfMenu confMenu : confMenus) {
                    // Inflated with a null parent, so the layout params are built by hand and
                    // passed to addView below.
                    TextView textView = (TextView) inflater.inflate(R.layout.hwmconf_participant_toolbar_menu, null);
                    textView.setText(confMenu.getTextRes());
                    // The id and tag set here matter later: onClickBody matches built-in actions
                    // by id, and any other id falls back to the IConfMenu stored in the tag.
                    textView.setId(confMenu.getId());
                    textView.setOnClickListener(this);
                    textView.setTag(confMenu);
                    // Width 0 with weight 1 splits the row equally. Three buttons each get a third
                    // of the width. Height is 49.5dp, converted to pixels with the application
                    // context, plus a 0.5dp top margin.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                            (int) LayoutUtil.convertDpToPixel(Utils.getApp(), 49.5f));
                    layoutParams.weight = 1;
                    layoutParams.setMargins(0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(), 0.5f), 0, 0);
                    mBottomArea.addView(textView, layoutParams);
                }
                // Sets the left dividers once all buttons exist. The visibility setters repeat
                // this pass after each change.
                hideBottomAreaFirstDivider();
            } else {
                mBottomArea.setVisibility(View.GONE);
                mBottomArea.setPadding(0, 0, 0, 0);
            }
            // Runs after the toolbar is built, so any visibility setter it triggers can find the
            // buttons by id.
            if (mGuestPresenter != null) {
                mGuestPresenter.onCreateView();
            }
        }
        return mParentView;
    }

    /**
     * Clears the global waiting-dialog flag each time the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        ConfUIConfig.getInstance().setNeedShowWaitingDialog(false);
    }

    /**
     * 底部菜单中第一个可见按钮不显示左侧分隔线，其余可见按钮显示分隔线
     */
    private void hideBottomAreaFirstDivider() {
        // Does nothing while the toolbar is hidden, so setBottomAreaVisibility alone leaves
        // dividers unchanged.
        if (mBottomArea.getVisibility() == View.VISIBLE) {
            boolean isFirstVisibleTextView = true;
            // Walks the children in order and touches only visible TextViews. With children A
            // (gone), B and C, B gets no divider and C gets one, while A keeps its old drawable.
            for (int i = 0; i < mBottomArea.getChildCount(); i++) {
                View child = mBottomArea.getChildAt(i);
                if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                    ((TextView) child).setCompoundDrawablesWithIntrinsicBounds(
                            isFirstVisibleTextView ? 0 : R.drawable.hwmconf_participant_oper_divider, 0, 0, 0);
                    isFirstVisibleTextView = false;
                }
            }
        }
    }


    /**
     * Public, and each call replaces the presenter with a new one bound to this view. Any earlier
     * presenter is not destroyed here.
     */
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mGuestPresenter = new GuestPresenter(this);
    }

    // onDestroy 交由 UiHook 的页面关闭切面包裹执行，再由 onDestroy_aroundBody0 回调实际逻辑
    @Override
    public void onDestroy() {
        // The join point is built from tjp_0 with this as both the this and target objects. It
        // carries no arguments because onDestroy takes none.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UiHook hook = UiHook.aspectOf();
        // Order matters: this then the join point, matching the parameters of
        // onDestroy_aroundBody0.
        Object[] args = new Object[] {this, point};
        hook.aroundJoinPageClosePoint(new GuestFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Calls super.onDestroy first, then destroys the presenter and sets it to null. That makes
     * every later presenter call in this class a no-op.
     */
    private void onDestroyBody() {
        HCLog.i(TAG, " start onDestroy " + this);
        super.onDestroy();
        if (mGuestPresenter != null) {
            mGuestPresenter.onDestroy();
            mGuestPresenter = null;
        }
    }

    /**
     * Work is posted to the main thread because it touches views. The in-meeting count is rebuilt
     * from the full list each time. With 4 attendees of whom 3 are in the conference, and 2
     * waiting, the title shows 5.
     */
    @Override
    public void updateAttendee(final List<AttendeeInfo> attendeeInfos) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            // 统计会中与会者数量
            attendeesInMeetingCount = 0;
            for (AttendeeInfo attendeeInfo : attendeeInfos) {
                if (attendeeInfo.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                    attendeesInMeetingCount++;
                }
            }
            // Only a ParticipantActivity host gets a title update. In any other host the count is
            // still stored for the next update.
            if (getActivity() instanceof ParticipantActivity) {
                ((ParticipantActivity) getActivity()).setNavigationBarTitle(
                        String.format(Utils.getResContext().getString(
                                com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online),
                                attendeesInMeetingCount + attendeesInWaitingRoomCount));
            }
            // The adapter receives the whole list, including attendees that were not counted as in
            // the meeting.
            if (null != mParticipantAdapter) {
                mParticipantAdapter.updateParticipant(attendeeInfos);
            }
        });
    }

    /**
     * Looks the button up by its menu id. If the menu strategy did not add that id, nothing
     * changes. Dividers are recomputed because the first visible button may have changed.
     */
    @Override
    public void setHandsUpBtnVisibility(int visibilityStatus) {
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            TextView mHandsUpBtn = mBottomArea.findViewById(R.id.hwmconf_participant_bottom_hands_up);
            if (mHandsUpBtn != null) {
                mHandsUpBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    @Override
    public void setHandsDownBtnVisibility(int visibilityStatus) {
        // The null check covers calls that arrive before onCreateView has built the toolbar.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea == null) {
                return;
            }
            TextView mHandsDownBtn = mBottomArea.findViewById(R.id.hwmconf_participant_bottom_hands_down);
            if (mHandsDownBtn != null) {
                mHandsDownBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    @Override
    public void setRequestChairmanBtnVisibility(int visibilityStatus) {
        // Same pattern as the other toolbar setters: find the button by id, set its visibility,
        // then redo the divider pass.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea == null) {
                return;
            }
            TextView mRequestChairmanBtn = mBottomArea.findViewById(R.id.hwmconf_participant_apply_chair);
            if (mRequestChairmanBtn != null) {
                mRequestChairmanBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    @Override
    public void setAllMuteBtnVisibility(int visibilityStatus) {
        // The mute-all button exists only when the configured menus include its id.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea == null) {
                return;
            }
            TextView mAllMuteBtn = mBottomArea.findViewById(R.id.hwmconf_participant_mute_all);
            if (mAllMuteBtn != null) {
                mAllMuteBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    /**
     * Unlike the toolbar setters, this runs on the calling thread rather than being posted to the
     * main thread.
     */
    @Override
    public void setParticipantOperAreaVisibility(int visibilityStatus) {
        if (mParticipantOperArea != null) {
            mParticipantOperArea.setVisibility(visibilityStatus);
        }
    }

    @Override
    public void setBottomAreaVisibility(int visibilityStatus) {
        // Toggles the whole toolbar without recomputing dividers, because the buttons themselves
        // keep their visibility.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea != null) {
                mBottomArea.setVisibility(visibilityStatus);
            }
        });
    }

    @Override
    public void setCancelMuteBtnVisibility(int visibilityStatus) {
        // Same lookup-then-redo-dividers pattern, for the unmute-all button.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea == null) {
                return;
            }
            TextView mCancelMuteBtn = mBottomArea.findViewById(R.id.hwmconf_participant_unmute_all);
            if (mCancelMuteBtn != null) {
                mCancelMuteBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    @Override
    public void setMoreBtnVisibility(int visibilityStatus) {
        // Same pattern for the more button, whose click reaches onClickAllMute's sibling
        // onClickBottomMore with the button view as anchor.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBottomArea == null) {
                return;
            }
            TextView mMoreBtn = mBottomArea.findViewById(R.id.hwmconf_participant_more_btn);
            if (mMoreBtn != null) {
                mMoreBtn.setVisibility(visibilityStatus);
                hideBottomAreaFirstDivider();
            }
        });
    }

    @Override
    public void showToast(String tip, int toastLength, int gravity) {
        // Uses the application context, so a toast can appear without a live activity. Multi-line
        // text is allowed, there is no truncation, and max width 0 is passed through to the
        // builder.
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(tip)
                .setSingleLine(false)
                .setTruncateAt(null)
                .setMaxTextWidth(0)
                .setmDuration(toastLength)
                .setmGravity(gravity)
                .showToast();
    }

    @Override
    public void showCheckboxDialog(String title, String textDesc, String checkboxDesc, boolean isChecked,
                                   ButtonParams.OnDialogButtonClick sureListener) {
        // Skipped when the fragment is detached. Otherwise the dialog handle gets -1 and null for
        // its two unused slots and the activity as host.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null == getActivity()) {
                return;
            }
            ConfUI.getInstance().getiBaseDailogHandle()
                    .showCheckBoxDialog(title, textDesc, checkboxDesc, -1, isChecked, null,
                            sureListener, getActivity());
        });
    }

    @Override
    public void showMorePopupWindow(View location, List<PopWindowItem> data, PopupWindowItemCallBack callBack) {
        // Returns early with a warning if the fragment is detached when the posted task runs.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null == getActivity()) {
                HCLog.w(TAG, " showMorePopupWindow getActivity is null ");
                return;
            }
            // Both offsets are 18dp minus a sixth of a screen dimension. The rotation decides
            // which dimension feeds which offset, and only the offset for the current orientation
            // is passed to showAsDropDown.
            int displayRotate = LayoutUtil.getCurrDispalyRotation(getActivity());
            int xLandOff = 0;
            int xPortOff = 0;
            PopupWindowBuilder builder = new PopupWindowBuilder(getActivity());
            builder.setItemList(data);
            builder.setmWidth(getResources().getDimensionPixelSize(
                    R.dimen.hwmconf_dp_238));
            builder.setmGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            builder.setOutsideCancel(true);
            builder.setPopupWindowItemCallBack(callBack);
            // In landscape (90 or 270), screen width feeds xLandOff. At density 3, dp2px(18) is
            // 54, so a 2400-pixel width gives 54 - 400 = -346 pixels.
            if (displayRotate == Surface.ROTATION_90 || displayRotate == Surface.ROTATION_270) {
                xLandOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenWidth(Utils.getApp()) / 6;
                xPortOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenHeight(Utils.getApp()) / 6;
                builder.setXLandOff(xLandOff);
                builder.setXPortOff(xPortOff);
                builder.showAsDropDown(location, xLandOff, 0, Gravity.TOP | Gravity.END);
            } else {
                xPortOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenWidth(Utils.getApp()) / 6;
                xLandOff = DensityUtil.dp2px(18) - LayoutUtil.getScreenHeight(Utils.getApp()) / 6;
                builder.setXLandOff(xLandOff);
                builder.setXPortOff(xPortOff);
                builder.showAsDropDown(location, xPortOff, 0, Gravity.TOP | Gravity.END);
            }
        });
    }

    @Override
    public void showPwdEditDialog(String title, String content, ButtonParams.OnDialogButtonClick sureListener) {
        // isEditDialogBuilderInited returns true only when there is no usable activity, so the
        // dialog is then skipped. Otherwise it has just built a fresh builder.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (isEditDialogBuilderInited()) {
                return;
            }
            // Password input with screenshot blocking and a show/hide toggle. Cancel only
            // dismisses the dialog, while confirm goes to the caller's sureListener.
            mEditDialogBuilder.setTitle(title)
                    .setHint(content)
                    .setInputTypePassword()
                    .setAntiScreenshot(true)
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str), -1,
                            R.id.hwmconf_participant_apply_chair_cancel,
                            (dialog, button, index) -> ((EditDialog) dialog).dismiss())
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), -1,
                            R.id.hwmconf_participant_apply_chair_confirm, sureListener)
                    .supportShowAndHideToggle(true).show();
        });
    }

    @Override
    public void showEditDialog(String title, String content, ButtonParams.OnDialogButtonClick sureListener) {
        // Same builder reset as the password variant, but with plain text input and actions added
        // without style or view ids.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (isEditDialogBuilderInited()) {
                return;
            }
            mEditDialogBuilder.setTitle(title)
                    .setHint(content)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            (dialog, button, index) -> ((EditDialog) dialog).dismiss())
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), sureListener)
                    .show();
        });
    }

    /**
     * Returns true when the activity is missing or finishing, telling callers to stop. Otherwise
     * it dismisses any previous edit dialog, creates a new builder for the current activity, and
     * returns false.
     */
    private boolean isEditDialogBuilderInited() {
        if (null == getActivity() || getActivity().isFinishing()) {
            HCLog.w(TAG, " isEditDialogBuilderInited getActivity is null or finishing");
            return true;
        }
        if (null != mEditDialogBuilder) {
            mEditDialogBuilder.dismiss();
            mEditDialogBuilder = null;
        }
        mEditDialogBuilder = new EditDialogBuilder(getActivity());
        return false;
    }

    @Override
    public void showBaseDialog(String content, String text, ButtonParams.OnDialogButtonClick listener) {
        // Delegates to the host activity. With any other host, or when detached, nothing is shown.
        if (getActivity() instanceof ConfBaseActivity) {
            ((ConfBaseActivity) getActivity()).showBaseDialog(content, text, listener);
        }
    }

    @Override
    public void showBaseDialog(String content, String textOne, ButtonParams.OnDialogButtonClick listenerOne,
                               String textTwo, ButtonParams.OnDialogButtonClick listenerTwo) {
        // Two-button variant. The waiting-room confirmations below rely on it and are silently
        // dropped outside a ConfBaseActivity.
        if (getActivity() instanceof ConfBaseActivity) {
            ((ConfBaseActivity) getActivity()).showBaseDialog(content, textOne, listenerOne, textTwo, listenerTwo);
        }
    }

    @Override
    public void promptDialog(String title, String content, String text, ButtonParams.OnDialogButtonClick listener) {
        // Needs a ConfBaseActivity host but shows the dialog through the ConfUI dialog handle
        // rather than through the activity.
        if (getActivity() instanceof ConfBaseActivity) {
            ConfUI.getInstance().getiBaseDailogHandle().promptDialog(title, content, text, listener, getActivity());
        }
    }

    @Override
    public void leaveParticipantActivity(boolean isStopConf) {
        // Only the two participant activity types are handled. Any other host ignores the request.
        if (getActivity() instanceof ParticipantActivity) {
            ((ParticipantActivity) getActivity()).leaveParticipantActivity(isStopConf);
        } else if (getActivity() instanceof WebinarParticipantActivity) {
            ((WebinarParticipantActivity) getActivity()).leaveParticipantActivity(isStopConf);
        }
    }

    @Override
    protected List<Integer> getGroupOneId() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove ids.
        List<Integer> groupIdList = Arrays.asList(
                R.id.hwmconf_participant_item_mute_unmute,
                R.id.hwmconf_inmeeting_video_btn,
                R.id.hwmconf_inmeeting_hands_up_toast,
                R.id.hwmconf_participant_item_watch,
                R.id.hwmconf_participant_item_broadcast
        );
        return groupIdList;
    }

    @Override
    protected List<Integer> getGroupTwoId() {
        // A fixed-size list like getGroupOneId.
        List<Integer> groupTwoIdList = Arrays.asList(
                R.id.hwmconf_menu_rename,
                R.id.hwmconf_participant_item_local_record,
                R.id.hwmconf_menu_set_attendee,
                R.id.hwmconf_participant_release_host,
                R.id.hwmconf_participant_item_set_chair,
                R.id.hwmconf_participant_item_set_cohost,
                R.id.hwmconf_participant_item_redial,
                R.id.hwmconf_participant_item_call_other_numbers,
                R.id.hwmconf_menu_attendee_profile,
                R.id.hwmconf_participant_allow_unmute_self,
                R.id.hwmconf_participant_lock_meeting
        );
        return groupTwoIdList;
    }

    @Override
    public void showChangeNickNameDialog(final ButtonParams.OnDialogButtonClick sureListener, final boolean showCheck,
                                         final String curName, final boolean changeSelf) {
        // Skipped when detached. Any open edit dialog is dismissed first, so only one nickname or
        // edit dialog is alive at a time.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (null == getActivity()) {
                return;
            }
            if (mEditDialogBuilder != null) {
                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }
            mEditDialogBuilder = new EditDialogBuilder(getActivity());
            // Names are capped at 64 characters. Cancel has its own style and view id and only
            // dismisses, while confirm goes to sureListener.
            mEditDialogBuilder.setTitle(Utils.getResContext().getString(
                    com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_your_new_nickname))
                    .setTitlePosition(Gravity.CENTER)
                    .setTitleColor(R.color.hwmconf_dialog_title_gray)
                    .setTitleSize(R.dimen.hwmconf_sp_20)
                    .setMaxLength(64)
                    .setHint(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_hint_new_name))
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            R.style.hwmconf_ClBtnTransBgGrayTxt, R.id.hwmconf_participant_item_rename_cancel,
                            (dialog, button, index) -> dialog.dismiss())
                    .addAction(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), -1,
                            R.id.hwmconf_participant_item_rename_confirm, sureListener);
            // The save checkbox starts unchecked.
            if (showCheck) {
                mEditDialogBuilder.addCheckboxBelow(Utils.getResContext().getString(
                        com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_save),
                        false);
            }
            // History appears only when renaming oneself. showCheck selects which stored list is
            // shown and is passed again on delete, so a deletion hits that same list.
            if (changeSelf) {
                List<String> list = showCheck ? CheckNickNameUtil.getNickNameListInPreferenceAnonymous()
                        : CheckNickNameUtil.getNickNameListInPreference();
                mEditDialogBuilder.setEditHistory(list,
                        itemStr -> CheckNickNameUtil.doDeleteNickNameRecord(itemStr, showCheck));
            }
            // An empty or null current name leaves the field blank with just the hint.
            if (!TextUtils.isEmpty(curName)) {
                mEditDialogBuilder.setDefaultValue(curName);
            }
            mEditDialogBuilder.show();
        });
    }

    @Override
    public void updateParticipantSpeaker(final List<ConfSpeaker> confSpeaker) {
        // Hands the speaker list straight to the adapter on the calling thread.
        if (mParticipantAdapter != null) {
            mParticipantAdapter.updateSpeakerState(confSpeaker);
        }
    }

    // 点击事件经 UiHook 切面转发后再由 onClick_aroundBody2 执行
    @Override
    public void onClick(View v) {
        // The join point includes v as the argument, and args keeps the order this, v, point to
        // match onClick_aroundBody2.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, v);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, v, point};
        hook.aroundJoinClickPoint(new GuestFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * No presenter, for example after destroy, means no action. Six built-in ids map to presenter
     * calls, and every other id, including the list view itself, falls to the custom-menu branch.
     */
    private void onClickBody(View v) {
        int id = v.getId();
        if (mGuestPresenter == null) {
            return;
        }
        if (id == R.id.hwmconf_participant_mute_all) {
            mGuestPresenter.onClickAllMute();
        } else if (id == R.id.hwmconf_participant_unmute_all) {
            mGuestPresenter.onClickCancelAllMute();
        } else if (id == R.id.hwmconf_participant_bottom_hands_up) {
            mGuestPresenter.onClickHandsUp();
        } else if (id == R.id.hwmconf_participant_more_btn) {
            mGuestPresenter.onClickBottomMore(v);
        } else if (id == R.id.hwmconf_participant_apply_chair) {
            mGuestPresenter.onClickRequestChairman();
        } else if (id == R.id.hwmconf_participant_bottom_hands_down) {
            mGuestPresenter.onClickHandsDown();
        } else {
            // A ConfInfo snapshot is read from the native SDK on each fallback click, even when no
            // listener is registered.
            ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
            OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
            // Only buttons tagged with an IConfMenu, which are the toolbar buttons built in
            // onCreateView, reach the custom menu listener.
            if (listener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
                listener.onCustomMenuItemClick((IConfMenu) v.getTag(), confInfo);
            }
        }
    }

    // 成员点击同样经 UiHook 点击切面转发后再由 onItemClicked_aroundBody4 执行
    @Override
    public void onItemClicked(AttendeeInfo item) {
        // Built from tjp_2 with the clicked attendee as the argument, and passed through the same
        // click advice as onClick.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, item);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, item, point};
        hook.aroundJoinClickPoint(new GuestFragment$AjcClosure5(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Waiting-room attendees get the admit/remove popup instead of the presenter's item handling.
     */
    private void onItemClickedBody(AttendeeInfo item) {
        // 等候室中的成员点击后的回调
        if (item.getRole() == ConfRole.ROLE_WAITING) {
            handleAttendeeInWaitingClicked(item);
            HCLog.i(TAG, "onItemClicked return since ROLE_WAITING");
            return;
        }
        if (mGuestPresenter != null) {
            mGuestPresenter.onParticipantItemClick(item);
        }
    }

    /**
     * 当点击成员时弹窗提示“允许进会”和“移出等候室”
     *
     * @param attendeeInfo 点击的成员信息
     */
    private void handleAttendeeInWaitingClicked(AttendeeInfo attendeeInfo) {
        // Stops when there is no usable activity or no attendee to act on.
        if (getActivity() == null || getActivity().isFinishing() || attendeeInfo == null) {
            return;
        }
        // List order fixes the callback positions: index 0 is admit and index 1 is remove.
        PopWindowItem admitItem = new PopWindowItem(getActivity(),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit));
        PopWindowItem removeItem = new PopWindowItem(getActivity(),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove));
        removeItem.setTextColor(R.color.hwmconf_color_normal_seven);
        List<PopWindowItem> data = new ArrayList<>();
        data.add(admitItem);
        data.add(removeItem);
        // A full-screen bottom popup with a dark outside area, headed by the attendee's name and
        // anchored to the cached root view.
        new PopupWindowBuilder(getActivity()).setItemList(data).setPopupWindowItemCallBack((item, position) -> {
            if (position == 0) { // 允许进会
                if (mGuestPresenter != null) {
                    mGuestPresenter.moveAttendeeFromWaitingRoomToMeeting(attendeeInfo.getUserId());
                }
                // Records the click for admit after the request is sent. With no presenter, only
                // the record is made.
                Foundation.getUTHandle().addUTUiUserClick(
                        "Participant",
                        "item_admit",
                        null);
            } else if (position == 1) { // 移出等候室
                // Removal goes through a confirmation dialog rather than acting at once.
                handleRemoveAttendeeFromWaitingRoom(attendeeInfo);
                Foundation.getUTHandle().addUTUiUserClick(
                        "Participant",
                        "item_remove",
                        null);
            }
        })
                .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHasHeadLayout(true)
                .setHeadStr(attendeeInfo.getName())
                .setHasRootLayout(true)
                .setOutsideDark(true)
                .showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 弹窗询问主持人是否将成员移出等候室
     *
     * @param attendeeInfo 被移除的成员信息
     */
    private void handleRemoveAttendeeFromWaitingRoom(AttendeeInfo attendeeInfo) {
        // Without a presenter or an attendee, no dialog is shown.
        if (mGuestPresenter == null || attendeeInfo == null) {
            return;
        }
        String removeContent = Utils.getResContext().
                getString(R.string.hwmconf_waiting_room_remove_placeholder_from_waiting_room);
        // The first button cancels and the second confirms. The presenter is checked again inside
        // the confirm lambda because the fragment may be destroyed before the user answers.
        showBaseDialog(String.format(removeContent, attendeeInfo.getName()),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                ((dialog, button, index) -> {
                    dialog.dismiss();
                    Foundation.getUTHandle().addUTUiUserClick(
                            "Participant",
                            "item_remove_cancel",
                            null);
                }),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_dialog_yes),
                ((dialog, button, index) -> {
                    dialog.dismiss();
                    if (mGuestPresenter != null) {
                        mGuestPresenter.removeAttendeeFromWaitingRoom(attendeeInfo.getUserId());
                    }
                    Foundation.getUTHandle().addUTUiUserClick(
                            "Participant",
                            "item_remove_confirm",
                            null);
                }));
    }

    @Override
    public void onAdmitClicked(AttendeeInfo attendeeInfo) {
        // 点击等候室列表的“允许进会”按钮后的回调
        if (mGuestPresenter != null && attendeeInfo != null) {
            // Admits at once without confirmation. The click is recorded even when no request is
            // sent.
            mGuestPresenter.moveAttendeeFromWaitingRoomToMeeting(attendeeInfo.getUserId());
        }
        Foundation.getUTHandle().addUTUiUserClick(
                "Participant",
                "admit",
                null);
    }

    /**
     * 点击“允许所有人进会”后弹窗询问
     */
    @Override
    public void onAdmitAllClicked() {
        // Only asks for confirmation. The move happens in the confirm lambda, and the admit_all
        // record below is made as soon as the dialog is requested.
        showBaseDialog(Utils.getResContext().
                        getString(R.string.hwmconf_waiting_room_admit_all_guests_in_waiting_room_to_meeting),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                ((dialog, button, index) -> {
                    dialog.dismiss();
                    Foundation.getUTHandle().addUTUiUserClick(
                            "Participant",
                            "admit_all_cancel",
                            null);
                }),
                Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit_dialog_yes),
                ((dialog, button, index) -> {
                    dialog.dismiss();
                    if (mGuestPresenter != null) {
                        mGuestPresenter.moveAllAttendeeFromWaitingRoomToMeeting();
                    }
                    Foundation.getUTHandle().addUTUiUserClick(
                            "Participant",
                            "admit_all_confirm",
                            null);
                }));
        Foundation.getUTHandle().addUTUiUserClick(
                "Participant",
                "admit_all",
                null);
    }

    /**
     * 点击等候室的“更多”按钮
     */
    @Override
    public void onInWaitingRoomMoreClicked() {
        // Builds a one-item popup, so position 0 is always remove-all. The more-click is recorded
        // even when the activity is unusable and no popup appears.
        if (getActivity() != null && !getActivity().isFinishing()) {
            PopWindowItem removeAllItem = new PopWindowItem(getActivity(),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_all));
            removeAllItem.setTextColor(R.color.hwmconf_color_normal_seven);
            List<PopWindowItem> data = new ArrayList<>();
            data.add(removeAllItem);
            new PopupWindowBuilder(getActivity()).setItemList(data).setPopupWindowItemCallBack((item, position) -> {
                if (position == 0) {
                    handleRemoveAllFromWaitingRoom();
                }
            })
                    .setmWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setmHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setHasHeadLayout(true)
                    .setHeadStr(Utils.getResContext().getString(R.string.hwmconf_more))
                    .setHasRootLayout(true)
                    .setOutsideDark(true)
                    .showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        }
        Foundation.getUTHandle().addUTUiUserClick(
                "Participant",
                "waiting_list_more",
                null);
    }

    /**
     * 移除所有等候室中的成员前询问
     */
    private void handleRemoveAllFromWaitingRoom() {
        // The dialog appears only while a presenter exists, but the remove_all record is made in
        // either case.
        if (mGuestPresenter != null) {
            showBaseDialog(Utils.getResContext().
                            getString(R.string.hwmconf_waiting_room_remove_all_guests_from_waiting_room),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_no),
                    ((dialog, button, index) -> {
                        dialog.dismiss();
                        Foundation.getUTHandle().addUTUiUserClick(
                                "Participant",
                                "remove_all_cancel",
                                null);
                    }),
                    Utils.getResContext().getString(R.string.hwmconf_waiting_room_remove_all_dialog_yes),
                    ((dialog, button, index) -> {
                        // Dismisses the dialog first, then asks the presenter, checked again
                        // because it may have been cleared while the dialog was open.
                        dialog.dismiss();
                        if (mGuestPresenter != null) {
                            mGuestPresenter.removeAllAttendeeFromWaitingRoom();
                        }
                        Foundation.getUTHandle().addUTUiUserClick(
                                "Participant",
                                "remove_all_confirm",
                                null);
                    }));
        }
        Foundation.getUTHandle().addUTUiUserClick(
                "Participant",
                "remove_all",
                null);
    }

    @Override
    public void searchParticipant(String textItem) {
        // Forces the waiting-room header to expand so matches inside it stay visible, then filters
        // with the full search text.
        ParticipantAdapter.AttendeeFilter attendeeFilter = mParticipantAdapter.getFilter();
        attendeeFilter.setExpandAttendeeInWaitingHeader(true);
        attendeeFilter.filter(textItem);
    }

    @Override
    public void updateAttendeeInWaitingRoom(List<AttendeeInfo> attendeeInfoList) {
        // A null list is treated as empty, so the waiting count drops to 0 and the adapter is
        // cleared.
        if (attendeeInfoList == null) {
            HCLog.i(TAG, "updateAttendeeInWaitingRoom attendeeInfoList == null");
            attendeeInfoList = new ArrayList<>();
        }
        attendeesInWaitingRoomCount = attendeeInfoList.size();
        // Refreshes the title with the stored in-meeting count plus the new waiting count.
        if (getActivity() instanceof ParticipantActivity) {
            ((ParticipantActivity) getActivity()).setNavigationBarTitle(
                    String.format(Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_participant_num_only_online),
                            attendeesInMeetingCount + attendeesInWaitingRoomCount));
        }
        if (mParticipantAdapter != null) {
            mParticipantAdapter.updateAttendeeInWaitingRoom(attendeeInfoList);
        }
    }

    /**
     * Targets reached through the hook closures. Each forwards to its private body method, and the
     * join point parameter is not used.
     */
    static final void onDestroy_aroundBody0(GuestFragment fragment, JoinPoint point) {
        fragment.onDestroyBody();
    }

    static final void onClick_aroundBody2(GuestFragment fragment, View v, JoinPoint point) {
        fragment.onClickBody(v);
    }

    static final void onItemClicked_aroundBody4(GuestFragment fragment, AttendeeInfo item, JoinPoint point) {
        fragment.onItemClickedBody(item);
    }

    /**
     * Creates one static part per hooked method. Each signature string (modifiers, name, declaring
     * type, parameter types and names, return type) must match that method as declared.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GuestFragment.java", GuestFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.huawei.hwmconf.presentation.view.fragment.GuestFragment", "", "", "", "void"), 226);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.huawei.hwmconf.presentation.view.fragment.GuestFragment", "android.view.View", "v", "",
                "void"), 587);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                "com.huawei.hwmconf.presentation.view.fragment.GuestFragment",
                "com.huawei.hwmsdk.model.result.AttendeeInfo", "item", "", "void"), 622);
    }
}
