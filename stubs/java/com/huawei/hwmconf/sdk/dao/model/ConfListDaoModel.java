/*
 * Stand-in for the SDK's ConfListDaoModel (com.huawei.hwmconf.sdk, not served): the join history list.
 */
package com.huawei.hwmconf.sdk.dao.model;

import java.util.List;

public class ConfListDaoModel {
    private List<ConfInfoDaoModel> confInfoDaoModels;

    public List<ConfInfoDaoModel> getConfInfoDaoModels() {
        return confInfoDaoModels;
    }

    public void setConfInfoDaoModels(List<ConfInfoDaoModel> confInfoDaoModels) {
        this.confInfoDaoModels = confInfoDaoModels;
    }
}
