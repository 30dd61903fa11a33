/*
 * Stand-in for the SDK's ConfInfoDaoModel (com.huawei.hwmconf.sdk, not served): one meeting in the join history.
 */
package com.huawei.hwmconf.sdk.dao.model;

public class ConfInfoDaoModel {
    private String confName;
    private String confId;

    public ConfInfoDaoModel(String confName, String confId) {
        this.confName = confName;
        this.confId = confId;
    }

    public String getConfName() {
        return confName;
    }

    public String getConfId() {
        return confId;
    }
}
