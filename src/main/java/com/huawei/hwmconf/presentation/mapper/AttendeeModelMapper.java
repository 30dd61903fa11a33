/*
 * Converts attendee data between two shapes. A list of base-info objects becomes presentation
 * models, and a single conference-logic attendee record becomes a base-info object, with integer
 * flags turned into booleans and codes into enums. The class keeps no state, so calls need no
 * order.
 */
package com.huawei.hwmconf.presentation.mapper;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmsdk.enums.AttendeeType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AttendeeModelMapper {

    public List<AttendeeModel> transformTo(List<AttendeeBaseInfo> attendeeBaseInfoList) {

        if (attendeeBaseInfoList == null) {
            // A null list gives the shared immutable empty list, so callers must not add to the
            // result.
            return Collections.emptyList();
        }

        List<AttendeeModel> attendeeModelList = new ArrayList<>();
        for (AttendeeBaseInfo attendeeBaseInfo : attendeeBaseInfoList) {
            AttendeeModel attendeeModel = AttendeeModel.transform(attendeeBaseInfo);
            // Entries the model converter rejects are dropped, so the result can be shorter than
            // the input.
            if (attendeeModel != null) {
                attendeeModelList.add(attendeeModel);
            }
        }
        return attendeeModelList;
    }

    public  AttendeeBaseInfo transform(HwmAttendeeInfo attendeeModel) {
        if (attendeeModel == null) {
            return null;
        }

        AttendeeBaseInfo attendeeBaseInfo = new AttendeeBaseInfo();
        attendeeBaseInfo.setNumber(attendeeModel.getNumber());
        attendeeBaseInfo.setName(attendeeModel.getName());
        attendeeBaseInfo.setEmail(attendeeModel.getEmail());
        attendeeBaseInfo.setSms(attendeeModel.getSms());
        attendeeBaseInfo.setAccountId(attendeeModel.getAcountId());
        attendeeBaseInfo.setUserUuid(attendeeModel.getUserUuid());
        // Only exactly 1 counts as muted, so 0, 2 or -1 all give false.
        attendeeBaseInfo.setIsMute(attendeeModel.getIsMute() == 1);
        ConfRole confRole = ConfRole.enumOf(attendeeModel.getRole());
        // An unrecognised role code falls back to plain attendee, so the role is never null.
        if(confRole == null){
            confRole = ConfRole.ROLE_ATTENDEE;
        }
        attendeeBaseInfo.setRole(confRole);
        // The type gets no such fallback and may be null.
        attendeeBaseInfo.setType(AttendeeType.enumOf(attendeeModel.getType()));
        // The number is copied into the app id and third-party account fields too.
        attendeeBaseInfo.setAppId(attendeeModel.getNumber());
        attendeeBaseInfo.setThirdAccount(attendeeModel.getNumber());
        attendeeBaseInfo.setIsSelf(attendeeModel.getIsSelf() == 1);
        attendeeBaseInfo.setIsAutoInvite(attendeeModel.getIsAutoInvite() == 1);
        return attendeeBaseInfo;
    }
}
