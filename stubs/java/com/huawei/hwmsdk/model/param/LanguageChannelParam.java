/*
 * Stand-in for the engine's LanguageChannelParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

public class LanguageChannelParam {
    private ConfSupportLanguageType listenChannel;
    private ConfSupportLanguageType speakChannel;
    private boolean isInterpreter;

    public ConfSupportLanguageType getListenChannel() {
        return listenChannel;
    }

    public LanguageChannelParam setListenChannel(ConfSupportLanguageType listenChannel) {
        this.listenChannel = listenChannel;
        return this;
    }

    public ConfSupportLanguageType getSpeakChannel() {
        return speakChannel;
    }

    public LanguageChannelParam setSpeakChannel(ConfSupportLanguageType speakChannel) {
        this.speakChannel = speakChannel;
        return this;
    }

    public boolean getIsInterpreter() {
        return isInterpreter;
    }

    public LanguageChannelParam setIsInterpreter(boolean isInterpreter) {
        this.isInterpreter = isInterpreter;
        return this;
    }
}
