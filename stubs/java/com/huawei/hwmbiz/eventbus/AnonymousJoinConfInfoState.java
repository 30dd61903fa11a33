/*
 * Stand-in for the business SDK event AnonymousJoinConfInfoState (com.huawei.hwmbiz, not served): the
 * meeting an anonymous user is joining, with his camera and mic choice.
 */
package com.huawei.hwmbiz.eventbus;

public class AnonymousJoinConfInfoState {
    private final String confId;
    private final boolean openCam;
    private final boolean openMic;

    public AnonymousJoinConfInfoState(String confId, boolean openCam, boolean openMic) {
        this.confId = confId;
        this.openCam = openCam;
        this.openMic = openMic;
    }

    public String getConfId() {
        return confId;
    }

    public boolean isOpenCam() {
        return openCam;
    }

    public boolean isOpenMic() {
        return openMic;
    }
}
