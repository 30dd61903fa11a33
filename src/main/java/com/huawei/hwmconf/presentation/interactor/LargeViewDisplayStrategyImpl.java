/*
 * Decides how the in-meeting large and small video windows are laid out, and tells a registered
 * callback whenever an event forces a recount. Each event enters through updateFactorEvent and is
 * handled one at a time by the synchronized handleFactorEvent. That method updates the tracked
 * remote user id, own participant id and change flags, then runs confirmDisplayMode. The layout is
 * built in four layers: whether a small window is shown, which side (local or remote) each window
 * holds, whether each shows video or an avatar, and whether each window's content changed. State
 * read from NativeSDK and ConfUIConfig drives every layer.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.LargeViewDisplayMode;
import com.huawei.hwmconf.presentation.model.SubDisplayMode;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

/**
 * 大画面显示策略类
 */
public class LargeViewDisplayStrategyImpl implements LargeViewDisplayStrategy {

    private static final String TAG = LargeViewDisplayStrategyImpl.class.getSimpleName();

    /**
     * Last layout handed to the callback, passed back as the "previous" value on the next change.
     * It is null before the first result and after MODE_VIEW_INIT.
     */
    private LargeViewDisplayMode preDisplayMode = null;
    /**
     * Receiver of layout results. When it is null, layouts are still computed and stored, but
     * nobody is notified.
     */
    private DisplayModeChangeCallBack modeChangeCallback = null;
    /**
     * Remote user whose change is tracked and whose cover-image state is queried. It stays 0 until
     * an event carries an Integer id.
     */
    private int mRemoteUserId = 0;
    /**
     * True when the last id-carrying event named a different remote user than the one stored
     * before. It is read by the fourth layer and cleared after each complete layout.
     */
    private boolean isRemoteContentChanged = false;
    /**
     * Own user id from the conference state, fetched lazily on attendee updates. 0 means it is not
     * yet known.
     */
    private int selfParticipantId = 0;
    /**
     * Set true only by the attendee update that first learns the own user id, so the local window
     * is reported as changed once.
     */
    private boolean isLocalContentChanged = false;

    /**
     * 多线程同时进入，避免冲突
     * @param type 枚举参数
     * @param obj 参数
     */
    @Override
    public void updateFactorEvent(FactorEventType type, Object obj) {
        HCLog.i(TAG, "updateFactorEvent start.");
        // This method takes no lock itself. Calls from several threads are serialized inside
        // handleFactorEvent.
        handleFactorEvent(type, obj);
    }

    /**
     * 设置显示模式改变的回调
     * @param helper 回调类
     */
    @Override
    public void setDisplayModeChangeCallback(DisplayModeChangeCallBack helper) {
        modeChangeCallback = helper;
    }

    /**
     * 事件上报处理，多线程同时进入
     * @param type 枚举参数
     * @param obj 参数
     */
    private synchronized void handleFactorEvent(FactorEventType type, Object obj) {
        // Because the method is synchronized on this instance, one event's field updates and
        // recount finish before another event's handling starts.
        HCLog.i(TAG, "handleFactorEvent start. type = " + type + ", obj = " + obj);
        switch (type) {
            case MODE_WINDOW_SWITCH:
            case MODE_REMOTE_NAME_CHANGED:
            case MODE_WATCH_NOTIFY:
            case MODE_COVER_IMAGE_CHANGED:
                // These events may carry the remote user id. A non-Integer argument skips the id
                // check but still recomputes the layout.
                if (obj instanceof Integer) {
                    int userId = (Integer) obj;
                    checkRemoteUserId(userId);
                }
                break;
            case MODE_VIEW_INIT:
                // Dropping the previous layout makes the next callback receive null as the old
                // value, as for a freshly built view.
                preDisplayMode = null;
                break;
            case MODE_P2P_OR_VIDEO_SWITCHED:
            // These events change no state here. They only force a fresh layout from the current
            // SDK state.
            case MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED:
                break;
            case MODE_ONLINE_ATTENDEE_UPDATE:
                handleAttendeeUpdate();
                break;
            // An unmatched type logs an error and returns without recomputing or notifying.
            default:
                HCLog.e(TAG, "unknown event, so return");
                return;
        }
        confirmDisplayMode();
    }

    /**
     * Example: with mRemoteUserId at 0, an event carrying 5 sets the flag and stores 5. A second
     * event carrying 5 clears the flag.
     */
    private void checkRemoteUserId(int userId) {
        if (mRemoteUserId != userId) {
            isRemoteContentChanged = true;
            mRemoteUserId = userId;
        } else {
            isRemoteContentChanged = false;
        }
    }

    /**
     * 重新计算是否需要显示大小画面，
     * 大小画面各显示的是什么内容？
     * 大小画面显示的内容是否变化？
     */
    private void confirmDisplayMode() {
        HCLog.i(TAG, "confirmDisplayMode start.");
        // Layers are built in order because the later ones depend on the first layer and on the
        // local/remote assignment. If any layer comes back null, the method returns early and
        // keeps preDisplayMode and both change flags, so the next event reports the same changes
        // again.
        LargeViewDisplayMode displayMode = new LargeViewDisplayMode();
        FirstLayerMode firstLayerMode = getFirstLayerMode();
        HCLog.i(TAG, "confirmDisplayMode firstLayerMode = " + firstLayerMode);
        displayMode.setFirstLayerMode(firstLayerMode);
        // Computed once and shared by layers two to four, so all of them see the same assignment.
        // It is not recomputed because getLocalStatus can reset the switched-window setting and
        // send a watch request as side effects.
        SubDisplayMode<ContentDisplayMode> localStatus = getLocalStatus();
        SubDisplayMode<SecondLayerMode> secondLayerMode = getSecondLayerMode(firstLayerMode, localStatus);
        if (secondLayerMode == null) {
            HCLog.i(TAG, "confirmDisplayMode getSecondLayerMode error, return.");
            return;
        }
        displayMode.setSecondLayerMode(secondLayerMode);
        SubDisplayMode<ContentDisplayMode> thirdLayerMode = getThirdLayerMode(firstLayerMode, localStatus);
        if (thirdLayerMode == null) {
            HCLog.i(TAG, "confirmDisplayMode getThirdLayerMode error, return.");
            return;
        }
        displayMode.setThirdLayerMode(thirdLayerMode);
        SubDisplayMode<FourthLayerMode> fourLayerMode = getFourthLayerMode(firstLayerMode, localStatus);
        if (fourLayerMode == null) {
            HCLog.i(TAG, "confirmDisplayMode getFourthLayerMode error, return.");
            return;
        }
        displayMode.setFourthLayerMode(fourLayerMode);
        if (modeChangeCallback != null) {
            modeChangeCallback.onDisplayModeChanged(preDisplayMode, displayMode);
        }
        // The result is stored and both flags are cleared only after a complete layout. This way a
        // change is reported as MODE_CHANGE in a single computed layout.
        preDisplayMode = displayMode;
        isLocalContentChanged = false;
        isRemoteContentChanged = false;
    }

    private FirstLayerMode getFirstLayerMode() {
        HCLog.i(TAG, "confirmFirstLayerMode start.");
        // The small window appears only when the PiP option is on and either a call is connected
        // or a connected conference counts at least two attendees. A call that exists but is not
        // connected shows only the large window.
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        boolean isOpenPip = ConfUIConfig.getInstance().isOpenPip();
        HCLog.i(TAG, "confirmFirstLayerMode isCallExist = " + isCallExist + ", isOpenPip = " + isOpenPip);
        if (isCallExist) {
            HCLog.i(TAG, "confirmFirstLayerMode isCallConnected = " + NativeSDK.getCallApi().isCallConnected());
            if (NativeSDK.getCallApi().isCallConnected() && isOpenPip) {
                return FirstLayerMode.MODE_LARGE_AND_SMALL;
            } else {
                return FirstLayerMode.MODE_ONLY_LARGE;
            }
        }
        AttendeeSizeInfo confAttendeeSize = NativeSDK.getConfStateApi().getConfAttendeeSize();
        // The count is video attendees plus one when this user is a speaking audience member. For
        // example, one video attendee plus speaking audience gives 2, which is enough for the
        // small window. A null size result counts as 0.
        int attendCount = (confAttendeeSize == null ? 0 : confAttendeeSize.getVideoAttendeeSize())
            + (ConfUIConfig.getInstance().isSpeakerAudience() ? 1 : 0);
        boolean isConfConnected = NativeSDK.getConfStateApi().getConfIsConnected();
        HCLog.i(TAG, "confirmFirstLayerMode isConfConnected = " + isConfConnected
            + ", onlineAttendeeCount = " + attendCount);
        if (isConfConnected && attendCount > 1 && isOpenPip) {
            return FirstLayerMode.MODE_LARGE_AND_SMALL;
        } else {
            return FirstLayerMode.MODE_ONLY_LARGE;
        }
    }


    private SubDisplayMode<SecondLayerMode> getSecondLayerMode(FirstLayerMode firstLayerMode,
                                                               SubDisplayMode<ContentDisplayMode> localStatus) {
        HCLog.i(TAG, "getSecondLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode()
                + ", smallViewMode = " + localStatus.getSmallViewMode());
        // Dispatches on the first layer. Any value other than the two known modes returns null,
        // which stops confirmDisplayMode.
        if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
            return getModeForOnlyLarge(localStatus);
        } else if (firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL) {
            return getModeForLargeAndSmall(localStatus);
        } else {
            HCLog.i(TAG, "getSecondLayerMode FirstLayerMode is out of define, return null.");
            return null;
        }
    }

    private SubDisplayMode<ContentDisplayMode> getThirdLayerMode(FirstLayerMode firstLayerMode,
                                                                 SubDisplayMode<ContentDisplayMode> localStatus) {
        HCLog.i(TAG, "getThirdLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode()
                + ", smallViewMode = " + localStatus.getSmallViewMode());
        SubDisplayMode<ContentDisplayMode> mode = new SubDisplayMode<ContentDisplayMode>();
        // In large-only mode the large window keeps the side chosen by getLocalStatus, and the
        // small window is marked as not shown. For example, two attendees with PiP off give
        // REMOTE/LOCAL from getLocalStatus, which becomes REMOTE/NULL here.
        if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
            //只有大画面，要显示正确的内容。
            mode.setLargeViewMode(localStatus.getLargeViewMode());
            mode.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
            return mode;
        } else if (firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL) {
            //大小画面都要显示，就是大小画面是本端还是远端
            return localStatus;
        } else {
            HCLog.i(TAG, "getThirdLayerMode FirstLayerMode is out of define, return null.");
            return null;
        }
    }

    private SubDisplayMode<FourthLayerMode> getFourthLayerMode(FirstLayerMode firstLayerMode,
                                                               SubDisplayMode<ContentDisplayMode> localStatus) {
        HCLog.i(TAG, "getFourthLayerMode start. firstLayerMode = " + firstLayerMode
                + ", localStatus: largeViewMode = " + localStatus.getLargeViewMode()
                + ", smallViewMode = " + localStatus.getSmallViewMode() 
                + ", isRemoteContentChanged = " + isRemoteContentChanged);
        SubDisplayMode<FourthLayerMode> mode = new SubDisplayMode<FourthLayerMode>();
        // Each window's change flag follows the side it shows: the remote flag for a remote window
        // and the local flag for a local one. A window switch therefore swaps which flag drives
        // which window.
        if (firstLayerMode == FirstLayerMode.MODE_ONLY_LARGE) {
            //只有大画面，要显示正确的内容。
            if (localStatus.getLargeViewMode() == ContentDisplayMode.MODE_REMOTE) {
                mode.setLargeViewMode(isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            } else {
                mode.setLargeViewMode(isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }
            // In large-only mode the small window is NULL here whatever the flags say.
            mode.setSmallViewMode(FourthLayerMode.MODE_DISPLAY_NULL);
            return mode;
        } else if (firstLayerMode == FirstLayerMode.MODE_LARGE_AND_SMALL) {
            //大小画面都要显示，就是大小画面是本端还是远端
            if (localStatus.getLargeViewMode() == ContentDisplayMode.MODE_REMOTE) {
                mode.setLargeViewMode(isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
                mode.setSmallViewMode(isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            } else {
                mode.setLargeViewMode(isLocalContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
                mode.setSmallViewMode(isRemoteContentChanged ? FourthLayerMode.MODE_CHANGE : FourthLayerMode.MODE_SAME);
            }
            return mode;
        } else {
            HCLog.i(TAG, "getThirdLayerMode FirstLayerMode is out of define, return null.");
            return null;
        }
    }

    /**
     * 函数功能说明 :获取大小画面各显示本端还是远端
     */
    private SubDisplayMode<ContentDisplayMode> getLocalStatus() {
        HCLog.i(TAG, "getLocalStatus start.");
        SubDisplayMode<ContentDisplayMode> mode = new SubDisplayMode<ContentDisplayMode>();
        // Records whether this call turned the switched-window setting off. If so, a
        // high-resolution watch request is sent once the mode is filled in.
        boolean isChanged = false;
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        boolean isSwitch = ConfUIConfig.getInstance().isWindowSwitched();
        // During a call the attendee count is ignored. A connected call gets the same assignment
        // as a multi-party conference, and an unconnected one shows only local video in the large
        // window.
        if (isCallExist) {
            HCLog.i(TAG, "getLocalStatus isCallExist = true, isCallConnected = "
                    + NativeSDK.getCallApi().isCallConnected() + ", isSwitch = " + isSwitch);
            if (NativeSDK.getCallApi().isCallConnected()) {
                setLocalStatusWhenMoreThan2(mode);
            } else {
                //call未连接时小画面不显示。
                setLocalStatusWhenNotConnected(mode);
            }
        } else {
            boolean isConfConnected = NativeSDK.getConfStateApi().getConfIsConnected();
            HCLog.i(TAG, "getLocalStatus isCallExist = false, isConfConnected = "
                    + isConfConnected + ", isSwitch = " + isSwitch);
            if (isConfConnected) {
                AttendeeSizeInfo confAttendeeSize = NativeSDK.getConfStateApi().getConfAttendeeSize();
                int attendCount = (confAttendeeSize == null ? 0 : confAttendeeSize.getVideoAttendeeSize())
                    + (ConfUIConfig.getInstance().isSpeakerAudience() ? 1 : 0);
                HCLog.i(TAG, "getLocalStatus isCallExist = false, attendCount = " + attendCount);
                // Example counts: 1 puts local video alone in the large window and undoes any
                // switch. 2 honors the user's switch. 3 or more undoes a switch, so remote takes
                // the large window and local the small one.
                if (attendCount < 2) {
                    if (isSwitch) {
                        ConfUIConfig.getInstance().setWindowSwitched(false);
                        isChanged = true;
                    }
                    mode.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
                    mode.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
                } else {
                    if (attendCount > 2 && isSwitch) {
                        ConfUIConfig.getInstance().setWindowSwitched(false);
                        isChanged = true;
                    }
                    setLocalStatusWhenMoreThan2(mode);
                }
            } else {
                //会议未连接时小画面不显示。
                setLocalStatusWhenNotConnected(mode);
            }
        }
        // The watch request goes through RemoteViewWatchStrategy at the high resolution level,
        // only in the calls where the setting was just reset.
        if (isChanged) {
            HCLog.i(TAG, "WindowSwitched from true to false");
            RemoteViewWatchStrategy.startWatchRequest(GeneralWatchResolutionLevel.WATCH_RESOLUTION_HIGH);
        }
        return mode;
    }

    /**
     * When nothing is connected, the local video is shown alone in the large window.
     */
    private void setLocalStatusWhenNotConnected(SubDisplayMode<ContentDisplayMode> mode) {
        mode.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
        mode.setSmallViewMode(ContentDisplayMode.MODE_DISPLAY_NULL);
    }

    /**
     * Reads the switched setting again instead of using the caller's snapshot, so a reset made
     * just before in getLocalStatus is seen. Not switched puts remote large and local small;
     * switched puts local large and remote small.
     */
    private void setLocalStatusWhenMoreThan2(SubDisplayMode<ContentDisplayMode> mode) {
        //call连接与会议多人时一样
        if (ConfUIConfig.getInstance().isWindowSwitched()) {
            mode.setLargeViewMode(ContentDisplayMode.MODE_LOCAL);
            mode.setSmallViewMode(ContentDisplayMode.MODE_REMOTE);
        } else {
            mode.setLargeViewMode(ContentDisplayMode.MODE_REMOTE);
            mode.setSmallViewMode(ContentDisplayMode.MODE_LOCAL);
        }
    }


    private SubDisplayMode<SecondLayerMode> getModeForOnlyLarge(SubDisplayMode<ContentDisplayMode> localStatus) {
        HCLog.i(TAG, "getModeForOnlyLarge start.");
        SubDisplayMode<SecondLayerMode> mode = new SubDisplayMode<SecondLayerMode>();
        SecondLayerMode largeViewMode;
        // Only the large window's content kind is looked up, through the local or remote query
        // according to its side. The small window is NULL.
        if (localStatus.getLargeViewMode() == ContentDisplayMode.MODE_LOCAL) {
            largeViewMode = getSecondLayerLocalMode();
            mode.setLargeViewMode(largeViewMode);
            mode.setSmallViewMode(SecondLayerMode.MODE_DISPLAY_NULL);
            return mode;
        } else {
            largeViewMode = getSecondLayerRemoteMode();
            mode.setLargeViewMode(largeViewMode);
            mode.setSmallViewMode(SecondLayerMode.MODE_DISPLAY_NULL);
            return mode;
        }
    }

    private SubDisplayMode<SecondLayerMode> getModeForLargeAndSmall(SubDisplayMode<ContentDisplayMode> localStatus) {
        HCLog.i(TAG, "getModeForLargeAndSmall start. localStatus: largeViewMode = "
                + localStatus.getLargeViewMode() + ", smallViewMode = " + localStatus.getSmallViewMode());
        SubDisplayMode<SecondLayerMode> mode = new SubDisplayMode<SecondLayerMode>();
        // Both kinds are queried up front and then placed into the windows according to which side
        // the large window shows.
        SecondLayerMode localViewMode = getSecondLayerLocalMode();
        SecondLayerMode remoteViewMode = getSecondLayerRemoteMode();
        HCLog.i(TAG, "getModeForLargeAndSmall start. localViewMode = "
                + localViewMode + ", remoteViewMode = " + remoteViewMode);
        if (localStatus.getLargeViewMode() == ContentDisplayMode.MODE_LOCAL) {
            //大小画面都有可能显示本端或远端
            mode.setLargeViewMode(localViewMode);
            mode.setSmallViewMode(remoteViewMode);
        } else {
            mode.setLargeViewMode(remoteViewMode);
            mode.setSmallViewMode(localViewMode);
        }
        return mode;
    }

    /**
     * 远端画面显示视频还是头像
     * return 二次映射下的状态
     */
    private SecondLayerMode getSecondLayerRemoteMode() {
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        HCLog.i(TAG, "getSecondLayerRemoteMode start. isCallExist: " + isCallExist);
        // In a call the remote side always shows video. In a conference it shows the avatar when
        // the remote user's video is covered by an image.
        if (isCallExist) {
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        } else {
            // Uses the id stored by checkRemoteUserId, which is still 0 if no id-carrying event
            // has arrived.
            boolean isRemoteCoverImage = NativeSDK.getConfCtrlApi().getVideoIsCoverImageByUserId(mRemoteUserId, true);
            HCLog.i(TAG, "getSecondLayerRemoteMode start. isRemoteCoverImage: " + isRemoteCoverImage
                    + " mRemoteUserId: " + mRemoteUserId);
            if (isRemoteCoverImage) {
                return SecondLayerMode.MODE_DISPLAY_AVATAR;
            } else {
                return SecondLayerMode.MODE_DISPLAY_VIDEO;
            }
        }
    }

    private SecondLayerMode getSecondLayerLocalMode() {
        boolean isCallExist = NativeSDK.getCallApi().isInCall();
        HCLog.i(TAG, "getSecondLayerLocalMode start. isCallExist: " + isCallExist);
        // Same rule for the local side: video in a call, and in a conference an avatar when the
        // local video is covered by an image.
        if (isCallExist) {
            return SecondLayerMode.MODE_DISPLAY_VIDEO;
        } else {
            boolean isLocalCoverImage = NativeSDK.getConfCtrlApi().getLocalVideoIsCoverImage();
            HCLog.i(TAG, "getSecondLayerLocalMode start. isLocalCoverImage: " + isLocalCoverImage);
            if (isLocalCoverImage) {
                return SecondLayerMode.MODE_DISPLAY_AVATAR;
            } else {
                return SecondLayerMode.MODE_DISPLAY_VIDEO;
            }
        }
    }


    private void handleAttendeeUpdate() {
        // The flag is reset on every attendee update, so it stays true only for the update that
        // first finds the own user id.
        isLocalContentChanged = false;
        // The id is fetched only while unknown, and once it is nonzero it is not fetched again. A
        // null info or a 0 id leaves it unknown until the next update.
        if (selfParticipantId == 0) {
            SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
            if (selfConstantInfo != null) {
                selfParticipantId = selfConstantInfo.getUserId();
            }
            if (selfParticipantId != 0) {
                isLocalContentChanged = true;
            }
        }
    }

    /**
     * 第一层映射，
     * 大画面显示策：用来判断是否需要显示大小画面，画面布局的状态
     */
    public enum FirstLayerMode {
        /**
         * Chosen only by getFirstLayerMode. type is an int code and description a readable label;
         * the layout logic shown here reads neither.
         */
        MODE_ONLY_LARGE(0, "只显示大画面"),   //只显示大画面
        MODE_LARGE_AND_SMALL(1, "大小画面都显示");   //大小画面都显示。

        private int type;
        private String description;

        /**
         * 构造
         * @param type 类型
         * @param description 描述
         */
        FirstLayerMode(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 第二层映射，
     * 大小画面各显示的是什么
     */
    public enum SecondLayerMode {
        /**
         * AVATAR is chosen when the video is covered by an image. NULL marks a window that is not
         * shown.
         */
        MODE_DISPLAY_VIDEO(0, "显示视频"),
        MODE_DISPLAY_AVATAR(1, "显示头像"),
        MODE_DISPLAY_NULL(-1, "不显示");

        private int type;
        private String description;

        /**
         * 构造
         * @param type 参数
         * @param description 描述
         */
        SecondLayerMode(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 第三层映射，
     * 大小画面各显示本端还是远端
     */
    public enum ContentDisplayMode {
        /**
         * NULL is used for the small window when only the large window is shown or when nothing is
         * connected.
         */
        MODE_LOCAL(0, "显示本端"),
        MODE_REMOTE(1, "显示远端"),
        MODE_DISPLAY_NULL(-1, "不显示");

        private int type;
        private String description;

        /**
         * 构造
         * @param type 参数
         * @param description 描述
         */
        ContentDisplayMode(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 第四层映射，
     * 大小画面显示的内容是否变化，
     */
    public enum FourthLayerMode {
        /**
         * CHANGE marks a window whose shown side got new content since the last complete layout.
         * NULL mirrors a hidden small window.
         */
        MODE_SAME(0, "显示内容不变"),
        MODE_CHANGE(1, "显示内容变化"),
        MODE_DISPLAY_NULL(-1, "不显示");

        private int type;
        private String description;

        /**
         * 构造
         * @param type 参数
         * @param description 描述
         */
        FourthLayerMode(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * 用来标识该更新是由哪个事件引起的
     */
    public enum FactorEventType {
        /**
         * handleFactorEvent routes these events as follows. Window switch, watch notify, cover
         * image and remote name events may carry the remote user id. Attendee updates look up the
         * own id, view init drops the previous layout, and the rest only trigger a recount.
         */
        MODE_ONLINE_ATTENDEE_UPDATE(0, "在线与会者更新"),
        MODE_WINDOW_SWITCH(1, "用户切换大小画面"),
        MODE_WATCH_NOTIFY(2, "选看上报"),
        MODE_VIEW_INIT(3, "界面初始化"),
        MODE_COVER_IMAGE_CHANGED(4, "覆盖默认头像状态变化"),
        MODE_P2P_OR_VIDEO_SWITCHED(5, "点对点通话接通或者音频转视频成功"),
        MODE_RTC_SPEAK_AUDIENCE_STATUS_CHANGED(6, "RTC会议中，观众发言状态改变导致的大小画面布局变化"),
        MODE_REMOTE_NAME_CHANGED(7, "");

        private int type;
        private String description;

        /**
         * 构造
         * @param type 参数
         * @param description 描述
         */
        FactorEventType(int type, String description) {
            this.type = type;
            this.description = description;
        }

        public int getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }
    }
}
