/*
 * Stand-in for the IM SDK's HwMCommonUtils (com.huawei.imsdk, not served): a message's content travels
 * with &, <, >, " escaped; these turn typed text into that form and back.
 */
package com.huawei.imsdk;

public class HwMCommonUtils {
    private static final String[][] ESCAPES = {{"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}};

    public static String transNormalStringToChatInfoContent(String text) {
        String result = text == null ? "" : text;
        for (String[] pair : ESCAPES) {
            result = result.replace(pair[0], pair[1]);
        }
        return result;
    }

    public static String transChatInfoContentToNormalString(String content) {
        String result = content == null ? "" : content;
        for (int i = ESCAPES.length - 1; i >= 0; i--) {
            result = result.replace(ESCAPES[i][1], ESCAPES[i][0]);
        }
        return result;
    }
}
