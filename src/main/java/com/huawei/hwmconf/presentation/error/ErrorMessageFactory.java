/*
 * Turns error codes from conference operations into user-facing text by looking them up in static
 * tables of string resource IDs and loading the string through the context from
 * Utils.getResContext(). Integer codes go through ERROR_CODE, SDKERR join and operation errors
 * through ERROR_CODE_NEW, and SDKERR hang-up reasons through HANGUP_ERROR_CODE_NEW. A code with no
 * entry in the table consulted yields an empty string, so callers must read "" as "no message".
 * Two attendee-limit messages get the fixed count MAX_ATTENDEES filled in. A small set of SDKERR
 * values is marked as needing no tip, and addCommonErrorUTAction uses that set to skip its counter
 * call.
 */
package com.huawei.hwmconf.presentation.error;

import android.util.SparseIntArray;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmsdk.enums.SDKERR;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Groups the three lookup tables with static methods over them. Each public method picks its table
 * from its argument type or method name and does no more than the lookup and optional formatting.
 */
public class ErrorMessageFactory {

    public static final int COMMON_ERROR = -1;

    @Deprecated
    public static final int LOGIN_E_ERR_TIMEOUT = 3;
    // 登录请求超时
    public static final int LOGIN_E_ERR_NEED_PASSWORD = 35;
    // 需要密码
    @Deprecated
    public static final int ANONYCONF_E_ERR_IP_LOCKED = 4;

    @Deprecated
    private static final int ANONYCONF_E_ERR_NETWORK_ERROR = 90000005; // anonyconf网络错误

    @Deprecated
    private static final int ANONYCONF_E_ERR_CONF_NOT_START = 90000006;

    @Deprecated
    private static final int ANONYCONF_E_ERR_CERTIFICATE_VERIFY_FAILED = 90000008;

    /**
     * Used as an ERROR_CODE key for the anonymous-not-allowed reminder, a different text from the
     * auth-failed tip that CONF_NOT_ALLOW_ANONYMOUS maps to.
     */
    private static final int ANONYCONF_E_ERR_NOT_ALLOWED = 90000009; // 匿名会议不允许加入

    /**
     * 2.0平台进会错误码
     */

    @Deprecated
    public static final int SYSTEM_ERROR = 111070003;          // 系统错误

    @Deprecated
    public static final int CRET_REQUEST_ILLEGAL = 111070001;         // 请求不合法

    @Deprecated
    public static final int CRET_MEETINGS_DO_NOT_EXIST = 111070005;           // 会议不存在

    @Deprecated
    public static final int CRET_USERS_HAVE_NO_RIGHT_TO_VIEW_MEETINGS = 111070010;  // 用户无该会议权限

    @Deprecated
    public static final int CRET_AUTHENTICATION_PASSWORD_IS_REQUIRED = 111070009;  // 鉴权密码为空
    /**
     * Has the same value, 111070009, as CRET_AUTHENTICATION_PASSWORD_IS_REQUIRED, so comparing a
     * result against either name gives the same answer; that value is not a key of ERROR_CODE, so
     * create(111070009) returns an empty string.
     */
    @Deprecated
    public static final int CRET_ERR_NEED_CONF_PWD = 111070009;  // 需要会议密码

    @Deprecated
    public static final int CRET_VMR_MEETING_CONFLICT = 111071005;          // 会议时间冲突

    @Deprecated
    public static final int ANONYCONF_CRET_LINK_LOGIN_LOCK = 111071052; // LINK会议登录账号已锁定

    @Deprecated
    public static final int CRET_LINK_LOGIN_LOCK = 111071053;          // LINK会议登录账号已锁定

    @Deprecated
    public static final int CRET_CONF_ID_NOT_EXIST_OR_PWD_INCORRECT = 111072065;     // 密码错误，加入会议报错

    @Deprecated
    public static final int CONF_HAS_BEEN_LOCKED = 111081007;

    @Deprecated
    public static final int CONF_VERSION_TOO_EARLY = 111112008;

    @Deprecated
    public static final int CONF_CANT_BE_MOVED_TO_WAITING_ROOM = 111112001;

    @Deprecated
    public static final int ANONYCONF_E_ERR_SVN_DETECT_FAILED = 90000157;
    /**
     * The value 157 and ANONYCONF_E_ERR_SVN_DETECT_FAILED (90000157) are both keys of ERROR_CODE
     * with the same port-detection text, and SDKERR.SDK_SVN_DETECT_FAILED reaches that text
     * through ERROR_CODE_NEW.
     */
    @Deprecated
    public static final int CRET_SVN_DETECT_FAILED = 157;

    @Deprecated
    private static final int REASON_SESSION_TIMER_TIMEOUT = 836;

    @Deprecated
    private static final int REASON_NOSTREAM_HANGUP = 837;

    @Deprecated
    public static final int REASON_CHAIR_HANGUP = 838;

    @Deprecated
    public static final int REASON_STOP_CONF_HANGUP = 839;

    @Deprecated
    public static final int REASON_CONF_LOCKED = 842;

    @Deprecated
    private static final int CRET_VMR_GUESTS_ARE_NOT_ALLOWED_TO_ENTER = 111071004;          // 用户无该会议权限

    @Deprecated
    private static final int CRET_THE_MEETING_IS_OVER = 111071072;          // 该会议已结束

    private static final int ANONYCONF_E_ERR_CONF_ENDED = 90000003;

    @Deprecated
    private static final int RECORD_STORAGE_SPACE_FULL = 111072067;         // 录制存储空间已满

    @Deprecated
    private static final int CRET_VMR_MEETINGROOM_IS_NOT_AVAILABLE = 111073007;         // 个人VMR会议不可用

    @Deprecated
    private static final int CRET_WEBINAR_VMR_MEETINGROOM_IS_NOT_AVAILABLE = 111073013; // 网络研讨会VMR会议不可用

    @Deprecated
    private static final int CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT = 111076004;        // 已达同时召开人数上限，获取资源失败

    // 拖拽式滑块验证码
    @Deprecated
    private static final int CRET_ERR_GET_SLIDER_FAILED = 111100001;         // 获取滑块失败

    @Deprecated
    public static final int CRET_ERR_RANDOM_INVAILD = 111100003;         // 随机数失效

    @Deprecated
    public static final int CRET_ERR_SEND_SMS_FAILED = 111100007;         // 发送短信验证码失败

    @Deprecated
    private static final int CRET_ERR_SMS_INVAILD = 111100008;         // 短信验证码获取失败

    @Deprecated
    private static final int CRET_ERR_SMS_ERROR = 111100009;         // 短信验证码错误

    @Deprecated
    public static final int CRET_ERR_SMS_TOO_MUCH = 111100010; // 超过最大输入数量

    @Deprecated
    public static final int CRET_ERR_UUID_INVAILD = 111100011; // 匿名验证码失效

    @Deprecated
    public static final int CRET_ERR_SITE_ERROR = 111100012; // 归属站点和本站不一致

    @Deprecated
    private static final int CRET_ERR_NOT_ALLOW_ADVANCE = 111071058;          // 禁止提前入会

    @Deprecated
    private static final int CANNOT_EDIT_CONF_IN_CONF = 111071065;   // 会议已召开，禁止编辑

    @Deprecated
    public static final int OPERATION_NO_PERMISSION = 111072070;         // 用户无权执行此操作

    @Deprecated
    private static final int HANDSUP_ATTENDEES_REACHED_MAX = 111072102;         // 举手与会人数达到上限

    @Deprecated
    private static final int ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX = 111072103; // 用户点击解除禁言时，解除禁言的与会人数达到上限

    @Deprecated
    public static final int CONF_PARTICIPANT_REACHED_MAX = 111072101;         // 与会者达到上限，无法加入

    @Deprecated
    public static final int PANELISTS_REACHED_MAX = 111072203;         // 讲者数量达到上限，无法加入

    @Deprecated
    public static final int ATTENDEES_REACHED_MAX = 111072202;         // 与会者数量达到上限，无法加入

    @Deprecated
    private static final int CRET_ERR_WEBINARS_IN_USE = 111072204;          // 网络研讨会资源被占用

    @Deprecated
    private static final int CONFERENCE_RECORDING_MEDIA_RESOURCE_NOT_ENOUGH = 111072019;          // 媒体资源不足，不允许录制

    @Deprecated
    private static final int CONF_ERR_EXCEEDS_ALLOWED_RANGE = 111071014;          // 会议召开时间不在服务器允许范围内

    @Deprecated
    private static final int CRET_NUM_OF_PAR_EXCEEDS_UPPER_LIMIT = 111071059;

    @Deprecated
    private static final int CRET_COMPANY_NOT_PUR_CON_PARTY_RESOUCES = 111071060;

    @Deprecated
    public static final int PARTICIPANT_NOT_SUPPORT_INVITE_SHARE = 111072111;         // 演示者不支持邀请分享

    @Deprecated
    public static final int PARTICIPANT_NOT_SUPPORT_BE_SET_COHOST = 111072106;  // 用户不支持提升主持人

    @Deprecated
    public static final int VMR_MEETING_IN_PROGRESS = 111071106;         // 非匿名多方会议和交换会议不允许和普通VMR会议同时开会

    @Deprecated
    public static final int CRET_ERR_NO_SWITCH_ROLE_CAPABILITY = 111072207;   // 演讲者无权申请主讲人或切换成演讲者

    /**
     * This small value, 195, is a key of ERROR_CODE with the same paused-webinar text that
     * ERROR_CODE_NEW gives SDKERR.SDK_ERR_SWITCH_ROLE_CONF_PAUSE, so the int route and the enum
     * route show the same message.
     */
    @Deprecated
    public static final int CRET_ERR_SWITCH_ROLE_CONF_PAUSE = 195;   // 会议中无法申请主讲人或切换成演讲者

    @Deprecated
    public static final int CONF_NOT_ALLOW_ANONYMOUS = 111071073;    // 不允许匿名会议

    @Deprecated
    public static final int CONF_ONLY_ALLOW_USER_IN_ORG = 111071074; // 只允许本站人员入会

    @Deprecated
    public static final int CONF_ONLY_ALLOW_USER_INVITED = 111071075;  // 只允许被邀请人入会

    @Deprecated
    public static final int JOIN_ROOM_AUTH_FAIL = 990000022;          // 入信令TokeN 鉴权失败

    @Deprecated
    public static final int WAITING_ROOM_PEOPLE_ACCOUNT_LIMITED = 111081010;         // 候会室人数达到上限失败

    @Deprecated
    public static final int ERR_RTC_LIB_LOAD_FAILED = 189;          // RTC 加载底层库失败

    @Deprecated
    public static final int NO_STREAM_END_CONF_NET_BREAK = 411000100;         // 没有中继，主动挂断

    @Deprecated
    public static final int TERMINAL_NOT_SUPPORT_INVITE_SHARE = 420000001; // 终端不支持接收固定分享

    public static final int SIP_CHECK_TIMEOUT = 420010001;

    @Deprecated
    public static final int SIP_DISCONNECTED_ERROR_CODE = 14;  // SIP断链

    @Deprecated
    public static final int OPERATION_TIMEOUT = 68;  // 操作请求超时

    @Deprecated
    public static final int ANONYCONF_E_ERR_CONF_LOCKED = 90000007;  // 会议已锁定

    @Deprecated
    private static final int SIP_ERROR_INVALID_USER = 403;

    /**
     * The count substituted into the hand-raise and unmute limit messages by both create
     * overloads; changing it changes the number every such message shows, since this value is the
     * argument passed to String.format.
     */
    private static final int MAX_ATTENDEES = 100;

    /**
     * Hang-up reasons read only by createErrorMsg. The double-brace block is an instance
     * initializer of an anonymous HashMap subclass, so the puts run once when the class is
     * initialized. None of these keys is in ERROR_CODE_NEW, so create(SDKERR) returns an empty
     * string for them.
     */
    private static final Map<SDKERR, Integer> HANGUP_ERROR_CODE_NEW = new HashMap<SDKERR, Integer>() {
        {
            // Only createErrorMsg can return this lost-connection text; the int constant
            // NO_STREAM_END_CONF_NET_BREAK is not a key of ERROR_CODE, so create(411000100)
            // returns an empty string.
            put(SDKERR.SDK_NO_STREAM_END_CONF_NET_BREAK, R.string.hwmconf_fail_connect_server_left_meeting); // 没有中继，主动挂断
            put(SDKERR.SDK_CONFCTRL_CONF_END_TIMEOUOT, R.string.hwmconf_reason_session_timer_timeout); // 超过会议限制时间
            put(SDKERR.SDK_CONFCTRL_CONF_END_NOSTREAM, R.string.hwmconf_reason_nostream_hangup); // 没有流,主动挂断
            put(SDKERR.SDK_CONFCTRL_CONF_END_STOP_CONF, R.string.hwmconf_reason_stop_conf_hangup); // 会议被停止
        }
    };

    // 会议提示错误码
    private static final Map<SDKERR, Integer> ERROR_CODE_NEW = new HashMap<SDKERR, Integer>() {
        {
            // First entry of ERROR_CODE_NEW, the SDKERR-to-resource map read only by
            // create(SDKERR). Many keys share one resource, and the entries mix IDs from two R
            // classes; both kinds of ID are resolved by the same getString call on the context
            // from Utils.getResContext().
            put(SDKERR.SDK_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail); // 防火墙端口探测失败
            put(SDKERR.CMS_CLIENT_NOT_SUPPORT, R.string.hwmconf_waiting_room_the_version_is_too_early); // 终端版本过低，不支持该功能。
            put(SDKERR.CMS_ONLINE_CONF_IN_COMMUNAL, com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_meeting_is_progress); // 非匿名多方会议和交换会议不允许和普通VMR会议同时开会
            put(SDKERR.CMS_WAITING_USER_LIMIT, R.string.hwmconf_waiting_room_people_limited); // 候会室人数达到上限
            put(SDKERR.CMS_AUDIENCE_VMR_LOGIC_RESOURCE_NOT_ENOUGH, com.huawei.hwmmobileconfui.R.string.hwmconf_attendees_reached_max); // 与会者数量达到上限,无法加入
            put(SDKERR.CMS_DISABLE_ROLE_SWITCH_OVER, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early); // 只支持1.8或以上版本的网络研讨会终端
            put(SDKERR.CMS_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH, com.huawei.hwmmobileconfui.R.string.hwmconf_panelists_reached_max); // 讲者数量达到上限,无法加入
            // Unlike CMS_PARTICIPANT_AUTHENTICATION_FAILED further down, which uses the
            // id-or-password text, this role-authentication failure shows the
            // conference-ID-not-found text.
            put(SDKERR.CMS_CONF_ROLE_AUTHENTICATION_FAILED, R.string.hwmconf_id_not_exist); // 密码错误或者会议ID不存在
            put(SDKERR.CMS_CONF_LINK_LOGIN_LOCKED, R.string.hwmconf_input_tomuch_error_pwd); // 输入密码错误达上限，请稍后再试
            put(SDKERR.CMS_CONF_NOT_FOUND_OR_AUTH_FAILED, R.string.hwmconf_id_psd_not_exist); // 会议不存在,ID 或密码错误
            put(SDKERR.CMS_AUTH_INVALID_RANDOM, R.string.hwmconf_session_has_expired); // 会话已过期
            put(SDKERR.CMS_SEND_VERIFY_CODE_FAIL, R.string.hwmconf_send_verification_code_failed); // 发送短信验证码失败
            put(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL_CNT_EXCEED, R.string.hwmconf_input_verification_much); // 短信验证码输入超过最大次数
            put(SDKERR.CMS_CONF_NOT_ON_LOCAL_STATION, R.string.hwmconf_join_mismatched_site); // 归属站点和本站不一致，入会错误
            put(SDKERR.CMS_CONF_DATA_NOT_FOUND, R.string.hwmconf_error_conf_is_not_exist); // "会议不存在"
            put(SDKERR.CMS_CONF_NOT_ALLOW_ANONYMOUS, R.string.hwmconf_joinconf_auth_failed_tips); // 禁止匿名入会
            put(SDKERR.CMS_CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_joinconf_auth_failed_tips); // 只允许本站用户入会
            put(SDKERR.CMS_CONF_ONLY_ALLOW_USER_INVITED, R.string.hwmconf_joinconf_auth_failed_tips); // 只允许被邀请的用户入会
            put(SDKERR.CMS_CONF_BAD_REQUEST, R.string.hwmconf_add_exceed); // 当前参会人数已超过最大允许值
            put(SDKERR.CMS_VMR_CONF_CONFLICT, R.string.hwmconf_error_conf_time_conflict); // VMR会议时间冲突
            put(SDKERR.SDK_ERR_SWITCH_ROLE_CONF_PAUSE, R.string.hwmconf_lang_native_switch_role_err_webinar_is_pause); // 会议暂停中，不允许操作
            put(SDKERR.CMS_WAITING_ROOM_ADD_MEMBER_FAILED, R.string.hwmconf_weninar_the_version_too_early); // 候会室与会者入会失败
            put(SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_INVITE_SHARE, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early); // 与会者不支持邀请分享
            put(SDKERR.APP_CANNOT_ACCEPT_INVITE_SHARE, com.huawei.hwmmobileconfui.R.string.hwmconf_terminal_not_support_invite_share); // 现场终端不支持接收邀请分享
            put(SDKERR.RTC_SDK_JOIN_ROOM_AUTH_FAIL, R.string.hwmconf_join_room_auth_fail); // 入信令鉴权失败。请重新入会
            put(SDKERR.SDK_ERR_RTC_LIB_LOAD_FAILED, R.string.hwmconf_err_rtc_lib_load_failed); // RTC加载底层库失败
            put(SDKERR.CMS_VMR_ONLY_ALLOW_CHAIR_START_CONF, R.string.hwmconf_join_failed_on_not_allow); // 当前个人会议不允许与会者提前入会
            put(SDKERR.CMS_CONF_CLOSED_RECENTLY, R.string.hwmconf_is_ended); // 最近一次入会时间距离会议结束的时间太远，会议已关闭(2.x)
            put(SDKERR.CMS_ORG_RECSPACE_NOT_ENOUGH, R.string.hwmconf_record_storage_space_full); // 录制存储空间已满
            put(SDKERR.CMS_VMR_DATA_STATUS_ILLEGAL, com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_resource_is_unavailable); // VMR资源不可用
            put(SDKERR.CMS_WEBINAR_VMR_DATA_STATUS_ILLEGAL, com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_resource_is_unavailable); // 网络研讨会VMR不可用
            put(SDKERR.CMS_STARTED_FAIL_WEBINAR_RESOURCE_NOT_ENOUGH, com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_is_being_used); // 网络研讨会资源被占用
            put(SDKERR.CMS_CONF_PORTAL_PARTICIPANT_RESOURCE_NOT_ENOUGH, com.huawei.hwmmobileconfui.R.string.hwmconf_max_meeting_resources); // 已达同时召开人数上限，获取资源失败
            put(SDKERR.CMS_CONF_NOT_FIND_CANMOVESITE_EXCEPTION, com.huawei.hwmmobileconfui.R.string.hwmconf_insufficient_media_resources); // 媒体资源不足，不允许录制
            put(SDKERR.CMS_CONF_START_TIME_OVER_MAX_SCHEDULE_TIME, R.string.hwmconf_exceeds_allowed_range); // 会议召开时间不在服务器允许范围内
            put(SDKERR.CMS_CONF_SIZE_OVER_COMMUNAL_VMR_MAXNUM, R.string.hwmconf_error_vmr_number_has_reach_limit); // 站点公共VMR个数达到上限，不允许预约会议
            put(SDKERR.CMS_ORG_CONCURRENT_PARTICIPANTS_NUMBER_IS_ZERO, R.string.hwmconf_error_no_resource_book_conf); // 会控并发数为0，不允许入会
            put(SDKERR.CMS_AUTH_SLIDE_GET_IMAGE_FAILED, R.string.hwmconf_get_slider_failed); // 获取滑块验证码失败
            put(SDKERR.CMS_AUTH_VERIFY_CODE_EXPIRED, R.string.hwmconf_apply_verification); // 短信验证码已经过期
            put(SDKERR.CMS_AUTH_VERIFY_CODE_FAIL, R.string.hwmconf_verification_code_error); // 短信验证码错误
            put(SDKERR.CMS_NOT_ALLOWED_GUEST_FIRST_JOIN, R.string.hwmconf_error_vmr_is_not_start); // VMR未召开，不允许与会者入会
            put(SDKERR.CMS_CONF_MODIFY_FAIL_AS_CONF_ALREADY_STARTED, R.string.hwmconf_is_held); // 会议已召开，禁止编辑
            put(SDKERR.CMS_OVER_MAX_ALLOW_HAND_NUMBER, com.huawei.hwmmobileconfui.R.string.hwmconf_handsup_attendees_reached_max); // 举手与会人数达到上限
            put(SDKERR.CMS_OVER_MAX_ALLOW_SPEAK_NUMBER, com.huawei.hwmmobileconfui.R.string.hwmconf_allow_to_unmute_attendees_reached_max); // 用户点击解除禁言时，解除禁言的与会人数达到上限
            // These two SDKERR values share their texts with the int codes LOGIN_E_ERR_TIMEOUT (3)
            // and SIP_DISCONNECTED_ERROR_CODE (14) in ERROR_CODE, so either lookup path gives the
            // same message.
            put(SDKERR.SDK_LOGIN_TIMEOUT, R.string.hwmconf_request_time_out_try_again); // 请求超时
            put(SDKERR.SDK_ACCESS_ERROR, R.string.hwmconf_sip_disconnect_join_error); // SIP断链
            put(SDKERR.CMS_PARTICIPANT_CONF_IS_LOCKED, R.string.hwmconf_has_been_locked); // 会议已锁定
            put(SDKERR.SDK_LOGIN_JSON_ERROR, R.string.hwmconf_has_not_started); // VMR未召开，不允许与会者入会(2.0)
            put(SDKERR.SDK_LOGIN_CA_VERIFY_FAILED, R.string.hwmconf_ca_cert_is_not_trusted); // CA证书认证失败
            put(SDKERR.CMS_CONF_START_TIME_LESS_THAN_CURRENT_TIME, R.string.hwmconf_book_start_time_err_tip); // 召开时间小于当前时间
            put(SDKERR.CMS_CONF_SMS_ILLEGAL, R.string.hwmconf_attendee_number_is_error); // 会议参会人数不合法
            put(SDKERR.CMS_CONF_CANCEL_FAIL_AS_CONF_STARTED, R.string.hwmconf_cannot_cancel_tip); // 会议已召开，禁止取消
            put(SDKERR.CMS_SITE_CALL_NUMBER_IS_EMPTY, R.string.hwmconf_attendee_number_is_empty); // 与会者路由号码为空
            put(SDKERR.CMS_SITE_CALL_NUMBER_ILLEGAL_URI, R.string.hwmconf_attendee_admission_number_error); // 与会者路由号码非法
            put(SDKERR.CMS_CONF_PORTAL_PARTICIPANT_VMR_LOGIC_RESOURCE_NOT_ENOUGH,
                    R.string.hwmconf_error_vmr_resource_has_reach_limit_two); // 已达同时召开人数上限，获取资源失败
            put(SDKERR.CMS_PARTICIPANT_AUTHENTICATION_FAILED, R.string.hwmconf_id_psd_not_exist); // 鉴权失败，密码错误
            put(SDKERR.CMS_LOGICRES_PNUM_RESOURCE_NOT_ENOUGH, R.string.hwmconf_error_vmr_resource_has_reach_the_limit); // VMR投影资源条数
            put(SDKERR.CMS_PARTICIPANT_APPLY_RESOURCE_FAILED, R.string.hwmconf_error_vmr_resource_has_reach_the_limit); // 与会者申请VMR资源
            put(SDKERR.CMS_CONF_ATTENDEES_NUMBER_EXCEED_LIMIT, R.string.hwmconf_create_fail_reason_five); // 已达同时召开人数上限，获取资源失败
            put(SDKERR.CMS_PARTICIPANT_CONF_NOT_EXIST, R.string.hwmconf_closed_recently); // 最近一次入会时间距离会议结束的时间太远，会议已关闭
            put(SDKERR.CMS_PARTICIPANT_NOT_SUPPORT_COHOST, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early); // 用户不支持提升主持人
            put(SDKERR.CMS_OVER_MAX_PARTICIPANT_NUMBER, R.string.hwmconf_notify_join_failed_max_participant); // 与会者达到上限,无法加入
            put(SDKERR.SDK_CALL_REASON_CODE_403_FORBIDDEN, com.huawei.hwmmobileconfui.R.string.hwmconf_join_fail_tip); // 终端被加入黑名单
            // Four conference-control failures (timeout, DNS, request and auth) all map to the
            // same calling-failed text, so the message alone does not tell them apart.
            put(SDKERR.SDK_CONFCTRL_TIMEOUT, R.string.hwmconf_calling_failed); // 会议呼叫失败
            put(SDKERR.SDK_CONFCTRL_DNS_ERROR, R.string.hwmconf_calling_failed); // 会议呼叫失败
            put(SDKERR.SDK_CONFCTRL_REQUEST_FAILED, R.string.hwmconf_calling_failed); // 会议呼叫失败
            put(SDKERR.SDK_CONFCTRL_AUTH_FAILED, R.string.hwmconf_calling_failed); // 会议呼叫失败
            put(SDKERR.USG_VMR_PWD_SAME_AS_CHAIRMAN_PWD,
                    R.string.hwmconf_error_same_as_chairman_pwd); // 参会者密码和主持人密码相同
            put(SDKERR.USG_VMR_PWM_SAME_AS_MEETING_PWD,
                    R.string.hwmconf_error_same_as_meeting_id); // 参会者密码和个人会议号相同
            // A signalling-server error reuses the SIP-disconnect text that SDK_ACCESS_ERROR also
            // maps to.
            put(SDKERR.RTC_SDK_JOIN_ROOM_SERVER_ERROR, R.string.hwmconf_sip_disconnect_join_error); // 信令服务器错误
        }
    };

    /**
     * SDKERR values for which no tip is shown. isNoRequiredTips tests membership here, and
     * addCommonErrorUTAction skips its counter for these values. Neither value is a key of
     * ERROR_CODE_NEW, so create(SDKERR) also returns an empty string for them.
     */
    private static final Set<SDKERR> NO_REQUIRED_TIP_ERROR_CODE = new HashSet<SDKERR>(){
        {
            add(SDKERR.CMS_AUTH_INVALID_UUID); // SDK 会进行重试 产品不用提示
            add(SDKERR.USG_INVALID_TOKEN); // 无效Token 产品不用提示
        }
    };

    /**
     * Integer-code table read only by create(int). SparseIntArray maps int to int without boxing,
     * and get(key) returns 0 for a missing key, which create(int) treats as "no message"; a 0
     * stored as a value here would therefore look the same as an absent code.
     */
    private static final SparseIntArray ERROR_CODE = new SparseIntArray() {
        {
            // Keys mix named constants with bare integer literals; both are plain int keys, so a
            // caller's result matches whichever entry has the same numeric value, whatever its
            // name.
            put(SIP_DISCONNECTED_ERROR_CODE, R.string.hwmconf_sip_disconnect_join_error);
            put(17, R.string.hwmconf_is_ended);
            put(REASON_CONF_LOCKED, R.string.hwmconf_has_been_locked);
            put(ANONYCONF_E_ERR_CONF_ENDED, R.string.hwmconf_is_ended);
            put(ANONYCONF_E_ERR_NETWORK_ERROR, R.string.hwmconf_calling_failed);
            put(ANONYCONF_E_ERR_CONF_NOT_START, R.string.hwmconf_has_not_started);
            put(ANONYCONF_E_ERR_CONF_LOCKED, R.string.hwmconf_has_been_locked);
            put(ANONYCONF_E_ERR_CERTIFICATE_VERIFY_FAILED, R.string.hwmconf_ca_cert_is_not_trusted);
            put(ANONYCONF_E_ERR_NOT_ALLOWED, R.string.hwmconf_not_allow_anonymous_remind);
            put(ANONYCONF_E_ERR_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail); // 防火墙端口探测失败
            // Several codes appear in pairs whose values differ by 100000000, such as 11070005 and
            // CRET_MEETINGS_DO_NOT_EXIST (111070005); both map to the same text, so either form of
            // the code resolves to it.
            put(11070005, R.string.hwmconf_error_conf_is_not_exist); // 会议不存在
            put(CRET_MEETINGS_DO_NOT_EXIST, R.string.hwmconf_error_conf_is_not_exist); // 会议不存在
            put(11071005, R.string.hwmconf_error_conf_time_conflict); // VMR会议时间冲突
            put(CRET_VMR_MEETING_CONFLICT, R.string.hwmconf_error_conf_time_conflict); // VMR会议时间冲突
            put(111071013, R.string.hwmconf_book_start_time_err_tip);
            put(11071025, R.string.hwmconf_attendee_number_is_error); // 与会者数量非法
            put(111071025, R.string.hwmconf_attendee_number_is_error); // 与会者数量非法
            put(11071058, R.string.hwmconf_error_vmr_is_not_start); // VMR未召开，不允许与会者入会
            put(CRET_ERR_NOT_ALLOW_ADVANCE, R.string.hwmconf_error_vmr_is_not_start); // VMR未召开，不允许与会者入会
            put(11071060, R.string.hwmconf_error_no_resource_book_conf);
            put(CRET_COMPANY_NOT_PUR_CON_PARTY_RESOUCES, R.string.hwmconf_error_no_resource_book_conf);
            put(11071067, R.string.hwmconf_cannot_cancel_tip); // 会议已召开，禁止取消
            put(111071067, R.string.hwmconf_cannot_cancel_tip); // 会议已召开，禁止取消
            put(11072031, R.string.hwmconf_attendee_number_is_empty);
            put(111072031, R.string.hwmconf_attendee_number_is_empty);
            put(11072033, R.string.hwmconf_attendee_admission_number_error); // 拨打的入会号码不合法
            put(111072033, R.string.hwmconf_attendee_admission_number_error); // 拨打的入会号码不合法
            put(11072050, R.string.hwmconf_has_been_locked); // 会议已锁定
            put(CONF_HAS_BEEN_LOCKED, R.string.hwmconf_has_been_locked); // 会议已锁定
            put(11072065, R.string.hwmconf_id_psd_not_exist); // 会议不存在或者需要密码
            put(RECORD_STORAGE_SPACE_FULL, R.string.hwmconf_record_storage_space_full); // 录制存储空间已满
            put(11076003, R.string.hwmconf_error_vmr_resource_has_reach_limit_two);
            put(111076003, R.string.hwmconf_error_vmr_resource_has_reach_limit_two);
            put(11081006, R.string.hwmconf_id_psd_not_exist);
            put(111081006, R.string.hwmconf_id_psd_not_exist);
            put(15022001, R.string.hwmconf_error_vmr_resource_has_reach_the_limit);
            put(115022001, R.string.hwmconf_error_vmr_resource_has_reach_the_limit);
            // These four consecutive codes each select a different create-fail reason. The fifth
            // reason is keyed by 111071066 just below, and
            // SDKERR.CMS_CONF_ATTENDEES_NUMBER_EXCEED_LIMIT reaches the same fifth text through
            // ERROR_CODE_NEW.
            put(285212898, R.string.hwmconf_create_fail_reason_one);
            put(285212899, R.string.hwmconf_create_fail_reason_two);
            put(285212900, R.string.hwmconf_create_fail_reason_three);
            put(285212901, R.string.hwmconf_create_fail_reason_four);
            put(111071066, R.string.hwmconf_create_fail_reason_five);
            put(CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_only_allow_enterprise_remind);
            put(CRET_ERR_SWITCH_ROLE_CONF_PAUSE, R.string.hwmconf_lang_native_switch_role_err_webinar_is_pause); // 会议暂停中，不允许操作
            put(11071073, R.string.hwmconf_joinconf_auth_failed_tips);
            put(CONF_NOT_ALLOW_ANONYMOUS, R.string.hwmconf_joinconf_auth_failed_tips);
            put(CONF_ONLY_ALLOW_USER_IN_ORG, R.string.hwmconf_joinconf_auth_failed_tips);
            put(CONF_ONLY_ALLOW_USER_INVITED, R.string.hwmconf_joinconf_auth_failed_tips);
            put(11071065, R.string.hwmconf_is_held);
            put(CANNOT_EDIT_CONF_IN_CONF, R.string.hwmconf_is_held);
            put(CRET_REQUEST_ILLEGAL, R.string.hwmconf_status_request_error);
            put(111081002, R.string.hwmconf_closed_recently);
            put(11071059, R.string.hwmconf_error_vmr_number_has_reach_limit);
            put(CRET_NUM_OF_PAR_EXCEEDS_UPPER_LIMIT, R.string.hwmconf_error_vmr_number_has_reach_limit);
            put(CRET_CONF_ID_NOT_EXIST_OR_PWD_INCORRECT, R.string.hwmconf_id_psd_not_exist); // 会议密码错误
            put(95, R.string.hwmconf_join_failed_on_not_allow);
            put(CRET_VMR_GUESTS_ARE_NOT_ALLOWED_TO_ENTER, R.string.hwmconf_join_failed_on_not_allow);
            put(103, R.string.hwmconf_error_vmr_is_not_start);
            put(91, R.string.hwmconf_join_failed_on_no_right);
            put(CRET_USERS_HAVE_NO_RIGHT_TO_VIEW_MEETINGS, R.string.hwmconf_id_not_exist);
            // These two password-rule codes show the same texts as
            // SDKERR.USG_VMR_PWD_SAME_AS_CHAIRMAN_PWD and USG_VMR_PWM_SAME_AS_MEETING_PWD in
            // ERROR_CODE_NEW.
            put(201080006, R.string.hwmconf_error_same_as_chairman_pwd); // 主持人密码与参会者密码相同
            put(201080017, R.string.hwmconf_error_same_as_meeting_id); // 个人会议号与联席主持人或者参会者密码相同
            // LOGIN_E_ERR_NEED_PASSWORD (35) shares the id-or-password text with
            // CRET_CONF_ID_NOT_EXIST_OR_PWD_INCORRECT and 11072065, so a missing password and a
            // wrong one read the same to the user.
            put(LOGIN_E_ERR_NEED_PASSWORD, R.string.hwmconf_id_psd_not_exist);
            put(CRET_SVN_DETECT_FAILED, R.string.hwmconf_create_join_detect_port_fail); // 防火墙端口探测失败
            put(CRET_ERR_GET_SLIDER_FAILED, R.string.hwmconf_get_slider_failed); // 获取滑块验证码失败
            put(CRET_ERR_RANDOM_INVAILD, R.string.hwmconf_session_has_expired); // 会话已过期
            put(112, R.string.hwmconf_is_ended);
            put(CRET_THE_MEETING_IS_OVER, R.string.hwmconf_is_ended);
            put(CRET_ERR_SMS_TOO_MUCH, R.string.hwmconf_input_verification_much);
            put(CRET_ERR_SMS_INVAILD, R.string.hwmconf_apply_verification);
            put(CRET_ERR_SMS_ERROR, R.string.hwmconf_verification_code_error); // 短信验证码错误
            put(CRET_ERR_SEND_SMS_FAILED, R.string.hwmconf_send_verification_code_failed); // 发送短信验证码失败
            put(11071014, R.string.hwmconf_exceeds_allowed_range);
            put(CONF_ERR_EXCEEDS_ALLOWED_RANGE, R.string.hwmconf_exceeds_allowed_range);
            put(CRET_ERR_SITE_ERROR, R.string.hwmconf_join_mismatched_site); // 归属站点本站不一致
            put(CRET_LINK_LOGIN_LOCK, R.string.hwmconf_input_tomuch_error_pwd); // 加会错误达上达上限后返回此错误码
            put(PANELISTS_REACHED_MAX, com.huawei.hwmmobileconfui.R.string.hwmconf_panelists_reached_max);
            put(ATTENDEES_REACHED_MAX, com.huawei.hwmmobileconfui.R.string.hwmconf_attendees_reached_max);
            // These two keys are the only int codes whose text create(int) passes through
            // String.format with MAX_ATTENDEES; every other entry is returned exactly as loaded.
            put(HANDSUP_ATTENDEES_REACHED_MAX, com.huawei.hwmmobileconfui.R.string.hwmconf_handsup_attendees_reached_max);
            put(ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX, com.huawei.hwmmobileconfui.R.string.hwmconf_allow_to_unmute_attendees_reached_max);
            put(CRET_VMR_MEETINGROOM_IS_NOT_AVAILABLE, com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_resource_is_unavailable);
            put(CRET_WEBINAR_VMR_MEETINGROOM_IS_NOT_AVAILABLE, com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_resource_is_unavailable);
            put(CRET_ERR_WEBINARS_IN_USE, com.huawei.hwmmobileconfui.R.string.hwmconf_webinar_is_being_used);
            put(PARTICIPANT_NOT_SUPPORT_INVITE_SHARE, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
            put(PARTICIPANT_NOT_SUPPORT_BE_SET_COHOST, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
            put(TERMINAL_NOT_SUPPORT_INVITE_SHARE, com.huawei.hwmmobileconfui.R.string.hwmconf_terminal_not_support_invite_share);
            put(11070009, com.huawei.hwmmobileconfui.R.string.hwmconf_failed_verify_auth_info);
            put(CONFERENCE_RECORDING_MEDIA_RESOURCE_NOT_ENOUGH, com.huawei.hwmmobileconfui.R.string.hwmconf_insufficient_media_resources);
            put(CRET_ERR_NO_SWITCH_ROLE_CAPABILITY, com.huawei.hwmmobileconfui.R.string.hwmconf_weninar_the_version_too_early);
            put(CORP_CONFERENCE_RESOURCE_HAS_BEEN_RUN_OUT, com.huawei.hwmmobileconfui.R.string.hwmconf_max_meeting_resources);
            put(VMR_MEETING_IN_PROGRESS, com.huawei.hwmmobileconfui.R.string.hwmconf_vmr_meeting_is_progress);
            put(LOGIN_E_ERR_TIMEOUT, R.string.hwmconf_request_time_out_try_again);
            put(CONF_VERSION_TOO_EARLY, R.string.hwmconf_waiting_room_the_version_is_too_early);
            put(CONF_CANT_BE_MOVED_TO_WAITING_ROOM, R.string.hwmconf_weninar_the_version_too_early);
            put(WAITING_ROOM_PEOPLE_ACCOUNT_LIMITED, R.string.hwmconf_waiting_room_people_limited);
            put(JOIN_ROOM_AUTH_FAIL, R.string.hwmconf_join_room_auth_fail);
            put(ERR_RTC_LIB_LOAD_FAILED, R.string.hwmconf_err_rtc_lib_load_failed);
            // SIP_ERROR_INVALID_USER (403) uses the same join-failure text as
            // SDKERR.SDK_CALL_REASON_CODE_403_FORBIDDEN in ERROR_CODE_NEW.
            put(SIP_ERROR_INVALID_USER, com.huawei.hwmmobileconfui.R.string.hwmconf_join_fail_tip);
            put(CONF_PARTICIPANT_REACHED_MAX, R.string.hwmconf_notify_join_failed_max_participant); // 与会者达到上限,无法加入
        }

    };

    /**
     * Private and empty, so no instance can be created; all state lives in the static tables.
     */
    private ErrorMessageFactory() {
    }

    /**
     * Maps an int result to its message through ERROR_CODE. For example, create(90000003) finds
     * ANONYCONF_E_ERR_CONF_ENDED and returns the conference-ended text, while a code with no
     * entry, such as 12345, returns an empty string.
     */
    public static String create(int result) {
        // Starts empty so that an unknown code returns "" rather than null.
        String message = "";
        // A missing key reads as 0 from SparseIntArray.get, and Android resource IDs are nonzero,
        // so 0 here means there is no mapping.
        if(ERROR_CODE.get(result) == 0) {
            return message;
        }
        // The table is read a second time to get the actual resource ID. The text comes from the
        // context supplied by Utils.getResContext(), so it follows that context's resources and
        // locale.
        message = Utils.getResContext().getString(ERROR_CODE.get(result));
        // Only the hand-raise and unmute limit codes are formatted. String.format puts 100
        // (MAX_ATTENDEES) into the template's placeholder, and if the template has no placeholder
        // the extra argument is ignored.
        if(result == HANDSUP_ATTENDEES_REACHED_MAX || result == ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX) {
            message = String.format(message, Integer.valueOf(MAX_ATTENDEES));
        }
        return message;
    }

    /**
     * SDKERR counterpart of create(int), reading ERROR_CODE_NEW. A null argument or a value
     * without an entry returns an empty string. For example, CMS_AUTH_INVALID_UUID gives "", while
     * SDK_CONFCTRL_DNS_ERROR gives the calling-failed text.
     */
    public static String create(SDKERR sdkErr) {
        if (sdkErr == null) {
            return "";
        }
        // containsKey is checked before get, so the Integer unboxed into the int argument of
        // getString is never null.
        if (!ERROR_CODE_NEW.containsKey(sdkErr)) {
            return "";
        }
        String message = Utils.getResContext().getString(ERROR_CODE_NEW.get(sdkErr));
        // Same substitution as in create(int). These two enum values map to the same resources as
        // HANDSUP_ATTENDEES_REACHED_MAX and ALLOW_TO_UNMUTE_ATTENDEES_REACHED_MAX, and
        // MAX_ATTENDEES is filled into the template.
        if (sdkErr == SDKERR.CMS_OVER_MAX_ALLOW_HAND_NUMBER
                || sdkErr == SDKERR.CMS_OVER_MAX_ALLOW_SPEAK_NUMBER) {
            message = String.format(message, Integer.valueOf(MAX_ATTENDEES));
        }
        return message;
    }

    /**
     * Looks up hang-up reasons only in HANGUP_ERROR_CODE_NEW, and a null or unmapped value returns
     * an empty string. For example, SDK_CONFCTRL_CONF_END_STOP_CONF gives the conference-stopped
     * text, while CMS_CONF_DATA_NOT_FOUND gives "" here even though create(SDKERR) has text for
     * it.
     */
    public static String createErrorMsg(SDKERR result) {
        String message = "";
        // The null result of get doubles as the test for absence. Checking it before getString
        // keeps a null Integer from being unboxed into the int argument.
        if (result == null || HANGUP_ERROR_CODE_NEW.get(result) == null) {
            return message;
        }
        message = Utils.getResContext().getString(HANGUP_ERROR_CODE_NEW.get(result));
        return message;
    }

    /**
     * Builds a log fragment from the numeric code alone, adding a single trailing space, so
     * 90000003 becomes "90000003 ". No table is consulted.
     */
    public static String createErrorLog(int result) {
        return result + " " ;
    }

    /**
     * Converts the int through SDKERR.enumOf and tests the result against
     * NO_REQUIRED_TIP_ERROR_CODE. It is true only when the converted value is
     * CMS_AUTH_INVALID_UUID or USG_INVALID_TOKEN.
     */
    public static boolean isNoRequiredTips(int result) {
        return NO_REQUIRED_TIP_ERROR_CODE.contains(SDKERR.enumOf(result)); // SDK 会进行重试 产品不用提示
    }

    /**
     * Builds the password-lock message in two steps. getFormatTime first fills remindCount into
     * the seconds template, and that string then becomes the single argument of the lock template;
     * with remindCount 30, the seconds text built from "30" is what gets inserted.
     */
    public static String createPwdLockMsg(long remindCount) {
        return String.format(Utils.getResContext()
                .getString(R.string.hwmconf_join_pwd_error_reached_limit), getFormatTime(remindCount));
    }

    /**
     * remindCount is turned into a String before formatting, so the seconds template receives it
     * as text. Zero or negative counts pass through unchanged, since no range check is made.
     */
    private static String getFormatTime(long remindCount) {
        return String.format(Utils.getResContext().getString(R.string.hwmconf_sec), String.valueOf(remindCount));
    }

    /**
     * Records a counter under utKey, with the numeric result as its only extra value, unless
     * isNoRequiredTips says the code needs no tip. For example, a result that converts to
     * USG_INVALID_TOKEN records nothing.
     */
    public static void addCommonErrorUTAction(String utKey, int result) {
        if (!isNoRequiredTips(result)) {
            // The second argument is passed as null, and the result is sent as its decimal string
            // inside a one-element array.
            Foundation.getUTHandle().addUTActionCounter(utKey, null, new String[]{String.valueOf(result)});
        }
    }
}
