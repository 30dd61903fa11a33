/*
 * Stand-in for the engine's ConfSpeaker (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ConfSpeaker {
    private int userId;
    private String name;
    private String number;

    public int getUserId() {
        return userId;
    }

    public ConfSpeaker setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public String getName() {
        return name;
    }

    public ConfSpeaker setName(String name) {
        this.name = name;
        return this;
    }

    public String getNumber() {
        return number;
    }

    public ConfSpeaker setNumber(String number) {
        this.number = number;
        return this;
    }
}
