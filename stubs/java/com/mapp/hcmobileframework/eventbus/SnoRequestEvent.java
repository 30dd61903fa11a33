/*
 * Stand-in for the maker's SnoRequestEvent (com.mapp.hcmobileframework, not served): a request to the
 * host app, tagged with its sequence number.
 */
package com.mapp.hcmobileframework.eventbus;

import org.json.JSONObject;

public class SnoRequestEvent {
    private final String method;
    private final int sno;
    private final JSONObject param;

    public SnoRequestEvent(String method, int sno, JSONObject param) {
        this.method = method;
        this.sno = sno;
        this.param = param;
    }

    public String getMethod() {
        return method;
    }

    public int getSno() {
        return sno;
    }
}
