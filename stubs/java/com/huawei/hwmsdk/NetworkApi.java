/*
 * Stand-in for the engine's network API (com.huawei.hwmsdk, not served): keeps the server address and TLS
 * settings; the stand-in's one server also serves media (MS) and signalling (SBC), so their URLs are its address.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.model.param.VerifyParam;
import com.huawei.hwmsdk.model.result.ServerInfo;
import com.huawei.hwmsdk.model.result.UrlInfo;

public class NetworkApi {
    private ServerInfo server;

    public void setServerAddress(ServerInfo serverInfo) {
        server = serverInfo;
        if (serverInfo != null && serverInfo.getServerAddr() != null) {
            Engine.serverAddr = serverInfo.getServerAddr();
        }
    }

    public void setTlsVerify(VerifyParam verifyParam) {
        Engine.TLS.setVerifyMode(verifyParam.getVerifyMode()).setCertPath(verifyParam.getCertPath());
    }

    public UrlInfo getMsUrl() {
        return serverUrl();
    }

    public UrlInfo getSvnUrl() {
        return serverUrl();
    }

    private UrlInfo serverUrl() {
        return new UrlInfo().setUrl(server == null || server.getServerAddr() == null ? ""
                : server.getServerAddr() + ":" + server.getServerPort());
    }
}
