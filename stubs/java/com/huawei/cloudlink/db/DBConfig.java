/*
 * Stand-in for the maker's DBConfig (com.huawei.cloudlink.db, not served): default configuration values.
 */
package com.huawei.cloudlink.db;

public class DBConfig {
    public static class Default {
        private static final String INTERNET_DETECTION_ADDRESS = "www.huaweicloud.com";

        public static String getInternetDetectionAddress() {
            return INTERNET_DETECTION_ADDRESS;
        }
    }
}
