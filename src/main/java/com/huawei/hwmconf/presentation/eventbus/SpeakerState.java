/*
 * Holds one boolean fixed at construction, with no setter, so instances never change.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class SpeakerState {
    private boolean isSpeakerAudience;

    public SpeakerState(boolean isSpeakerAudience) {
        this.isSpeakerAudience = isSpeakerAudience;
    }

    public boolean isSpeakerAudience() {
        return isSpeakerAudience;
    }
}
