/*
 * String keys for passing conference parameters such as subject, ID and media flags between
 * components; the quoted text, not the constant name, is the key, so the writer and the reader
 * must both use the same constant.
 */
package com.huawei.hwmconf.presentation.constant;

public class ConstantParasKey {
    public static final String SUBJECT = "subject";
    public static final String CONFID = "confId";
    public static final String IS_VIDEO = "isVideo";
    public static final String IS_RTC = "isRtcConf";
    public static final String IS_WATCH = "isWatch";
    /**
     * This text is snake case, unlike most keys here, so it has to be matched exactly as written.
     */
    public static final String IS_AUTO_ANSWER = "is_auto_answer";
    public static final String IS_ANONY_VIDEO = "isAnonyVideo";
    public static final String IS_OPEN_MIC = "isOpenMic";
    public static final String IS_OPEN_CAMERA = "isOpenCamera";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String CONF_HANDLE = "confHandle";
    public static final String IS_PUSH = "isPush";
    public static final String FROM_NEW_INTENT = "from_new_intent";

}
