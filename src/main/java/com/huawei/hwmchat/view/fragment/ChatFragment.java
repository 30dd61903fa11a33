/*
 * A support-library Fragment that shows the meeting chat screen: it builds the message list, input
 * box, send button and title bar once, then hands user actions to a ChatPresenter and exposes
 * ChatView setters that the presenter calls back to update the list, input text and popups. Taps
 * on the input field, back area and settings button go to an outside ChatFragmentClickListener
 * rather than being handled here. onDestroy and onClick are routed through UiHook's AspectJ
 * around-advice, and the static onDestroy_aroundBody0 and onClick_aroundBody2 helpers run the real
 * bodies. Soft keyboard state comes from a global-layout listener and is read by touch handlers,
 * which hide the keyboard when the list is tapped. Orientation changes adjust the title margin,
 * the back icon and the empty area.
 */
package com.huawei.hwmchat.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.presenter.ChatPresenter;
import com.huawei.hwmchat.util.SoftBoardModeC;
import com.huawei.hwmchat.util.SoftBoardUtil;
import com.huawei.hwmchat.util.SoftInputUtil;
import com.huawei.hwmchat.view.ChatView;
import com.huawei.hwmchat.view.adapter.ChatAdapter;
import com.huawei.hwmchat.view.adapter.ChatAdapterListener;
import com.huawei.hwmchat.view.widget.ForbidShareActionMode;
import com.huawei.hwmchat.view.widget.OnSoftBoardGLListener;
import com.huawei.hwmchat.view.widget.PopupWindowList;
import com.huawei.hwmchat.view.widget.SpanPasteEditText;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;
import com.huawei.hwmcommonui.utils.KeyboardListener;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatFragment extends Fragment implements ChatView, View.OnClickListener{
    private static final String TAG = ChatFragment.class.getSimpleName();
    private TextView mSendTxtBtn;
    private RelativeLayout titleLayout;
    private View backLayout;
    private TextView backText;
    private ImageView rightBtn;
    private SpanPasteEditText mInputEt;
    private ChatPresenter mChatPresenter;
    protected SoftDownListView mChatContentLv;
    protected ChatAdapter mChatAdapter;
    /**
     * Created lazily by showPopupWindow and set back to null by hidePopupWindow, so the next show
     * builds a fresh popup.
     */
    private PopupWindowList mPopupWindowList = null;
    /**
     * First visible row from the previous scroll callback; the title colour changes only when this
     * crosses to or from row 0.
     */
    private int mOldFirstVisibleItem = 0;
    private View mQueryRtmMessageLayout;
    private View mSpaceView;
    private ViewGroup underArea;
    /**
     * Default limit for the input box; replaced by the configured IM text limit unless that limit
     * is 0.
     */
    private int maxWordCount = 3000;
    /**
     * Cached root view, so onCreateView inflates and wires the views only on its first call and
     * returns the same view afterwards.
     */
    private View mParentView;
    /**
     * Set by the global-layout keyboard callbacks and read by the list and adapter touch handlers.
     */
    private boolean isSoftBoardShow = false;
    private OnSoftBoardGLListener onSoftBoardGLListener;
    /**
     * Starts as the height from SoftBoardUtil and is replaced by the measured height whenever the
     * keyboard is shown at a different height.
     */
    private int mSoftBoardHeight;
    private SoftBoardModeC softBoardModeC;
    /**
     * Set on a configuration change so that the next list size change skips its scroll-to-end
     * once.
     */
    protected boolean isConfigureChanged;
    private View mChatFragmentEmptyLayout;
    private ImageView backImage;
    private View mChatFragmentLayout;

    /**
     * Static join-point descriptions for onDestroy and onClick, built once by ajc$preClinit and
     * used each time those methods run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    static {
        // Must run before any onDestroy or onClick call, because Factory.makeJP reads these static
        // parts.
        ajc$preClinit();
    }

    /**
     * 创建chat fragment
     */
    public static ChatFragment newInstance() {
        ChatFragment chatFragment = new ChatFragment();
        HCLog.i(TAG, " newInstance chatFragment " + chatFragment);
        return chatFragment;
    }

    public ChatFragment() {
        HCLog.i(TAG, " new ChatFragment ");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        HCLog.i(TAG, " enter onCreate " + this);
        super.onCreate(savedInstanceState);
        // The presenter is created before its own onCreate and before onCreateView, which also
        // calls into it.
        setPresenter();
        if (mChatPresenter != null) {
            mChatPresenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreateView " +  this);
        // Guards against inflating again when the fragment's view is recreated, so listeners and
        // subscriptions are set up only once per instance.
        if (mParentView == null) {
            mParentView = inflater.inflate(R.layout.hwmconf_fragment_chat_layout, container, false);
            // Initial keyboard height; onSoftBoardShown replaces it with the measured one.
            mSoftBoardHeight = SoftBoardUtil.getSoftBoardHeight(getActivity());
            mQueryRtmMessageLayout = mParentView.findViewById(R.id.hwmeeting_query_rtm_message);
            titleLayout = mParentView.findViewById(R.id.hwmeeting_chat_fragment);
            backLayout = mParentView.findViewById(R.id.conf_title_back_view);
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(this);
            backText = mParentView.findViewById(R.id.conf_title_text);
            backText.setText(Utils.getResContext().getString(R.string.hwmconf_chat));
            backImage = mParentView.findViewById(R.id.conf_title_back);
            mChatFragmentEmptyLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_empty);
            mChatFragmentEmptyLayout.setOnClickListener(this);
            mChatFragmentLayout = mParentView.findViewById(R.id.hwmconf_chat_fragment_layout);
            // In landscape the back icon is hidden and the tappable empty area is shown;
            // onConfigurationChanged applies the same rule later.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                backImage.setVisibility(View.GONE);
                mChatFragmentEmptyLayout.setVisibility(View.VISIBLE);
            }
            rightBtn = mParentView.findViewById(R.id.conf_title_right_btn);
            // The settings button is shown only to host or co-host, judged by the role read at
            // view creation.
            boolean isHostOrCoHost =
                NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST ||
                    NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST;
            rightBtn.setVisibility(isHostOrCoHost ? View.VISIBLE : View.GONE);
            rightBtn.setImageResource(R.drawable.hwmconf_chat_setting_selector);
            rightBtn.setOnClickListener(this);
            // Order matters: the title margin needs titleLayout, and initUnderLayout ends by
            // focusing mInputEt, which initBottomLayout assigns.
            setLayoutParams();
            initChatContentLayout();
            initBottomLayout();
            initUnderLayout();
            // Called after every view field is assigned, so setters the presenter calls back into
            // find their views.
            if (mChatPresenter != null) {
                mChatPresenter.onCreateView();
            }
            showChatFragmentAnimation();
        }
        return mParentView;
    }

    private void setPresenter() {
        HCLog.i(TAG, " setPresenter ");
        mChatPresenter = new ChatPresenter(this);
    }

    /**
     * 设置标题栏参数
     */
    private void setLayoutParams() {
        if (titleLayout != null) {
            // The cast assumes the title's parent is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams) titleLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            // Portrait pushes the title below the status bar by its height; landscape keeps a zero
            // top margin.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.topMargin = LayoutUtil.getStatusBarHeight(getContext());
            }
            titleLayout.setLayoutParams(layoutParams);
        }
    }

    // onDestroy 交由 UiHook 的页面关闭切面包裹执行，再由 onDestroy_aroundBody0 回调实际逻辑
    @Override
    public void onDestroy() {
        // Builds a join point for this call and passes a closure to the page-close advice; the
        // real work in onDestroyBody runs only when the advice proceeds.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, point};
        hook.aroundJoinPageClosePoint(new ChatFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    private void onDestroyBody() {
        HCLog.i(TAG, " start onDestroy " + this);
        // super.onDestroy is reached only through the advice, so the Fragment lifecycle call
        // depends on the advice proceeding.
        super.onDestroy();
        if (mChatPresenter != null) {
            mChatPresenter.onDestroy();
            // Nulling the presenter turns later adapter and send callbacks, which all check it,
            // into no-ops.
            mChatPresenter = null;
        }
    }

    // 点击事件经 UiHook 切面转发后再由 onClick_aroundBody2 执行
    @Override
    public void onClick(View view) {
        // Same pattern as onDestroy: the click advice receives a closure that calls onClickBody
        // with the clicked view.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, view);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[] {this, view, point};
        hook.aroundJoinClickPoint(new ChatFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648));
    }

    private void onClickBody(View view) {
        int id = view.getId();
        // Tapping the input keeps it unfocusable and passes the current text to the listener;
        // onInputSendViewHide later makes it focusable again with the returned text.
        if (id == R.id.et_txt_input) {
            if (mInputEt != null) {
                mInputEt.setFocusable(false);
            }
            if (chatFragmentClickListener != null) {
                chatFragmentClickListener.onClickEdit(mInputEt.getText().toString());
            }
        } else if (id == R.id.hwmconf_confmsg_message_send) {
            onSendBtnClick();
        } else if (id == R.id.conf_title_back_view || id == R.id.hwmconf_chat_fragment_empty) {
            if (chatFragmentClickListener != null) {
                chatFragmentClickListener.onBackClicked();
            }
        } else if (id ==  R.id.conf_title_right_btn) {
            if (chatFragmentClickListener != null) {
                chatFragmentClickListener.onSettingImageClicked();
            }
        } else {
            HCLog.i(TAG, "onClick run else");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read and cleared by handleOnSizeChange on the next size change of the list.
        isConfigureChanged = true;
        if (underArea != null) {
            ViewGroup.LayoutParams params = underArea.getLayoutParams();
            // The area under the input takes the keyboard height read again for the new
            // configuration.
            params.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(params);
        }
        if (backImage != null) {
            backImage.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? View.GONE : View.VISIBLE);
        }
        if (mChatFragmentEmptyLayout != null) {
            mChatFragmentEmptyLayout.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? View.VISIBLE : View.GONE);
        }
        // Recomputes the title's top margin for the new orientation.
        setLayoutParams();
    }

    private void initChatContentLayout() {
        if (mParentView != null) {
            mChatContentLv = mParentView.findViewById(R.id.lvChatHistory);
            mChatContentLv.savePullLoadEnable(true);
            initChatAdapter();
        }
    }

    private void initChatAdapter() {
        // Long presses and failure-tip taps on items are forwarded to the presenter while it
        // exists; after onDestroyBody they are ignored.
        mChatAdapter = new ChatAdapter(getActivity());
        mChatAdapter.setListView(mChatContentLv);
        mChatAdapter.setChatListener(new ChatAdapterListener() {
            @Override
            public void onLongClick(View view, ChatItemModel chatItemModel) {
                if (mChatPresenter != null) {
                    mChatPresenter.onLongClick(view, chatItemModel);
                }
            }

            @Override
            public void onFailTipClick(View view, ChatItemModel chatItemModel) {
                if (mChatPresenter != null) {
                    mChatPresenter.onFailTipClick(view, chatItemModel);
                }
            }
        });
        mChatContentLv.setAdapter(mChatAdapter);
        // Returning false leaves scrolling and item clicks to the list; only ACTION_UP while the
        // keyboard is showing hides it.
        mChatContentLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isSoftBoardShow && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    hideSoftBoard();
                }
                return false;
            }
        });
        mChatContentLv.setOnSizeChangeListener(new SoftDownListView.OnSizeChangeListener() {
            @Override
            public void onSizeChange() {
                handleOnSizeChange();
            }
        });
        mChatContentLv.setOnXScrollListener(new SoftDownListView.OnXScrollListener() {
            @Override
            public void onXScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onXScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Colour changes only on a crossing: old 0 to new 3 sets the input background, old
                // 3 to new 0 sets the chat background, and old 2 to new 5 changes nothing.
                if (mOldFirstVisibleItem == 0 && firstVisibleItem > 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_chat_fragment_input_bg);
                }
                if (mOldFirstVisibleItem > 0 && firstVisibleItem == 0) {
                    setNavigationBackgroundColor(R.color.hwmconf_chat_bg);
                }
                mOldFirstVisibleItem = firstVisibleItem;
            }
        });
        // Gives touches on item views the same keyboard-hiding rule as touches on the list itself.
        mChatAdapter.setTouchListener(new ChatAdapter.TouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (isSoftBoardShow && event.getAction() == MotionEvent.ACTION_UP) {
                    hideSoftBoard();
                }
            }
        });
    }

    private void handleOnSizeChange() {
        // After a configuration change, the first size change only clears the flag and leaves the
        // scroll position alone.
        if (isConfigureChanged) {
            isConfigureChanged = false;
        } else if (mChatContentLv != null) {
            // Asks for the largest possible position to move the list to its end.
            mChatContentLv.setSelection(Integer.MAX_VALUE);
            // The top check waits 100 ms so it reads the list after it has laid out at the new
            // position.
            mChatContentLv.postDelayed(() -> {
                // false 列表的位置不是在最顶部
                boolean isAtTop = false;
                if (isLocatedAtTop()) {
                    isAtTop = true;
                }
                setNavigationBackgroundColor(isAtTop ? R.color.hwmconf_chat_bg : R.color.hwmconf_chat_fragment_input_bg);
            }, 100L);
        }
    }

    private void initBottomLayout() {
        if (mParentView != null) {
            mSpaceView = mParentView.findViewById(R.id.chat_bottom_space);
            mSendTxtBtn = mParentView.findViewById(R.id.hwmconf_confmsg_message_send);
            mSendTxtBtn.setOnClickListener(this);
            mInputEt = mParentView.findViewById(R.id.et_txt_input);
            // Starts unfocusable, so a tap goes through onClickBody to the listener instead of
            // editing here.
            mInputEt.setFocusable(false);
            mInputEt.setOnClickListener(this);
            // The limit arrives on the main thread: 500 sets both the message length and a
            // 500-character filter, while 0 keeps the current value (3000 at first).
            UsgConfigImpl.getInstance(Utils.getApp()).getImTextLimit()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        if (mInputEt != null) {
                            // 控制输入框显示内容长度（最大多少个字）
                            HCLog.i(TAG, " maxWordCount is " + integer);
                            maxWordCount = (integer == 0) ? maxWordCount : integer;
                            mInputEt.setMaxMessageLength(maxWordCount);
                            // setFilters replaces any filters already on the field with this
                            // single length filter.
                            mInputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWordCount)});
                        }
                    }, throwable -> HCLog.e(TAG, " ChatPresenter on error "));
            mInputEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String result = s.toString();
                    // Length is taken after trimming, so "   " gives 0 and disables send, while "
                    // a " gives 1 and enables it.
                    int nSize = result == null ? 0 : result.trim().length();
                    switchSendMsgBtn(nSize <= 0);
                }
            });

            // The bottom spacer is hidden while the keyboard is up and shown again when it goes
            // down.
            KeyboardListener.setListener(getActivity(), new KeyboardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    mSpaceView.setVisibility(View.GONE);
                }

                @Override
                public void keyBoardHide(int height) {
                    mSpaceView.setVisibility(View.VISIBLE);
                }
            });
            mInputEt.setCustomSelectionActionModeCallback(new ForbidShareActionMode());

        }
    }

    /**
     * 初始化软键盘下方区域布局
     */
    private void initUnderLayout() {
        if (mParentView != null) {
            underArea = mParentView.findViewById(R.id.more_layout);
            ViewGroup.LayoutParams params = underArea.getLayoutParams();
            // The area starts at the stored keyboard height; onSoftBoardShown resizes it to the
            // measured height.
            params.height = SoftBoardUtil.getSoftBoardHeight(getActivity());
            underArea.setLayoutParams(params);
            underArea.setBackgroundColor(getResources().getColor(R.color.hwmconf_dial_title_txt_color));
            // When the keyboard is shown, the listener records its height on the area, hides the
            // area and resets the soft-input mode; when hidden, it only clears the flag.
            onSoftBoardGLListener = new OnSoftBoardGLListener(getActivity(), new OnSoftBoardGLListener.OnSoftBoardListener() {
                @Override
                public void onSoftBoardHidden() {
                    isSoftBoardShow = false;
                }

                @Override
                public void onSoftBoardShown(int softHeight) {
                    isSoftBoardShow = true;
                    ViewGroup.LayoutParams params = underArea.getLayoutParams();
                    params.height = softHeight;
                    underArea.setLayoutParams(params);
                    underArea.setVisibility(View.GONE);
                    // softBoardModeC is assigned a few lines below; layout callbacks run later on
                    // the main thread, after this method has returned.
                    softBoardModeC.setResizeHidden();
                    if (softHeight != mSoftBoardHeight) {
                        mSoftBoardHeight = softHeight;
                    }
                }
            });
            underArea.getViewTreeObserver().addOnGlobalLayoutListener(onSoftBoardGLListener);
            softBoardModeC = new SoftBoardModeC(getActivity());
            softBoardModeC.setResizeHidden();
            // Ends by showing the input box and asking it for focus.
            clearUnderFocus();
        }

    }

    /**
     * 展示输入框
     */
    private void showInputEt() {
        if (mInputEt != null) {
            mInputEt.setVisibility(View.VISIBLE);
            mInputEt.requestFocus();
        }
    }

    /**
     * 清除底部布局焦点
     */
    private void clearUnderFocus() {
        showInputEt();
    }

    @Override
    public void hideSoftBoard() {
        SoftInputUtil.hideSoftInput(getActivity(), mInputEt);
    }

    @Override
    public void setSendBtnEnabled(boolean isEnabled) {
        if (mSendTxtBtn != null) {
            mSendTxtBtn.setEnabled(isEnabled);
        }
    }

    @Override
    public String getEditViewInput() {
        if (mInputEt != null) {
            return mInputEt.getText().toString();
        }
        return "";
    }

    @Override
    public void setEditTextSelection(int index) {
        if (mInputEt != null) {
            mInputEt.setSelection(index);
        }
    }

    @Override
    public void requestEditTextFocus() {
        if (mInputEt != null) {
            mInputEt.requestFocus();
        }
    }

    @Override
    public boolean isLocatedAtBottom() {
        if (mChatAdapter != null) {
            return mChatAdapter.isLocatedAtBottom();
        }
        return false;
    }

    @Override
    public boolean isLocatedAtTop() {
        if (mChatAdapter != null) {
            return mChatAdapter.isLocatedAtTop();
        }
        // Without an adapter this reports top (and isLocatedAtBottom reports not bottom), so
        // handleOnSizeChange then picks the chat background.
        return true;
    }

    @Override
    public void showPopupWindow(View anchor, List<String> data, AdapterView.OnItemClickListener onItemClickListener) {
        // No popup is built while there is no activity or it is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            HCLog.e(TAG, " showPopupWindow activity is null or activity is finishing ");
            return;
        }
        if (mPopupWindowList == null) {
            mPopupWindowList = new PopupWindowList(getActivity());
        }
        // The navigation bar height is passed on only when that container exists in the window's
        // decor view.
        View navigationBarView = getActivity().getWindow().getDecorView().findViewById(
            R.id.navigation_back_container);
        if (navigationBarView != null) {
            mPopupWindowList.setNativeBarHeight(navigationBarView.getHeight());
        }
        mPopupWindowList.setAnchorView(anchor);
        // Width is 80 dp converted to pixels.
        mPopupWindowList.setPopupWindowWidth(LayoutUtil.dip2px(Utils.getApp(), 80));
        mPopupWindowList.setItemData(data);
        mPopupWindowList.setModal(false);
        mPopupWindowList.show();
        mPopupWindowList.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void hidePopupWindow() {
        if (mPopupWindowList != null) {
            mPopupWindowList.hide();
            // Dropping the reference makes the next showPopupWindow build a new popup.
            mPopupWindowList = null;
        }
    }

    @Override
    public void setNavigationBackgroundColor(int colorRes) {
        HCLog.i(TAG, " setNavigationBackgroundColor: " + colorRes);
        // getResources needs the fragment attached, so colour changes before attach or after
        // detach are skipped.
        if (titleLayout != null && isAdded()) {
            titleLayout.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    @Override
    public void setQueryRtmMessageVisibility(int visibility) {
        mQueryRtmMessageLayout.setVisibility(visibility);
    }

    @Override
    public void setQueryRtmMessageText(String text) {
        // The note text view is looked up inside the query layout on each call.
        TextView noteView = mQueryRtmMessageLayout.findViewById(R.id.hwmeeting_query_rtm_message_note);
        noteView.setText(text);
    }

    /**
     * 仅仅根据输入框是否有内容来判断发送按钮是否可用
     *
     * @param isEmptyInput 输入框内容是否为空
     */
    private void switchSendMsgBtn(boolean isEmptyInput) {
        // Enabled exactly when the trimmed input is non-empty, as computed in afterTextChanged.
        if (isEmptyInput) {
            mSendTxtBtn.setEnabled(false);
        } else {
            mSendTxtBtn.setEnabled(true);
        }
    }

    private void onSendBtnClick() {
        if (mInputEt == null) {
            HCLog.e(TAG, " onSendBtnClick inputEt is null ");
            return;
        }
        // The raw, untrimmed text goes to the presenter, which decides what is sent.
        String inputText = mInputEt.getText().toString();
        if (mChatPresenter != null) {
            mChatPresenter.processMessageToSend(inputText);
        }
    }

    @Override
    public void setInputText(String text) {
        // A null text is ignored and the current input is kept.
        if (mInputEt != null && text != null) {
            mInputEt.setText(text);
        }
    }

    @Override
    public void setMessageData(List<ChatItemModel> data) {
        if (null != mChatAdapter) {
            mChatAdapter.setMessageData(data);
        }
    }

    @Override
    public void select(int position, int top) {
        // The position is applied at once and again after the next layout via post, then smooth
        // scrolling moves the list to it.
        setListSelection(position, top);
        if (mChatContentLv != null) {
            mChatContentLv.post(() -> setListSelection(position, top));
            mChatContentLv.smoothScrollToPosition(position);
        }
    }

    @Override
    public SoftDownListView getListView() {
        return mChatContentLv;
    }

    @Override
    public void updateMessageStatus(Object object) {
        if (null != mChatAdapter) {
            mChatAdapter.updateMessageStatus(object);
        }
    }

    @Override
    public void setEditTextHint(String text) {
        if (mInputEt != null) {
            mInputEt.setHint(text);
        }
    }

    @Override
    public void setEditTextEnabled(boolean enable) {
        if (mInputEt != null) {
            mInputEt.setEnabled(enable);
        }
    }

    @Override
    public void setEditTextInput(String chairName) {
        if (mInputEt != null) {
            mInputEt.setText(chairName);
        }
    }

    public void setSureBgImg(int resId) {
        if (rightBtn != null) {
            // A resource id of 0 hides the button; any other id becomes its background and shows
            // it.
            if (resId == 0) {
                rightBtn.setVisibility(View.GONE);
            } else {
                rightBtn.setBackgroundResource(resId);
                rightBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setListSelection(int position, int top) {
        // select(5, 0) posts setSelection(5), putting row 5 at the top; select(5, 40) places row 5
        // 40 pixels below the list's top at once.
        if (top <= 0) {
            mChatContentLv.post(() -> mChatContentLv.setSelection(position));
        } else {
            setSelectionFromTop(position, top);
        }
    }

    final void setSelectionFromTop(int position, int y) {
        if (mChatContentLv != null) {
            mChatContentLv.setSelectionFromTop(position, y);
        }
    }

    /**
     * 聊天界面 显示动画
     */
    private void showChatFragmentAnimation() {
        // The enter animation runs for 250 ms and keeps its end state, and the status bar is made
        // visible with the layout.
        Animation enterAnimation = AnimationUtils.loadAnimation(Utils.getResContext(),
            com.mapp.hccommonui.R.anim.hwmconf_enter_right);
        enterAnimation.setDuration(250L);
        enterAnimation.setFillAfter(true);
        if (mChatFragmentLayout != null) {
            mChatFragmentLayout.startAnimation(enterAnimation);
            mChatFragmentLayout.setVisibility(View.VISIBLE);
            LayoutUtil.setStatusBarVisibility(getActivity(), true);
        }
    }

    /**
     * 聊天界面 隐藏动画
     */
    public void hideChatFragment() {
        // Runs only while the layout is visible; the layout is set GONE when the exit animation
        // ends, not when it starts.
        if (mChatFragmentLayout != null && mChatFragmentLayout.getVisibility() == View.VISIBLE) {
            Animation exitAnimation = AnimationUtils.loadAnimation(Utils.getResContext(),
                com.mapp.hccommonui.R.anim.hwmconf_exit_right);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mChatFragmentLayout != null) {
                        mChatFragmentLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mChatFragmentLayout.startAnimation(exitAnimation);
        }

    }

    /**
     * Makes the input focusable again, focuses it with a visible cursor and fills in the text
     * handed back.
     */
    public void onInputSendViewHide(String text) {
        if (mInputEt != null) {
            mInputEt.setFocusable(true);
            mInputEt.requestFocus();
            mInputEt.setCursorVisible(true);
            mInputEt.setText(text);
        }
    }

    /**
     * Implemented by the host to handle back, settings and input taps coming from onClickBody.
     */
    public interface ChatFragmentClickListener {

        void onBackClicked();

        void onSettingImageClicked();

        void onClickEdit(String text);
    }

    /**
     * Null until set; every click branch checks it before calling.
     */
    private ChatFragmentClickListener chatFragmentClickListener;

    public void setChatFragmentClickListener(ChatFragmentClickListener listener) {
        this.chatFragmentClickListener = listener;
    }

    /**
     * Called by the onDestroy closure once the page-close advice proceeds.
     */
    static final void onDestroy_aroundBody0(ChatFragment fragment, JoinPoint point) {
        fragment.onDestroyBody();
    }

    /**
     * Called by the onClick closure once the click advice proceeds.
     */
    static final void onClick_aroundBody2(ChatFragment fragment, View view, JoinPoint point) {
        fragment.onClickBody(view);
    }

    /**
     * Builds the static descriptions of the public void onDestroy() and onClick(View) executions
     * that the two advice calls receive.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatFragment.java", ChatFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.huawei.hwmchat.view.fragment.ChatFragment", "", "", "",
                "void"), 170);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.ChatFragment",
                "android.view.View", "view", "", "void"), 188);
    }
}
