/*
 * Immutable event wrapping one State constant, START, RECV or STOP, chosen at construction and
 * read through getState.
 */
package com.huawei.hwmconf.presentation.eventbus;

/**
 * 共享状态变化：开始共享、收到共享、停止共享
 */
public class DataShareState {
    public enum State {
        START,
        RECV,
        STOP
    }

    private final State state;

    public DataShareState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
