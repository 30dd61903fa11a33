/*
 * Stand-in for the engine's CreateConfResult (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class CreateConfResult {
    private String confId;

    public String getConfId() {
        return confId;
    }

    public CreateConfResult setConfId(String confId) {
        this.confId = confId;
        return this;
    }
}
