/*
 * Stand-in for the engine's ConfLanguageChannelInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

public class ConfLanguageChannelInfo {
    private ConfSupportLanguageType languageCode;
    private String languageName;
    private String abbreviation;

    public ConfSupportLanguageType getLanguageCode() {
        return languageCode;
    }

    public ConfLanguageChannelInfo setLanguageCode(ConfSupportLanguageType languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public String getLanguageName() {
        return languageName;
    }

    public ConfLanguageChannelInfo setLanguageName(String languageName) {
        this.languageName = languageName;
        return this;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public ConfLanguageChannelInfo setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
        return this;
    }
}
