/*
 * Shows one row of video quality statistics per stream: codec, bitrate, resolution, frame rate,
 * loss, delay and jitter. The constructors and updateList sort the caller's list in place so that
 * local streams come before remote ones, and keep a reference to that same list. onBindViewHolder
 * fills each row, showing "--" for placeholder entries and a send/receive label from
 * setVideoQosTipText for real ones. The sendIndex field is shared between binds: it is reset when
 * row 0 is bound and incremented for each local stream labelled in conference mode, so the
 * numbering depends on rows being bound in order from the top.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.model.VideoEmptyStatsInfo;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QosVideoAdapter extends RecyclerView.Adapter<QosVideoAdapter.QosVideoViewHolder> {

    class QosVideoViewHolder extends RecyclerView.ViewHolder {
        private View videoTop;
        private TextView videoSendOrReceive;
        private TextView videoProtocol;
        private TextView videoBandwidth;
        private TextView videoResolution;
        private TextView videoFps;
        private TextView videoLost;
        private TextView videoDelay;
        private TextView videoJitter;
        private View videoBottom;

        QosVideoViewHolder(View itemView) {
            super(itemView);
            videoTop = itemView.findViewById(R.id.video_signal_top_layout);
            videoSendOrReceive = itemView.findViewById(R.id.video_send_or_receive);
            videoProtocol = itemView.findViewById(R.id.video_protocol);
            videoBandwidth = itemView.findViewById(R.id.video_bandwidth);
            videoResolution = itemView.findViewById(R.id.video_resolution);
            videoFps = itemView.findViewById(R.id.video_fps);
            videoLost = itemView.findViewById(R.id.video_lost);
            videoDelay = itemView.findViewById(R.id.video_delay);
            videoJitter = itemView.findViewById(R.id.video_jitter);
            videoBottom = itemView.findViewById(R.id.video_bottom);
        }
    }

    private List<VideoStatsInfo> items = new ArrayList<>();
    private Context context;
    /**
     * Next number to append to a local "send" label in conference mode; it starts at 1 for each
     * pass from row 0.
     */
    private int sendIndex = 1;
    private boolean isVideoCall = false;

    public QosVideoAdapter(Context context, List<VideoStatsInfo> items) {
        this.context = context;
        if (null != items) {
            if (items.size() > 0) {
                // Collections.sort is stable, so only local versus remote changes the order; for
                // example [remote A, local B, remote C, local D] becomes [B, D, A, C].
                Collections.sort(items, new VideoStatsInfoComparator());
            }
            this.items = items;
        }
    }

    public QosVideoAdapter(Context context, List<VideoStatsInfo> items, boolean isVideoCall) {
        this.context = context;
        this.isVideoCall = isVideoCall;
        if (null != items) {
            if (items.size() > 0) {
                Collections.sort(items, new VideoStatsInfoComparator());
            }
            this.items = items;
        }
    }

    @Override
    @NonNull
    public QosVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_qos_video_item, parent, false);
        return new QosVideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull QosVideoViewHolder holder, int position) {
        // Skips any position outside the current list instead of throwing from items.get.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        VideoStatsInfo item = items.get(position);
        // The header shows only on the first row and the footer only on the last, so a one-item
        // list shows both.
        holder.videoTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.videoBottom.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        if (item instanceof VideoEmptyStatsInfo) {
            // Placeholder rows have no local flag to read, so the label comes from the position:
            // row 0 reads as send and every later row as receive.
            holder.videoSendOrReceive.setText(position == 0 ? R.string.hwmconf_qos_local_send : R.string.hwmconf_qos_local_recv);
            holder.videoProtocol.setText("--");
            holder.videoBandwidth.setText("--");
            holder.videoResolution.setText("--");
            holder.videoFps.setText("--");
            holder.videoLost.setText("--");
            holder.videoDelay.setText("--");
            holder.videoJitter.setText("--");
        } else {
            // Restarts the send numbering whenever the first row is bound; a placeholder at row 0
            // skips this reset.
            if (position == 0) {
                sendIndex = 1;
            }
            // Each value is turned into text by string concatenation, so a numeric value appears
            // as its decimal form.
            holder.videoProtocol.setText("" + item.getCodecName());
            holder.videoBandwidth.setText("" + item.getBitRate());
            setVideoQosTipText(holder.videoSendOrReceive, item);
            holder.videoResolution.setText("" + item.getResolution());
            holder.videoFps.setText("" + item.getFrameRate());
            holder.videoLost.setText("" + item.getPacketLoss());
            holder.videoDelay.setText("" + item.getDelay());
            holder.videoJitter.setText("" + item.getJitter());
        }
    }

    private void setVideoQosTipText(TextView tipTv, VideoStatsInfo tempVideoStreamInfo) {
        String showInfo;
        // In a video call the label is only send or receive; otherwise a remote stream gets its
        // name, when present, before the receive text, and each local stream gets a numbered send
        // label, such as "send 1" and then "send 2" for two local rows bound in order.
        if (isVideoCall) {
            showInfo = context.getString(tempVideoStreamInfo.getIsLocalData() ? R.string.hwmconf_qos_local_send : R.string.hwmconf_qos_local_recv);
        } else {
            showInfo = (TextUtils.isEmpty(tempVideoStreamInfo.getName()) ? "" : tempVideoStreamInfo.getName() + " ") + context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_qos_recv);
            if (tempVideoStreamInfo.getIsLocalData()) {
                showInfo = context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_qos_local_send) + " " + sendIndex;
                sendIndex++;
            }
        }
        tipTv.setText(showInfo);
        TextViewUtil.ellipsizeEmoji(tipTv, showInfo);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows if items is null, although the constructors and updateList only ever
        // store non-null lists.
        return null == items ? 0 : items.size();
    }

    /**
     * isVideoCall is updated even when list is null, but in that case the old items stay and no
     * refresh is requested.
     */
    public void updateList(List<VideoStatsInfo> list, boolean isVideoCall) {
        this.isVideoCall = isVideoCall;
        if (null != list) {
            items = list;
            if (items.size() > 0) {
                Collections.sort(items, new VideoStatsInfoComparator());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Puts null entries last and local streams before remote ones, and treats any other pair as
     * equal so the sort keeps their order.
     */
    public class VideoStatsInfoComparator implements Comparator<VideoStatsInfo> {
        @Override
        public int compare(VideoStatsInfo t1, VideoStatsInfo t2) {
            if (null == t1 && null == t2) {
                return 0;
            }
            if (null == t1) {
                return 1;
            }
            if (null == t2) {
                return -1;
            }
            boolean isT1Local = t1.getIsLocalData();
            boolean isT2Local = t2.getIsLocalData();
            if (isT1Local && !isT2Local) {
                return -1;
            }
            if (isT2Local && !isT1Local) {
                return 1;
            }
            return 0;
        }
    }
}
