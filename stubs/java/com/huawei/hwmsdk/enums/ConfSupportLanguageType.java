/*
 * Stand-in for the engine's ConfSupportLanguageType (com.huawei.hwmsdk.enums, not served): value is the ordinal.
 */
package com.huawei.hwmsdk.enums;

public enum ConfSupportLanguageType {
    SUPPORT_LANGUAGE_TYPE_ORIGIN,
    SUPPORT_LANGUAGE_TYPE_CN,
    SUPPORT_LANGUAGE_TYPE_EN,
    SUPPORT_LANGUAGE_TYPE_DE,
    SUPPORT_LANGUAGE_TYPE_FR,
    SUPPORT_LANGUAGE_TYPE_RU,
    SUPPORT_LANGUAGE_TYPE_PT,
    SUPPORT_LANGUAGE_TYPE_ES,
    SUPPORT_LANGUAGE_TYPE_AR,
    SUPPORT_LANGUAGE_TYPE_JA,
    SUPPORT_LANGUAGE_TYPE_KO,
    SUPPORT_LANGUAGE_TYPE_IT;

    public int getValue() {
        return ordinal();
    }
}
