/*
 * Lists audio quality statistics, one row per stream, with local entries sorted ahead of remote
 * ones. The constructor and updateList sort the given list in place with AudioStatsInfoComparator
 * and keep that list as items rather than copying it. Each bound row shows codec, bit rate, packet
 * loss, delay and jitter, or dashes for AudioEmptyStatsInfo placeholders. The first row shows a
 * top section and the last row a bottom section, so a single row shows both.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.model.AudioEmptyStatsInfo;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QosAudioAdapter extends RecyclerView.Adapter<QosAudioAdapter.QosAudioViewHolder> {

    private List<AudioStatsInfo> items = new ArrayList<>();

    /**
     * A null list keeps the empty default. Sorting reorders the caller's own list.
     */
    public QosAudioAdapter(List<AudioStatsInfo> list) {
        if (list != null) {
            if (list.size() > 0) {
                Collections.sort(list, new AudioStatsInfoComparator());
            }
            this.items = list;
        }
    }

    @Override
    @NonNull
    public QosAudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_qos_audio_item, parent, false);
        final QosAudioViewHolder viewHolder = new QosAudioViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Local entries come before non-local ones and nulls go last; entries of the same kind compare
     * equal. Collections.sort is stable, so ties keep their input order. Example: [remote R1,
     * local L, remote R2] becomes [L, R1, R2].
     */
    public class AudioStatsInfoComparator implements Comparator<AudioStatsInfo> {
        @Override
        public int compare(AudioStatsInfo o1, AudioStatsInfo o2) {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null && o2 != null) {
                return 1;
            }
            if (o1 != null && o2 == null) {
                return -1;
            }
            boolean o1IsLocal = o1.getIsLocalData();
            boolean o2IsLocal = o2.getIsLocalData();
            if (o1IsLocal && !o2IsLocal) {
                return -1;
            }
            if (o2IsLocal && !o1IsLocal) {
                return 1;
            }
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull QosAudioViewHolder holder, int position) {
        // Guards against positions outside items.
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        AudioStatsInfo item = items.get(position);
        // The top section shows only on row 0 and the bottom section only on the last row.
        holder.audioTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.audioBottom.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        if (item instanceof AudioEmptyStatsInfo) {
            // A placeholder's label comes from its position: row 0 is labeled send and every other
            // row receive.
            holder.audioSendOrReceive.setText(position == 0 ? R.string.hwmconf_qos_local_send : R.string.hwmconf_qos_local_recv);
            holder.audioProtocol.setText("--");
            holder.audioBandwidth.setText("--");
            holder.audioLost.setText("--");
            holder.audioDelay.setText("--");
            holder.audioJitter.setText("--");
        } else {
            // String concatenation converts each value to text; a null codec name would show as
            // "null".
            holder.audioProtocol.setText("" + item.getCodecName());
            holder.audioBandwidth.setText("" + item.getBitRate());
            holder.audioSendOrReceive.setText(item.getIsLocalData() ? R.string.hwmconf_qos_local_send : R.string.hwmconf_qos_local_recv);
            holder.audioLost.setText("" + item.getPacketLoss());
            holder.audioDelay.setText("" + item.getDelay());
            holder.audioJitter.setText("" + item.getJitter());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when items is null.
        return items == null ? 0 : items.size();
    }

    public void updateList(List<AudioStatsInfo> list) {
        // A null list is ignored and the previous rows stay. Otherwise the new list is sorted in
        // place and the whole view is refreshed.
        if (list != null) {
            this.items = list;
            if (items.size() > 0) {
                Collections.sort(items, new AudioStatsInfoComparator());
            }
            notifyDataSetChanged();
        }
    }

    class QosAudioViewHolder extends RecyclerView.ViewHolder {
        private View audioTop;
        private TextView audioSendOrReceive;
        private TextView audioProtocol;
        private TextView audioBandwidth;
        private TextView audioLost;
        private TextView audioDelay;
        private TextView audioJitter;
        private View audioBottom;
        QosAudioViewHolder(View itemView) {
            super(itemView);
            audioTop = itemView.findViewById(R.id.audio_signal_top_layout);
            audioSendOrReceive = itemView.findViewById(R.id.audio_send_or_receive);
            audioProtocol = itemView.findViewById(R.id.audio_protocol);
            audioBandwidth = itemView.findViewById(R.id.audio_bandwidth);
            audioLost = itemView.findViewById(R.id.audio_lost);
            audioDelay = itemView.findViewById(R.id.audio_delay);
            audioJitter = itemView.findViewById(R.id.audio_jitter);
            audioBottom = itemView.findViewById(R.id.audio_bottom);
        }
    }
}
