/*
 * Stand-in for the engine's ConfStateNotifyCallback (com.huawei.hwmsdk.callback.simple, not served): every notification, empty by default.
 */
package com.huawei.hwmsdk.callback.simple;

import com.huawei.hwmsdk.enums.AudienceLayoutType;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.BroadcastInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfHandupInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.RollCallInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;
import com.huawei.hwmsdk.model.result.SpeakerList;

public class ConfStateNotifyCallback {
    public void onAudienceListChanged(AttendeeList list) {
    }

    public void onConfAllowJoinTypeChanged(ConfAllowJoinUserType type) {
    }

    public void onConfAttendeeSizeChanged(AttendeeSizeInfo info) {
    }

    public void onConfAudienceSizeChanged(int size) {
    }

    public void onConfAudienceVideoLayoutChanged(AudienceLayoutType type) {
    }

    public void onConfBroadcastInfoChanged(BroadcastInfo info) {
    }

    public void onConfCloudRecordChanged(CloudRecordInfo info) {
    }

    public void onConfHandpupInfoChanged(ConfHandupInfo info) {
    }

    public void onConfIsAllMutedChanged(boolean isAllMuted) {
    }

    public void onConfIsAllowAudienceJoinChanged(boolean isAllow) {
    }

    public void onConfIsForbiddenChatChanged(boolean isForbidden) {
    }

    public void onConfIsLockedChanged(boolean isLocked) {
    }

    public void onConfIsOpenWaitingRoomChanged(boolean isOpen) {
    }

    public void onConfIsPausedChanged(boolean isPaused) {
    }

    public void onConfIsShareLockedChanged(boolean isLocked) {
    }

    public void onConfIsSimuInterpretOpenedChanged(boolean isOpened) {
    }

    public void onConfLocalRecordChanged(LocalRecordInfo info) {
    }

    public void onConfRollCallInfoChanged(RollCallInfo info) {
    }

    public void onConfSimuInterpretChanged(SimuInterpretInfo info) {
    }

    public void onConfSupportWaitingRoomChanged(boolean isSupport) {
    }

    public void onMeetingInfoChanged(MeetingInfo info) {
    }

    public void onSelfAllowSpeakChanged(boolean isAllow) {
    }

    public void onSelfHandupChanged(boolean isHandup) {
    }

    public void onSelfInterpreChanged(InterpreInfo info) {
    }

    public void onSelfIsInviteShareChanged(boolean isInviteShare) {
    }

    public void onSelfIsMutedChanged(boolean isMuted) {
    }

    public void onSelfRoleChanged(ConfRole role) {
    }

    public void onSpeakerListChanged(SpeakerList list) {
    }

    public void onVideoAttendeeListChanged(AttendeeList list) {
    }

    public void onWaitingListChanged(AttendeeList list) {
    }

    public void onAttendeeListChanged(AttendeeList list) {
    }

    public void onConfHasHostChanged(boolean hasHost) {
    }
}
