/*
 * Stand-in for the maker's TupConfig (com.huawei.cloudlink.tup, not served): feature switches of the app
 * build; a default build has screen share, meeting chat and feedback.
 */
package com.huawei.cloudlink.tup;

public class TupConfig {
    private static boolean needScreenShare = true;
    private static boolean needConfChat = true;
    private static boolean needFeedback = true;

    public static boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public static boolean isNeedConfChat() {
        return needConfChat;
    }

    public static boolean isNeedFeedback() {
        return needFeedback;
    }
}
