/*
 * Integer event IDs grouped by block: 100001 onward for sharing, 200004 onward for the data view,
 * 400001 onward for the video fragment and 900001 onward for the toolbar. Each ID must stay unique
 * across all the blocks, since the int alone identifies the event.
 */
package com.huawei.hwmconf.presentation.constant;

public class ObserverConstants {
   // Sharing update内容从100001开始
    public static final int CONF_START_SHARE = 100001;
    public static final int CONF_STOP_SHARE = 100002;

   // ShowView相关事件
    public static final int CONF_DATA_FRAGMENT_SHOW_VIEW = 200004;
    public static final int CONF_DATA_FRAGMENT_HIDE_VIEW = 200005;
    public static final int CONF_DATA_FRAGMENT_REMOVE_VIEW = 200006;
    public static final int CONF_DATA_AS_COMPONENT_LOADED = 200009;

   //VideoFragment相关事件从400001开始
    public static final int CONF_VIDEO_FRAGMENT_REMOVE_VIEW = 400001;
    public static final int CONF_REFRESH_LOCAL_VIEW = 400004;
    public static final int CONF_REFRESH_REMOTE_VIEW = 400005;
    public static final int CONF_UPDATE_ONLINE_ATTENDEE = 400006;
    public static final int CONF_UPDATE_ATTENDEE = 400007;
    public static final int CONF_ON_CONF_CONNECTED = 400008;
    public static final int CONF_ONLINE_ATTENDEE_UPDATE = 400009;
    public static final int CONF_SVC_WATCH_IND_NOTIFY = 400010;
    public static final int CONF_HANDLE_WATCH = 400011;
    public static final int CONF_SHOW_VIDEO_FRAME = 400012;
    public static final int CONF_VIDEO_FRAGMENT_UPDATE_LOCAL_INFO = 400013;


    /**
     * This block starts at 900001, far above the 400000 range, so adding IDs to the lower blocks
     * cannot collide with it.
     */
    public static final int CONF_TOOLBAR_VISIBILITY_CHANGED = 900001;
    public static final int CONF_TOOLBAR_SHOW_OR_HIDE = 900002;
    public static final int CONF_ENABLE_ORIENTATION_LISTENER = 900003;

}
