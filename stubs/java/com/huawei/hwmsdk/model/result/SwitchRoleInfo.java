/*
 * Stand-in for the engine's SwitchRoleInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

public class SwitchRoleInfo {
    private SwitchRoleStatusType status;
    private ConfRole destRole;

    public SwitchRoleStatusType getStatus() {
        return status;
    }

    public SwitchRoleInfo setStatus(SwitchRoleStatusType status) {
        this.status = status;
        return this;
    }

    public ConfRole getDestRole() {
        return destRole;
    }

    public SwitchRoleInfo setDestRole(ConfRole destRole) {
        this.destRole = destRole;
        return this;
    }
}
