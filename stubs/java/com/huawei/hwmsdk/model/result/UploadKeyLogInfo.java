/*
 * Stand-in for the engine's UploadKeyLogInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class UploadKeyLogInfo {
    private String fileName;
    private String folderName;

    public String getFileName() {
        return fileName;
    }

    public String getFolderName() {
        return folderName;
    }
}
