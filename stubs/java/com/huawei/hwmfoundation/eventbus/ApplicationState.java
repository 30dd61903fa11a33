/*
 * Stand-in for the maker's ApplicationState event (com.huawei.hwmfoundation, not served): the app went
 * to the foreground or the background (posted by HCActivityManager).
 */
package com.huawei.hwmfoundation.eventbus;

public class ApplicationState {
    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    private final State state;

    public ApplicationState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
