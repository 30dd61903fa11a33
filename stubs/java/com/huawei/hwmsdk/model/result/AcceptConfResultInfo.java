/*
 * Stand-in for the engine's AcceptConfResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptConfResultInfo {
    private String confId;

    public String getConfId() {
        return confId;
    }

    public AcceptConfResultInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }
}
