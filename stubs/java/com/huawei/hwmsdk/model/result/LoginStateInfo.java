/*
 * Stand-in for the engine's LoginStateInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.LoginConfServerType;

public class LoginStateInfo {
    private LoginConfServerType confServerType;
    private String uuid;

    public LoginConfServerType getConfServerType() {
        return confServerType;
    }

    public LoginStateInfo setConfServerType(LoginConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public LoginStateInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
