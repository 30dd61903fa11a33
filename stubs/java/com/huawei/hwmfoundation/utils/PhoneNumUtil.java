/*
 * Stand-in for the maker's PhoneNumUtil (com.huawei.hwmfoundation, not served): phone number format check.
 */
package com.huawei.hwmfoundation.utils;

public class PhoneNumUtil {
    public static boolean checkFormat(String number) {
        return number != null && number.matches("\\+?\\d{3,20}");
    }
}
