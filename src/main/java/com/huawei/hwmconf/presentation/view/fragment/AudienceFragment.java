/*
 * Shows a searchable RecyclerView list of attendees and swaps it with a waiting placeholder view,
 * acting as the view half of an AudiencePresenter. The presenter is created in onCreate and
 * receives lifecycle, item-click and listener-enable calls; it pushes list, speaker, visibility
 * and waiting-count updates back through the AudienceView methods, most of which post to the main
 * thread. Search text typed in the SearchLayout goes straight to the adapter's filter. onDestroy,
 * onClick and onItemClicked hand their work to UiHook advice through join points built once in a
 * static initializer; the static body methods hold the actual logic.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.AudienceAdapter;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.presenter.AudiencePresenter;
import com.huawei.hwmconf.presentation.view.AudienceView;
import com.huawei.hwmconf.presentation.view.activity.ConfBaseActivity;
import com.huawei.hwmconf.presentation.view.component.BeforeMeetingView;
import com.huawei.hwmconf.presentation.view.component.CustomLayoutManager;
import com.huawei.hwmconf.presentation.view.component.SearchLayout;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Serves as presenter view, click listener for toolbar items, adapter listener for attendee rows
 * and click listener for the placeholder view.
 */
public class AudienceFragment extends ParticipantBaseFragment implements AudienceView, View.OnClickListener, AudienceAdapter.Listener, BeforeMeetingView.BeforeMeetingClickListener {

    /**
     * Join point descriptors filled by initJoinPoints; the three intercepted methods pass them to
     * Factory.makeJP, so they must be set before any instance handles a callback.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart;
    private static JoinPoint.StaticPart onClickStaticPart;
    private static JoinPoint.StaticPart onItemClickedStaticPart;

    static {
        // Runs at class load, before any instance exists, so the static parts are never null when
        // onDestroy, onClick or onItemClicked build a join point.
        initJoinPoints();
    }

    public static final String TAG = AudienceFragment.class.getSimpleName();

    /**
     * Cached root view; onCreateView inflates it only while this is null and returns the same
     * instance afterwards.
     */
    private View mParentView;
    private SearchLayout mSearchLayout;
    private RelativeLayout mAudienceListView;
    /**
     * Created in onCreate and set to null in onDestroyBody, so every use below checks for null.
     */
    private AudiencePresenter mAudiencePresenter;
    private RecyclerView mAudienceRecyclerView;
    private AudienceAdapter mAudienceAdapter;
    private LinearLayout mBottomArea;

    private BeforeMeetingView mBeforeMeetingView;
    private EditDialogBuilder mEditDialogBuilder;

    public static AudienceFragment newInstance() {
        HCLog.i(TAG, " newInstance AudienceFragment ");

        AudienceFragment audienceFragment = new AudienceFragment();
        return audienceFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " + this);
        // Building the views only on the first call keeps the adapter, search listener and toolbar
        // from being recreated when the fragment's view is requested again.
        if (mParentView == null) {
            mParentView = inflater.inflate(
                    R.layout.hwmconf_fragment_audience_layout, container, false);

            mAudienceListView = mParentView.findViewById(R.id.conf_attendee);
            mSearchLayout = mParentView.findViewById(R.id.conf_audience_search_layout);
            // Hands the empty view to the search layout, which presumably shows it when the search
            // leaves no results.
            mSearchLayout.setEmptyView(mParentView.findViewById(R.id.conf_empty_view));
            mSearchLayout.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters on every text change, so typing "ab" runs the filter twice, first
                    // with "a" and then with "ab".
                    searchParticipant(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            mAudienceRecyclerView = (RecyclerView) mParentView.findViewById(R.id.conf_audience_list);
            CustomLayoutManager layoutManager = new CustomLayoutManager(getActivity());
            layoutManager.setSpeedRatio(0.5);
            if (mAudienceRecyclerView != null) {
                mAudienceRecyclerView.setLayoutManager(layoutManager);
                mAudienceRecyclerView.setHasFixedSize(true);
                // Zero change and move durations with change animations turned off make list and
                // speaker updates redraw rows in place instead of cross-fading them.
                if (mAudienceRecyclerView.getItemAnimator() != null) {
                    mAudienceRecyclerView.getItemAnimator().setChangeDuration(0);
                    mAudienceRecyclerView.getItemAnimator().setMoveDuration(0);
                    ((SimpleItemAnimator) mAudienceRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }
            // Passing this as the listener routes row taps to onItemClicked.
            mAudienceAdapter = new AudienceAdapter(this);
            if (mAudienceRecyclerView != null) {
                mAudienceRecyclerView.setAdapter(mAudienceAdapter);
                // The footer needs the adapter, which was created two lines above, and the
                // RecyclerView is the inflation parent for its layout params.
                setFooterView(mAudienceRecyclerView);
            }

            mBottomArea = mParentView.findViewById(R.id.conf_audience_bottom_area);
            final List<IConfMenu> toolBarMenus;
            // The list is created empty here, so size is zero and the bottom area is set to GONE;
            // the other branch only runs when the list holds menus.
            toolBarMenus = new ArrayList<>();

            if (toolBarMenus.size() == 0) {
                mBottomArea.setVisibility(View.GONE);
            } else {
                mBottomArea.setVisibility(View.VISIBLE);
                mBottomArea.removeAllViews();
                // Adds 16 dp of padding above and below the row, converted to pixels for the
                // device density.
                mBottomArea.setPadding(0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(),
                        16f), 0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(),
                        16f));
                for (IConfMenu menu : toolBarMenus) {
                    TextView tb = (TextView) inflater.inflate(R.layout.hwmconf_participant_toolbar_menu, null);
                    tb.setText(menu.getTextRes());
                    tb.setId(menu.getId());
                    tb.setOnClickListener(this);
                    tb.setTag(menu);
                    // Zero width with weight 1 splits the row evenly, so three menus each get a
                    // third of the width; each one is 49.5 dp high with a 0.5 dp top margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(),
                            49.5f));
                    params.weight = 1;
                    params.setMargins(0, (int) LayoutUtil.convertDpToPixel(Utils.getApp(),
                            .5f), 0, 0);
                    mBottomArea.addView(tb, params);
                }
                // Runs after every menu view is added so the first visible TextView can be found
                // among the final children.
                hideBottomAreaFirstDivider();
            }

            mBeforeMeetingView = mParentView.findViewById(R.id.conf_no_audience);
            if (mBeforeMeetingView != null) {
                mBeforeMeetingView.setBeforeMeetingClickListener(this);
            }

            // onCreate runs before onCreateView, so the presenter normally exists here; it is null
            // only after onDestroyBody.
            if (mAudiencePresenter != null) {
                mAudiencePresenter.onCreateView();
            }
        }

        return mParentView;
    }

    private void hideBottomAreaFirstDivider() {
        // 如果bottomArea是Visible，则第一个可见的TextView不显示左侧分隔线，其余可见的TextView显示分隔线
        if (mBottomArea.getVisibility() == View.VISIBLE) {
            // With three visible TextViews, the first gets no left drawable and the second and
            // third get the divider; hidden children are skipped and do not change hasIgnored.
            boolean hasIgnored = false;
            for (int i = 0; i < mBottomArea.getChildCount(); i++) {
                View view = mBottomArea.getChildAt(i);
                if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(hasIgnored ? R.drawable.hwmconf_participant_oper_divider : 0, 0, 0, 0);
                    hasIgnored = true;
                }
            }
       }
    }

    /**
     * Inflates with attachToRoot false, so the RecyclerView only supplies layout params and the
     * adapter decides where the footer goes.
     */
    private void setFooterView(RecyclerView recyclerView) {
        if (mAudienceAdapter != null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.hwmconf_audience_item_footer, recyclerView, false);
            mAudienceAdapter.setFooterView(view);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        // The presenter must exist before super-class work in onCreateView and before its own
        // onCreate is forwarded the saved state.
        setPresenter();
        if (mAudiencePresenter != null) {
            mAudiencePresenter.onCreate(savedInstanceState);
        }
    }

    /**
     * Each call replaces the presenter with a new one bound to this view; the old one is not
     * destroyed here.
     */
    public void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mAudiencePresenter = new AudiencePresenter(this);
    }


    // The body runs through UiHook's page-close advice
    @Override
    public void onDestroy() {
        // Packs the fragment and join point into the closure state that UiHook's advice receives.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[]{this, joinPoint};
        hook.aroundJoinPageClosePoint(new AudienceFragment$OnDestroyClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    // The body runs through UiHook's click advice
    @Override
    public void onClick(View view) {
        // The view argument is included in both the join point and the closure state so the advice
        // can reach it.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[]{this, view, joinPoint};
        hook.aroundJoinClickPoint(new AudienceFragment$OnClickClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    // The body runs through UiHook's click advice
    @Override
    public void onItemClicked(AttendeeInfo attendeeInfo) {
        // The row's AttendeeInfo travels in the closure state alongside the fragment.
        JoinPoint joinPoint = Factory.makeJP(onItemClickedStaticPart, this, this, attendeeInfo);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[]{this, attendeeInfo, joinPoint};
        hook.aroundJoinClickPoint(new AudienceFragment$OnItemClickedClosure(state)
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the fragment as an argument; it reaches
     * Fragment.onDestroy through superOnDestroy because a static method cannot call super.
     */
    static final void onDestroyBody(AudienceFragment fragment, JoinPoint joinPoint) {
        HCLog.i(TAG, " start onDestroy " + fragment);
        fragment.superOnDestroy();
        // Destroying and then clearing the presenter makes later presenter calls from this
        // fragment, such as row clicks or enableViewListener, do nothing.
        if (fragment.mAudiencePresenter != null) {
            fragment.mAudiencePresenter.onDestroy();
            fragment.mAudiencePresenter = null;
        }
    }

    static final void onClickBody(AudienceFragment fragment, View view, JoinPoint joinPoint) {

    }

    /**
     * A tap that arrives after onDestroyBody has cleared the presenter is dropped.
     */
    static final void onItemClickedBody(AudienceFragment fragment, AttendeeInfo attendeeInfo, JoinPoint joinPoint) {
        if (fragment.mAudiencePresenter != null) {
            fragment.mAudiencePresenter.onAudienceItemClick(attendeeInfo);
        }
    }

    /**
     * Records each intercepted method as a method-execution join point with its modifiers,
     * declaring type, parameter type and name, and return type.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("AudienceFragment.java", AudienceFragment.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment", "", "", "", "void"), 200);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment",
                        "android.view.View", "view", "", "void"), 211);
        onItemClickedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClicked",
                        "com.huawei.hwmconf.presentation.view.fragment.AudienceFragment",
                        "com.huawei.hwmsdk.model.result.AttendeeInfo", "item", "", "void"), 215);
    }

    /**
     * Gives the static onDestroyBody a way into the base class's onDestroy.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    @Override
    public void showToast(String text, int mDuration, int mGravity) {
        // Uses the application context instead of the activity, allows several lines with no
        // truncation, and takes duration and gravity from the caller.
        ToastBuilder.getInstance().setmContextReference(Utils.getApp()).setmText(text).
                setSingleLine(false).setTruncateAt(null).setMaxTextWidth(0).
                setmDuration(mDuration).setmGravity(mGravity).showToast();
    }

    @Override
    public void showBaseDialog(String message, ButtonParams.OnDialogButtonClick cancelListener, String confirmText, ButtonParams.OnDialogButtonClick confirmListener) {
        // The dialog is shown only when the host is a ConfBaseActivity that is not finishing;
        // otherwise the call is dropped with no callback run.
        if (getActivity() instanceof ConfBaseActivity && !getActivity().isFinishing()) {
            ((ConfBaseActivity) getActivity()).showBaseDialog(message, "", cancelListener, confirmText, confirmListener);
        }
    }

    @Override
    public void showBaseTitleDialog(String title, String message, ButtonParams.OnDialogButtonClick cancelListener, String confirmText, ButtonParams.OnDialogButtonClick confirmListener) {
        // Passes null for the third activity argument and forwards the cancel and confirm
        // listeners unchanged.
        if (getActivity() instanceof ConfBaseActivity && !getActivity().isFinishing()) {
            ((ConfBaseActivity) getActivity()).showBaseTitleDialog(title, message, null, cancelListener, confirmText, confirmListener);
        }
    }

    @Override
    public void updateAudienceList(List<AttendeeInfo> listData) {
        // Posts the update to the main thread so the adapter is changed on the UI thread whatever
        // thread the presenter calls from; the null check runs when the task executes.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mAudienceAdapter != null) {
                mAudienceAdapter.updateAudienceList(listData);
            }
        });
    }

    @Override
    protected List<Integer> getGroupOneId() {
        // Ids handed to the base class as its first group: the mute or unmute item and the
        // hands-up toast.
        List<Integer> groupOneIds = Arrays.asList(R.id.hwmconf_participant_item_mute_unmute, R.id.hwmconf_inmeeting_hands_up_toast);
        return groupOneIds;
    }

    @Override
    protected List<Integer> getGroupTwoId() {
        // Ids for the base class's second group: rename, allow or forbid speaking, set as panelist
        // and attendee profile.
        List<Integer> groupTwoIds = Arrays.asList(R.id.hwmconf_menu_rename, R.id.hwmconf_menu_allow_speak_or_not, R.id.hwmconf_menu_set_panelist, R.id.hwmconf_menu_attendee_profile);
        return groupTwoIds;
    }

    @Override
    public void updateAudienceSpeaker(List<ConfSpeaker> listData) {
        // Unlike the list update, this runs on the caller's thread without posting.
        if (mAudienceAdapter != null) {
            mAudienceAdapter.updateSpeakerState(listData);
        }
    }

    @Override
    public void searchParticipant(String keyword) {
        // The adapter has no null check here, so this must only be called after onCreateView has
        // created it; the text watcher is only attached after that point.
        mAudienceAdapter.getFilter().filter(keyword);
    }

    @Override
    public void showChangeNickNameDialog(ButtonParams.OnDialogButtonClick listener, boolean isHost, String nickName) {

        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            // The task runs later, so the fragment may have detached by then; without an activity
            // no dialog can be built.
            if (getActivity() == null) {
                return;
            }
            // Dismisses any rename dialog still open, so at most one is shown at a time.
            if (mEditDialogBuilder != null) {

                mEditDialogBuilder.dismiss();
                mEditDialogBuilder = null;
            }

            // Input is capped at 64 characters; cancel only dismisses the dialog, while confirm
            // hands control to the caller's listener.
            mEditDialogBuilder = new EditDialogBuilder(getActivity());
            mEditDialogBuilder.setTitle(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_joinconf_your_new_nickname))
                    .setTitlePosition(Gravity.CENTER)
                    .setTitleColor(R.color.hwmconf_dialog_title_gray)
                    .setTitleSize(R.dimen.hwmconf_sp_20)
                    .setMaxLength(64)
                    .setHint(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_hint_new_name))
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                            R.style.hwmconf_ClBtnTransBgGrayTxt, R.id.hwmconf_participant_item_rename_cancel,
                            (dialog, buttonParams, which) -> dialog.dismiss())
                    .addAction(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_confirm_btn_str), -1,
                            R.id.hwmconf_participant_item_rename_confirm, listener);
            // Only hosts get the extra checkbox, which starts unchecked.
            if (isHost) {
                mEditDialogBuilder.addCheckboxBelow(
                        Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_change_nick_name_save), false);
            }
            // A null or empty nickname leaves the field blank so the hint shows.
            if (!TextUtils.isEmpty(nickName)) {
                mEditDialogBuilder.setDefaultValue(nickName);
            }
            mEditDialogBuilder.show();
        });
    }

    @Override
    public void updateAudienceListVisible(boolean visible) {
        // The list and the placeholder are shown one at a time: true shows the list and hides the
        // placeholder, false does the reverse.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mAudienceListView != null) {
                mAudienceListView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
            if (mBeforeMeetingView != null) {
                mBeforeMeetingView.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void updateWaitingAudienceSize(int size) {
        // Forwards the waiting count to the placeholder on the main thread; if the placeholder
        // view was not found the count is dropped.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mBeforeMeetingView != null) {
                mBeforeMeetingView.updateAttendeeWaitingSize(size);
            }
        });
    }

    @Override
    public void enableViewListener() {
        // Delegates to the presenter; after onDestroyBody this does nothing.
        if (mAudiencePresenter != null) {
            mAudiencePresenter.enableViewClickListener();
        }
    }

}
