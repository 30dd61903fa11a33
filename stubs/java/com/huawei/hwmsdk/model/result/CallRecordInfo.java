/*
 * Stand-in for the engine's CallRecordInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.CallType;

public class CallRecordInfo {
    private CallType callType;
    private long startTime;
    private long endTime;
    private int errorCode;
    private boolean isCallEstablished;
    private boolean isCallOut;
    private boolean isEncrypted;
    private boolean isPeerEndBusy;

    public CallType getCallType() {
        return callType;
    }

    public CallRecordInfo setCallType(CallType callType) {
        this.callType = callType;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public CallRecordInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public CallRecordInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public CallRecordInfo setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public boolean getIsCallEstablished() {
        return isCallEstablished;
    }

    public CallRecordInfo setIsCallEstablished(boolean isCallEstablished) {
        this.isCallEstablished = isCallEstablished;
        return this;
    }

    public boolean getIsCallOut() {
        return isCallOut;
    }

    public CallRecordInfo setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
        return this;
    }

    public boolean getIsEncrypted() {
        return isEncrypted;
    }

    public CallRecordInfo setIsEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
        return this;
    }

    public boolean getIsPeerEndBusy() {
        return isPeerEndBusy;
    }

    public CallRecordInfo setIsPeerEndBusy(boolean isPeerEndBusy) {
        this.isPeerEndBusy = isPeerEndBusy;
        return this;
    }
}
