/*
 * Holds the other party of the current one-to-one call; name and number are fixed at construction,
 * and the avatar path can be set afterwards.
 */
package com.huawei.hwmconf.presentation.model;

/**
 * 当前点对点呼叫的对端信息
 */
public class CallRecordModel {
    private String name;
    private String number;
    private String calleeUuid;
    private String thirdAccountId;
    private String avatarPath;

    public CallRecordModel(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getCalleeUuid() {
        return calleeUuid;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }
}
