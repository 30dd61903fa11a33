/*
 * Stand-in for the engine's SelfConstantInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class SelfConstantInfo {
    private int userId;
    private String number;

    public int getUserId() {
        return userId;
    }

    public SelfConstantInfo setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public SelfConstantInfo setNumber(String number) {
        this.number = number;
        return this;
    }
}
