/*
 * Stand-in for the maker's NetworkType (com.huawei.hwmfoundation, not served): kinds of network connection.
 */
package com.huawei.hwmfoundation.utils.network;

public enum NetworkType {
    NETWORK_ETHERNET("Ethernet"),
    NETWORK_WIFI("WiFi"),
    NETWORK_MOBILE("Mobile"),
    NETWORK_UNKNOWN("Unknown"),
    NETWORK_NO("No network");

    private final String desc;

    NetworkType(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }
}
