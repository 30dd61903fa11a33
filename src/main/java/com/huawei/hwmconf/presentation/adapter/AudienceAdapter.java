/*
 * Shows conference audience members in a RecyclerView and narrows them by a search string.
 * updateAudienceList copies the full list into items and reruns the Filter with the last search
 * word. The Filter builds the shown list through ParticipantFilterUtil, then posts a runnable to
 * the global handler that swaps the contents of mFilterList and refreshes the view. Binding,
 * clicks and speaker updates all read mFilterList, never items. When the shown list has more than
 * LIST_MAX_SIZE entries, one extra footer row is added after them.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.util.ParticipantFilterUtil;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfSpeaker;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudienceAdapter extends RecyclerView.Adapter<AudienceAdapter.AudienceViewHolder> implements Filterable {

    /**
     * Threshold for the footer row; the list is not cut at this size. Example: 501 filtered
     * attendees give getItemCount 502, and position 501 is the footer.
     */
    private static final int LIST_MAX_SIZE = 500;

    /**
     * Full unfiltered list and the input to every filtering pass; getList returns it.
     */
    private List<AttendeeInfo> items;

    /**
     * Rows actually shown. Its contents are replaced only inside the runnable posted by
     * publishResults, and updateSpeakerState changes its entries' speaking flags in place.
     */
    private List<AttendeeInfo> mFilterList;//过滤列表

    /**
     * Kept so that updateAudienceList can reapply the last search to new data; it is set when
     * results are published.
     */
    private String curSearchStr = "";//当前的搜索词；

    /**
     * 列表超过 LIST_MAX_SIZE 时显示在末尾的 footer
     */
    private View mFooterView;

    /**
     * May be null; the click handler checks it before calling.
     */
    private Listener mListener;

    public AudienceAdapter(Listener mListener) {
        items = new ArrayList<>();
        mFilterList = new ArrayList<>();
        this.mListener = mListener;
    }

    /**
     * The footer view is used as the footer row whenever the filtered list exceeds LIST_MAX_SIZE.
     */
    public void setFooterView(View view) {
        mFooterView = view;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    @NonNull
    public AudienceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every footer holder wraps the one mFooterView instance; the holder constructor skips
        // child view lookups for it.
        if (viewType == Constants.AudienceItemViewType.ITEM_VIEW_FOOTER) {
            return new AudienceViewHolder(mFooterView);
        }
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_audience_item, parent, false);
        final AudienceViewHolder viewHolder = new AudienceViewHolder(v);
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The position is read at click time because rows may have moved since binding.
                // The size check also drops the footer, whose position equals mFilterList.size().
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position < mFilterList.size()) {
                    AttendeeInfo attendeeInfo = mFilterList.get(position);
                    if (mListener != null) {
                        mListener.onItemClicked(attendeeInfo);
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AudienceViewHolder holder, int position) {
        // The footer row has no attendee data to bind.
        if (getItemViewType(position) == Constants.AudienceItemViewType.ITEM_VIEW_FOOTER) {
            return;
        }
        // Guards against positions outside the filtered list.
        if (position < 0 || position > mFilterList.size() - 1) {
            return;
        }

        AttendeeInfo item = mFilterList.get(position);
        if (item == null) {
            return;
        }
        setHeadPortrait(holder, item);
        setName(holder, item);
        setExternal(holder, item);
        setNumber(holder, item);
        setHandsUpStatus(holder, item);
        setMicStatus(holder, item);
    }

    private void setHeadPortrait(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        if (holder == null || item == null) {
            return;
        }
        ClientDeviceType clientDeviceType = item.getClientDeviceType();
        // Desktop clients and numbers starting with "+99" get a generated round avatar built from
        // pinyin and name. All others get the fixed blue header image.
        if (ClientDeviceType.CLIENT_DEVICE_DESKTOP.equals(clientDeviceType)
            || item.getNumber().startsWith("+99")) {
            holder.avatarImg.setImageDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(),
                item.getPinyin(), item.getName()));
        } else {
            holder.avatarImg.setImageResource(R.drawable.hwmconf_participant_header_blue);
        }
    }

    private void setName(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        // Falls back to the number when the name is empty.
        String name = TextUtils.isEmpty(item.getName()) ? item.getNumber() : item.getName();
        holder.displayName.setText(name);
        TextViewUtil.ellipsizeEmoji(holder.displayName, name);
        ConfUI.getInstance().getiThmeHandle().setThemeFont(holder.displayName);
        // Attendees in the LEAVED state are drawn in a different text color from present ones.
        holder.displayName.setTextColor(holder.displayName.getResources().getColor(
            item.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED
                ? R.color.hwmconf_color_normal_three : R.color.hwmconf_color_normal_two));
    }

    private void setExternal(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        // The external label is hidden when there is no meeting info. Otherwise it shows unless
        // the conference org id is non-empty, equals the attendee's org id, and the attendee is
        // not anonymous. Example: conference "A" and attendee "A", not anonymous, gives GONE;
        // attendee "B" gives VISIBLE.
        int status = View.GONE;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (null != meetingInfo) {
            status = View.VISIBLE;
            String confOrgId = meetingInfo.getOrgId();
            if (!(StringUtil.isEmpty(confOrgId) || !confOrgId.equals(item.getOrgId()) || item.getIsAnonymous())) {
                status = View.GONE;
            }
        }
        holder.external.setVisibility(status);
    }

    private void setNumber(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        int deviceViewVisible = View.VISIBLE;
        // Despite the method name, this sets the device icon: phone for mobile, iPad image for
        // pad, hidden for any other type. Visibility is set on every bind because rows are
        // recycled.
        int deviceResId = 0;
        if (ClientDeviceType.CLIENT_DEVICE_MOBILE.equals(item.getClientDeviceType())) {
            deviceResId = R.drawable.hwmconf_participant_phone;
        } else if (ClientDeviceType.CLIENT_DEVICE_PAD.equals(item.getClientDeviceType())) {
            deviceResId = R.drawable.hwmconf_ipad;
        } else {
            deviceViewVisible = View.GONE;
        }
        holder.deviceType.setVisibility(deviceViewVisible);
        holder.deviceType.setImageResource(deviceResId);
    }

    private void setHandsUpStatus(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        if (item.getIsHandup()) {
            holder.stateImgHandsUp.setVisibility(View.VISIBLE);
        } else {
            holder.stateImgHandsUp.setVisibility(View.GONE);
        }
    }

    private void setMicStatus(@NonNull AudienceViewHolder holder, AttendeeInfo item) {
        boolean allowSpeaking = item.getAllowSpeaking();

        // 不允许说话时隐藏说话状态
        if (!allowSpeaking) {
            holder.stateImgMic.setVisibility(View.GONE);
            return;
        }

        // 允许说话
        if (item.getIsMute()) {
            holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_mute);
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("mute");
        } else {
            if (item.getIsSpeaking()) {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_guest_speaker);
            } else {
                holder.stateImgMic.setImageResource(R.drawable.hwmconf_participant_state_unmute);
            }
            holder.stateImgMic.setVisibility(View.VISIBLE);
            holder.stateImgMic.setContentDescription("unMute");
        }

        // If the chosen image resource is an animation, it is started so it plays.
        Drawable drawable = holder.stateImgMic.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public int getItemCount() {
        if (mFilterList == null) {
            return 0;
        }
        // Adds one row for the footer only above LIST_MAX_SIZE; exactly 500 entries give 500 rows
        // and no footer.
        return mFilterList.size() > LIST_MAX_SIZE ? mFilterList.size() + 1 : mFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the count already includes the footer, the footer is always the last position.
        if (getItemCount() > LIST_MAX_SIZE) {
            if (position == getItemCount() - 1) {
                return Constants.AudienceItemViewType.ITEM_VIEW_FOOTER;
            }
            return Constants.AudienceItemViewType.ITEM_VIEW_NORMAL;
        }
        return Constants.AudienceItemViewType.ITEM_VIEW_NORMAL;
    }

    public interface Listener {
        void onItemClicked(AttendeeInfo attendeeInfo);
    }

    /**
     * A null list is ignored. The copy keeps later changes to the caller's list out of items. The
     * shown rows change only later, when the filter publishes.
     */
    public void updateAudienceList(List<AttendeeInfo> list) {
        if (list != null) {
            this.items = new ArrayList<>(list);
            getFilter().filter(this.curSearchStr);
        }
    }

    public void updateSpeakerState(List<ConfSpeaker> speakers) {
        // Current speakers keyed by user id. A null or empty input leaves the map empty, which
        // turns off the speaking flag on every shown row.
        Map<Integer, ConfSpeaker> speakMap = new HashMap<>();
        if (null != speakers && !speakers.isEmpty()) {
            for (ConfSpeaker speakerInfo : speakers) {
                speakMap.put(speakerInfo.getUserId(), speakerInfo);
            }
        }
        if (null != mFilterList && !mFilterList.isEmpty()) {
            for (int i = 0; i < mFilterList.size(); ++i) {
                AttendeeInfo attendeeInfo = mFilterList.get(i);
                if (null == attendeeInfo) {
                    continue;
                }
                // 原来是说话
                if (attendeeInfo.getIsSpeaking()) {
                    if (!speakMap.containsKey(attendeeInfo.getUserId())) {
                        attendeeInfo.setIsSpeaking(false);
                        notifyItemChanged(i);
                    }
                } else {// 原来没说话
                    if (speakMap.containsKey(attendeeInfo.getUserId())) {
                        attendeeInfo.setIsSpeaking(true);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public List<AttendeeInfo> getList() {
        return items;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, so each filter() run has its own instance.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults result = new FilterResults();
                // The local variable shadows the field. Per the Android Filter contract, this step
                // runs on a worker thread and reads items.
                List<AttendeeInfo> mFilterList = ParticipantFilterUtil.filterAudienceList(items, charSequence);
                result.values = mFilterList;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The swap is posted to the global handler so that clearing, refilling and
                // notifying mFilterList all happen in that handler's thread.
                ConfMsgHandler.getInstance().getGlobalHandler().post(() -> {
                    curSearchStr = constraint.toString();
                    if (mFilterList == null) {
                        return;
                    }
                    int mFilterListSize = mFilterList.size();
                    mFilterList.clear();
                    // The removal notice is sent right after clearing, then a full refresh follows
                    // the refill.
                    notifyItemRangeRemoved(0, mFilterListSize);
                    if (filterResults != null && filterResults.values != null) {
                        mFilterList.addAll((List<AttendeeInfo>) filterResults.values);
                    }
                    notifyDataSetChanged();
                });
            }
        };
    }

    class AudienceViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImg;

        TextView displayName;

        TextView external;

        ImageView stateImgHandsUp;

        ImageView stateImgMic;

        ImageView deviceType;

        AudienceViewHolder(View itemView) {
            super(itemView);
            // Footer holders keep all child fields null; onBindViewHolder returns before touching
            // them.
            if (itemView == mFooterView) {
                return;
            }
            avatarImg = itemView.findViewById(R.id.audience_avatar);
            displayName = itemView.findViewById(R.id.audience_displayname);
            external = itemView.findViewById(R.id.audience_external);
            stateImgHandsUp = itemView.findViewById(R.id.audience_state_img_handsup);
            stateImgMic = itemView.findViewById(R.id.audience_state_img_mic);
            deviceType = itemView.findViewById(R.id.audience_device);
        }
    }
}
