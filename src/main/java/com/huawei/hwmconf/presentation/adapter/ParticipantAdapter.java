/*
 * Backs a RecyclerView list of meeting participants that can be split into a waiting-room section
 * and an in-meeting section, each introduced by a sticky header row. The two update methods
 * replace the raw waiting and in-meeting lists and re-run AttendeeFilter with the last search
 * text. The filter builds a combined list with headers from a snapshot, then posts its result to
 * the global handler, which refills mFilterList, the only list the RecyclerView reads. Binding
 * renders header rows with counts and a collapse arrow, and attendee rows with per-state icons,
 * some read live from NativeSDK. Clicks, admit actions and collapse toggles act on mFilterList and
 * report through the Listener.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.AttendeeInMeetingHeader;
import com.huawei.hwmconf.presentation.model.AttendeeInWaitingRoomHeader;
import com.huawei.hwmconf.presentation.model.IAttendeeHeaderModel;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.presentation.view.component.StickyHeaders;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;
import com.huawei.hwmsdk.enums.ParticipantCameraState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter positions map one-to-one to indexes in mFilterList, so any code that edits mFilterList
 * must send a matching notify call for the same rows.
 */
public class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, StickyHeaders {

    private static final String TAG = ParticipantAdapter.class.getSimpleName();

    /**
     * Returned for rows whose model implements IAttendeeHeaderModel; onCreateViewHolder inflates
     * the header layout for it and the participant layout for any other value.
     */
    private static final int ITEM_VIEW_TYPE_ATTENDEE_HEADER = 0;

    private static final int ITEM_VIEW_TYPE_ATTENDEE_CONTENT = 1;

    private Listener mListener;

    /**
     * Rows shown, in display order, with header models and AttendeeInfo objects mixed, which is
     * why it is a raw List. It is rewritten only in publishResults and the waiting-header toggle,
     * and read by every bind and click.
     */
    private List mFilterList;

    /**
     * Latest in-meeting attendees from updateParticipant; getList hands out this same object.
     */
    private List<AttendeeInfo> attendeeInMeetingList;
    /**
     * Scratch list reused by buildAllItemsList, whose synchronized access keeps concurrent filter
     * runs from interleaving their clear and add steps.
     */
    private List allItemsList;
    private List<AttendeeInfo> attendeeInWaitingList;
    /**
     * Last search text applied by publishResults; the update methods re-filter with it so new data
     * keeps the current search.
     */
    private String curSearchStr = "";

    /**
     * Time in ms of the last accepted row click, compared with delaySecond, which holds a gap in
     * milliseconds.
     */
    private long preTime;
    private int delaySecond = 1000;

    /**
     * Whether the waiting section is expanded. It is recomputed from mFilterList when the waiting
     * header is bound or clicked, and publishResults reads it to keep a collapsed section
     * collapsed after a refresh. It starts true, so the section first appears expanded.
     */
    private boolean isAttendeeInWaitingHeaderExpand = true;

    /**
     * Waiting-room attendees that passed the last filter. They give the header count, decide
     * whether the admit-all and more buttons show, and form the block removed or reinserted when
     * the section is toggled.
     */
    private List<AttendeeInfo> filterAttendeeInWaitingList;

    /**
     * In-meeting attendees that followed the in-meeting header in the last filter result.
     */
    private List<AttendeeInfo> filterAttendeeInMeetingList;

    /**
     * All lists start empty, so getItemCount returns 0 until the first filter result is published.
     */
    public ParticipantAdapter(Listener listener) {
        attendeeInMeetingList = new Vector<>();
        mFilterList = new Vector();
        mListener = listener;
        allItemsList = new Vector();
        attendeeInWaitingList = new Vector<>();
        filterAttendeeInWaitingList = new Vector();
        filterAttendeeInMeetingList = new Vector();
    }

    @Override
    public int getItemViewType(int position) {
        // Any IAttendeeHeaderModel row uses the header layout; everything else, including a null
        // entry, is treated as an attendee row.
        Object model = mFilterList.get(position);
        if (model instanceof IAttendeeHeaderModel) {
            return ITEM_VIEW_TYPE_ATTENDEE_HEADER;
        } else {
            return ITEM_VIEW_TYPE_ATTENDEE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_ATTENDEE_HEADER) {
            return new AttendeeHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_attendee_in_waiting_header_item, parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_participant_item, parent, false);
            ParticipantViewHolder viewHolder = new ParticipantViewHolder(view);
            // The position is read at click time rather than captured at creation, because the
            // holder is reused for different rows; NO_POSITION or a stale position past the end of
            // the list is ignored.
            viewHolder.itemView.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || position >= mFilterList.size()) {
                    return;
                }
                // A click counts only if more than delaySecond ms have passed since the last
                // accepted one. Example: accepted at 10000, next at 10600 gives 600 > 1000 false,
                // so it is ignored and preTime stays 10000; a click at 11200 passes. preTime
                // advances even if the row is not an AttendeeInfo, but not when mListener is null.
                long lastTime = System.currentTimeMillis();
                boolean flag = (lastTime - preTime) > delaySecond;
                if (mListener != null && flag) {
                    if (mFilterList.get(position) instanceof AttendeeInfo) {
                        HCLog.i(TAG, "userClick Participant item position = " + position);
                        mListener.onItemClicked((AttendeeInfo) mFilterList.get(position));
                    }
                    preTime = lastTime;
                } else {
                    HCLog.i(TAG, "userClick ignore last = " + preTime);
                }
            });
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows are bound separately; every other holder is a ParticipantViewHolder because
        // getItemViewType and onCreateViewHolder pair the types.
        if (viewHolder instanceof AttendeeHeaderViewHolder) {
            bindAttendeeHeaderViewHolder(viewHolder, position);
            return;
        }

        ParticipantViewHolder holder = (ParticipantViewHolder) viewHolder;
        // A null or out-of-range row returns early and leaves the recycled views as they were.
        if (position >= mFilterList.size() || mFilterList.get(position) == null) {
            return;
        }
        if (!(mFilterList.get(position) instanceof AttendeeInfo)) {
            HCLog.e(TAG, "Model in list didn't match view holder!");
            return;
        }
        AttendeeInfo item = (AttendeeInfo) mFilterList.get(position);
        // Waiting-room attendees get only an avatar, a name and an admit button. Each branch sets
        // the admit button, icon and description visibilities explicitly because a recycled holder
        // may still show the other branch's state.
        if (item.getRole() == ConfRole.ROLE_WAITING) {
            holder.admitButton.setVisibility(View.VISIBLE);
            holder.inConfIcons.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            // The lambda captures this item, so the listener is replaced on each bind and points
            // at the row now shown.
            holder.admitButton.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onAdmitClicked(item);
                }
            });

            //设置头像和名称
            setHeadPortrait(holder, item);
            setName(holder, item);
            return;
        }

        holder.admitButton.setVisibility(View.GONE);
        holder.inConfIcons.setVisibility(View.VISIBLE);
        holder.description.setVisibility(View.VISIBLE);
        //设置头像和名称
        setHeadPortrait(holder, item);
        setName(holder, item);
        setNumber(holder, item);
        setExternal(holder, item);
        setShareState(holder, item);
        setRecordState(holder, item);
        setDescription(holder, item);
        setHandsUpStatus(holder, item);

        // Attendees in the conference show camera and mic icons; any other state hides that group
        // and shows the single status icon instead.
        if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            holder.inConfIcons.setVisibility(View.VISIBLE);
            holder.participantStatus.setVisibility(View.GONE);
            setCameraStatus(holder, item);
            setMicStatus(holder, item);
        } else {
            holder.inConfIcons.setVisibility(View.GONE);
            holder.participantStatus.setVisibility(View.VISIBLE);
            setParticipantStatus(holder, item);
        }
    }

    /**
     * Shows at most one recording icon. The view is reset to GONE first. For a host or co-host, a
     * running cloud recording read from NativeSDK wins and returns early; otherwise a running
     * local recording shows the local icon, and with neither nothing is shown.
     */
    private void setRecordState(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {
        holder.stateImgRecord.setVisibility(View.GONE);

        //参会人是联席主持人或者主持人时, 才显示云录制状态
        if (item.getRole() == ConfRole.ROLE_COHOST || item.getRole() == ConfRole.ROLE_HOST) {
            CloudRecordInfo cloudRecordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
            if (cloudRecordInfo != null && cloudRecordInfo.getCloudRecordState() == CloudRecordState.CLOUD_RECORD_RUNNING) {
                holder.stateImgRecord.setImageResource(R.drawable.hwmconf_cloud_recording_state);
                holder.stateImgRecord.setVisibility(View.VISIBLE);
                return;
            }
        }

        if (item.getLocalRecordState() == LocalRecordState.LOCAL_RECORD_RUNNING) {
            holder.stateImgRecord.setImageResource(R.drawable.hwmconf_recording);
            holder.stateImgRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sharing takes precedence over an invitation to share; with neither, the icon is hidden.
     */
    private void setShareState(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {
        if (item.getIsSharing()) {
            holder.stateImgShare.setImageResource(R.drawable.hwmconf_participant_state_share);
            holder.stateImgShare.setVisibility(View.VISIBLE);
        } else if (item.getIsInviteShare()) {
            holder.stateImgShare.setImageResource(R.drawable.hwmconf_participant_state_invite_share);
            holder.stateImgShare.setVisibility(View.VISIBLE);
        } else {
            holder.stateImgShare.setVisibility(View.GONE);
        }
    }

    /**
     * Both headers share one layout, and the model decides the title string, arrow and buttons.
     * The waiting header counts the filtered waiting attendees, while the in-meeting header uses
     * the SDK's audio plus video totals, not the visible rows.
     */
    private void bindAttendeeHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AttendeeHeaderViewHolder holder = (AttendeeHeaderViewHolder) viewHolder;
        Object model = mFilterList.get(position);
        if (!(model instanceof IAttendeeHeaderModel)) {
            HCLog.e(TAG, "Model in list didn't match view holder!");
            return;
        }
        IAttendeeHeaderModel headerModel = (IAttendeeHeaderModel) model;
        int count = model instanceof AttendeeInWaitingRoomHeader ? filterAttendeeInWaitingList.size() : accountOnlineAttendee();
        Drawable arrowDrawable = null;
        // The arrow shows only when the model asks for it and at least one waiting attendee passed
        // the filter. The code relies on the waiting header sitting at row 0: an AttendeeInfo at
        // row 1 means expanded (arrow up), while the in-meeting header there means collapsed
        // (arrow down).
        boolean isShowArrow = headerModel.isShowArrowImage() && filterAttendeeInWaitingList.size() != 0;
        if (isShowArrow) {
            isAttendeeInWaitingHeaderExpand = mFilterList.get(1) instanceof AttendeeInfo;
            arrowDrawable = Utils.getApp().getResources().getDrawable(isAttendeeInWaitingHeaderExpand ? R.drawable.hwmconf_waiting_room_arrow_up : R.drawable.hwmconf_waiting_room_arrow_down, null);
        }
        // The title resource must hold one integer format specifier, which receives count.
        holder.titleText.setText(String.format(Utils.getResContext().getString(headerModel.getTitleStringResourceId()), count));
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        if (model instanceof AttendeeInWaitingRoomHeader) {
            // Only the waiting header gets this toggle, and it does nothing when no waiting
            // attendees passed the filter.
            holder.titleText.setOnClickListener(view -> {
                if (filterAttendeeInWaitingList.size() != 0) {
                    if (mFilterList.get(1) instanceof AttendeeInfo) {
                        isAttendeeInWaitingHeaderExpand = false;
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getApp().getResources().getDrawable(R.drawable.hwmconf_waiting_room_arrow_down, null), null);
                        // Collapse removes the filtered waiting block and reports it as a range
                        // starting at row 1, just after the header. Example: with 4 waiting rows,
                        // rows 1 to 4 go and the in-meeting header moves to row 1. The removed
                        // count and the notified count must match, or RecyclerView's bookkeeping
                        // breaks.
                        mFilterList.removeAll(filterAttendeeInWaitingList);
                        notifyItemRangeRemoved(1, filterAttendeeInWaitingList.size());
                    } else {
                        isAttendeeInWaitingHeaderExpand = true;
                        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getApp().getResources().getDrawable(R.drawable.hwmconf_waiting_room_arrow_up, null), null);
                        // Expand reinserts the same block at row 1, restoring the order the filter
                        // produced.
                        mFilterList.addAll(1, filterAttendeeInWaitingList);
                        notifyItemRangeInserted(1, filterAttendeeInWaitingList.size());
                    }

                    try {
                        // Reports the state after the toggle, 0 for expanded and 1 for collapsed;
                        // a JSONException from put is only logged.
                        int status = mFilterList.get(1) instanceof AttendeeInfo ? 0 : 1;
                        Foundation.getUTHandle().addUTUiUserClick("Participant", "waiting_list_fold",
                                new JSONObject().put("waiting_list_status", status));
                    } catch (JSONException e) {
                        HCLog.e(TAG, e.toString());
                    }
                }
            });
        }
        // Admit-all and more appear only when the model enables them and more than one filtered
        // waiting attendee exists; with a single attendee, only that row's own admit button is
        // offered.
        holder.rightText.setVisibility(headerModel.isShowAdmitButton() && filterAttendeeInWaitingList.size() > 1 ? View.VISIBLE : View.GONE);
        holder.rightText.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onAdmitAllClicked();
            }
        });
        holder.rightImage.setVisibility(headerModel.isShowMoreButton() && filterAttendeeInWaitingList.size() > 1 ? View.VISIBLE : View.GONE);
        holder.rightImage.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onInWaitingRoomMoreClicked();
            }
        });
    }

    /**
     * Returns the SDK's video plus audio attendee totals, or 0 when the SDK has no size info.
     */
    private int accountOnlineAttendee() {
        int attendeesInMeetingCount = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            attendeesInMeetingCount = attendeeSizeInfo.getVideoAttendeeSize() + attendeeSizeInfo.getAudioAttendeeSize();
        }
        HCLog.i(TAG, "accountOnlineAttendee attendeesInMeetingCount = " + attendeesInMeetingCount);
        return attendeesInMeetingCount;
    }

    /**
     * Devices of type OTHER get a fixed image: the phone avatar when the number passes
     * StringUtil.checkPhone, and the hard-terminal avatar otherwise. All other device types get a
     * generated circular avatar built from pinyin and name.
     */
    private void setHeadPortrait(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        if (holder == null || item == null) {
            return;
        }

        ClientDeviceType clientDeviceType = item.getClientDeviceType();

        if (clientDeviceType == ClientDeviceType.CLIENT_DEVICE_OTHER) {//其他设备
            if (item.getNumber() != null && StringUtil.checkPhone(false, true, item.getNumber())) {//电话号码使用电话头像
                holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_header_blue);
            } else {
                holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_headee_hardterminal_blue);
            }
        } else {
            holder.avatarImg.setImageDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(), item.getPinyin(), item.getName()));
        }
    }

    private void setName(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {
        // Falls back to the number when the name is null or empty. Attendees who left are drawn in
        // color normal_three, and everyone else in normal_two.
        String displayName = TextUtils.isEmpty(item.getName()) ? item.getNumber() : item.getName();
        holder.displayName.setText(displayName);
        TextViewUtil.ellipsizeEmoji(holder.displayName, displayName);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(holder.displayName);
        holder.displayName.setTextColor(holder.displayName.getResources().getColor(item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED ? R.color.hwmconf_color_normal_three : R.color.hwmconf_color_normal_two));
    }

    /**
     * Sets the device-type icon: a phone for mobile, a tablet icon for pad, and hidden for any
     * other type, in which case resource 0 leaves the view with no image.
     */
    private void setNumber(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        int deviceResId = 0;
        int visible = View.VISIBLE;

        if (item.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_MOBILE) {
            deviceResId = R.drawable.hwmconf_participant_phone;
        } else if (item.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_PAD) {
            deviceResId = R.drawable.hwmconf_ipad;
        } else {
            visible = View.GONE;
        }

        holder.deviceType.setVisibility(visible);
        holder.deviceType.setImageResource(deviceResId);
    }

    /**
     * The label stays hidden when meeting info is missing or the hide-label handle says so.
     * Otherwise it shows unless the meeting has a non-empty org id equal to the attendee's.
     * Example: meeting org A with attendee org A hides it; attendee org B, or an empty meeting
     * org, shows it.
     */
    private void setExternal(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        int visible = View.GONE;

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            if (!isHideExternalLabel()) {
                visible = View.VISIBLE;
                //会议所属组织id不为空且等于参会人组织id时，参会人不是外部人员
                String confOrgId = meetingInfo.getOrgId();
                if (!StringUtil.isEmpty(confOrgId) && confOrgId.equals(item.getOrgId())) {
                    visible = View.GONE;
                }
            }
        }
        holder.external.setVisibility(visible);
    }

    /**
     * The handle registered with ConfUI is asked on every bind, so the answer can differ between
     * binds.
     */
    private boolean isHideExternalLabel() {
        return ConfUI.getHideExternalLabelHandle().onHideExternalLabelEvent();
    }

    /**
     * Only attendees in the conference get text. It joins the self marker, the role label (host or
     * co-host) and the interpreter label with language name, putting " | " only between non-empty
     * parts. Example: a self co-host gives "<me> | <co-host>"; a plain attendee who is not self
     * gives an empty string, and the view is hidden.
     */
    private void setDescription(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        int textColor = item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED ? Utils.getApp().getResources().getColor(R.color.hwmconf_red) : Utils.getApp().getResources().getColor(R.color.hwmconf_color_normal_three);
        String description = "";

        if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_IN_CONF) {
            description =
                item.getIsSelf() ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_participant_me) : "";

            String roleDesc = "";
            InterpreInfo interpreInfo = item.getInterpreInfo();
            ConfRole confRole = item.getRole();
            if (confRole == ConfRole.ROLE_COHOST) {
                roleDesc = Utils.getResContext().getString(R.string.hwmconf_co_host);
            }

            if (confRole == ConfRole.ROLE_HOST) {
                roleDesc = Utils.getResContext().getString(R.string.hwmconf_is_chairman);
            }

            description = description + (StringUtil.isNotEmpty(description) && StringUtil.isNotEmpty(roleDesc) ? " | " : "") + roleDesc;

            String interpreter = "";
            if (interpreInfo != null && interpreInfo.getHasConfirm()) {
                // The interpreter text is dropped when the speak channel code matches no known
                // language.
                LanguageModel model = LanguageManager.findLanguageByCode(interpreInfo.getSpeakChannel());
                interpreter = model != null ? Utils.getResContext().getString(R.string.hwmconf_interpreter) + model.getLanguageName() : "";
            }
            description = description + (StringUtil.isNotEmpty(description) && StringUtil.isNotEmpty(interpreter) ? " | " : "") + interpreter;
        }

        holder.description.setVisibility(StringUtil.isEmpty(description) ? View.GONE : View.VISIBLE);
        //设置字体颜色
        holder.description.setTextColor(textColor);
        holder.description.setText(description);
    }

    private void setHandsUpStatus(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {
        holder.stateImgHandsUp.setVisibility(item.getIsHandup() ? View.VISIBLE : View.GONE);
    }

    /**
     * The camera icon is hidden during an active call, in a meeting that is not video, or for an
     * audio attendee. Otherwise the first match wins: broadcast, then roll call, then camera off,
     * then camera on, else hidden. With no meeting info, the meeting counts as video.
     */
    private void setCameraStatus(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        int visible = View.VISIBLE;

        //判断会议是否是视频会议
        boolean isVideoConf = true;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            isVideoConf = meetingInfo.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
        }

        if (NativeSDK.getCallApi().isInCall() || (!isVideoConf || item.getConfMediaType() == ConfMediaType.CONF_MEDIA_AUDIO)) {
            visible = View.GONE;
        } else if (item.getIsBroadcasted()) {
            //广播
            holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_broadcast);
            holder.stateImgCamera.setContentDescription("broadcast");
        } else if (item.getIsRollCall()) {
            //点名
            holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_roll_call);
            holder.stateImgCamera.setContentDescription("roll call");
        } else if (item.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_CLOSE) {
            //相机关闭状态
            holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_camera_off);
            holder.stateImgCamera.setContentDescription("camera off");
        } else if (item.getCameraState() == ParticipantCameraState.PARTICIPANT_CAMERA_STATE_OPEN) {
            //相机打开状态
            holder.stateImgCamera.setImageResource(R.drawable.hwmconf_participant_state_camera_on);
            holder.stateImgCamera.setContentDescription("camera on");
        } else {
            visible = View.GONE;
        }

        holder.stateImgCamera.setVisibility(visible);
    }

    /**
     * The mic icon is always visible: the mute icon if muted, else the speaking or unmuted icon.
     * If the resulting drawable is an AnimationDrawable it is started here, because a frame
     * animation does not play on its own.
     */
    private void setMicStatus(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {

        if (item.getIsMute()) {
            //mute状态
            holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_mute);
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("mute");
        } else {
            //unmute状态
            if (item.getIsSpeaking()) {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_guest_speaker);
            } else {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_unmute);
            }
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("unMute");
        }

        Drawable drawable = holder.stateImgMic.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    /**
     * Left shows the hang-up icon and calling shows the calling icon; other states hide the view.
     * Any AnimationDrawable in the view is then started.
     */
    private void setParticipantStatus(@NonNull ParticipantViewHolder holder, AttendeeInfo item) {
        if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
            //已离会 挂电话图标
            holder.participantStatus.setImageResource(R.drawable.hwmconf_participant_state_hangup);
            holder.participantStatus.setContentDescription("hangup");
        } else if (item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_CALLING) {
            holder.participantStatus.setImageResource(R.drawable.hwmconf_guest_calling);
            holder.participantStatus.setContentDescription("calling");
        } else {
            holder.participantStatus.setVisibility(View.GONE);
        }

        Drawable drawable = holder.participantStatus.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    /**
     * update list data.
     */
    public void updateParticipant(List<AttendeeInfo> list) {
        // A null list leaves the current data in place. Otherwise the contents are replaced and
        // the whole view is rebuilt through the filter with curSearchStr, so the change appears
        // later, once publishResults runs.
        if (list != null) {
            attendeeInMeetingList.clear();
            attendeeInMeetingList.addAll(list);
            getFilter().filter(curSearchStr);
        }
    }

    public void updateAttendeeInWaitingRoom(List<AttendeeInfo> attendeeInfoList) {
        // A null list is ignored; otherwise the waiting list is replaced and re-filtered, just as
        // updateParticipant does for in-meeting attendees.
        if (attendeeInfoList != null) {
            attendeeInWaitingList.clear();
            attendeeInWaitingList.addAll(attendeeInfoList);
            getFilter().filter(curSearchStr);
        }
    }

    /**
     * Syncs isSpeaking on the shown attendee rows with the given speakers, keyed by user id, and
     * notifies only rows whose flag changed. Null or empty input clears every speaking flag, and
     * duplicate user ids collapse to one key. Only objects in mFilterList are touched, so rows
     * hidden by the search or by collapse keep their old flag.
     */
    public void updateSpeakerState(List<ConfSpeaker> speakers) {
        Map<Integer, ConfSpeaker> speakMap = new HashMap<>();
        if (speakers != null && !speakers.isEmpty()) {
            for (ConfSpeaker speakerInfo : speakers) {
                speakMap.put(speakerInfo.getUserId(), speakerInfo);
            }
        }

        if (mFilterList == null || mFilterList.isEmpty()) {
            return;
        }

        for (int i = 0; i < mFilterList.size(); i++) {
            if (mFilterList.get(i) == null || !(mFilterList.get(i) instanceof AttendeeInfo)) {
                continue;
            }

            AttendeeInfo attendeeInfo = (AttendeeInfo) mFilterList.get(i);
            if (attendeeInfo.getIsSpeaking()) {
                if (speakMap.containsKey(attendeeInfo.getUserId())) {
                    continue;
                }

                attendeeInfo.setIsSpeaking(false);
                notifyItemChanged(i);
            } else {
                if (!speakMap.containsKey(attendeeInfo.getUserId())) {
                    continue;
                }

                attendeeInfo.setIsSpeaking(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Returns the live in-meeting list, not a copy; updateParticipant clears and refills it.
     */
    public List<AttendeeInfo> getList() {
        return attendeeInMeetingList;
    }

    @Override
    public AttendeeFilter getFilter() {
        return new AttendeeFilter();
    }

    /**
     * Builds the unfiltered row order. If anyone is waiting, it adds the waiting header, the
     * waiting attendees and the in-meeting header, then all in-meeting attendees; with nobody
     * waiting there are no headers at all. Example: 2 waiting and 5 in meeting give 9 rows, with
     * the in-meeting header at index 3. A new Vector is returned so the filter works on a
     * snapshot.
     */
    private synchronized List<AttendeeInfo> buildAllItemsList() {
        allItemsList.clear();
        int attendeeInWaitingListSize = attendeeInWaitingList.size();
        if (attendeeInWaitingListSize > 0) {
            allItemsList.add(new AttendeeInWaitingRoomHeader());
            allItemsList.addAll(attendeeInWaitingList);
            allItemsList.add(new AttendeeInMeetingHeader());
        }
        allItemsList.addAll(attendeeInMeetingList);
        return new Vector<>(allItemsList);
    }


    @Override
    public boolean isStickyHeader(int position) {
        if (mFilterList == null || position >= mFilterList.size()) {
            return false;
        }
        return mFilterList.get(position) instanceof IAttendeeHeaderModel;
    }

    /**
     * Holds one attendee row's views, looked up once per holder so binding does not repeat
     * findViewById.
     */
    static class ParticipantViewHolder extends RecyclerView.ViewHolder {
        //头像
        ImageView avatarImg;

        //名称
        TextView displayName;

        //描述
        TextView description;

        //在线图标
        LinearLayout inConfIcons;

        //举手
        ImageView stateImgHandsUp;

        //录制
        ImageView stateImgRecord;

        //分享
        ImageView stateImgShare;

        //静音
        ImageView stateImgMic;

        //摄像头打开/关闭
        ImageView stateImgCamera;

        //接通/挂电话图标 状态
        ImageView participantStatus;

        //设备类型
        ImageView deviceType;

        //外部
        TextView external;

        //准入按钮
        Button admitButton;

        ParticipantViewHolder(View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.participant_avatar);
            displayName = itemView.findViewById(R.id.participant_displayname);
            description = itemView.findViewById(R.id.participant_description);
            inConfIcons = itemView.findViewById(R.id.participant_state_in_conf);
            stateImgHandsUp = itemView.findViewById(R.id.participant_state_img_handup);
            stateImgRecord = itemView.findViewById(R.id.participant_state_img_record);
            stateImgShare = itemView.findViewById(R.id.participant_state_img_share);
            stateImgMic = itemView.findViewById(R.id.participant_state_img_mic);
            stateImgCamera = itemView.findViewById(R.id.participant_state_img_camera);
            participantStatus = itemView.findViewById(R.id.participant_status);
            deviceType = itemView.findViewById(R.id.participant_device);
            external = itemView.findViewById(R.id.participant_external);
            admitButton = itemView.findViewById(R.id.participant_admit_button);
        }
    }

    static class AttendeeHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView rightText;
        ImageView rightImage;

        public AttendeeHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.attendee_list_title_text);
            rightText = itemView.findViewById(R.id.attendee_list_right_text);
            rightImage = itemView.findViewById(R.id.attendee_list_right_image);
        }
    }

    /**
     * Callbacks to the hosting screen; each call site in the adapter checks for a null listener
     * first.
     */
    public interface Listener {

        void onItemClicked(AttendeeInfo attendee);

        void onAdmitClicked(AttendeeInfo item);

        void onAdmitAllClicked();

        void onInWaitingRoomMoreClicked();
    }

    /**
     * performFiltering runs on the Filter's worker thread and reads only a snapshot.
     * publishResults posts the rest to ConfMsgHandler's global handler, where all changes to
     * mFilterList and the filtered sublists happen before the notify.
     */
    public class AttendeeFilter extends Filter {
        /**
         * When true, a refresh leaves the waiting section expanded even if the user had collapsed
         * it.
         */
        boolean isExpandAttendeeInWaitingHeader = false;

        public void setExpandAttendeeInWaitingHeader(boolean expandAttendeeInWaitingHeader) {
            isExpandAttendeeInWaitingHeader = expandAttendeeInWaitingHeader;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            filterResults.values = ParticipantFilterUtil.filterAttendeeList(buildAllItemsList(), charSequence);
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

            ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                // curSearchStr is set only here, so a later data update repeats the last published
                // search.
                curSearchStr = charSequence.toString();
                mFilterList.clear();
                List filteredList = (List) filterResults.values;
                if (filteredList != null) {
                    mFilterList.addAll(filteredList);
                    // Finds the last in-meeting header. Index 0 means none was found, so there is
                    // no waiting section and the split is skipped. Example: rows [waiting header,
                    // a, b, in-meeting header, c] give index 3, waiting [a, b] and in-meeting [c].
                    int inMeetingHeaderIndex = 0;
                    for (int i = 0; i < mFilterList.size(); i++) {
                        if (mFilterList.get(i) instanceof AttendeeInMeetingHeader) {
                            inMeetingHeaderIndex = i;
                        }
                    }
                    if (inMeetingHeaderIndex != 0) {
                        filterAttendeeInWaitingList.clear();
                        filterAttendeeInWaitingList.addAll(mFilterList.subList(1, inMeetingHeaderIndex));
                        filterAttendeeInMeetingList.clear();
                        filterAttendeeInMeetingList.addAll(mFilterList.subList(inMeetingHeaderIndex + 1, mFilterList.size()));
                        // If the section was collapsed and this filter does not force it open, the
                        // new waiting rows are removed at once so the section stays collapsed; the
                        // whole list is then redrawn.
                        if (!isAttendeeInWaitingHeaderExpand && !isExpandAttendeeInWaitingHeader) {
                            mFilterList.removeAll(filterAttendeeInWaitingList);
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
                notifyDataSetChanged();
            });
        }
    }
}
