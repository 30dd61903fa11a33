/*
 * Shows the incoming-conference prompt: a title, a description, and accept, reject and audio-only
 * accept buttons. The owner first registers a Listener, then calls setIncomingPage, which stores
 * the video and RTC flags and uses them to choose the accept icon and which accept buttons are
 * visible, with an optional UI strategy from ConfUI applied last. Clicks are routed through
 * UiHook's click advice, and handleClick turns the view id into a reject or accept callback. The
 * stored video flag is what the main accept button reports.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmchat.model.AnswerBtnShowType;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfIncoming extends FrameLayout implements View.OnClickListener {

    private TextView mTittle;
    private TextView mDesc;
    private View mAudioAcceptLayout;
    private ImageView mAcceptBtn;
    private ImageView mRejectBtn;
    private View mAudioAccept;
    private ImageView mConfAudioAcceptBtn;
    private TextView mAudioAcceptTxt;
    private Listener mListener;

    private boolean mIsVideo;//会议是否为视频会议，用于点击答应按钮，给Listener提供依据
    /**
     * Boxed, so it is null until setIncomingPage assigns it; the no-argument
     * setAudioAcceptBtnVisibility unboxes it, so that method must run only after the assignment.
     */
    private Boolean mIsRtcComing;

    /**
     * Built once by the static initializer and read on every click to create the runtime join
     * point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Implemented by the owner and registered with setListener; with no listener set, every click
     * is ignored.
     */
    public interface Listener {
        /**
         * 拒接
         */
        void onClickReject();

        /**
         * 接受
         *
         * @param isVideo true,接受视频；false，接受音频
         */
        void onClickAccept(boolean isVideo);
    }

    public ConfIncoming(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConfIncoming(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfIncoming(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfIncoming(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added by hand, so the root view is this
        // layout's only child.
        View contextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_incoming_layout, this, false);
        addView(contextView);

        mTittle = (TextView) findViewById(R.id.conf_incoming_title);
        mDesc = (TextView) findViewById(R.id.conf_incoming_desc);

        mAudioAcceptLayout = findViewById(R.id.transfer_layer);
        // During construction mIsVideo still has its default false, so the layout is shown
        // whenever it exists; setIncomingPage later sets its real visibility.
        if (null != mAudioAcceptLayout && !mIsVideo) {
            mAudioAcceptLayout.setVisibility(View.VISIBLE);
        }
        mAudioAccept = findViewById(R.id.conf_btn_call_access);
        mConfAudioAcceptBtn = (ImageView) findViewById(R.id.conf_audio_accept_btn);

        // The stand-alone audio button and the one inside the audio layout share this listener,
        // and both map to an audio accept.
        if (mAudioAccept != null) {
            mAudioAccept.setOnClickListener(this);
        }
        if (mConfAudioAcceptBtn != null) {
            mConfAudioAcceptBtn.setOnClickListener(this);
        }

        mAcceptBtn = (ImageView) findViewById(R.id.conf_accept_btn);
        if (mAcceptBtn != null) {
            mAcceptBtn.setOnClickListener(this);
        }
        mRejectBtn = (ImageView) findViewById(R.id.conf_reject_btn);
        if (mRejectBtn != null) {
            mRejectBtn.setOnClickListener(this);
        }
        mAudioAcceptTxt = (TextView) findViewById(R.id.conf_call_access);
    }

    @Override
    public void onClick(View v) {
        // Instead of handling the click directly, wraps the call in a join point and closure and
        // passes them to UiHook's around advice.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(new ConfIncomingOnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so the view instance comes in as a parameter; ids other than the four handled
     * buttons are ignored.
     */
    static final void handleClick(ConfIncoming confIncoming, View v, JoinPoint joinPoint) {
        int i = v.getId();
        if (i == R.id.conf_reject_btn) {
            if (confIncoming.mListener != null) {
                confIncoming.mListener.onClickReject();
            }
        } else if (i == R.id.conf_accept_btn) {
            if (confIncoming.mListener != null) {
                // The main accept button reports the conference type, so for a video conference it
                // accepts with video.
                confIncoming.mListener.onClickAccept(confIncoming.mIsVideo);
            }
        } else if (i == R.id.conf_btn_call_access || i == R.id.conf_audio_accept_btn) {
            if (confIncoming.mListener != null) {
                // Both audio-only buttons always accept without video, whatever the conference
                // type.
                confIncoming.mListener.onClickAccept(false);
            }
        }
    }

    // 创建onClick的静态连接点，供点击切面使用
    private static void initJoinPoints() {
        // Describes the public void onClick(View) signature for the static part that onClick
        // reads.
        Factory factory = new Factory("ConfIncoming.java", ConfIncoming.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfIncoming",
                "android.view.View", "v", "", "void"), 98);
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    private void setTitle(String title) {
        if (mTittle != null) {
            mTittle.setText(title);
            TextViewUtil.ellipsizeEmoji(mTittle, title);
        }
    }

    /**
     * 设置标题下方的描述
     *
     * @param desc
     */
    private void setDesc(String desc) {
        if (mDesc != null) {
            mDesc.setText(desc);
        }
    }

    /**
     * 设置语音接听文字
     *
     * @param isCall
     */
    private void setAudioAcceptTxt(boolean isCall) {
        if (mAudioAcceptTxt != null) {
            // A call gets the "voice answered" string; a conference gets the "voice answer
            // conference" string.
            mAudioAcceptTxt.setText(isCall ? R.string.hwmconf_voice_answered : R.string.hwmconf_voice_answer_conf);
        }
    }

    /**
     * 根据会议类型设置接听按钮背景图片
     */
    private void setAcceptBtnImg() {
        if (null != mAcceptBtn) {
            // A video conference shows the video-accept drawable; any other conference shows the
            // audio-accept drawable.
            mAcceptBtn.setImageResource(mIsVideo ? R.drawable.hwmconf_btn_call_accept : R.drawable.hwmconf_btn_audio_accept);
        }
    }

    /**
     * 根据会议传进的界面自己定制的展示策略对接听按钮的显示进行配置
     */
    private void setUiStrategyWhenConfIncoming() {
        // Applies only to video conferences. OnlyVideo hides the audio layout. OnlyAudio hides the
        // main accept button and the audio layout and shows the stand-alone audio button. Any
        // other type leaves the visibility set earlier.
        if (null != ConfUI.getUiStrategyWhenConfIncoming() && mIsVideo) {
            if (ConfUI.getUiStrategyWhenConfIncoming().getVideoConfIncomingAnswerBtnShowType() == AnswerBtnShowType.AnswerBtnShowTypeOnlyVideo) {
                setAudioAcceptBtnVisibility(View.GONE);
            } else if (ConfUI.getUiStrategyWhenConfIncoming().getVideoConfIncomingAnswerBtnShowType() == AnswerBtnShowType.AnswerBtnShowTypeOnlyAudio) {
                setAcceptBtnVisibility(View.GONE);
                setAudioAcceptBtnVisibility(View.GONE);
                setConfAudioAcceptBtnVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据是否为视频会议设置语音接听按钮的显示状态
     */
    private void setAudioAcceptBtnVisibility() {
        if (null != mAudioAcceptLayout) {
            // Example: a video conference not from an RTC call shows the layout; an audio
            // conference, or a video conference from an RTC call, hides it.
            mAudioAcceptLayout.setVisibility(mIsVideo && !mIsRtcComing ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置语音接听按钮的显示状态
     *
     * @param visibility 显示状态
     */
    private void setAudioAcceptBtnVisibility(int visibility) {
        if (null != mAudioAcceptLayout) {
            // Any value other than VISIBLE, including INVISIBLE, is turned into GONE.
            if (visibility == View.VISIBLE) {
                mAudioAcceptLayout.setVisibility(View.VISIBLE);
            } else {
                mAudioAcceptLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置语音接听按钮的显示状态
     *
     * @param visibility 显示状态
     */
    private void setConfAudioAcceptBtnVisibility(int visibility) {
        if (null != mConfAudioAcceptBtn) {
            if (visibility == View.VISIBLE) {
                mConfAudioAcceptBtn.setVisibility(View.VISIBLE);
            } else {
                mConfAudioAcceptBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置接听按钮的显示状态
     *
     * @param visibility 显示状态
     */
    private void setAcceptBtnVisibility(int visibility) {
        if (null != mAcceptBtn) {
            if (visibility == View.VISIBLE) {
                mAcceptBtn.setVisibility(View.VISIBLE);
            } else {
                mAcceptBtn.setVisibility(View.GONE);
            }
        }
    }

    public void setIncomingPage(String tittle, String desc, boolean isVideo, boolean isCall, boolean comeFromRtcCall) {
        setTitle(tittle);
        setDesc(desc);
        setAudioAcceptTxt(isCall);
        // The flags must be stored before the three calls below, because those calls read them.
        mIsVideo = isVideo;
        mIsRtcComing = comeFromRtcCall;

        setAcceptBtnImg();
        setAudioAcceptBtnVisibility();
        //根据传进的界面自己定制的展示策略对接听按钮的显示进行配置
        setUiStrategyWhenConfIncoming();
    }

}
