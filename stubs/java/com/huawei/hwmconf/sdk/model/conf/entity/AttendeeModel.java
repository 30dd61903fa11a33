/*
 * Stand-in for the SDK's AttendeeModel (com.huawei.hwmconf.sdk, not served): a person picked to add to a
 * call or meeting, and its conversion to and from the engine's AttendeeBaseInfo.
 */
package com.huawei.hwmconf.sdk.model.conf.entity;

import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class AttendeeModel {
    private String name;
    private String number;
    private String accountId;
    private String orgId;
    private String userUuid;

    public static AttendeeModel transform(AttendeeBaseInfo info) {
        if (info == null) {
            return null;
        }
        AttendeeModel model = new AttendeeModel();
        model.name = info.getName();
        model.number = info.getNumber();
        model.accountId = info.getAccountId();
        return model;
    }

    public static List<AttendeeBaseInfo> transform(List<AttendeeModel> models) {
        List<AttendeeBaseInfo> list = new ArrayList<>();
        if (models == null) {
            return list;
        }
        for (AttendeeModel model : models) {
            AttendeeBaseInfo info = new AttendeeBaseInfo();
            info.setName(model.name);
            info.setNumber(model.number);
            info.setAccountId(model.accountId);
            list.add(info);
        }
        return list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserUuid() {
        return userUuid;
    }
}
