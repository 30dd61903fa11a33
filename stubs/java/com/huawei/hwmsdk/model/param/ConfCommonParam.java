/*
 * Stand-in for the engine's ConfCommonParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfPromptLanguageType;
import com.huawei.hwmsdk.enums.ConfRecordMode;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import java.util.List;

public class ConfCommonParam {
    private List<AttendeeBaseInfo> attendees;
    private ConfMediaType confMediaType;
    private boolean isAutoRecord;
    private boolean isGuestJoinConfWithoutPwd;
    private int numOfAttendee;
    private ConfRecordMode recordMode;
    private ConfPromptLanguageType promptLanguage;
    private String subject;

    public List<AttendeeBaseInfo> getAttendees() {
        return attendees;
    }

    public ConfCommonParam setAttendees(List<AttendeeBaseInfo> attendees) {
        this.attendees = attendees;
        return this;
    }

    public ConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public ConfCommonParam setConfMediaType(ConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
        return this;
    }

    public boolean getIsAutoRecord() {
        return isAutoRecord;
    }

    public ConfCommonParam setIsAutoRecord(boolean isAutoRecord) {
        this.isAutoRecord = isAutoRecord;
        return this;
    }

    public boolean getIsGuestJoinConfWithoutPwd() {
        return isGuestJoinConfWithoutPwd;
    }

    public ConfCommonParam setIsGuestJoinConfWithoutPwd(boolean isGuestJoinConfWithoutPwd) {
        this.isGuestJoinConfWithoutPwd = isGuestJoinConfWithoutPwd;
        return this;
    }

    public ConfCommonParam setNumOfAttendee(int numOfAttendee) {
        this.numOfAttendee = numOfAttendee;
        return this;
    }

    public ConfCommonParam setRecordMode(ConfRecordMode recordMode) {
        this.recordMode = recordMode;
        return this;
    }

    public ConfCommonParam setPromptLanguage(ConfPromptLanguageType promptLanguage) {
        this.promptLanguage = promptLanguage;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public ConfCommonParam setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
