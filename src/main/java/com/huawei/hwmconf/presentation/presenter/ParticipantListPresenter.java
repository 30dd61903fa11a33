/*
 * Picks the avatar for one participant entry in a popup list. Devices of type CLIENT_DEVICE_OTHER
 * get a fixed icon, chosen by whether their number passes a phone check; all other types get a
 * circular drawable generated from the attendee's pinyin and name.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

public class ParticipantListPresenter{

    //根据终端类型为与会人列表弹窗项设置头像
    public void setUserProfileHead(AttendeeInfo attendeeInfo, PopWindowItem popWindowItem, ClientDeviceType clientDeviceType){
        // A null attendee or item returns before anything is set, including the profile flag.
        if (attendeeInfo == null || popWindowItem == null) {
            return;
        }
        popWindowItem.setUserProfile(true);
        if (clientDeviceType == ClientDeviceType.CLIENT_DEVICE_OTHER){
            // A null number skips the phone check and falls through to the hardware-terminal icon.
            if (attendeeInfo.getNumber() != null && StringUtil.checkPhone(false, true, attendeeInfo.getNumber())){
                popWindowItem.setItemImageRes(R.drawable.hwmconf_participant_header_blue);
            }
            else {
                popWindowItem.setItemImageRes(R.drawable.hwmconf_participant_headee_hardterminal_blue);
            }
        }
        else {
            // Resets any image resource left from an earlier call before the generated drawable is
            // attached.
            popWindowItem.setItemImageRes(0);
            CircleHeaderDefaultDrawable circleHeaderDefaultDrawable = new CircleHeaderDefaultDrawable(Utils.getApp(),
                    attendeeInfo.getPinyin(), attendeeInfo.getName());
            popWindowItem.setUserProfileDrawable(circleHeaderDefaultDrawable);
        }
    }
}
