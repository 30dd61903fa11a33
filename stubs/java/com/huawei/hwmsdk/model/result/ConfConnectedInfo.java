/*
 * Stand-in for the engine's ConfConnectedInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ConfConnectedInfo {
    private String confId;
    private String confSubject;
    private boolean isCallTransConf;
    private String vmrConferenceId;

    public String getConfId() {
        return confId;
    }

    public ConfConnectedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfSubject() {
        return confSubject;
    }

    public ConfConnectedInfo setConfSubject(String confSubject) {
        this.confSubject = confSubject;
        return this;
    }

    public boolean getIsCallTransConf() {
        return isCallTransConf;
    }

    public ConfConnectedInfo setIsCallTransConf(boolean isCallTransConf) {
        this.isCallTransConf = isCallTransConf;
        return this;
    }

    public String getVmrConferenceId() {
        return vmrConferenceId;
    }

    public ConfConnectedInfo setVmrConferenceId(String vmrConferenceId) {
        this.vmrConferenceId = vmrConferenceId;
        return this;
    }
}
