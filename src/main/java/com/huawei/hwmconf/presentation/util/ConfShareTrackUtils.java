/*
 * Reports a share-panel click to the usage-tracking handle as event conf_share on the given page,
 * with share type, conference id and own role.
 */
package com.huawei.hwmconf.presentation.util;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfRole;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议分享面板点击打点：记录分享方式、会议及本人角色
 */
public class ConfShareTrackUtils {
    private static final String TAG = ConfShareTrackUtils.class.getSimpleName();

    public static void confShareTrack(IShareModel shareModel, ConfInfo confInfo, String pageName, ConfRole selfRole) {
        if (shareModel == null) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The share type is the concrete class name of the share model.
            params.put("share_type", shareModel.getClass().getSimpleName());
            // Missing conference info is sent as an empty id; a null role becomes the string
            // "null" through String.valueOf.
            params.put("conf_id", confInfo == null ? "" : confInfo.getConfId());
            params.put("self_role", String.valueOf(selfRole));
        } catch (JSONException e) {
            // A failed put is only logged; the event is still reported with whatever parameters
            // were added.
            HCLog.e(TAG, " confShareTrack put params failed ");
        }
        Foundation.getUTHandle().addUTUiUserClick(pageName, "conf_share", params);
    }
}
