/*
 * Shared constant values for the conference UI: request codes, key strings, display limits, and
 * int or String codes grouped in nested holder classes and enums. Nothing here holds state. Every
 * static final int or String set from a literal is a compile-time constant that Java inlines into
 * the classes that read it, so a changed value only takes effect where those classes are
 * recompiled.
 */
package com.huawei.hwmconf.presentation.constant;

public class Constants {
    /**
     * A count rather than an index: with 500 allowed, the last valid position is 499.
     */
    public static final int CONF_ATTENDEE_MAX_DISPLAYED = 500;
    /**
     * Only the quoted text matters to code that reads or writes with this key; changing the text
     * makes values written under the old text unreachable through this constant.
     */
    public static final String CONF_IS_FIRST_USE = "conf_is_first_use";
    /**
     * A literal prefix handled as text; it has three characters, including the leading plus sign.
     */
    public static final String NETWORK_NUMBER_PREFIX = "+99";
    /**
     * Request codes 11 and 12 and the 115 to 119 group below are all distinct ints, so code that
     * receives them can tell the requests apart; a new request needs a value not already used
     * here.
     */
    public static final int PICKER_REQUEST_CODE = 12;
    public static final int IMAGE_REQUEST_CODE = 11;

    /**
     * A count of 4, so valid positions run from 0 to 3.
     */
    public static final int MULTI_VIDEO_MAX_NUM = 4;

    public static final String APPLICATION_ID = "com.huawei.CloudLink";

    /**
     * These lower-case key texts differ from VIRTUAL_BACKGROUND_ENABLE further down, which is a
     * separate upper-case key, so the two never collide.
     */
    public static final String VIRTUAL_BACKGROUND_LIST = "virtual_background_list";
    public static final String VIRTUAL_BACKGROUND_STATUS = "virtual_background_status";

    //Number of waiting management participants displayed in the list：99
    public static final int CONF_WAITING_ATTENDEE_MAX_COUNT = 99;

    //Name of the participant who is to be admitted：14
    public static final int CONF_WAITING_ATTENDEE_NAME_MAX_LENGTH = 14;

    //Scenario requesting permission
    public static final int REQUEST_MEDIA_PROJECTION = 115;
    public static final int REQUEST_WELINK_CONTACT = 116;

    //Show hide video Flowing Button
    public static final int REQUEST_FLOAT_WINDOW_VIDEO = 117;
    //Show hide share Flowing Button
    public static final int REQUEST_FLOAT_WINDOW_SHARE = 118;

    /**
     * Send tag for reminding
     */
    public static final String CHAT_MESSAGE_REMIND = "chat_message_remind";

    /**
     * Three strings of one, two and three dots; valid indices are 0 to 2, so a caller stepping
     * through them has to wrap after index 2.
     */
    public static final String[] POINT_ARRAY = {".", "..", "..."};

    /**
     * Upper-case keys whose text equals the constant name; CAMERA_DIRECTION_ENABLE and
     * CAMERA_DIRECTION are two distinct keys.
     */
    public static final String CAMERA_DIRECTION_ENABLE = "CAMERA_DIRECTION_ENABLE";

    public static final String CAMERA_DIRECTION = "CAMERA_DIRECTION";

    public static final String VIRTUAL_BACKGROUND_ENABLE = "VIRTUAL_BACKGROUND_ENABLE";

    /**
     * 119 continues the 115 to 118 request-code block above and has to stay distinct from those
     * values.
     */
    public static final int REQUEST_FLOAT_WINDOW_MESSAGE = 119;

    /**
     * String command tags for conference control actions; each value equals its constant name, so
     * comparing by text or by constant gives the same result. Most actions come in pairs, such as
     * LOCK and UNLOCK or MUTE and UNMUTE, and each pair is two separate tags rather than one tag
     * with a flag.
     */
    public static class ConfControlType{
        public static final String CONF_CONTROL_OPEN_HOWL_DITECT = "CONF_CONTROL_OPEN_HOWL_DITECT";
        public static final String CONF_CONTROL_CLOSE_HOWL_DITECT = "CONF_CONTROL_CLOSE_HOWL_DITECT";
        public static final String CONF_CONTROL_LOCK= "CONF_CONTROL_LOCK";
        public static final String CONF_CONTROL_UNLOCK = "CONF_CONTROL_UNLOCK";
        public static final String CONF_CONTROL_REQUEST_CHAIRMAN = "CONF_CONTROL_REQUEST_CHAIRMAN";
        public static final String CONF_CONTROL_RELEASE_CHAIRMAN = "CONF_CONTROL_RELEASE_CHAIRMAN";
        public static final String CONF_CONTROL_TRANSFER_CHAIRMAN = "CONF_CONTROL_TRANSFER_CHAIRMAN";
        public static final String CONF_CONTROL_SET_OR_CANCLE_COHOST = "CONF_CONTROL_SET_OR_CANCLE_COHOST";
        public static final String CONF_CONTROL_SET_ATTENDEE = "CONF_CONTROL_SET_ATTENDEE";
        public static final String CONF_CONTROL_SET_PANELIST = "CONF_CONTROL_SET_PANELIST";
        public static final String CONF_CONTROL_RAISE_HANDS = "CONF_CONTROL_RAISE_HANDS";
        public static final String CONF_CONTROL_PUT_DOWN_HANDS = "CONF_CONTROL_PUT_DOWN_HANDS";
        public static final String CONF_CONTROL_BROADCAST = "CONF_CONTROL_BROADCAST";
        public static final String CONF_CONTROL_CANCEL_BROADCAST = "CONF_CONTROL_CANCEL_BROADCAST";
        public static final String CONF_CONTROL_MUTE = "CONF_CONTROL_MUTE";
        public static final String CONF_CONTROL_UNMUTE = "CONF_CONTROL_UNMUTE";
        public static final String CONF_CONTROL_CALL_OTHER_NUMBER = "CONF_CONTROL_CALL_OTHER_NUMBER";
        public static final String CONF_CONTROL_CHANGE_NICK_NAME = "CONF_CONTROL_CHANGE_NICK_NAME";
        public static final String CONF_CONTROL_HANG_UP = "CONF_CONTROL_HANG_UP";
        public static final String CONF_CONTROL_RECALL = "CONF_CONTROL_RECALL";
        public static final String CONF_CONTROL_WATCH = "CONF_CONTROL_WATCH";
        public static final String CONF_CONTROL_CANCEL_WATCH = "CONF_CONTROL_CANCEL_WATCH";
        public static final String CONF_CONTROL_ALL_MUTE = "CONF_CONTROL_ALL_MUTE";
        public static final String CONF_CONTROL_CANCEL_ALL_MUTE = "CONF_CONTROL_CANCEL_ALL_MUTE";
        public static final String CONF_CONTROL_FORBID_ATTENDEE_UNMUTE = "CONF_CONTROL_FORBID_ATTENDEE_UNMUTE";
        public static final String CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE = "CONF_CONTROL_ALLOW_ATTENDEE_UNMUTE";
        public static final String CONF_CONTROL_OPEN_RECORD = "CONF_CONTROL_OPEN_RECORD";
        public static final String CONF_CONTROL_CLOSE_RECORD = "CONF_CONTROL_CLOSE_RECORD";

        public static final String CONF_FEEDBACK = "CONF_FEEDBACK";
        public static final String CONF_CONTROL_REMOVE_PARTICIPANT = "CONF_CONTROL_REMOVE_PARTICIPANT";
        public static final String CONF_CONTROL_ATTENDEE_PROFILE = "CONF_CONTROL_ATTENDEE_PROFILE";

        public static final String CONF_CONTROL_ALLOW_SPEAK = "CONF_CONTROL_ALLOW_SPEAK";
        public static final String CONF_CONTROL_NO_SPEAK = "CONF_CONTROL_NO_SPEAK";
        public static final String CONF_CONTROL_OPEN_CAMERA = "CONF_CONTROL_OPEN_CAMERA";
        public static final String CONF_CONTROL_LOCAL_RECORD_GRANT = "CONF_CONTROL_LOCAL_RECORD_GRANT";
        public static final String CONF_CONTROL_LOCAL_RECORD_CANCEL = "CONF_CONTROL_LOCAL_RECORD_CANCEL";

        public static final String CONF_CONTROL_INVITE_SHARE = "CONF_CONTROL_INVITE_SHARE";
        public static final String CONF_CONTROL_CANCLE_INVITE_SHARE = "CONF_CONTROL_CANCLE_INVITE_SHARE";

        public static final String CONF_CONTROL_MOVE_TO_WAITING_ROOM = "CONF_CONTROL_MOVE_TO_WAITING_ROOM";
    }

    /**
     * Int codes 0 to 3 for kinds of view; because they are plain ints and not an enum, a switch
     * over them needs its own default branch for any other value.
     */
    public static class ViewType {
        public static final int VIDEO = 0;
        public static final int DATA = 1;
        public static final int BFCP = 2;
        public static final int WAIT_ROOM = 3;
    }

    /**
     * 0 and 1 tell audio apart from video and can be tested with == against any int field.
     */
    public static class CONF_TYPE {
        public static final int CONF_AUDIO = 0;
        public static final int CONF_VIDEO = 1;
    }

    /**
     * List item kinds: 0 for title rows and 1 for content rows.
     */
    public static class CONF_LIST_ITEM_TYPE {
        public static final int ITEM_TYPE_TITLE = 0;
        public static final int ITEM_TYPE_CONTENT = 1;
    }

    /**
     * Join-permission options, each carrying a text tag, a numeric code and a description. The
     * codes are 0, 2 and 3, so they do not match ordinal(), which runs 0, 1, 2; for example,
     * PERMIT_ENTERPRISE_USER has ordinal 1 but code 2. Use getCallTypeCode() whenever a number is
     * needed.
     */
    public enum PERMIT_CALL_TYPE{
        PERMIT_EVERYONE("PERMIT_EVERYONE", 0, "允许所有人入会"),
        PERMIT_ENTERPRISE_USER("PERMIT_ENTERPRISE_USER", 2, "仅允许企业内人员入会"),
        PERMIT_INVITED_USER("PERMIT_INVITED_USER", 3, "仅允许会议邀请人员入会");
        PERMIT_CALL_TYPE(String callType, int callTypeCode, String desc) {
            this.callType = callType;
            this.callTypeCode = callTypeCode;
            this.desc = desc;
        }

        /**
         * These fields are package-private and not final, so code in this package can reassign
         * them on the shared enum constant, and every user of that constant sees the change.
         */
        String callType;
        int callTypeCode;
        String desc;

        public String getCallType() {
            return callType;
        }

        public int getCallTypeCode() {
            return callTypeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * Deprecated, so the compiler warns wherever it is used outside this class. Here the codes 0,
     * 1 and 2 match ordinal(), unlike PERMIT_CALL_TYPE; the recordType text is passed in
     * separately and need not equal name().
     */
    @Deprecated
    public enum PERMIT_RECORD_TYPE{
        PERMIT_ONLY_SELF("PERMIT_ONLY_SELT", 0, "仅主持人可录制"),
        PERMIT_EVERYONE_USER("PERMIT_EVERYONE_USER", 1, "全体成员可录制"),
        PERMIT_PART_USER("PERMIT_PART_USER", 2, "允许部分成员录制");
        PERMIT_RECORD_TYPE(String recordType, int recordTypeCode, String desc) {
            this.recordType = recordType;
            this.recordTypeCode = recordTypeCode;
            this.desc = desc;
        }

        String recordType;
        int recordTypeCode;
        String desc;

        public String getRecordType() {
            return recordType;
        }

        public int getRecordTypeCode() {
            return recordTypeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The mode values are consecutive, not powers of two, so an int holds exactly one mode and
     * modes cannot be combined with |.
     */
    public static class ConfWatchMode{
        public static final int WATCH_MODE_VOICE_CONTROL = 0;
        public static final int WATCH_MODE_WATCH = 1;
        public static final int WATCH_MODE_BROADCAST = 2;
    }

    /**
     * Nine levels numbered 0 to 8 in steps of one. Because they are ordered ints they can be
     * compared with < and >, and placing a new level between two existing ones means renumbering
     * every level after it.
     */
    public static class ConfBottomTipLevel{
        public static final int INIT_POP_LEVEL = 0;

        public static final int CALL_TIPS_LEVEL = 1;

        public static final int MIC_MUTE_LEVEL = 2;

        public static final int HAND_UP_LEVEL = 3;

        public static final int RECALL_LEVEL = 4;

        public static final int BROADCAST_TIPS_LEVEL = 5;

        public static final int BROADCAST_CANCEL_TIPS_LEVEL = 6;
        public static final int ROLL_CALL_TIPS_LEAVE = 7;
        public static final int ROLL_CALL_CANCEL_TIPS_LEAVE = 8;
    }

    /**
     * Each page carries an explicit index (GUEST_PAGE 0, AUDIENCE_PAGE 1) that currently equals
     * its ordinal(); reading getIndex() keeps callers correct even if the constants are reordered.
     */
    public enum PageType {
        /**
         * 配置页面和观众、嘉宾页面
         */
        GUEST_PAGE(0),
        AUDIENCE_PAGE(1);

        private int index;
        PageType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static class PHONE_STATE {
        public static final int PHONE_STATE_IDLE = 0;// 挂断
        public static final int PHONE_STATE_RINGING = 1;// 响铃
        public static final int PHONE_STATE_OFFHOOK = 2;// 接听
        public static final int PHONE_STATE_OUTGOING = 3; //回拨
    }

    /**
     * The number kinds run consecutively from 0 to 6, so 7 is the next free value.
     */
    public static class OtherNumberType {
        public static final int OTHER_NUMBER_TYPE_MOBILE = 0; // 手机号码
        public static final int OTHER_NUMBER_TYPE_HOME = 1; // 住宅电话
        public static final int OTHER_NUMBER_TYPE_OFFICE = 2; // 单位电话
        public static final int OTHER_NUMBER_TYPE_OTHER = 3; // 常用号码
        public static final int OTHER_NUMBER_TYPE_OTHER_2 = 4; // 其他
        //手机短号
        public static final int OTHER_NUMBER_TYPE_SHORT = 5;
        //虚拟网号电话（安保电话）
        public static final int OTHER_NUMBER_TYPE_IP_PHONE = 6;
    }

    /**
     * Action tags for sharing or changing a conference; each value equals its name, so the tags
     * can be matched as plain strings.
     */
    public static class ShareModeType {
        public static final String SHARE_CONF = "SHARE_CONF";
        public static final String SHARE_GUEST_CONF = "SHARE_GUEST_CONF";
        public static final String SHARE_AUDIENCE_CONF = "SHARE_AUDIENCE_CONF";
        public static final String EDIT_CONF = "EDIT_CONF";
        public static final String CANCEL_CONF = "CANCEL_CONF";
    }

    /**
     * A two-valued setting stored as text rather than a boolean, so any other string matches
     * neither value.
     */
    public static class ChatType {
        public static final String ALLOW_CHAT = "ALLOW_CHAT";
        public static final String NOT_ALLOW_CHAT = "NOT_ALLOW_CHAT";
    }

    /**
     * View types for list rows: 0 for normal rows and 1 for the footer row.
     */
    public static class AudienceItemViewType{
        public static final int ITEM_VIEW_NORMAL = 0;
        public static final int ITEM_VIEW_FOOTER = 1;
    }
}
