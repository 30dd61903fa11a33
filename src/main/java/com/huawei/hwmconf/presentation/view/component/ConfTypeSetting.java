/*
 * Shows an audio and a video choice from an inflated layout and reports the tapped one to a
 * Listener as a MeetingType. A click enters onClick, which builds a join point and a
 * ConfTypeSettingClickClosure and passes them to UiHook's around advice; the closure's run calls
 * handleClick with this view and the clicked child. Clicking does not move the check marks: a
 * caller must call setSelectedType for that. getComponentHelper exposes a helper whose title is
 * the meeting type string.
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
import android.widget.RelativeLayout;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Meeting type setting
 *
 */
public class ConfTypeSetting extends FrameLayout implements View.OnClickListener {

    /**
     * Created with the instance, so getComponentHelper never returns null.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    private Listener mListener;

    private RelativeLayout mVideoConfBtn;

    private RelativeLayout mAudioConfBtn;

    private ImageView mVideoSelectedImg;

    private ImageView mAudioSelectedImg;

    public interface Listener {
        void onSelectConfType(MeetingType confType);
    }

    /**
     * The title text comes from Utils.getResContext rather than from the view's own context.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(@NonNull View v) {
            super(v);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_type);
        }
    }

    public ConfTypeSetting(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConfTypeSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfTypeSetting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfTypeSetting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private void init(Context context) {
        // Inflated without attaching so the root gets layout params from this FrameLayout, then
        // added before the lookups below run.
        View contextView = LayoutInflater.from(context).inflate(R.layout.hwmconf_type_setting_layout, this, false);
        addView(contextView);
        mAudioConfBtn = findViewById(R.id.conf_type_audio);
        // A layout without this id leaves the option without a click listener instead of failing.
        if (mAudioConfBtn != null) {
            mAudioConfBtn.setOnClickListener(this);
        }
        mVideoConfBtn = findViewById(R.id.conf_type_video);
        if (mVideoConfBtn != null) {
            mVideoConfBtn.setOnClickListener(this);
        }

        mAudioSelectedImg = findViewById(R.id.conf_type_audio_selected_img);
        mVideoSelectedImg = findViewById(R.id.conf_type_video_selected_img);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the UI hook aspect, which invokes handleClick
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        UiHook.aspectOf().aroundJoinClickPoint(
            new ConfTypeSettingClickClosure(new Object[] {this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only the two known types move the check mark; any other value leaves both images as they
     * are, and the listener is not called.
     */
    public void setSelectedType(int type) {
        if (type == Constants.CONF_TYPE.CONF_AUDIO) {
            if (null != mAudioSelectedImg) {
                mAudioSelectedImg.setVisibility(View.VISIBLE);
            }

            if (null != mVideoSelectedImg) {
                mVideoSelectedImg.setVisibility(View.GONE);
            }
        } else if (type == Constants.CONF_TYPE.CONF_VIDEO) {
            if (null != mAudioSelectedImg) {
                mAudioSelectedImg.setVisibility(View.GONE);
            }

            if (null != mVideoSelectedImg) {
                mVideoSelectedImg.setVisibility(View.VISIBLE);
            }
        }
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    /**
     * Set by the static block when the class loads, before any onClick can use it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }


    /**
     * Runs on behalf of onClick; with no listener set the click is dropped, and clicks from views
     * other than the two options are ignored.
     */
    static final void handleClick(ConfTypeSetting confTypeSetting, View v, JoinPoint jp) {
        if (confTypeSetting.mListener == null) {
            return;
        }

        int i = v.getId();
        if (i == R.id.conf_type_audio) {
            confTypeSetting.mListener.onSelectConfType(MeetingType.CONF_AUDIO);
        } else if (i == R.id.conf_type_video) {
            confTypeSetting.mListener.onSelectConfType(MeetingType.CONF_VIDEO);
        }
    }

    /**
     * Describes onClick's signature for the join points that onClick creates.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ConfTypeSetting.java", ConfTypeSetting.class);
        onClickJoinPoint =
            factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfTypeSetting",
                    "android.view.View", "v", "", "void"), 76);
    }
}
