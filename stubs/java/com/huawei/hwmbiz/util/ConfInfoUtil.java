/*
 * Stand-in for the business SDK's ConfInfoUtil (com.huawei.hwmbiz, not served): an attendee is called on a
 * PSTN number when the number called is one of his mobile numbers (sms, "/"-separated).
 */
package com.huawei.hwmbiz.util;

import android.text.TextUtils;

import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.Arrays;
import java.util.List;

public class ConfInfoUtil {
    public static boolean containPstnNumber(List<AttendeeBaseInfo> attendees) {
        if (attendees == null) {
            return false;
        }
        for (AttendeeBaseInfo attendee : attendees) {
            String number = attendee.getNumber();
            String sms = attendee.getSms();
            if (!TextUtils.isEmpty(number) && sms != null && Arrays.asList(sms.split("/")).contains(number)) {
                return true;
            }
        }
        return false;
    }
}
