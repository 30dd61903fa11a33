/*
 * Keeps the attendee-menu badge and a top banner in step with the SDK waiting list. On each
 * change, handleWaitingListChanged refreshes the badge, then either hides the banner or shows one.
 * The banner's text and two buttons depend on whether one person or several are waiting.
 * topDialogHandler, on the main looper, hides the banner 5000 ms after the latest show. Admitting
 * one person goes through allowWaitingEnter, which only reports failures. The "don't show again"
 * choice is stored in ConfUIConfig and checked on every change.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;

import java.util.List;

/**
 * 等候室操作
 */
public class WaitingRoomHelperImpl implements WaitingRoomHelper {
    private static final String TAG = WaitingRoomHelperImpl.class.getSimpleName();
    /**
     * 等候室列表消息定时标识
     */
    private static final int MESSAGE_HIDE_TOP_DIALOG = 0;

    private InMeetingView mInMeetingView;

    public WaitingRoomHelperImpl(InMeetingView inMeetingView) {
        mInMeetingView = inMeetingView;
    }

    @Override
    public void updateWaitingCountView() {
        // A null list leaves the badge unchanged.
        List<AttendeeInfo> waitingList = NativeSDK.getConfStateApi().getWaitingList();
        if (waitingList == null) {
            HCLog.i(TAG, " updateWaitingCountView waitingList is null!");
            return;
        }

        int length = waitingList.size();
        String waitingCount = "";
        // Badge text is empty for 0 and the count for 1 up to CONF_WAITING_ATTENDEE_MAX_COUNT, so
        // 3 waiting gives "3". Anything above the maximum shows "99+".
        if (length <= Constants.CONF_WAITING_ATTENDEE_MAX_COUNT && length > 0) {
            waitingCount = String.valueOf(length);
        } else if (length > Constants.CONF_WAITING_ATTENDEE_MAX_COUNT) {
            waitingCount = "99+";
        }
        mInMeetingView.setAttendeeMenuBadgeText(waitingCount);
    }

    @Override
    public void handleWaitingListChanged(AttendeeList waitingInfoSet) {
        HCLog.i(TAG, " handleWaitingListChanged start. "
            + " waitingInfo size = " + waitingInfoSet.getAttendeeSize() + ", isNoMoreNotify = "
            + ConfUIConfig.getInstance().isDontShowTopDialog());
        updateWaitingCountView();
        // For an empty list or after the user opted out, any banner is hidden and the auto-hide
        // timer is not restarted.
        if (waitingInfoSet.getAttendeeSize() <= 0 || ConfUIConfig.getInstance().isDontShowTopDialog()) {
            HCLog.i(TAG, " handleWaitingListChanged list size is empty or isNoMoreNotify = true!");
            if (mInMeetingView != null) {
                mInMeetingView.hideInMeetingTopDialog();
            }
            return;
        }
        String showText;
        String buttonOne;
        String buttonTwo;
        // With one person, the text names them and the buttons are View then Admit. With several,
        // the text gives the count and the buttons are Don't show again then View.
        if (waitingInfoSet.getAttendeeSize() == 1) {
            String name = ParticipantFilterUtil.processAttendeeName(waitingInfoSet.getAttendeeInfos().get(0).getName());
            showText = String.format(Utils.getResContext()
                    .getString(R.string.hwmconf_waiting_room_placeholder_is_in_waiting_room),
                name);
            buttonOne = Utils.getResContext().getString(R.string.hwmconf_waiting_room_view);
            buttonTwo = Utils.getResContext().getString(R.string.hwmconf_waiting_room_admit);
        } else {
            showText = String.format(Utils.getResContext()
                .getString(R.string.hwmconf_waiting_room_placeholder_people_are_in_waiting_room),
                waitingInfoSet.getAttendeeSize());
            buttonOne = Utils.getResContext().getString(R.string.hwmconf_waiting_room_dont_show_again);
            buttonTwo = Utils.getResContext().getString(R.string.hwmconf_waiting_room_view);
        }

        HCLog.i(TAG, " handleWaitingListChanged.  showText = " + showText);
        mInMeetingView.showInMeetingTopDialog(showText,
            (buttonOne),
            (dialog, button, which) -> {
                // The click handlers read the waitingInfoSet captured when the banner was shown,
                // so a click acts on that list's size and first attendee even if the list has
                // changed since.
                if (waitingInfoSet.getAttendeeSize() == 1) {
                    if (mInMeetingView != null) {
                        mInMeetingView.goRouteParticipantActivity();
                    }
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting","check_waiting_room", null);
                } else {
                    // Sets the flag checked at the top of this method, so later changes only
                    // update the badge.
                    ConfUIConfig.getInstance().setDontShowTopDialog(true);
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting","no_more_reminder", null);
                }
                mInMeetingView.hideInMeetingTopDialog();
            },
            (buttonTwo),
            (dialog, button, which) -> {
                if (waitingInfoSet.getAttendeeSize() == 1) {
                    allowWaitingEnter(waitingInfoSet.getAttendeeInfos().get(0)
                        .getUserId());
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting","admit", null);
                } else {
                    if (mInMeetingView != null) {
                        mInMeetingView.goRouteParticipantActivity();
                    }
                    Foundation.getUTHandle().addUTUiUserClick("InMeeting","check_waiting_room", null);
                }
                mInMeetingView.hideInMeetingTopDialog();
            });
        if (topDialogHandler != null) {
            // Dropping the pending hide before scheduling a new one keeps each banner up a full
            // 5000 ms from its own display.
            topDialogHandler.removeMessages(MESSAGE_HIDE_TOP_DIALOG);
            topDialogHandler.sendEmptyMessageDelayed(MESSAGE_HIDE_TOP_DIALOG,
                5000L);
        }
    }

    /**
     * Field initializers run at construction, so the handler exists before any list change is
     * handled. Overriding dispatchMessage means messages with any other what value are dropped.
     */
    private Handler topDialogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (MESSAGE_HIDE_TOP_DIALOG == msg.what) {
                if (mInMeetingView != null) {
                    mInMeetingView.hideInMeetingTopDialog();
                }
            }
        }
    };

    /**
     * 将等候室中的与会者加入到会议
     *
     * @param userId 与会者Id
     */
    private void allowWaitingEnter(int userId) {
        HCLog.i(TAG, "allowWaitingEnter start. userId = " + userId);
        NativeSDK.getConfCtrlApi().allowWaitingAttendeeEnter(userId, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void runInfo) {
                HCLog.i(TAG, "allowWaitingEnter onSuccess.");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "allowWaitingEnter onFailed. retCode = " + retCode);
                // The SDK error code is mapped to display text first.
                String msg = ErrorMessageFactory.create(retCode);
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT || TextUtils.isEmpty(msg)) {//超时或没有获取到消息时，使用默认的消息
                    msg = Utils.getResContext().getString(R.string.hwmconf_waiting_room_fail_to_admit_guest);
                }
                if (mInMeetingView != null) {
                    mInMeetingView.showToast(msg, 2000, Gravity.CENTER);
                }
            }
        });
    }
}
