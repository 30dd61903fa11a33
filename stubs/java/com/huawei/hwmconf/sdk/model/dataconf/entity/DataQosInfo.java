/*
 * Stand-in for the SDK's DataQosInfo (com.huawei.hwmconf.sdk, not served): quality figures of the share stream.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public class DataQosInfo {
    private final String codecVersion;
    private final int byteRate;
    private final String frameRate;
    private final String resolution;

    public DataQosInfo(String codecVersion, int byteRate, String frameRate, String resolution) {
        this.codecVersion = codecVersion;
        this.byteRate = byteRate;
        this.frameRate = frameRate;
        this.resolution = resolution;
    }

    public String getCodecVersion() {
        return codecVersion;
    }

    public int getByteRate() {
        return byteRate;
    }

    public String getFrameRate() {
        return frameRate;
    }

    public String getResolution() {
        return resolution;
    }
}
