/*
 * Integer identifiers, 0 through 5, for what a video page can switch to: video, BFCP, data
 * conference, BFCP sending, data conference only, or waiting room.
 */
package com.huawei.hwmconf.presentation.constant;

public class VideoPageConstants {
    public static final int SWITCH_VIDEO = 0;
    public static final int SWITCH_BFCP = 1;
    public static final int SWITCH_DATACONF = 2;
    public static final int SWITCH_BFCP_SEND = 3;
    public static final int SWITCH_ONLY_DATACONF = 4;
    public static final int SWITCH_WAITING_ROOM = 5;
}
