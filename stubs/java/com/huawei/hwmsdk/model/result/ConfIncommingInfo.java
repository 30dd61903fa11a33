/*
 * Stand-in for the engine's ConfIncommingInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfServerType;

public class ConfIncommingInfo {
    private int confHandle;
    private ConfMediaType confMediaType;
    private ConfServerType confServerType;
    private String subject;

    public int getConfHandle() {
        return confHandle;
    }

    public ConfIncommingInfo setConfHandle(int confHandle) {
        this.confHandle = confHandle;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfIncommingInfo setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfIncommingInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ConfIncommingInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
