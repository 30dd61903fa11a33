/*
 * Stand-in for the engine's LocalRecordInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.LocalRecordState;

public class LocalRecordInfo {
    private LocalRecordState localRecordState;
    private ClientRecordMode clientRecMode;
    private boolean isSupportClientRecord;

    public LocalRecordState getLocalRecordState() {
        return localRecordState;
    }

    public LocalRecordInfo setLocalRecordState(LocalRecordState localRecordState) {
        this.localRecordState = localRecordState;
        return this;
    }

    public ClientRecordMode getClientRecMode() {
        return clientRecMode;
    }

    public LocalRecordInfo setClientRecMode(ClientRecordMode clientRecMode) {
        this.clientRecMode = clientRecMode;
        return this;
    }

    public boolean getIsSupportClientRecord() {
        return isSupportClientRecord;
    }

    public LocalRecordInfo setIsSupportClientRecord(boolean isSupportClientRecord) {
        this.isSupportClientRecord = isSupportClientRecord;
        return this;
    }
}
