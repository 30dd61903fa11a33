/*
 * Holds one process-wide value for the difference between server and local time, set and read
 * through a lazily created singleton; it stays 0 until setOffsetByServer is called.
 */
package com.huawei.hwmchat.util;

public class TimeOffsets {

    private static volatile TimeOffsets mInstance = null;

    private long offsetByServer = 0;

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static synchronized TimeOffsets getInstance() {
        if (mInstance == null) {
            mInstance = new TimeOffsets();
        }
        return mInstance;
    }

    /**
     * 获取服务器时间与本地时间差值
     *
     * @return 差值
     */
    public long getOffsetByServer() {
        return offsetByServer;
    }

    /**
     * 设置服务器时间与本地时间差值
     */
    public void setOffsetByServer(long offsetByServer) {
        this.offsetByServer = offsetByServer;
    }
}
