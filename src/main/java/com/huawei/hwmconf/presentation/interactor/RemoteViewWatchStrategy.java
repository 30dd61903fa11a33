/*
 * Builds and sends one general-watch request that decides which remote video fills the large view.
 * startWatchRequest reads broadcast and roll-call state from the native conference state and the
 * locked user from ConfUIConfig. It picks one target by priority and passes it, with the given
 * resolution level and the large surface view, to the native generalWatch call.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.GeneralWatchItemParamEx;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.GeneralWatchResolutionLevel;
import com.huawei.hwmsdk.enums.GeneralWatchType;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteViewWatchStrategy {

    private static final String TAG = RemoteViewWatchStrategy.class.getSimpleName();

    /**
     * 开始普通观看请求
     */
    public static void startWatchRequest(GeneralWatchResolutionLevel resolutionLevel) {
        // Without a large remote surface there is nothing to render into, so no request is sent.
        if (RenderManager.getIns().getRemoteLargeSurfView() == null) {
            HCLog.e(TAG, "GeneralWatch startWatchRequest getRemoteLargeSurfView() == null");
            return;
        }

        // Missing broadcast or roll-call info leaves the flag false and the user id 0, which the
        // selection below treats as absent.
        boolean isBroadcast = false;
        int broadcastUserId = 0;
        BroadcastInfo broadcastInfo = NativeSDK.getConfStateApi().getConfBroadcastInfo();
        if (broadcastInfo != null) {
            isBroadcast = broadcastInfo.getIsBroadcasting();
            broadcastUserId = broadcastInfo.getWatchUserId();
        }

        boolean isRollCalling = false;
        int rollCalledUserId = 0;
        RollCallInfo rollCallInfo = NativeSDK.getConfStateApi().getConfRollCallInfo();
        if (rollCallInfo != null) {
            isRollCalling = rollCallInfo.getIsRollCalling();
            rollCalledUserId = rollCallInfo.getWatchUserId();
        }

        int watchLockUserId = ConfUIConfig.getInstance().getWatchLockUserId();

        HCLog.i(TAG, " startWatchRequest WatchLockUserId:" + watchLockUserId
                + " isBroadcast:" + isBroadcast + " broadcastUserId: " + broadcastUserId
                + " isRollCalling:" + isRollCalling + " rollCalledUserId: " + rollCalledUserId);

        List<GeneralWatchItemParamEx> generalWatchItemParams = new ArrayList<>();
        GeneralWatchItemParamEx itemParam =
                new GeneralWatchItemParamEx();
        itemParam.setSurfaceView(RenderManager.getIns().getRemoteLargeSurfView());
        itemParam.setResolutionLevel(resolutionLevel);
        // Priority is a locked user, then the broadcast target, then the roll-called user, where
        // an id of 0 means unset at each level. Example: lock 0, broadcasting user 5 and roll call
        // of user 7 gives SPECIFIED_SELECTION of 5. If none applies, AUTO_MAX_SPEAKER with user 0
        // is requested.
        if (watchLockUserId != 0) {
            itemParam.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            itemParam.setUserId(watchLockUserId);
        } else if (isBroadcast && broadcastUserId != 0) {
            itemParam.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            itemParam.setUserId(broadcastUserId);
        } else if (isRollCalling && rollCalledUserId != 0) {
            itemParam.setWatchType(GeneralWatchType.SPECIFIED_SELECTION);
            itemParam.setUserId(rollCalledUserId);
        } else {
            itemParam.setWatchType(GeneralWatchType.AUTO_MAX_SPEAKER);
            itemParam.setUserId(0);
        }
        HCLog.i(TAG, " startWatchRequest userId: " + itemParam.getUserId()
                + " resolutionLevel: " + itemParam.getResolutionLevel()
                + " watchType: " + itemParam.getWatchType());
        generalWatchItemParams.add(itemParam);

        // The list passed here always holds exactly one item.
        NativeSDK.getConfCtrlApi().generalWatch(generalWatchItemParams);
    }
}
