/*
 * Stand-in for the engine's VideoStatsInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class VideoStatsInfo {
    private String name;
    private String codecName;
    private String resolution;
    private int bitRate;
    private int frameRate;
    private int delay;
    private int jitter;
    private float packetLoss;
    private boolean isLocalData;

    public String getName() {
        return name;
    }

    public VideoStatsInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getCodecName() {
        return codecName;
    }

    public VideoStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public VideoStatsInfo setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    public VideoStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
        return this;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public VideoStatsInfo setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public int getJitter() {
        return jitter;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public VideoStatsInfo setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        return this;
    }
}
