/*
 * Shows a panel of call-quality statistics: per-stream video and audio rows in two RecyclerViews,
 * a data-sharing codec section, and a close button. The update methods post their work to the
 * audio list's message queue, so view changes run on the UI thread. Adapters are created on the
 * first update and refreshed after that. When there are no streams, empty placeholder rows are
 * shown instead. The close click goes through UiHook's click advice and reaches the Listener.
 * onOrientationChanged resizes the panel for landscape or portrait.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.MaxHeightScrollView;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.presentation.adapter.QosAudioAdapter;
import com.huawei.hwmconf.presentation.adapter.QosVideoAdapter;
import com.huawei.hwmconf.presentation.model.AudioEmptyStatsInfo;
import com.huawei.hwmconf.presentation.model.VideoEmptyStatsInfo;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfQos extends RelativeLayout implements View.OnClickListener {

    /**
     * Log tag used when placeholder rows replace an empty stream list.
     */
    private static final String TAG = ConfQos.class.getSimpleName();

    /**
     * Package-visible; when it is null, the close click does nothing.
     */
    Listener mListener;
    View mContextView;

    LinearLayout mCloseBtn;
    private HorizontalScrollView mHScrollView;
    private MaxHeightScrollView mVScrollView;
    private View mQosView;
    private QosVideoAdapter videoAdapter;
    private QosAudioAdapter audioAdapter;
    private View confDataQosLayout;
    private View dataQosSendLayout;
    private TextView dataQosSendProtocol;
    private TextView dataQosSendBandwidth;
    private TextView dataQosSendResolution;
    private TextView dataQosSendFrameRate;

    private View dataQosRecvLayout;
    private TextView dataQosRecvProtocol;
    private TextView dataQosRecvBandwidth;
    private TextView dataQosRecvResolution;
    private TextView dataQosRecvFrameRate;

    // 视频
    private RecyclerView videoList;
    // 语音
    private RecyclerView audioList;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    public ConfQos(Context context) {
        super(context);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ConfQos(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public interface Listener {
        void onCloseQosLayout();
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(new ConfQosOnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only the close button is handled; clicks from any other id are dropped.
     */
    static final void handleClick(ConfQos confQos, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.close_signal_btn) {
            if (confQos.mListener != null) {
                confQos.mListener.onCloseQosLayout();
            }
        }
    }

    // 创建onClick的静态连接点，供点击切面使用
    private static void initJoinPoints() {
        // Describes the public void onClick(View) signature for the static part that onClick
        // reads.
        Factory factory = new Factory("ConfQos.java", ConfQos.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfQos",
                "android.view.View", "v", "", "void"), 117);
    }

    private void init(Context context) {
        mContextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_qos_layout, this, false);
        addView(mContextView);

        mCloseBtn = findViewById(R.id.close_signal_btn);
        // Dereferenced without a null check, so the inflated layout must contain close_signal_btn.
        mCloseBtn.setOnClickListener(this);
        mHScrollView = findViewById(R.id.conf_qos_h_scrollview);
        mVScrollView = findViewById(R.id.conf_qos_v_scrollview);
        mQosView = findViewById(R.id.toolbar_conf_signal);
        // 获取recyclerview
        videoList = findViewById(R.id.video_list);
        audioList = findViewById(R.id.audio_list);
        // 设置RecyclerView的布局管理方式
        videoList.setLayoutManager(new LinearLayoutManager(getContext()));
        audioList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Must run before the data section is hidden below, because it assigns confDataQosLayout.
        initDataViews();
        // Sizes the panel for the orientation at construction time; later changes must be passed
        // in by the caller.
        onOrientationChanged(getResources().getConfiguration().orientation);
        // The lists stay hidden until the first updateQosView, and the data section stays hidden
        // until updateDataCodecInfo receives non-null info.
        setViewVisibility(videoList, View.GONE);
        setViewVisibility(audioList, View.GONE);
        setViewVisibility(confDataQosLayout, View.GONE);
    }

    private void initDataViews() {
        confDataQosLayout = findViewById(R.id.conf_data_qos);

        dataQosSendLayout = findViewById(R.id.data_local_send_signal_layout);
        dataQosSendProtocol = findViewById(R.id.data_local_send_protocol);
        dataQosSendBandwidth = findViewById(R.id.data_local_send_bandwidth);
        dataQosSendResolution = findViewById(R.id.data_local_send_resolution);
        dataQosSendFrameRate = findViewById(R.id.data_local_send_fps);

        dataQosRecvLayout = findViewById(R.id.data_local_recv_signal_layout);
        dataQosRecvProtocol = findViewById(R.id.data_local_recv_protocol);
        dataQosRecvBandwidth = findViewById(R.id.data_local_recv_bandwidth);
        dataQosRecvResolution = findViewById(R.id.data_local_recv_resolution);
        dataQosRecvFrameRate = findViewById(R.id.data_local_recv_fps);
    }

    /**
     * Scrolls both the vertical and the horizontal scroll view back to the origin, for example
     * before the panel is shown again.
     */
    public void resetPosition() {
        if (mVScrollView != null) {
            mVScrollView.scrollTo(0, 0);
        }
        if (mHScrollView != null) {
            mHScrollView.scrollTo(0, 0);
        }
    }

    public void updateQosView(List<VideoStatsInfo> confVideoStreamInfoModels,
                              List<AudioStatsInfo> confAudioStreamInfoModels) {
        // Posting queues the work on the UI thread, so this method can be called from any thread;
        // updates run in the order they were posted.
        audioList.post(() -> {
            setViewVisibility(videoList, View.VISIBLE);
            setViewVisibility(audioList, View.VISIBLE);

            boolean isVideCall = NativeSDK.getCallApi().isVideoCall();
            if (videoAdapter == null) {
                // The adapter is created on the first call with the video-call flag; later calls
                // reuse it and pass the new list and flag.
                videoAdapter = new QosVideoAdapter(getContext(), confVideoStreamInfoModels, isVideCall);
                if (videoList != null) {
                    videoList.setAdapter(videoAdapter);
                }
            } else {
                videoAdapter.updateList(confVideoStreamInfoModels, isVideCall);
            }

            if (audioAdapter == null) {
                audioAdapter = new QosAudioAdapter(confAudioStreamInfoModels);
                if (audioList != null) {
                    audioList.setAdapter(audioAdapter);
                }
            } else {
                audioAdapter.updateList(confAudioStreamInfoModels);
            }

            // An empty or null audio list is replaced by two placeholder rows, overriding the
            // updateList call above.
            if (confAudioStreamInfoModels == null || confAudioStreamInfoModels.size() == 0) {
                HCLog.i(TAG, "confAudioStreamInfoModels is null");
                List<AudioStatsInfo> mList = new ArrayList<>();
                mList.add(new AudioEmptyStatsInfo());
                mList.add(new AudioEmptyStatsInfo());
                audioAdapter.updateList(mList);
            }

            boolean isVideoConf = false;
            // With no meeting info available, the conference counts as non-video.
            MeetingInfo conf = NativeSDK.getConfStateApi().getMeetingInfo();
            if (conf != null) {
                isVideoConf = conf.getMediaType() == ConfMediaType.CONF_MEDIA_VIDEO;
            }

            // Video placeholders are added only when video is expected: an empty video list in an
            // audio-only call and conference leaves the video list empty.
            if ((confVideoStreamInfoModels == null || confVideoStreamInfoModels.size() == 0) &&
                (isVideoConf || isVideCall)) { // 视频会议中没有视频码流时，填空码流数据
                HCLog.i(TAG, "confVideoStreamInfoModels is null");
                List<VideoStatsInfo> mList = new ArrayList<>();
                mList.add(new VideoEmptyStatsInfo());
                mList.add(new VideoEmptyStatsInfo());
                videoAdapter.updateList(mList, isVideCall);
            }
        });
    }

    public void updateDataCodecInfo(DataQosInfo confDataStreamInfo) {
        // Posted through audioList, like updateQosView, so it runs on the UI thread in order with
        // the stream updates.
        audioList.post(() -> initDataConfCodecInfo(confDataStreamInfo));
    }

    private void initDataConfCodecInfo(DataQosInfo confDataStreamInfo) {
        // Null info hides the whole data section and leaves the old text in place.
        if (null == confDataStreamInfo) {
            setViewVisibility(confDataQosLayout, View.GONE);
            return;
        }

        setViewVisibility(confDataQosLayout, View.VISIBLE);
        setViewVisibility(dataQosSendLayout, View.VISIBLE);
        setViewVisibility(dataQosRecvLayout, View.VISIBLE);

        // When someone else is sharing, the statistics describe received data, so the send row
        // shows "--"; otherwise they describe our own sending and the receive row shows "--".
        if (ConfShareUtil.isOtherSharing()) {
            // 正在接收数据共享码流
            dataQosSendProtocol.setText("--");
            dataQosSendBandwidth.setText("--");
            dataQosSendFrameRate.setText("--");
            dataQosSendResolution.setText("--");

            dataQosRecvProtocol.setText(confDataStreamInfo.getCodecVersion());
            // Concatenating with "" turns the value into a String, so the CharSequence overload of
            // setText is used.
            dataQosRecvBandwidth.setText("" + confDataStreamInfo.getByteRate());
            dataQosRecvFrameRate.setText(confDataStreamInfo.getFrameRate());
            dataQosRecvResolution.setText(confDataStreamInfo.getResolution());
        } else {
            // 正在发送数据共享码流
            dataQosRecvProtocol.setText("--");
            dataQosRecvBandwidth.setText("--");
            dataQosRecvFrameRate.setText("--");
            dataQosRecvResolution.setText("--");

            dataQosSendProtocol.setText(confDataStreamInfo.getCodecVersion());
            dataQosSendBandwidth.setText("" + confDataStreamInfo.getByteRate());
            dataQosSendFrameRate.setText(confDataStreamInfo.getFrameRate());
            dataQosSendResolution.setText(confDataStreamInfo.getResolution());
        }
    }

    /**
     * Null-safe, so views missing from the layout are skipped.
     */
    private void setViewVisibility(View view, int visibiligy) {
        if (null != view) {
            view.setVisibility(visibiligy);
        }
    }

    public void onOrientationChanged(int orientation) {
        // Landscape uses a 600dp width with a 291dp maximum scroll height; portrait uses 342dp
        // with 404dp. Any other orientation value leaves the size unchanged.
        if (getResources() == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int width = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_600);
            if (mQosView != null) {
                ViewGroup.LayoutParams layoutParams = mQosView.getLayoutParams();
                // The width is written back through setLayoutParams so that a new layout pass is
                // requested.
                layoutParams.width = width;
                mQosView.setLayoutParams(layoutParams);
            }

            if (mVScrollView != null) {
                mVScrollView.setMaxHeight(DensityUtil.dp2px(291.0F));
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_342);
            if (mQosView != null) {
                ViewGroup.LayoutParams layoutParams = mQosView.getLayoutParams();
                layoutParams.width = width;
                mQosView.setLayoutParams(layoutParams);
            }

            if (mVScrollView != null) {
                mVScrollView.setMaxHeight(DensityUtil.dp2px(404.0F));
            }
        }
    }

}
