/*
 * Stand-in for the SDK's DataConfManager (com.huawei.hwmconf.sdk, not served): the data conference (share
 * channel) state, followed through the engine's share notifications and connect status, and the
 * annotation state (on/off, tool, colour).
 */
package com.huawei.hwmconf.sdk.model.dataconf;

import com.huawei.hwmconf.sdk.model.dataconf.entity.AnnotationToolType;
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
    private boolean annotating;
    private AnnotationToolType toolType = AnnotationToolType.ANNO_TOOL_TYPE_PEN;
    private int toolColor;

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
                annotating = false;
            }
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
        annotating = false;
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
        annotating = false;
        return SDKERR.SDKERR_SUCCESS;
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
        return SDKERR.SDKERR_SUCCESS;
    }
}
