/*
 * Stand-in for the maker's HwmConfOnRecordWhenEndConf (com.huawei.conflogic, not served): the event that
 * a meeting ended while recording.
 */
package com.huawei.conflogic;

public class HwmConfOnRecordWhenEndConf {
    public static class Param {
        public int isCreator;

        public Param(int isCreator) {
            this.isCreator = isCreator;
        }
    }
}
