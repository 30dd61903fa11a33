/*
 * Drives the data-sharing screen of a conference. It places the SDK's shared-content view into the
 * DataView layout, runs annotation (tool, colour, clear, exit) through DataConfManager, and, when
 * PIP is enabled and two or more attendees are online, shows a small window with the remote video
 * or avatar. Events come from three sources: EventBus subscriptions, ConfMsgHandler observer keys
 * dispatched through viewDataChanged, and SDK callbacks for sharing, conference management and
 * video info. registerListenerService attaches all of them near the end of onCreateView, and
 * unRegisterListenService detaches them at the start of onDestroy. The global annotation-started
 * flag in ConfUIConfig is shared with other screens and blocks the toolbar toggle while set.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.eventbus.DataShareState;
import com.huawei.hwmconf.presentation.eventbus.ShareNameState;
import com.huawei.hwmconf.presentation.eventbus.ToolbarState;
import com.huawei.hwmconf.presentation.interactor.DisplayModeChangeCallBack;
import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;
import com.huawei.hwmconf.presentation.interactor.RemoteViewWatchStrategy;
import com.huawei.hwmconf.presentation.model.AnnotTypeModel;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.view.DataView;
import com.huawei.hwmconf.presentation.view.LargeVideoView;
import com.huawei.hwmconf.presentation.view.floatwindow.FloatWindowsManager;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.DataConfManager;
import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.callback.simple.VideoInfoNotifyCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareReceivingStatus;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the data fragment. Besides its own fields it reads inherited state
 * (mUserVisibleHint, isViewInitFinished, isCreateViewFinished, mDisplayStrategy) to decide when
 * visibility-dependent work may run.
 */
public class DataPresenter extends BaseFragmentPresenter implements IViewDataObserver,
    DisplayModeChangeCallBack {
    private static final String TAG = DataPresenter.class.getSimpleName();

    /**
     * Set once in the constructor, which does not reject null, so most methods return early when
     * it is null.
     */
    private DataView mDataView;

    /**
     * True while the SDK reports that annotation is allowed. Exiting annotation (type 0) shows the
     * annotate button again only when this is set, and a repeated "allowed" notification changes
     * nothing while it is set.
     */
    private boolean isNeedShowAnnotBtn = false;

    /**
     * Starts true, so the first startAnnotation resets the tool bar and restores the default pen
     * colour. It becomes false once the user picks a different colour (type 2) and is never set
     * back to true here, so later sessions keep the chosen colour.
     */
    private boolean isNeedReset = true;

    /**
     * Last pen colour sent to the SDK. Type 2 compares against it to skip sending a colour that is
     * already set.
     */
    private int penColor = 0xf34b4bff; // default color

    /* 共享名称 */
    private String mScreenShareName = "";

    // true:表示参会人数及不满足开启PIP条件,不需要发送流拉取请求；false:表示参会人数满足开启PIP条件，需要发送流拉取请求
    private boolean isAttendeeCountOnlyOne = true;

    /**
     * Stores the view only. No listeners are attached here; that happens in onCreateView.
     */
    public DataPresenter(DataView dataView) {
        mDataView = dataView;
    }

    /**
     * Runs when the SDK starts rejoining the conference and empties the data layout. The share
     * view is added again by a later show request or the next onCreateView.
     */
    private void handleRecallNotify() {
        HCLog.i(TAG, " handleRecallNotify ");
        if (mDataView != null) {
            mDataView.dataLayoutRemoveView();
        }
    }

    /**
     * Listens only for the rejoin start. The no-stream leave notification is ignored.
     */
    private ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {

        @Override
        public void onStartReJoinConfNotify(LeaveConfMode reJoinConfReason) {
            handleRecallNotify();
        }

        @Override
        public void onNoStreamLeaveConfNotify() {

        }
    };

    /**
     * The overlay is shown on disconnect only while another participant is sharing, but it is
     * hidden on every reconnect, whoever is sharing. Annotation permission changes are forwarded
     * to handleAnnotStateChange.
     */
    private ConfShareNotifyCallback mDataConfNotifyCallback = new ConfShareNotifyCallback() {
        @Override
        public void onDisconnectNotify() {
            HCLog.i(TAG, "onDisconnect");
            if (ConfShareUtil.isOtherSharing() && (mDataView != null)) {
                HCLog.i(TAG, "onDisconnect: showLoadingOverlay");

                mDataView.showLoadingOverlay();
            }
        }

        @Override
        public void onReconnectNotify() {
            HCLog.i(TAG, "onReconnect");

            if (mDataView != null) {
                HCLog.i(TAG, "onReconnect: hideLoadingOverlay");

                mDataView.hideLoadingOverlay();
            }
        }

        @Override
        public void onCanDoAnnotationChanged(boolean canDoAnnotation) {
            handleAnnotStateChange(canDoAnnotation);
        }

    };

    /**
     * When annotation becomes allowed and the flag is already set, the method returns, so a
     * repeated notice cannot bring the button back over an open annotation tool bar. When it
     * becomes disallowed, the local and global flags are cleared and both the tool bar and the
     * button are hidden. Only the UI and the flags change here; the SDK is not called.
     */
    private void handleAnnotStateChange(boolean canDoAnnotation) {
        HCLog.i(TAG, "enter handleAnnotStateChange canDoAnnotation: " + canDoAnnotation);
        if (canDoAnnotation) {
            if (isNeedShowAnnotBtn) {
                return;
            }
            isNeedShowAnnotBtn = true;
            if (mDataView != null) {
                mDataView.setAnnotbtnVisibility(View.VISIBLE);
            }
        } else {
            //当角色改变，不能再画注时，结束画注状态，并隐藏画注工具条和画注按钮
            isNeedShowAnnotBtn = false;
            ConfUIConfig.getInstance().setAnnotationStart(false);
            if (mDataView != null) {
                mDataView.setAnnoToolBarVisibility(View.GONE);
                mDataView.setAnnotbtnVisibility(View.GONE);
            }
        }
    }

    /**
     * 隐藏数据页面
     */
    private void hideConfGLView() {
        if (mDataView == null) {
            HCLog.w(TAG, "hideConfGLView, but DataFragment is null");
            return;
        }
        // Does nothing if the layout is missing or empty, because then there is no share view in
        // it to hide.
        FrameLayout surfaceContainer = mDataView.getDataLayout();
        if ((null == surfaceContainer) || (surfaceContainer.getChildCount() < 1)) {
            HCLog.w(TAG, "hideConfGLView, but surfaceContainer of DataFragment is null or has no "
                + "child view");
            return;
        }

        // Makes the share view INVISIBLE but leaves it attached, unlike
        // CONF_DATA_FRAGMENT_REMOVE_VIEW, which removes it from the layout.
        NativeSDK.getConfShareApi().getShareView().setVisibility(View.INVISIBLE);
    }

    /**
     * 展示数据页面
     */
    private void showConfGLView() {
        // In video float mode the share view is left alone, so it is not pulled out of the float
        // window into this layout.
        if (FloatWindowsManager.getInstance().isVideoFloatMode()) {
            HCLog.i(TAG, "now isVideoFloatMode, not showConfGLView, let float window deal with it");

            return;
        }
        reloadConfGLView();
    }

    /**
     * 重新加载数据页面
     */
    private void reloadConfGLView() {
        HCLog.i(TAG, " reloadConfGLView ");
        if (mDataView != null) {
            // Moves the SDK's share view into the data layout. The click listener is set again on
            // each reload to a DataPresenterClosure4 built around this presenter.
            LayoutUtil.addViewToContain(NativeSDK.getConfShareApi().getShareView().getView(),
                mDataView.getDataLayout());
            NativeSDK.getConfShareApi().getShareView().setOnClickListener(new DataPresenterClosure4(this));
        }
    }

    /**
     * The name label moves with the tool bar. The small window is repositioned only if the user
     * has not dragged it, so a dragged position survives tool bar toggles.
     */
    private void onToolbarVisibilityChanged(boolean isShow) {
        if (mDataView != null) {
            // 设置用户名相对位置
            mDataView.updateNamePosition(isShow);
            // 重置小窗口位置
            if (!mDataView.isSmallWindowDragged()) {
                mDataView.resetLocalViewLayoutPosition();
            }
        }
    }

    /**
     * Receives the four keys registered in registerListenerService. An attendee update acts only
     * when obj is an Integer and the current fragment is a DataFragment; for example, Integer 3
     * there leads to dealVideoAttendeeListUpdate(3), while any other payload type is ignored.
     */
    @Override
    public void viewDataChanged(int indKey, Object obj) {
        if (mDataView == null) {
            return;
        }
        switch (indKey) {
            case ObserverConstants.CONF_DATA_FRAGMENT_SHOW_VIEW:
                showConfGLView();
                break;
            case ObserverConstants.CONF_DATA_FRAGMENT_HIDE_VIEW:
                hideConfGLView();
                break;
            case ObserverConstants.CONF_DATA_FRAGMENT_REMOVE_VIEW:
                mDataView.dataLayoutRemoveView();
                break;
            case ObserverConstants.CONF_ONLINE_ATTENDEE_UPDATE:
                if ((obj instanceof Integer) && (null != mDataView)) {
                    // 当前处于数据态时，判断是否开启小窗口
                    if (mDataView.getCurrentFragment() instanceof DataFragment) {
                        int attendCount = (int) obj;
                        dealVideoAttendeeListUpdate(attendCount);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理数据态视频与会人员列表更新，显示/隐藏PIP，根据需要设置PIP显示内容
     * @param attendCount 与会人员数量
     */
    private void dealVideoAttendeeListUpdate(int attendCount) {
        // isAttendeeCountOnlyOne makes the stream request fire only on a change into the PIP
        // state. With PIP on and counts 1, 2, 3, 1, 2: the request is sent at the first 2, skipped
        // at 3, the flag is reset at 1, and the request is sent again at the last 2.
        // addRemoteVideo runs on every update that qualifies.
        if (mDataView == null) {
            return;
        }

        // 参会人数大于1人时，支持画中画
        if (ConfUIConfig.getInstance().isOpenPip() && attendCount >= 2) {
            if (isAttendeeCountOnlyOne) {
                HCLog.i(TAG, " firstly attendCount >= 2, sendLargeVideoScanRequest is called");
                startMultiStreamScanRequest();
                isAttendeeCountOnlyOne = false;
            }
            addRemoteVideo();
            mDataView.setSmallViewLayoutVisibility(View.VISIBLE);
        } else {
            isAttendeeCountOnlyOne = true;
            mDataView.setSmallViewLayoutVisibility(View.GONE);
        }
    }


    /**
     * Hides the "waiting for share" reminder once content is being received, matching the check
     * made in onCreateView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeDataShareState(DataShareState dataShareState) {
        if (dataShareState.getState() == DataShareState.State.RECV && mDataView != null) {
            mDataView.setShareRemindVisibility(View.GONE);
        }
    }

    /**
     * sticky = true means the last ToolbarState posted before registration is delivered as soon as
     * register runs, so the name and small window are placed correctly at creation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void subscriberToolbarState(ToolbarState toolbarState) {
        onToolbarVisibilityChanged(toolbarState.isShow());
    }


    /**
     * Reverses each registration made in registerListenerService and is called first in onDestroy.
     * onDestroyView does not call it, so the listeners stay attached until onDestroy.
     */
    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfShareApi().removeConfShareNotifyCallback(mDataConfNotifyCallback);
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfCtrlApi().removeSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    /**
     * Called near the end of onCreateView, after the view has been set up, so handlers and the
     * sticky ToolbarState always find a prepared layout.
     */
    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        EventBus.getDefault().register(this);
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(mDataConfNotifyCallback);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_DATA_FRAGMENT_SHOW_VIEW, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_DATA_FRAGMENT_HIDE_VIEW, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_DATA_FRAGMENT_REMOVE_VIEW, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_ONLINE_ATTENDEE_UPDATE, this);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfCtrlApi().addSpecialVideoInfoNotifyCallback(mRemoteVideoInfoNotifyCallBack);
    }

    /**
     * Only logs; all setup waits for onCreateView because it needs the view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HCLog.i(TAG, " onCreate ");
    }

    @Override
    public void onCreateView() {
        HCLog.i(TAG, " DataPresenter onCreateView ");
        // An empty share name falls back to the localized device string. The same fallback is
        // applied when the name changes later.
        mScreenShareName = ConfUIConfig.getInstance().getShareName();
        if (TextUtils.isEmpty(mScreenShareName)) {
            mScreenShareName = Utils.getResContext()
                .getString(R.string.hwmconf_device);
        }
        if (mDataView == null) {
            HCLog.e(TAG, "onCreateView mDataView is null");
            return;
        }
        mDataView.setShareName(mScreenShareName);
        // The annotate button follows the current permission, and the tool bar always starts
        // hidden, whichever branch runs.
        if (DataConfManager.getIns().canDoAnnotation()) {
            isNeedShowAnnotBtn = true;
            mDataView.setAnnotbtnVisibility(View.VISIBLE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        } else {
            isNeedShowAnnotBtn = false;
            mDataView.setAnnotbtnVisibility(View.GONE);
            mDataView.setAnnoToolBarVisibility(View.GONE);
        }

        // The reminder with the sharer's name stays visible until the SDK reports
        // SHARE_RECEIVING_STATUS_RECV.
        if (NativeSDK.getConfShareApi()
            .getReceivingShareStatus() == ShareReceivingStatus.SHARE_RECEIVING_STATUS_RECV) {
            mDataView.setShareRemindVisibility(View.GONE);
        } else {
            mDataView.setShareRemindName(mScreenShareName);

            mDataView.setShareRemindVisibility(View.VISIBLE);
        }

        // In the gallery (LargeVideoView) the data layout is emptied. Otherwise the share view is
        // loaded here and observers of CONF_VIDEO_FRAGMENT_REMOVE_VIEW are told to remove their
        // local and remote views.
        if (mDataView.getCurrentFragment() instanceof LargeVideoView) {
            HCLog.i(TAG, " onCreateView dataLayout remove all view ");
            // 当在画廊窗口时，需要移除数据窗口
            mDataView.dataLayoutRemoveView();
        } else {
            HCLog.i(TAG, " onCreateView . remove LargeVideo local and remote view ");
            reloadConfGLView();
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW, null);
        }

        // Shows the overlay again if the share link is already down. The disconnect callback is
        // registered only on the next lines, so it cannot report a drop that happened before this
        // point.
        if (DataConfManager.getIns().isDisconnected()) {
            HCLog.i(TAG, "onCreateView resume loading overlay");

            mDataView.showLoadingOverlay();
        }
        registerListenerService();
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // 数据页面创建时，如果显示Frag，发送流拉取请求
        if (mUserVisibleHint && (null != meetingInfo)
            && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            // Runs only when the fragment is visible and the meeting is a video meeting.
            // startMultiStreamScanRequest checks the media type again itself.
            startMultiStreamScanRequest();
        }
        // Set last. setUserVisibleHint reads it before sending the view-init event and resetting
        // the small window.
        isCreateViewFinished = true;
    }

    /**
     * Hides the overlay and empties the layout, but keeps all listeners; they are removed in
     * onDestroy.
     */
    public void onDestroyView() {
        HCLog.i(TAG, " DataPresenter onDestroyView ");
        if (mDataView != null) {
            mDataView.hideLoadingOverlay();
            mDataView.dataLayoutRemoveView();
        }
    }

    /**
     * Listeners are removed first, so no callback reaches the view while it is torn down. An
     * annotation still in progress is then ended through type 0, which stops the SDK annotation
     * and clears the global flag.
     */
    @Override
    public void onDestroy() {
        HCLog.i(TAG, " DataPresenter onDestroy ");
        unRegisterListenService();
        if (ConfUIConfig.getInstance().isAnnotationStart()) {
            AnnotTypeModel annotType = new AnnotTypeModel();
            annotType.setType(0);
            handleAnnotSwitch(annotType);
        }
        super.onDestroy();
    }

    /**
     * While annotating the tool bar toggle is ignored, because the annotation tool bar takes the
     * tool bar's place.
     */
    @Override
    public void showOrHideToolbar() {
        // 在画注状态下不能显示工具条
        if (!ConfUIConfig.getInstance().isAnnotationStart()) {
            ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
        }
    }

    /**
     * Order: hide the tool bar and the annotate button, reset the annotation tool bar if needed,
     * show it, set the global flag, select the pen (type 1), restore the default colour if needed,
     * and only then start the SDK annotation, so it begins with the pen and the right colour.
     */
    public void startAnnotation() {
        HCLog.i(TAG, " enter startAnnotation. ");
        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }
        mDataView.hideToolBar();

        mDataView.setAnnotbtnVisibility(View.GONE);
        mDataView.resetAnnoToolBar(isNeedReset);
        mDataView.setAnnoToolBarVisibility(View.VISIBLE);
        ConfUIConfig.getInstance().setAnnotationStart(true);
        AnnotTypeModel annotType = new AnnotTypeModel();
        annotType.setType(1);
        handleAnnotSwitch(annotType);

        // Restores the same value as the field's initial penColor, so a later type 2 with that
        // colour sends nothing.
        if (isNeedReset) {
            // 恢复画笔默认颜色
            penColor = 0xF34B4BFF;
            DataConfManager.getIns().setToolColor(penColor);
        }
        DataConfManager.getIns().startAnnotation();
    }

    /**
     * Type codes are the ones in the log line: 0 exit, 1 pen, 2 colour, 3 eraser, 4 clear. Each
     * SDK result is only logged; a failure does not change the UI state.
     */
    public void handleAnnotSwitch(AnnotTypeModel annotType) {
        HCLog.i(TAG, " annot action type: " + annotType.getType()
            + " (0: exit 1: pen 2: color 3: erase 4: empty) value: " + annotType.getValue());
        if (mDataView == null) {
            HCLog.e(TAG, " mDataView is null ");
            return;
        }

        SDKERR sdkError;
        switch (annotType.getType()) {
            // Exit hides the tool bar and stops the SDK annotation. The annotate button comes back
            // only while annotation is still allowed (isNeedShowAnnotBtn).
            case 0:
                mDataView.setAnnoToolBarVisibility(View.GONE);
                sdkError = DataConfManager.getIns().stopAnnotation();
                HCLog.i(TAG, " stopAnnotation sdkError: " + sdkError);
                if (isNeedShowAnnotBtn) {
                    mDataView.setAnnotbtnVisibility(View.VISIBLE);
                }
                ConfUIConfig.getInstance().setAnnotationStart(false);
                break;
            case 1:
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
                break;
            // The tool is switched back to the pen before the colour changes, so picking a colour
            // after the eraser draws again.
            case 2:
                //更改颜色之前设置类型,当前仅适用于画笔,不影响清空效果
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_PEN);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);

                //设置颜色
                if (penColor != annotType.getValue()) {
                    penColor = annotType.getValue();
                    isNeedReset = false;
                    sdkError = DataConfManager.getIns().setToolColor(penColor);
                    HCLog.i(TAG, " setAnnotationToolColor sdkError: " + sdkError);
                }
                break;
            case 3:
                sdkError = DataConfManager.getIns().setToolType(AnnotationToolType.ANNO_TOOL_TYPE_ERASER);
                HCLog.i(TAG, " setAnnotationToolType sdkError: " + sdkError);
                break;
            case 4:
                sdkError = DataConfManager.getIns().clearAnnotation();
                HCLog.i(TAG, " clearAnnotation sdkError: " + sdkError);
                break;
            // Unknown types are only logged and leave state unchanged.
            default:
                HCLog.w(TAG, "unsupport annot type ");
                break;
        }
    }

    /**
     * After rotation or another configuration change, the tool bar and annotate button are
     * repositioned for the new layout.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDataView != null) {
            mDataView.resetToolbarPosition();
            mDataView.resetAnnotBtnPosition();
        }
    }

    /**
     * Reloads the share view directly, without the float-mode check that showConfGLView makes.
     */
    public void restoreView() {
        reloadConfGLView();
    }

    /**
     * The field is updated even when the view is null, but the empty-name fallback is applied only
     * when the view exists. The log formats the name through StringUtil.formatName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberShareNameChanged(ShareNameState shareNameState) {
        HCLog.i(TAG, " subscriberShareNameChanged name: " + StringUtil.formatName(shareNameState.getName()));
        mScreenShareName = shareNameState.getName();
        if (mDataView != null) {
            if (TextUtils.isEmpty(mScreenShareName)) {
                mScreenShareName = Utils.getResContext()
                    .getString(R.string.hwmconf_device);
            }
            mDataView.setShareName(mScreenShareName);
        }
    }

    /**
     * 发送流拉取请求，仅在视频会议中下发
     */
    public void startMultiStreamScanRequest() {
        // Only video meetings send a request. With PIP on, a watch request at
        // WATCH_RESOLUTION_SMOOTH goes through RemoteViewWatchStrategy; with PIP off, generalWatch
        // is called with an empty list.
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if ((null != meetingInfo)
            && meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO) {
            HCLog.i(TAG, "GeneralWatch DataFragment isOpenPip: " + ConfUIConfig.getInstance().isOpenPip());
            if (ConfUIConfig.getInstance().isOpenPip()) {
                RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_SMOOTH);
            } else {
                NativeSDK.getConfCtrlApi().generalWatch(new ArrayList<>());
            }
        }
    }

    /**
     * 显示对端视频
     */
    public void addRemoteVideo() {
        // Places the remote video surface first, then sets the avatar and chooses between avatar
        // and video. The false argument only appears in the log lines.
        addRemoteVideo(false);

        /*
         * 处理对端头像的显示
         */
        addRemoteAvatar(false);
    }

    /**
     * 显示对端视频
     * 将对端视频的surfaceview添加进小窗口布局中
     * @param inLargeWindow 是否在画廊页面
     */
    private void addRemoteVideo(boolean inLargeWindow) {
        HCLog.i(TAG, "showRemoteVideo in largeWindow: " + inLargeWindow);
        // The remote big-view surface is moved into the small window container unless it is
        // already its parent, so repeated attendee updates do not re-add it. mDataView is used
        // without a check; the call from dealVideoAttendeeListUpdate checks it first.
        SurfaceView remoteVV = NativeSDK.getRenderApi().getRemoteBigView();
        ViewGroup videoContainer = mDataView.getLocalVideoContainer();
        if (remoteVV == null){
            HCLog.e(TAG, "remoteVV is null");
            return;
        }
        if (videoContainer != null && !videoContainer.equals(remoteVV.getParent())) {
            // setZOrderMediaOverlay(true) puts this surface above other SurfaceViews in the
            // window, so it stays visible over the share view.
            remoteVV.setZOrderMediaOverlay(true);
            LayoutUtil.addViewToContain(remoteVV, videoContainer );
            LayoutUtil.setSurfaceOutlineRound(remoteVV, false);
        }

    }

    /**
     * 设置对端头像显示
     * @param inLargeWindow 是否在画廊页面
     */
    private void addRemoteAvatar(boolean inLargeWindow) {
        HCLog.i(TAG, "addRemoteAvatar in largeWindow: " + inLargeWindow);
        if (mDataView == null) {
            HCLog.w(TAG, " addRemoteAvatar mLargeVideoView is null ");
            return;
        }

        // Identity fields stay empty strings when the attendee is unknown or anonymous, so no
        // personal details appear on the avatar.
        String account = "";
        String thirdAccount = "";
        String number = "";
        // The avatar and the layer choice both follow the user the SDK reports as the
        // special-video user.
        int userId = NativeSDK.getConfCtrlApi().getSpecialVideoUserId();
        HCLog.i(TAG, "addRemoteAvatar userId: " + userId);
        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(userId);
        if (attendeeInfo != null && !attendeeInfo.getIsAnonymous()) {
            account = attendeeInfo.getAccountId();
            thirdAccount = attendeeInfo.getThirdAccount();
            number = attendeeInfo.getNumber();
        }
        mDataView.setRemoteAvatar(account, thirdAccount, number);


        // After the avatar is set, a cover image for that user shows the avatar layout and live
        // video hides it.
        LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode = getSecondLayerMode(userId);
        confirmVideoOrAvatarVisibility(secondLayerMode);
    }

    /**
     * 获取副流类型
     * @param remoteUserId 用户id
     * @return 副流类型
     */
    private LargeViewDisplayStrategyImpl.SecondLayerMode getSecondLayerMode(int remoteUserId) {
        // 获取对端视频是否显示封面图
        boolean isRemoteCoverImage = NativeSDK.getConfCtrlApi().getVideoIsCoverImageByUserId(remoteUserId, true);
        // A cover image maps to MODE_DISPLAY_AVATAR, anything else to MODE_DISPLAY_VIDEO. The true
        // argument is passed to the SDK unchanged.
        HCLog.i(TAG, "getSecondLayerMode start. isRemoteCoverImage: " + isRemoteCoverImage
                + " remoteUserId: " + remoteUserId);
        if (isRemoteCoverImage) {
            return LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR;
        } else {
            return LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO;
        }
    }

    /**
     * 根据第二层显示模式确定是否显示头像或者视频
     * @param secondLayerMode 副流模式
     */
    private void confirmVideoOrAvatarVisibility(LargeViewDisplayStrategyImpl.SecondLayerMode secondLayerMode) {
        // MODE_DISPLAY_VIDEO hides the avatar layout and MODE_DISPLAY_AVATAR shows it. Any other
        // mode leaves the visibility as it was.
        if (mDataView != null) {
            HCLog.i(TAG, "confirmVideoOrAvatarVisibility secondLayerMode : " + secondLayerMode);
            if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_VIDEO) {
                mDataView.setRemoteAvatarLayoutVisibility(View.GONE);
            } else if (secondLayerMode == LargeViewDisplayStrategyImpl.SecondLayerMode.MODE_DISPLAY_AVATAR) {
                mDataView.setRemoteAvatarLayoutVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDisplayModeChanged(LargeViewDisplayMode preMode, LargeViewDisplayMode curMode) {
        // Posts the work to the main thread before touching views. Both mode arguments are
        // ignored; the avatar and layer are re-evaluated only while the DataFragment is current.
        ConfMsgHandler.getInstance().runOnMainThread(() -> {
            if (mDataView != null) {
                if (mDataView.getCurrentFragment() instanceof DataFragment) {
                    addRemoteAvatar(false);
                }
            }
        });
    }

    @Override
    public void onResume() {

        // With no view the base onResume is skipped entirely.
        if (mDataView == null) {
            return;
        }

        super.onResume();
    }

    /**
     * 控制当前Fragment可见性变化时的处理
     * @param isVisibleToUser 当前Fragment是否可见，可见时为true，不可见时为false
     */

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The first condition reduces to: visible, at least one init flag set, and a strategy
        // present; it then sends MODE_VIEW_INIT. The small-window reset needs both flags and an
        // undragged window. For example, visible with only isCreateViewFinished set sends the
        // event but does not reset the window.
        super.setUserVisibleHint(isVisibleToUser);

        HCLog.i(TAG, " setUserVisibleHint isViewInitFinished :  isVisibleToUser: " + isVisibleToUser
            + " foreground : " + ConfUIConfig.getInstance().isForeground());

        if (((isViewInitFinished && mUserVisibleHint) || (isCreateViewFinished && mUserVisibleHint))
            && mDisplayStrategy != null) {
            mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_VIEW_INIT, null);
        }

        // onCreateView已经执行并且用户可见时，重置小窗口的位置
        if (mUserVisibleHint && isViewInitFinished && isCreateViewFinished && (mDataView != null) && !mDataView.isSmallWindowDragged()) {
            mDataView.resetLocalViewLayoutPosition();
        }
    }

    /**
     * Reacts to every user's changes; userId is only logged. A cover-image change is passed to the
     * display strategy as MODE_COVER_IMAGE_CHANGED, and a processing-circle change updates the
     * view directly.
     */
    private VideoInfoNotifyCallback mRemoteVideoInfoNotifyCallBack = new VideoInfoNotifyCallback() {
        @Override
        public void onVideoIsCoverImageChanged(int userId, boolean isAvatarImage) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoIsCoverImageChanged userId: "
                    + userId + " isCover: " + isAvatarImage);
            if (mDisplayStrategy != null) {
                mDisplayStrategy.updateFactorEvent(LargeViewDisplayStrategyImpl.FactorEventType.MODE_COVER_IMAGE_CHANGED,
                        null);
            }
        }

        @Override
        public void onVideoIsProcessCircleChanged(int userId, boolean isProcessCircle) {
            HCLog.i(TAG, " RemoteSmallVideo onVideoIsProcessCircleChanged userId: "
                    + userId + " isProcess: " + isProcessCircle);
            if (mDataView != null) {
                mDataView.updateProcessCircleLayout(isProcessCircle);
            }
        }

    };
}
