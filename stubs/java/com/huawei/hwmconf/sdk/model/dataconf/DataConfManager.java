/*
 * Stand-in for the SDK's DataConfManager (com.huawei.hwmconf.sdk, not served): the data conference (share
 * channel) state, followed through the engine's share notifications and connect status, and the
 * annotation state (on/off, tool, colour) that the ShareView draws by; clearing, stopping, the annotation
 * no longer allowed, the own share stopped and leaving drop the strokes.
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
import com.huawei.hwmconf.sdk.model.dataconf.entity.ScreenShareStoppedReason;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfShareNotifyCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.ShareConnectStatus;

public class DataConfManager {
    private static final String TAG = DataConfManager.class.getSimpleName();

    private boolean left;
    private boolean disconnected;
    private boolean canDoAnnotation;
    boolean annotating;
    AnnotationToolType toolType = AnnotationToolType.ANNO_TOOL_TYPE_PEN;
    int toolColor = 0xF34B4BFF; // RGBA: the default red pen

    private final ConfShareNotifyCallback shareCallback = new ConfShareNotifyCallback() {
        @Override
        public void onShareAvailableChanged(boolean isAvailable) {
            if (isAvailable) {
                left = false;
            }
        }

        @Override
        public void onDisconnectNotify() {
            disconnected = true;
        }

        @Override
        public void onReconnectNotify() {
            disconnected = false;
            left = false;
        }

        @Override
        public void onCanDoAnnotationChanged(boolean canDo) {
            canDoAnnotation = canDo;
            if (!canDo) {
                endAnnotation();
            }
        }

        @Override
        public void onScreenShareStopped(ScreenShareStoppedReason reason) {
            endAnnotation();
        }
    };

    private static class Holder {
        static final DataConfManager INS = new DataConfManager();
    }

    private DataConfManager() {
        NativeSDK.getConfShareApi().addConfShareNotifyCallback(shareCallback);
    }

    public static DataConfManager getIns() {
        return Holder.INS;
    }

    public synchronized boolean isDataConfJoined() {
        if (NativeSDK.getConfShareApi().getShareConnectStatus() != ShareConnectStatus.SHARE_CONNECED_SUCCESS) {
            left = false;
            return false;
        }
        return !left;
    }

    public synchronized void setDataConfJoined(boolean joined) {
        left = !joined;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public synchronized void leaveDataConference() {
        HCLog.i(TAG, "leaveDataConference");
        left = true;
        endAnnotation();
    }

    public boolean canDoAnnotation() {
        return canDoAnnotation && isDataConfJoined();
    }

    public SDKERR startAnnotation() {
        annotating = true;
        HCLog.i(TAG, "startAnnotation tool: " + toolType + " color: " + Integer.toHexString(toolColor));
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR stopAnnotation() {
        endAnnotation();
        return SDKERR.SDKERR_SUCCESS;
    }

    private void endAnnotation() {
        annotating = false;
        NativeSDK.getConfShareApi().getShareView().clearStrokes();
    }

    public SDKERR setToolType(AnnotationToolType type) {
        toolType = type;
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR setToolColor(int color) {
        toolColor = color;
        return SDKERR.SDKERR_SUCCESS;
    }

    public SDKERR clearAnnotation() {
        HCLog.i(TAG, "clearAnnotation annotating: " + annotating);
        NativeSDK.getConfShareApi().getShareView().clearStrokes();
        return SDKERR.SDKERR_SUCCESS;
    }
}
