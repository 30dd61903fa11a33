/*
 * Describes a conference language option: its ConfSupportLanguageType code, display name, four
 * image identifiers for the different places it is drawn, a custom flag and an abbreviation. Every
 * field can be changed later through its setter.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

/**
 *
 * 会议支持的语言
 */

public class LanguageModel {
    private ConfSupportLanguageType code;  //语言类型
    private String languageName;              //语言名字
    /**
     * The four image ids are plain ints supplied by the caller and returned unchanged; this class
     * neither loads nor checks them.
     */
    private int inMeetingImageId;
    private int listImageId;
    private int participantListImageId;
    private int darkImageId;
    private boolean isCustom;
    private String abbreviation; // 语言缩写


    /**
     * The constructor does not take isCustom or abbreviation, so they stay false and null until
     * setCustom and setAbbreviation are called.
     */
    public LanguageModel(ConfSupportLanguageType code, String languageName, int inMeetingImageId, int listImageId,
        int participantListImageId,  int darkImageId) {
        this.code = code;
        this.languageName = languageName;
        this.inMeetingImageId = inMeetingImageId;
        this.listImageId = listImageId;
        this.participantListImageId = participantListImageId;
        this.darkImageId = darkImageId;
    }

    /**
     * Returns the code passed at construction or last set, which is null if null was given.
     */
    public ConfSupportLanguageType getCode() {
        return code;
    }

    public void setCode(ConfSupportLanguageType code) {
        this.code = code;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public int getInMeetingImageId() {
        return inMeetingImageId;
    }

    public void setInMeetingImageId(int inMeetingImageId) {
        this.inMeetingImageId = inMeetingImageId;
    }

    public int getListImageId() {
        return listImageId;
    }

    public void setListImageId(int listImageId) {
        this.listImageId = listImageId;
    }

    public int getParticipantListImageId() {
        return participantListImageId;
    }

    public void setParticipantListImageId(int participantListImageId) {
        this.participantListImageId = participantListImageId;
    }

    public int getDarkImageId() {
        return darkImageId;
    }

    public void setDarkImageId(int darkImageId) {
        this.darkImageId = darkImageId;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }
}
