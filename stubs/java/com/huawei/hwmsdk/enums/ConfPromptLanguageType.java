/*
 * Stand-in for the engine's ConfPromptLanguageType (com.huawei.hwmsdk.enums, not served).
 */
package com.huawei.hwmsdk.enums;

public enum ConfPromptLanguageType {
    CONF_PROMPT_LANGUAGE_ZH_CN,
    CONF_PROMPT_LANGUAGE_EN_US;
}
