/*
 * Drives the in-meeting screen's page swiping, network-quality panel and "more" popup menu. Pager
 * scroll and selection events lock or release screen orientation. On SVC meetings they also send
 * fragment show, hide and remove notices through ConfMsgHandler. A repeating timer polls media
 * quality and pushes it to the view. The helper also observes two ConfMsgHandler keys, and it
 * builds popup items from IConfMenu entries that are filtered by role and call state. All work
 * goes through mInMeetingView, which destroy clears, so later callbacks and timer ticks do
 * nothing.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareConfLinkMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ChatMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.HandsUpOrDownMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.StartOrStopShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.SwitchCameraMenu;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.TimerUtil;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.fragment.DataFragment;
import com.huawei.hwmconf.sdk.common.IViewDataObserver;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.IConfShareImpl;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * Also an IViewDataObserver, so ConfMsgHandler can deliver toolbar and orientation notices to
 * viewDataChanged once registerListenerService has run.
 */
public class CommonHelperImpl implements CommonHelper, IViewDataObserver {
    private static final String TAG = CommonHelperImpl.class.getSimpleName();

    /**
     * Holds the repeating QoS poll and is null when none runs. Only updateQos creates it, and only
     * stopTimer cancels and clears it.
     */
    private TimerUtil timerUtil;

    /**
     * Last page passed to notifyPageInfoChange. onSvcPageSelected compares the new index against
     * it to tell a forward swipe from a backward one.
     */
    private int oldPageIndex;
    /**
     * Page showing when a drag began (state 1). It is compared with the settled page at state 0.
     */
    private int currentScrollPage;
    /**
     * Set in the constructor and nulled by destroy. Every method and async task checks it before
     * use.
     */
    private InMeetingView mInMeetingView;

    public CommonHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public void addListener() {
        HCLog.i(TAG, " addListener " + this);
        registerListenerService();
    }

    @Override
    public void removeListener() {
        HCLog.i(TAG, " removeListener " + this);
        unRegisterListenService();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mInMeetingView == null) {
            return;
        }

        // Treated as SVC when meeting info is unavailable. Non-SVC meetings return here without
        // touching orientation.
        boolean isSvcConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isSvcConf = meetingInfo.getIsSvc();
        }

        if (!isSvcConf) {
            return;
        }

        // 1: 拖动中
        if (state == 1) {
            // At drag start the page is remembered and orientation is frozen at its current value
            // with the listener off, so the screen cannot rotate mid-swipe.
            currentScrollPage = mInMeetingView.getViewPageCurrentItem();
            mInMeetingView.setCurrentScreenOrientation();
            mInMeetingView.enableOrientationListener(false);
        }

        // 0: 滑动结束
        if (state == 0) {
            // Once scrolling settles, orientation follows the sensor again. The listener is
            // re-enabled only if the drag ended on its starting page: a drag from page 2 that
            // snaps back to 2 turns it on, while one landing on 3 leaves it off.
            mInMeetingView.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            if (currentScrollPage == mInMeetingView.getViewPageCurrentItem()) {
                mInMeetingView.enableOrientationListener(true);
            }
        }
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (mInMeetingView == null) {
            HCLog.i(TAG, " onPageSelected error mInMeetingView is null ");
            return;
        }
        HCLog.i(TAG, " onPageSelected arg0: " + pageIndex);

        // Uses the same default-to-SVC rule as onPageScrollStateChanged to choose between the SVC
        // and AVC handlers.
        boolean isSvcConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isSvcConf = meetingInfo.getIsSvc();
        }

        // notifyPageInfoChange must run after this branch, because onSvcPageSelected still needs
        // the previous page in oldPageIndex.
        if (isSvcConf) {
            onSvcPageSelected(pageIndex);
        } else {
            onAvcPageSelected(pageIndex);
        }

        // 当前页页码信息
        notifyPageInfoChange(pageIndex);
    }

    @Override
    public void showQos() {
        if (mInMeetingView != null) {
            // The detail page is hidden first. After 250 ms the QoS panel is shown and polling
            // starts. This one-shot timer is not kept in timerUtil, so stopTimer cancels only the
            // repeating poll that updateQos creates.
            mInMeetingView.setDetailPageVisibility(View.GONE);

            // 延迟显示Qos信息
            new TimerUtil("").schedule(new TimerTask() {
                @Override
                public void run() {
                    // The view may have been destroyed during the 250 ms delay.
                    if (mInMeetingView == null) {
                        return;
                    }
                    mInMeetingView.setQosVisibility(View.VISIBLE);
                    // 每隔五秒更新网络质量信息
                    updateQos();
                }
            }, 250);
        }
    }

    @Override
    public void closeQos() {
        if (mInMeetingView != null) {
            // Hides the panel and ends polling. A later showQos starts a fresh poll.
            mInMeetingView.setQosVisibility(View.GONE);
            stopTimer();
        }
    }

    @Override
    public void destroy() {
        // The timer is stopped before the view is dropped. Any tick already posted to the handler
        // then finds a null view and skips its update.
        stopTimer();
        mInMeetingView = null;
    }

    private void stopTimer() {
        HCLog.i(TAG, " enter stopTimer ");
        // A second call finds null and does nothing, so repeated stops are harmless.
        if (null != timerUtil) {
            timerUtil.purge();
            timerUtil.cancel();
            timerUtil = null;
        }
    }

    /**
     * 画面质量定时器任务
     */
    private void updateQos() {
        HCLog.i(TAG, " enter startTimer ");
        // Stopping first ensures repeated showQos calls never leave two polls running side by
        // side.
        stopTimer();
        timerUtil = new TimerUtil("conf_get_ckstream_info");
        // Runs immediately (delay 0) and then every 5000 ms (5 * 1000).
        timerUtil.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick posts the queries to the global handler, so the SDK reads and view
                // updates run on that handler's thread instead of the timer thread.
                ConfMsgHandler.getInstance().getGlobalHandler().post(()->{
                    getDataQos();
                    getQos();
                });
            }
        }, 0, 5 * 1000);
    }

    /**
     * 获取共享视频质量
     */
    private void getDataQos() {
        ((IConfShareImpl) (Object) NativeSDK.getConfShareApi()).getDataQos(new SdkCallback<DataQosInfo>() {
            @Override
            public void onSuccess(DataQosInfo dataQosInfo) {
                // Shared-content codec stats reach the view only while it still exists.
                if (mInMeetingView != null) {
                    mInMeetingView.updateDataCodecInfo(dataQosInfo);
                }
            }

            // Failures are ignored, so the panel keeps the data values it last received.
            @Override
            public void onFailed(SDKERR errorCode) {
            }
        });
    }

    /**
     * 获取视频、音频质量
     */
    private void getQos() {
        if (mInMeetingView != null) {
            // Video and audio QoS are read synchronously from the conference control API on each
            // tick.
            mInMeetingView.updateQosView(NativeSDK.getConfCtrlApi().getVideoQOSInfo(), NativeSDK.getConfCtrlApi().getAudioQOSInfo());
        }
    }

    /**
     * 更新当前页码信息
     *
     * @param pageIndex Viewpager 页码
     */
    private void notifyPageInfoChange(final int pageIndex) {
        if (mInMeetingView != null) {
            mInMeetingView.refreshPageIndex(pageIndex);
        }
        // Updated even when the view is null, so the next selection still compares against the
        // latest page.
        oldPageIndex = pageIndex;
    }

    private void onSvcPageSelected(int pageIndex) {
        if (mInMeetingView == null) {
            return;
        }

        // The multi-stream scan request and the view's own page handling both run before any
        // fragment notices are sent.
        mInMeetingView.startMultiStreamScanRequest(pageIndex);

        mInMeetingView.onPageSelected(pageIndex);

        // 首页为共享页面时
        if (mInMeetingView.getFragmentItem(0) instanceof DataFragment) {
            if (pageIndex == 0) {
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_SHOW_VIEW, null);
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW, null);
                mInMeetingView.enableOrientationListener(true);
            } else if (pageIndex == 1) {
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_HIDE_VIEW, null);
                if (pageIndex < oldPageIndex) {
                    HCLog.d(TAG, "arg0 < oldPageIndex");
                } else {
                    ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_REMOVE_VIEW, null);
                }
            } else {
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_DATA_FRAGMENT_HIDE_VIEW, null);
                ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW, null);
            }
        } else {
            // Without a sharing page, only a forward move onto page 1 (such as 0 to 1) sends the
            // video remove notice. The payload is this helper rather than null.
            if (pageIndex == 1)
            {
                if (pageIndex > oldPageIndex) {
                    ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_VIDEO_FRAGMENT_REMOVE_VIEW, this);
                }
            }
        }
    }

    private void onAvcPageSelected(int pageIndex) {
    }

    @Override
    public void viewDataChanged(int indKey, Object obj) {
        // Handles the two keys subscribed in registerListenerService; any other key falls through
        // to default. The orientation key acts only on a Boolean payload while the view exists.
        switch (indKey) {
            case ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE: // 刷新工具栏状态
                handleShowOrHideToolbar();
                break;
            case ObserverConstants.CONF_ENABLE_ORIENTATION_LISTENER: // 刷新viewpager状态
                if (obj instanceof Boolean && mInMeetingView != null) {
                    boolean isEnable = (boolean) obj;
                    mInMeetingView.enableOrientationListener(isEnable);
                }
                break;
            default:
                break;
        }
    }

    private void handleShowOrHideToolbar() {
        HCLog.i(TAG, "handleShowOrHideToolbar");
        // The toolbar toggles only when the view exists and there is a conference, a video call,
        // or another party sharing.
        if ((mInMeetingView != null)
                && (NativeSDK.getConfMgrApi().isInConf()
                || NativeSDK.getCallApi().isVideoCall()
                || ConfShareUtil.isOtherSharing())) {
            HCLog.i(TAG, "In conf or video call or sharing, showOrHideToolbar");
            mInMeetingView.showOrHideToolbar();
        }
    }

    public void unRegisterListenService() {
        HCLog.i(TAG, " unRegisterListenService " + this);
        // Unregisters by observer object instead of key by key. removeListener reaches this
        // method, while addListener reaches its counterpart below.
        ConfMsgHandler.getInstance().unregistDataChangeListenerObj(this);
    }

    public void registerListenerService() {
        HCLog.i(TAG, " registerListenerService " + this);
        // Subscribes this helper to exactly the two keys that viewDataChanged handles.
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, this);
        ConfMsgHandler.getInstance().registerObserver(ObserverConstants.CONF_ENABLE_ORIENTATION_LISTENER, this);
    }

    private PopWindowItem buildPopWindowItem(IConfMenu confMenu) {
        // Text, id, icon and the checked and unchecked labels come from the IConfMenu and are
        // resolved through the resource context. The menu itself is stored as the item's tag.
        PopWindowItem popWindowItem = new PopWindowItem(Utils.getApp(),
                Utils.getResContext().getString(confMenu.getTextRes()));
        popWindowItem.setId(confMenu.getId());
        popWindowItem.setItemImageRes(confMenu.getImage());
        popWindowItem.setItemCheckedName(Utils.getResContext().getString(confMenu.getCheckedText()));
        popWindowItem.setItemUnCheckedName(Utils.getResContext().getString(confMenu.getUnCheckedText()));
        popWindowItem.setLineColor(R.color.hwmconf_more_popup_divider);
        popWindowItem.setTag(confMenu);
        return popWindowItem;
    }

    @Override
    public List<PopWindowItem> getMoreItemList() {
        // Items come only from the toolbar menu proxy. With no proxy, a null list, or no entries,
        // an empty list is returned unfiltered. Filtering can remove items, so a non-empty source
        // may still yield an empty result.
        List<PopWindowItem> itemList = new ArrayList<>();
        List<IConfMenu> confMoreMenus;
        if (ConfUI.getToolBarMenuProxy() != null) {
            confMoreMenus = ConfUI.getToolBarMenuProxy().buildMoreMenuItems();
            if (confMoreMenus != null) {
                for (IConfMenu confMenu : confMoreMenus) {
                    itemList.add(buildPopWindowItem(confMenu));
                }
            }
        }

        if (itemList.isEmpty()) {
            return itemList;
        }
        processMoreItemList(itemList);
        return itemList;
    }

    private void processMoreItemList(List<PopWindowItem> itemList) {
        if (itemList == null) {
            HCLog.e(TAG, " processMoreItemList itemList is null ");
            return;
        }
        // An explicit Iterator lets each processor drop the current item through
        // itemIterator.remove(). Each processor checks a different menu id, so at most one of them
        // removes a given item; a second remove after the same next() would throw
        // IllegalStateException.
        Iterator<PopWindowItem> itemIterator = itemList.iterator();
        PopWindowItem item;
        while (itemIterator.hasNext()) {
            item = itemIterator.next();

            // 1、共享控制 ，不是主持人或联席主持人隐藏
            processShareItem(item, itemIterator);

            // 2、聊天控制，不需要会议聊天，或不是在会议中，或无群组ID，或为观众，隐藏聊天
            processChatItem(item, itemIterator);

            // 3、视频转音频,纯音频呼叫中不可见
            processVideoToAudioItem(item, itemIterator);

            // 3、音频转视频,视频呼叫中不可见
            processAudioToVideoItem(item, itemIterator);

            // 4、举手控制 ，主持人、联席主持人及旁听者隐藏
            processHandsItem(item, itemIterator);

            // 5、切换摄像头，移动端不可见
            processSwitchCameraItem(item, itemIterator);

            // 6、录制控制
            processRecordItem(item, itemIterator);

            // 7、处理反馈控制
            processFeedbackItem(item);

            // 8、邀请控制，非主持人、联席主持人或匿名入会隐藏
            processInviteItem(item, itemIterator);

            // 9、虚拟背景控制，不支持虚拟背景则隐藏
            processVirtualBackgroundItem(item, itemIterator);

            // 10、设置菜单处理
            processSettingItem(item);

            // 11、同传菜单处理
            processInterpretItem(item, itemIterator);

            // 12、分享会议链接处理
            processShareConfLinkItem(item, itemIterator);
        }
    }

    private void processInterpretItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        // The interpretation item is removed unless simultaneous interpretation is open. The route
        // and red-dot flags are set in both cases.
        if (item.getId() == R.id.hwmconf_inmeeting_simul_interpret) {
            if (!NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened()) {
                itemIterator.remove();
            }
            item.setGoRouteOtherPage(true);
            item.setShowRedDot(ConfUIConfig.getInstance().isShowInterpretRedDot());
        }
    }

    private void processShareConfLinkItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        if (item.getId() == R.id.hwmconf_menu_share_conf_link) {
            // The share-link item is kept only for the audience role and removed for every other
            // role.
            if (NativeSDK.getConfStateApi().getSelfRole() != ConfRole.ROLE_AUDIENCE) {
                itemIterator.remove();
            }
        }
    }

    private void processShareItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        boolean isHostOrCoHost;
        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        // The role is read for every item, but it is used only for the share entry. That entry is
        // kept only for host or cohost, and its checked state shows whether this user is actively
        // sharing.
        isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST) || (selfConfRole == ConfRole.ROLE_HOST);
        if (item.getId() == R.id.hwmconf_more_menu_start_or_stop_share) {
            if (!isHostOrCoHost) {
                itemIterator.remove();
            } else {
                item.setChecked(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
            }
        }
    }

    private void processChatItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        boolean isHostOrCoHost;
        if (item.getId() == R.id.hwmconf_inmeeting_chat_btn) {
            // The group id defaults to 0 when meeting info is missing, and string2Long also
            // returns 0 when parsing fails. A zero id removes the item, as do disabled chat, not
            // being in a conference, or audience mode.
            long imGroupId = 0;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                imGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0);
            }
            if (!TupConfig.isNeedConfChat() || !NativeSDK.getConfMgrApi().isInConf() || imGroupId == 0
                    || ConfUIConfig.getInstance().isAudience()) {
                itemIterator.remove();
            }
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST) || (selfConfRole == ConfRole.ROLE_HOST);
            // For non-hosts the checked state shows whether chat is forbidden, using the muted
            // icon. Host and cohost keep the defaults from buildPopWindowItem.
            if (!isHostOrCoHost) {
                item.setChecked(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
                item.setCheckItemImageRes(R.drawable.hwmconf_toolbar_btn_chat_mute);
            }
            item.setGoRouteOtherPage(true);
            item.setHasMessageRemind(true);
        }
    }

    private void processVideoToAudioItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_video_to_audio) {
            // Together with processAudioToVideoItem, only one of the two conversion items survives
            // when both are listed, chosen by whether the call is video.
            boolean isVideoCall = NativeSDK.getCallApi().isVideoCall();
            if (!isVideoCall) {
                itemIterator.remove();
            }
        }
    }

    private void processAudioToVideoItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_audio_to_video) {
            boolean isVideoCall = NativeSDK.getCallApi().isVideoCall();
            if (isVideoCall) {
                itemIterator.remove();
            }
        }
    }

    private void processHandsItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        boolean isHostOrCoHost;
        if (item.getId() == R.id.hwmconf_inmeeting_hands_up_toast) {
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            // Despite its name, isHostOrCoHost also covers audience, so the hand item is removed
            // for host, cohost and audience. Everyone else sees it checked when their own hand is
            // raised.
            isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST)
                    || (selfConfRole == ConfRole.ROLE_HOST)
                    || (selfConfRole == ConfRole.ROLE_AUDIENCE);
            if (isHostOrCoHost) {
                itemIterator.remove();
            } else {
                item.setChecked(NativeSDK.getConfStateApi().getSelfHandup());
            }
        }
    }

    private void processRecordItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        boolean isMcu;
        if (item.getId() == R.id.hwmconf_inmeeting_recording_start) {
            // Server type defaults to MCU when meeting info is absent, and record state defaults
            // to stopped when cloud record info is absent.
            ConfServerType confServerType = ConfServerType.MCU;
            MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
            if (meetingInfo != null) {
                confServerType = meetingInfo.getConfServerType();
            }
            isMcu = confServerType == ConfServerType.MCU;
            // Without cloud-record permission the item is removed. Otherwise it is checked only
            // while recording runs.
            if (!NativeSDK.getConfStateApi().getSelfHasCloudRecordPermission()) {
                itemIterator.remove();
            } else {
                CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
                CloudRecordInfo cloudRecordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
                if (cloudRecordInfo != null) {
                    cloudRecordState = cloudRecordInfo.getCloudRecordState();
                }
                item.setChecked(cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING);
                // MCU uses the pause icon for the checked state. Other servers use the stop icon
                // plus the end-record label. Example: a non-MCU meeting in SUSPEND state is
                // unchecked, showing the continue icon and label, with end-record as its checked
                // label.
                item.setCheckItemImageRes(isMcu
                        ? R.drawable.hwmconf_cloud_record_pause
                        : R.drawable.hwmconf_cloud_record_stop_menu);
                if (!isMcu) {
                    item.setItemCheckedName(Utils.getResContext().getString(R.string.hwmconf_end_record));
                }
                if (!item.isChecked()) {
                    item.setItemImageRes(cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                            ? R.drawable.hwmconf_cloud_record_continue_menu
                            : R.drawable.hwmconf_cloud_recording);
                    item.setItemUnCheckedName(cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                            ? Utils.getResContext().getString(R.string.hwmconf_continue_record)
                            : Utils.getResContext().getString(R.string.hwmconf_start_recording));
                }
            }
        }
    }

    private void processSwitchCameraItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        if (item.getId() == R.id.hwmconf_more_menu_switch_camera) {
            // The switch-camera item is removed whenever the list contains it.
            itemIterator.remove();
        }
    }

    private void processFeedbackItem(PopWindowItem item) {
        if (item.getId() == R.id.hwmconf_more_menu_feedback) {
            // Feedback is only flagged to open another page and is never removed.
            item.setGoRouteOtherPage(true);
        }
    }

    private void processInviteItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        boolean isHostOrCoHost;
        if (item.getId() == R.id.hwmconf_inmeeting_invite_btn) {
            // The route flag is set before the removal check. The item is dropped for anyone other
            // than host or cohost, or when the join type is anonymous.
            item.setGoRouteOtherPage(true);
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            isHostOrCoHost = (selfConfRole == ConfRole.ROLE_COHOST) || (selfConfRole == ConfRole.ROLE_HOST);
            if (!isHostOrCoHost || ConfRouter.getJoinConfType().equals(ConfRouter.ACTION_ANONYMOUS_JOIN_CONF)) {
                itemIterator.remove();
            }
        }
    }

    private void processVirtualBackgroundItem(PopWindowItem item, Iterator<PopWindowItem> itemIterator) {
        if (item.getId() == R.id.hwmconf_inmeeting_virtual_bg) {
            // Flagged for routing and a new tag, then removed when virtual background is
            // unsupported.
            item.setGoRouteOtherPage(true);
            item.setHasNewTag(true);
            if (!VirtualBackgroundUtils.isSupportVirtualBackground()) {
                itemIterator.remove();
            }
        }
    }

    private void processSettingItem(PopWindowItem item) {
        if (item.getId() == R.id.hwmconf_inmeeting_conf_setting) {
            // Settings is only flagged to open another page and is never removed.
            item.setGoRouteOtherPage(true);
        }
    }

    @Override
    public List<PopWindowItem> getWebinarMoreItemList() {
        // The webinar list uses a fixed local menu set instead of the proxy, then runs the same
        // filtering. This list is never empty before filtering.
        List<PopWindowItem> itemList = new ArrayList<>();
        List<IConfMenu> confMoreMenus = buildWebinarMoreMenuItems();
        for (IConfMenu confMenu : confMoreMenus) {
            itemList.add(buildPopWindowItem(confMenu));
        }
        processMoreItemList(itemList);
        return itemList;
    }

    private List<IConfMenu> buildWebinarMoreMenuItems() {
        // Filtering only removes entries and keeps the rest in place, so this build order carries
        // into the returned list.
        List<IConfMenu> confMenus = new ArrayList<>();
        confMenus.add(new StartOrStopShareMenu());
        confMenus.add(new ChatMenu());
        confMenus.add(new ShareConfLinkMenu());
        confMenus.add(new HandsUpOrDownMenu());
        confMenus.add(new InviteMoreMenu());
        confMenus.add(new OpenOrCloseRecordMenu());
        confMenus.add(new SwitchCameraMenu());
        confMenus.add(new ConfSettingMenu());
        return confMenus;
    }
}
