/*
 * Stand-in for the engine's WaitingRoomInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class WaitingRoomInfo {
    private String confId;
    private String confSubject;

    public String getConfId() {
        return confId;
    }

    public WaitingRoomInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public WaitingRoomInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }
}
