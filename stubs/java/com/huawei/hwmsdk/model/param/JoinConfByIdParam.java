/*
 * Stand-in for the engine's JoinConfByIdParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

public class JoinConfByIdParam {
    private String confId;
    private String confPassword;
    private String nickname;
    private boolean isMicOn;
    private boolean isCamOn;

    public String getConfId() {
        return confId;
    }

    public JoinConfByIdParam setConfId(String confId) {
        this.confId = confId;
        return this;
    }

    public String getConfPassword() {
        return confPassword;
    }

    public JoinConfByIdParam setConfPassword(String confPassword) {
        this.confPassword = confPassword;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public JoinConfByIdParam setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public boolean getIsMicOn() {
        return isMicOn;
    }

    public JoinConfByIdParam setIsMicOn(boolean isMicOn) {
        this.isMicOn = isMicOn;
        return this;
    }

    public boolean getIsCamOn() {
        return isCamOn;
    }

    public JoinConfByIdParam setIsCamOn(boolean isCamOn) {
        this.isCamOn = isCamOn;
        return this;
    }
}
