/*
 * Stand-in for the engine's AttendeeInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.ParticipantCameraState;

public class AttendeeInfo implements Cloneable {
    private int userId;
    private String name;
    private String number;
    private String accountId;
    private String orgId;
    private String thirdAccount;
    private String pinyin;
    private ConfRole role;
    private ConfAttendeeState state;
    private boolean isMute;
    private boolean isSelf;
    private boolean isHandup;
    private boolean isSpeaking;
    private boolean isSharing;
    private boolean isInviteShare;
    private boolean isBroadcasted;
    private boolean isRollCall;
    private boolean isAnonymous;
    private boolean allowSpeaking;
    private boolean canBeSetAsAudience;
    private boolean hasLocalRecordPermission;
    private ParticipantCameraState cameraState;
    private ClientDeviceType clientDeviceType;
    private ConfMediaType confMediaType;
    private InterpreInfo interpreInfo;
    private LocalRecordState localRecordState;

    public int getUserId() {
        return userId;
    }

    public AttendeeInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public AttendeeInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public AttendeeInfo setNumber(String number) {
        this.number = number;
        return this;
    }

    public String getAccountId() {
        return accountId;
    }

    public AttendeeInfo setAccountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public String getOrgId() {
        return orgId;
    }

    public AttendeeInfo setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public AttendeeInfo setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
        return this;
    }

    public String getPinyin() {
        return pinyin;
    }

    public AttendeeInfo setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public ConfRole getRole() {
        return role;
    }

    public AttendeeInfo setRole(ConfRole role) {
        this.role = role;
        return this;
    }

    public ConfAttendeeState getState() {
        return state;
    }

    public AttendeeInfo setState(ConfAttendeeState state) {
        this.state = state;
        return this;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public AttendeeInfo setIsMute(boolean isMute) {
        this.isMute = isMute;
        return this;
    }

    public boolean getIsSelf() {
        return isSelf;
    }

    public AttendeeInfo setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
        return this;
    }

    public boolean getIsHandup() {
        return isHandup;
    }

    public AttendeeInfo setIsHandup(boolean isHandup) {
        this.isHandup = isHandup;
        return this;
    }

    public boolean getIsSpeaking() {
        return isSpeaking;
    }

    public AttendeeInfo setIsSpeaking(boolean isSpeaking) {
        this.isSpeaking = isSpeaking;
        return this;
    }

    public boolean getIsSharing() {
        return isSharing;
    }

    public AttendeeInfo setIsSharing(boolean isSharing) {
        this.isSharing = isSharing;
        return this;
    }

    public boolean getIsInviteShare() {
        return isInviteShare;
    }

    public AttendeeInfo setIsInviteShare(boolean isInviteShare) {
        this.isInviteShare = isInviteShare;
        return this;
    }

    public boolean getIsBroadcasted() {
        return isBroadcasted;
    }

    public AttendeeInfo setIsBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
        return this;
    }

    public boolean getIsRollCall() {
        return isRollCall;
    }

    public AttendeeInfo setIsRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
        return this;
    }

    public boolean getIsAnonymous() {
        return isAnonymous;
    }

    public AttendeeInfo setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
        return this;
    }

    public boolean getAllowSpeaking() {
        return allowSpeaking;
    }

    public AttendeeInfo setAllowSpeaking(boolean allowSpeaking) {
        this.allowSpeaking = allowSpeaking;
        return this;
    }

    public boolean getCanBeSetAsAudience() {
        return canBeSetAsAudience;
    }

    public AttendeeInfo setCanBeSetAsAudience(boolean canBeSetAsAudience) {
        this.canBeSetAsAudience = canBeSetAsAudience;
        return this;
    }

    public boolean getHasLocalRecordPermission() {
        return hasLocalRecordPermission;
    }

    public AttendeeInfo setHasLocalRecordPermission(boolean hasLocalRecordPermission) {
        this.hasLocalRecordPermission = hasLocalRecordPermission;
        return this;
    }

    public ParticipantCameraState getCameraState() {
        return cameraState;
    }

    public AttendeeInfo setCameraState(ParticipantCameraState cameraState) {
        this.cameraState = cameraState;
        return this;
    }

    public ClientDeviceType getClientDeviceType() {
        return clientDeviceType;
    }

    public AttendeeInfo setClientDeviceType(ClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public AttendeeInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public InterpreInfo getInterpreInfo() {
        return interpreInfo;
    }

    public AttendeeInfo setInterpreInfo(InterpreInfo interpreInfo) {
        this.interpreInfo = interpreInfo;
        return this;
    }

    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    public AttendeeInfo setLocalRecordState(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
        return this;
    }

    public AttendeeInfo copy() {
        try {
            return (AttendeeInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
