/*
 * Stand-in for the engine's JoinConfFailedInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfServerType;

public class JoinConfFailedInfo {
    private String accessNumber;
    private String confId;
    private String confPwd;
    private ConfServerType confServerType;
    private ConfConflictInfo conflictInfo;
    private boolean isCamOn;
    private boolean isMicOn;
    private boolean isVideoConf;
    private int unLockTime;

    public String getAccessNumber() {
        return accessNumber;
    }

    public JoinConfFailedInfo setAccessNumber(String accessNumber) {
        this.accessNumber = accessNumber;
        return this;
    }

    public String getConfId() {
        return confId;
    }

    public JoinConfFailedInfo setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public JoinConfFailedInfo setConfPwd(String confPwd) {
        this.confPwd = confPwd;
        return this;
    }

    public ConfServerType getConfServerType() {
        return confServerType;
    }

    public JoinConfFailedInfo setConfServerType(ConfServerType confServerType) {
        this.confServerType = confServerType;
        return this;
    }

    public ConfConflictInfo getConflictInfo() {
        return conflictInfo;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfFailedInfo setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfFailedInfo setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsVideoConf() {
        return isVideoConf;
    }

    public JoinConfFailedInfo setIsVideoConf(boolean isVideoConf) {
        this.isVideoConf = isVideoConf;
        return this;
    }

    public int getUnLockTime() {
        return unLockTime;
    }
}
