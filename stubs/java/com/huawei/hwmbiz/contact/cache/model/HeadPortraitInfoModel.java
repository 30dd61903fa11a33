/*
 * Stand-in for the contact service's HeadPortraitInfoModel (com.huawei.hwmbiz, not served): where a
 * user's avatar file lies.
 */
package com.huawei.hwmbiz.contact.cache.model;

public class HeadPortraitInfoModel {
    private final String account;
    private final String path;

    public HeadPortraitInfoModel(String account, String path) {
        this.account = account;
        this.path = path;
    }

    public String getAccount() {
        return account;
    }

    public String getPath() {
        return path;
    }
}
