/*
 * Stand-in for the engine's CorpConfigParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

public class CorpConfigParam {
    private boolean enablePstn;
    private boolean hasRecordPerm;
    private String pstnNumber;

    public boolean getEnablePstn() {
        return enablePstn;
    }

    public boolean getHasRecordPerm() {
        return hasRecordPerm;
    }

    public CorpConfigParam setHasRecordPerm(boolean hasRecordPerm) {
        this.hasRecordPerm = hasRecordPerm;
        return this;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    public CorpConfigParam setPstnNumber(String pstnNumber) {
        this.pstnNumber = pstnNumber;
        return this;
    }
}
