/*
 * Stand-in for the engine's AcceptTransferVideoResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AcceptTransferVideoResultInfo {
    private boolean isAccept;

    public boolean getIsAccept() {
        return isAccept;
    }

    public AcceptTransferVideoResultInfo setIsAccept(boolean isAccept) {
        this.isAccept = isAccept;
        return this;
    }
}
