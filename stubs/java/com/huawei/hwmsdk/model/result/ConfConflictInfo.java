/*
 * Stand-in for the engine's ConfConflictInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class ConfConflictInfo {
    private String conflictConfOwnerName;
    private String conflictConfSubject;
    private boolean isConflictConfOwner;

    public String getConflictConfOwnerName() {
        return conflictConfOwnerName;
    }

    public String getConflictConfSubject() {
        return conflictConfSubject;
    }

    public boolean getIsConflictConfOwner() {
        return isConflictConfOwner;
    }
}
