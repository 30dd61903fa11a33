/*
 * Stand-in for the contact service's CorporateContactInfoModel (com.huawei.hwmbiz, not served): one
 * corporate contact.
 */
package com.huawei.hwmbiz.contact.cache.model;

public class CorporateContactInfoModel {
    private String account = "";
    private String showAccount = "";
    private String thirdAccountId = "";
    private String name = "";
    private String bindNum = "";
    private String mobile = "";
    private String email = "";

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getShowAccount() {
        return showAccount;
    }

    public void setShowAccount(String showAccount) {
        this.showAccount = showAccount;
    }

    public String getThirdAccountId() {
        return thirdAccountId;
    }

    public void setThirdAccountId(String thirdAccountId) {
        this.thirdAccountId = thirdAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBindNum() {
        return bindNum;
    }

    public void setBindNum(String bindNum) {
        this.bindNum = bindNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "{account=" + account + ", name=" + name + ", bindNum=" + bindNum + "}";
    }
}
