/*
 * Stand-in for the engine's UtilsNetDetectSrvs (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class UtilsNetDetectSrvs {
    private String internetSrv;
    private String middleSrv;
    private String msSrv;
    private String sbcSrv;

    public UtilsNetDetectSrvs setInternetSrv(String internetSrv) {
        this.internetSrv = internetSrv;
        return this;
    }

    public UtilsNetDetectSrvs setMiddleSrv(String middleSrv) {
        this.middleSrv = middleSrv;
        return this;
    }

    public UtilsNetDetectSrvs setMsSrv(String msSrv) {
        this.msSrv = msSrv;
        return this;
    }

    public UtilsNetDetectSrvs setSbcSrv(String sbcSrv) {
        this.sbcSrv = sbcSrv;
        return this;
    }
}
