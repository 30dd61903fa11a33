/*
 * Closes the in-meeting screen when the native SDK reports that the conference or the call has
 * ended. The constructor registers two callback objects, one with the conference-manager API and
 * one with the call API, and onDestroy unregisters those same instances. Notifications therefore
 * keep arriving until onDestroy is called. Both callbacks forward to protected handlers that
 * subclasses can override. The base handlers log the event and ask the view to finish.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.InMeetingBaseView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCallNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CallRecordInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

public class InMeetingBasePresenter implements Presenter {
    private static final String TAG = InMeetingBasePresenter.class.getSimpleName();
    /**
     * Kept in a field so that the exact instance added in the constructor can be passed to the
     * remove call in onDestroy.
     */
    private ConfMgrNotifyCallback mBaseConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR reason, String reasonDesc, ConfEndInfo confEndInfo) {
            handleConfEnded(reason, confEndInfo);
        }
    };

    /**
     * Same pattern as the conference callback, but registered with the call API so that the end of
     * a call also closes the screen.
     */
    private ConfCallNotifyCallback mBaseConfCallNotifyCallback = new ConfCallNotifyCallback() {
        @Override
        public void onEndCallNotify(CallRecordInfo callRecordInfo) {
            handleCallEnded(callRecordInfo);
        }
    };

    private InMeetingBaseView mInMeetingBaseView;

    public InMeetingBasePresenter(InMeetingBaseView inMeetingBaseView) {
        mInMeetingBaseView = inMeetingBaseView;
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        NativeSDK.getCallApi().addCallNotifyCallback(mBaseConfCallNotifyCallback);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mBaseConfMgrNotifyCallback);
        NativeSDK.getCallApi().removeCallNotifyCallback(mBaseConfCallNotifyCallback);
    }

    /**
     * 会议结束通知
     *
     * @param reason         结束原因
     * @param myConfEndInfo 会议结束信息
     */
    protected void handleConfEnded(SDKERR reason, ConfEndInfo myConfEndInfo) {
        HCLog.i(TAG, " handleConfEnded reason: " + reason);
        // The view comes from the caller and may be null; in that case the end is only logged.
        if (mInMeetingBaseView != null) {
            mInMeetingBaseView.finishUi();
        }
    }

    /**
     * 呼叫结束通知
     *
     * @param callEndInfo 呼叫结束信息
     */
    protected void handleCallEnded(CallRecordInfo callEndInfo) {
        HCLog.i(TAG, " handleCallEnded ");
        if (mInMeetingBaseView != null) {
            mInMeetingBaseView.finishUi();
        }
    }
}
