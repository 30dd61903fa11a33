/*
 * Orders attendees for the participant list. Nulls go last, then the lower state value comes
 * first. A fixed chain of flags follows, each putting the true side first: self, host, co-host,
 * sharing, roll call, broadcast, hand raised. After that, unmuted comes before muted, and the name
 * decides last.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.Comparator;

public class ParticipantListComparator implements Comparator<AttendeeInfo> {

    public ParticipantListComparator() {
        super();
    }

    /**
     * Empty names sort last. A name whose first character is Chinese becomes pinyin with no
     * separator, and any other name is upper-cased before String.compareTo. For example, "bob"
     * against "Alice" compares "BOB" with "ALICE", so Alice comes first.
     */
    public static int compareName(String name1, String name2) {
        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
            return 0;
        }
        if (TextUtils.isEmpty(name1)) {
            return 1;
        }
        if (TextUtils.isEmpty(name2)) {
            return -1;
        }

        if (Pinyin.isChinese(name1.charAt(0))) {
            name1 = Pinyin.toPinyin(name1, "");
        } else {
            name1 = name1.toUpperCase();
        }

        if (Pinyin.isChinese(name2.charAt(0))) {
            name2 = Pinyin.toPinyin(name2, "");
        } else {
            name2 = name2.toUpperCase();
        }
        return name1.compareTo(name2);
    }

    /**
     * Returns -1 when only b1 is true and 1 when only b2 is true. It returns null when both are
     * equal, which tells compare to try the next rule.
     */
    public static Integer getCompareCodeByBoolean(boolean b1, boolean b2) {
        if (b1 && !b2) {
            return -1;
        }
        if (b2 && !b1) {
            return 1;
        }
        return null;
    }

    @Override
    public int compare(AttendeeInfo t1, AttendeeInfo t2) {
        if (t1 == null && t2 == null) {
            return 0;
        }
        if (t1 == null) {
            return 1;
        }
        if (t2 == null) {
            return -1;
        }

        Integer x = null;
        ConfAttendeeState attendeeState1 = t1.getState();
        ConfAttendeeState attendeeState2 = t2.getState();
        // State values are compared first, so one attendee's state outranks every flag below.
        if (attendeeState1.getValue() < attendeeState2.getValue()) {
            return -1;
        }
        if (attendeeState1.getValue() > attendeeState2.getValue()) {
            return 1;
        }

        x = getCompareCodeByBoolean(t1.getIsSelf(), t2.getIsSelf());
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getRole() == ConfRole.ROLE_HOST, t2.getRole() == ConfRole.ROLE_HOST);
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getRole() == ConfRole.ROLE_COHOST,
                t2.getRole() == ConfRole.ROLE_COHOST);
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getIsSharing(), t2.getIsSharing());
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getIsRollCall(), t2.getIsRollCall());
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getIsBroadcasted(), t2.getIsBroadcasted());
        if (x != null) {
            return x;
        }

        x = getCompareCodeByBoolean(t1.getIsHandup(), t2.getIsHandup());
        if (x != null) {
            return x;
        }

        // The arguments are swapped so false wins. If t1 is muted and t2 is not, the result is 1
        // and the unmuted t2 sorts first.
        x = getCompareCodeByBoolean(t2.getIsMute(), t1.getIsMute());
        if (x != null) {
            return x;
        }

        String name1 = t1.getName();
        String name2 = t2.getName();
        return ParticipantListComparator.compareName(name1, name2);
    }

}
