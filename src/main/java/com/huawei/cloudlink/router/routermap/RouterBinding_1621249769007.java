/*
 * Builds a fresh table that maps cloudlink route URIs to the fully qualified class names of the
 * activity screens they open; bind() creates and fills a new map on each call, so callers share no
 * state.
 */
package com.huawei.cloudlink.router.routermap;

import java.util.HashMap;

public class RouterBinding_1621249769007 {

    /**
     * Returned as a raw HashMap of string to string; a caller must look up the whole URI text,
     * query included, because the keys are never parsed.
     */
    public HashMap bind() {
        HashMap<String, String> map = new HashMap<>();

        map.put("cloudlink://hwmeeting/conf?action=confparticipant",
                "com.huawei.hwmconf.presentation.view.activity.ParticipantActivity");
        map.put("cloudlink://hwmeeting/conf?action=languagechannel",
                "com.huawei.hwmconf.presentation.view.activity.LanguageChannelActivity");
        map.put("cloudlink://hwmeeting/conf?action=phoneverification",
                "com.huawei.hwmconf.presentation.view.activity.PhoneVerificationActivity");
        // Unlike most keys, this one and networkdetection carry no action query, so they match
        // only the bare path.
        map.put("cloudlink://hwmeeting/cameradirection",
                "com.huawei.hwmconf.presentation.view.activity.CameraDirectionActivity");
        map.put("cloudlink://hwmeeting/conf?action=inmeeting",
                "com.huawei.hwmconf.presentation.view.activity.InMeetingActivity");
        map.put("cloudlink://hwmeeting/conf?action=webinarconfparticipant",
                "com.huawei.hwmconf.presentation.view.activity.WebinarParticipantActivity");
        map.put("cloudlink://hwmeeting/conf?action=phoneverifyinput",
                "com.huawei.hwmconf.presentation.view.activity.PhoneVerifyInputActivity");
        map.put("cloudlink://hwmeeting/networkdetection",
                "com.huawei.hwmconf.presentation.view.activity.NetworkDetectionActivity");
        map.put("cloudlink://hwmeeting/conf?action=virtualbg",
                "com.huawei.hwmconf.presentation.view.activity.VirtualBackgroundActivity");
        // The one entry whose class lies outside the hwmconf presentation package.
        map.put("cloudlink://hwmeeting/conf?action=confmsg",
                "com.huawei.hwmchat.view.activity.ConfMsgActivity");
        map.put("cloudlink://hwmeeting/conf?action=confsetting",
                "com.huawei.hwmconf.presentation.view.activity.ConfSettingActivity");
        return map;
    }
}
