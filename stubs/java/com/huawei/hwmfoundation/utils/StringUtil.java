/*
 * Stand-in for the maker's StringUtil (com.huawei.hwmfoundation, not served): empty checks, masking of
 * names and numbers for logs, meeting id grouping, phone number checks.
 */
package com.huawei.hwmfoundation.utils;

public class StringUtil {
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().isEmpty();
    }

    public static long string2Long(String str, long defValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }

    public static String formatName(String name) {
        return mask(name, 1, 0);
    }

    public static String formatString(String str) {
        return mask(str, 3, 2);
    }

    public static String formatPhoneNum(String phone) {
        return mask(phone, 3, 4);
    }

    public static String formatContent(String content) {
        return content == null ? "" : content.replace('\n', ' ');
    }

    public static String formatConfId(String confId) {
        if (confId == null) {
            return "";
        }
        String id = confId.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < id.length(); i += 3) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(id, i, Math.min(i + 3, id.length()));
        }
        return sb.toString();
    }

    public static boolean onlyContainNum(String str) {
        return str != null && str.matches("\\d+");
    }

    public static boolean isChineseCountryCode(String countryCode) {
        if (countryCode == null) {
            return false;
        }
        String code = countryCode.trim().replace("+", "");
        return "86".equals(code.startsWith("00") ? code.substring(2) : code);
    }

    public static boolean isChinesePhoneNumber(String countryCode, String phone) {
        return isChineseCountryCode(countryCode) && phone != null && phone.matches("1\\d{10}");
    }

    public static boolean checkPhone(boolean mobileOnly, boolean allowPlus, String phone) {
        if (isEmpty(phone)) {
            return false;
        }
        String number = allowPlus && phone.startsWith("+") ? phone.substring(1) : phone;
        return number.matches(mobileOnly ? "1\\d{10}" : "\\d{3,20}");
    }

    private static String mask(String str, int head, int tail) {
        if (isEmpty(str)) {
            return "";
        }
        int len = str.length();
        if (len <= head + tail) {
            return len == 1 ? "*" : str.charAt(0) + stars(len - 1);
        }
        return str.substring(0, head) + stars(len - head - tail) + str.substring(len - tail);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
