/*
 * Stand-in for the maker's SnoResponseEvent (com.mapp.hcmobileframework, not served): the host app's
 * answer to the request with the same sequence number.
 */
package com.mapp.hcmobileframework.eventbus;

public class SnoResponseEvent {
    private final int sno;
    private final Object data;

    public SnoResponseEvent(int sno, Object data) {
        this.sno = sno;
        this.data = data;
    }

    public int getSno() {
        return sno;
    }

    public Object getData() {
        return data;
    }
}
