/*
 * Stand-in for the sign-in service's LoginSetting (com.huawei.hwmbiz, not served): the server the app signs
 * in to.
 */
package com.huawei.hwmbiz.login.model;

public class LoginSetting {
    private String serverAddress = "";
    private String serverPort = "443";
    private String isSupportCACertCheck = "0";

    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getIsSupportCACertCheck() {
        return isSupportCACertCheck;
    }
}
