/*
 * Stand-in for the engine's UrlInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class UrlInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public UrlInfo setUrl(String url) {
        this.url = url;
        return this;
    }
}
