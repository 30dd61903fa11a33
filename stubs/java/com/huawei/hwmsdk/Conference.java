/*
 * Part of the engine stand-in (com.huawei.hwmsdk, not served): the one meeting the engine holds, as its
 * server keeps it (info, flags, attendees, audience, waiting room, records, share, roll call, interpretation).
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Conference {
    final MeetingInfo info = new MeetingInfo();
    final List<AttendeeInfo> attendees = new ArrayList<>();
    final List<AttendeeInfo> audience = new ArrayList<>();
    final List<AttendeeInfo> waiting = new ArrayList<>();
    final List<ConfLanguageChannelInfo> channels = new ArrayList<>();
    final Map<String, Object> fired = new HashMap<>();
    String password = "";
    String hostPassword = "";
    int handle;
    AttendeeInfo self;
    boolean connected;
    boolean shareChannelDown;
    boolean locked;
    boolean shareLocked;
    boolean allowUnmute = true;
    boolean allMuted;
    boolean chatForbidden;
    boolean waitingRoomOpen;
    boolean paused;
    boolean watermark;
    boolean allowAudienceJoin = true;
    boolean interpretOpened;
    ConfAllowJoinUserType allowJoinType = ConfAllowJoinUserType.CONF_ALLOW_JOIN_ANYONE;
    CloudRecordState cloudRecord = CloudRecordState.CLOUD_RECORD_STOPPED;
    LocalRecordState localRecord = LocalRecordState.LOCAL_RECORD_STOPPED;
    ClientRecordMode localRecordMode = ClientRecordMode.ALLOW_ONLY_CHAIR;
    int broadcastUserId;
    int watchUserId;
    int sharingUserId;
    int rollCallUserId;

    AttendeeInfo find(int userId) {
        for (List<AttendeeInfo> list : lists()) {
            for (AttendeeInfo a : list) {
                if (a.getUserId() == userId) {
                    return a;
                }
            }
        }
        return null;
    }

    List<AttendeeInfo> listOf(AttendeeInfo a) {
        for (List<AttendeeInfo> list : lists()) {
            if (list.contains(a)) {
                return list;
            }
        }
        return null;
    }

    List<List<AttendeeInfo>> lists() {
        List<List<AttendeeInfo>> lists = new ArrayList<>();
        lists.add(attendees);
        lists.add(audience);
        lists.add(waiting);
        return lists;
    }

    static List<AttendeeInfo> present(List<AttendeeInfo> list) {
        List<AttendeeInfo> result = new ArrayList<>();
        for (AttendeeInfo a : list) {
            if (a.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
                result.add(a);
            }
        }
        return result;
    }

    boolean isVideo() {
        return info.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
    }

    boolean selfIsManager() {
        return self != null && (self.getRole() == ConfRole.ROLE_HOST || self.getRole() == ConfRole.ROLE_COHOST);
    }

    boolean changed(String key, Object value) {
        Object old = fired.put(key, value);
        return old == null ? value != null : !old.equals(value);
    }
}
