/*
 * Stand-in for the engine's ConfEndInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

public class ConfEndInfo {
    private String accessNumber;
    private String confId;
    private String confPwd;
    private ConfServerType confServerType;
    private ConfConflictInfo conflictInfo;
    private boolean isCamOn;
    private boolean isMicOn;
    private boolean isVideoConf;
    private boolean isClosedByOtherHost;
    private String otherHost;

    public String getAccessNumber() {
        return accessNumber;
    }

    public ConfEndInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public ConfEndInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public ConfEndInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public ConfEndInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public ConfEndInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public ConfEndInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    public ConfEndInfo setIsVideoConf(boolean isVideoConf) {
        this.isVideoConf = isVideoConf;
        return this;
    }

    public boolean getIsClosedByOtherHost() {
        return isClosedByOtherHost;
    }

    public ConfEndInfo setIsClosedByOtherHost(boolean isClosedByOtherHost) {
        this.isClosedByOtherHost = isClosedByOtherHost;
        return this;
    }

    public String getOtherHost() {
        return otherHost;
    }

    public ConfEndInfo setOtherHost(String otherHost) {
        this.otherHost = otherHost;
        return this;
    }
}
