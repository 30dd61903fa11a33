/*
 * Stand-in for the engine's InterpreInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

public class InterpreInfo {
    private boolean isInterpreter;
    private boolean hasConfirm;
    private ConfSupportLanguageType listenChannel;
    private ConfSupportLanguageType speakChannel;

    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    public InterpreInfo setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }

    public boolean getHasConfirm() {
        return hasConfirm;
    }

    public InterpreInfo setHasConfirm(boolean hasConfirm) {
        this.hasConfirm = hasConfirm;
        return this;
    }

    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    public InterpreInfo setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }

    public InterpreInfo setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }
}
