/*
 * Stand-in for the engine's SwitchRoleResult (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;

public class SwitchRoleResult {
    private ConfRole destRole;

    public ConfRole getDestRole() {
        return destRole;
    }

    public SwitchRoleResult setDestRole(ConfRole destRole) {
        this.destRole = destRole;
        return this;
    }
}
