/*
 * Stand-in for the SDK's CallInfo (com.huawei.hwmconf.sdk, not served): the record of an ended call that the
 * project hands to its afterCallEnded hook.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

public class CallInfo {
    private PeerInfo peerInfo;
    private long startTime;
    private long endTime;
    private int callType;
    private int reasonCode;
    private boolean calleeBusy;
    private boolean isCallOut;
    private int callState;
    private boolean encryptCall;
    private boolean callSuccess;
    private int missReason;

    public void setPeerInfo(PeerInfo peerInfo) {
        this.peerInfo = peerInfo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setCalleeBusy(boolean calleeBusy) {
        this.calleeBusy = calleeBusy;
    }

    public void setIsCallOut(boolean isCallOut) {
        this.isCallOut = isCallOut;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setEncryptCall(boolean encryptCall) {
        this.encryptCall = encryptCall;
    }

    public void setCallSuccess(boolean callSuccess) {
        this.callSuccess = callSuccess;
    }

    public void setMissReason(int missReason) {
        this.missReason = missReason;
    }
}
