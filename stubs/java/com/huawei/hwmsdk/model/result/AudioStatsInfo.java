/*
 * Stand-in for the engine's AudioStatsInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class AudioStatsInfo {
    private String codecName;
    private int bitRate;
    private int delay;
    private int jitter;
    private float packetLoss;
    private boolean isLocalData;

    public String getCodecName() {
        return codecName;
    }

    public AudioStatsInfo setCodecName(String codecName) {
        this.codecName = codecName;
        return this;
    }

    public int getBitRate() {
        return bitRate;
    }

    public AudioStatsInfo setBitRate(int bitRate) {
        this.bitRate = bitRate;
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

    public AudioStatsInfo setIsLocalData(boolean isLocalData) {
        this.isLocalData = isLocalData;
        return this;
    }
}
