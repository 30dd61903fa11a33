/*
 * Stand-in for the engine's SpeakerList (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import java.util.List;

public class SpeakerList {
    private int speakerNum;
    private List<ConfSpeaker> speakers;

    public SpeakerList setSpeakerNum(int speakerNum) {
        this.speakerNum = speakerNum;
        return this;
    }

    public List<ConfSpeaker> getSpeakers() {
        return speakers;
    }

    public SpeakerList setSpeakers(List<ConfSpeaker> speakers) {
        this.speakers = speakers;
        return this;
    }
}
