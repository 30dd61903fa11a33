/*
 * Builds a CallInfo from a CallRecordInfo, either for a call that has just ended or for a
 * call-history record, and attaches the peer info held by the ConfUIConfig singleton. The two
 * static methods differ in which fields they copy and in how they treat a null input.
 */
package com.huawei.hwmconf.presentation.mapper;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.call.entity.PeerInfo;
import com.huawei.hwmsdk.model.result.CallRecordInfo;

public class CallInfoMapper {

    public static CallInfo transCallEndInfoToCallInfo(CallRecordInfo callEndInfo) {

        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();

        CallInfo callInfo = new CallInfo();
        // With a null input the returned CallInfo stays blank, without peer info either.
        if (callEndInfo != null) {
            callInfo.setPeerInfo(peerInfo);
            // Times are multiplied by 1000L in long arithmetic, so a value of 90 becomes 90000
            // with no int overflow.
            callInfo.setStartTime(callEndInfo.getStartTime() * 1000L);
            callInfo.setEndTime(callEndInfo.getEndTime() * 1000L);
            callInfo.setCallType(callEndInfo.getCallType().getValue());
            callInfo.setReasonCode(callEndInfo.getErrorCode());
            callInfo.setCalleeBusy(callEndInfo.getIsPeerEndBusy());
            callInfo.setIsCallOut(callEndInfo.getIsCallOut());
            // 呼出为2，呼入为1
            callInfo.setCallState(callEndInfo.getIsCallOut() ? 2 : 1);
        }
        return callInfo;
    }

    public static CallInfo transCallRecordInfoToCallInfo(CallRecordInfo callRecordInfo) {

        PeerInfo peerInfo = ConfUIConfig.getInstance().getPeerInfo();
        CallInfo callInfo = new CallInfo();
        // Unlike the end-call mapping, peer info is attached even when the record is null, and
        // this mapping copies the encryption and established flags but sets no call state.
        callInfo.setPeerInfo(peerInfo);
        if (callRecordInfo != null) {
            callInfo.setStartTime(callRecordInfo.getStartTime() * 1000L);
            callInfo.setEndTime(callRecordInfo.getEndTime() * 1000L);
            callInfo.setCallType(callRecordInfo.getCallType().getValue());
            callInfo.setEncryptCall(callRecordInfo.getIsEncrypted());
            callInfo.setReasonCode(callRecordInfo.getErrorCode());
            callInfo.setCalleeBusy(callRecordInfo.getIsPeerEndBusy());
            callInfo.setIsCallOut(callRecordInfo.getIsCallOut());
            callInfo.setCallSuccess(callRecordInfo.getIsCallEstablished());
        }
        return callInfo;
    }
}
