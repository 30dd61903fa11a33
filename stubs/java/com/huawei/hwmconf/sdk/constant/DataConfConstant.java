/*
 * Stand-in for the SDK's DataConfConstant (com.huawei.hwmconf.sdk, not served): the share state types and
 * error codes reported to the tracking handle.
 */
package com.huawei.hwmconf.sdk.constant;

public class DataConfConstant {
    public enum DataConfStateType {
        HWM_START_SCREEN_SHARE(1),
        HWM_RECEIVE_SCREEN_SHARE(2);

        private final int typeCode;

        DataConfStateType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    public enum ConfShareErrorCode {
        START_SHARING_TIME_OUT(1),
        MEDIA_PROJECTION_PERMISSION_REJECTED(2);

        private final int errorCode;

        ConfShareErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
