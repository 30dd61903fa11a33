/*
 * Shows the audio-only conference screen: it inflates the layout into itself, sizes a status-bar
 * spacer, and lets callers set the title, description and encryption notice. Every constructor
 * runs init, so the child views are looked up before any setter can run, and each setter skips a
 * view that was not found. Touches on the bottom background go to a GestureDetector. A confirmed
 * single tap posts CONF_TOOLBAR_SHOW_OR_HIDE through ConfMsgHandler, while double taps are passed
 * over.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.constant.ObserverConstants;
import com.huawei.hwmconf.sdk.util.ConfMsgHandler;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmmobileconfui.R;

public class ConfAudioPage extends LinearLayout implements View.OnTouchListener,
        GestureDetector.OnDoubleTapListener{
    private TextView mAudioConfTitle;
    private TextView mAudioConfDesc;

    View mContextView;
    private View mBottomBackgroundView;
    private GestureDetector mGestureDetector;

    private RelativeLayout encryptCall;
    private TextView infoEcryptView;


    public ConfAudioPage(Context context) {
        super(context);
        init(context);
    }

    public ConfAudioPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfAudioPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfAudioPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The layout is inflated without attaching and then added, so it becomes this view's single
     * child and the findViewById calls below search it. The spacer is set to the status bar
     * height, and this step is skipped if the spacer or its params are absent.
     */
    void init(Context context) {
        mContextView = LayoutInflater.from(context).
                inflate(R.layout.hwmconf_audio_conf_layout, this, false);
        addView(mContextView);
        LinearLayout layout = findViewById(R.id.conf_audio_conf_status_bar_layout);
        if (layout != null) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            if (params != null) {
                params.height = LayoutUtil.getStatusBarHeight(Utils.getApp());
                layout.setLayoutParams(params);
            }
        }

        // The SimpleOnGestureListener consumes no gestures itself. Single taps are reported only
        // through the double-tap listener, which waits long enough to rule out a second tap before
        // calling onSingleTapConfirmed.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.
                SimpleOnGestureListener());
        mGestureDetector.setOnDoubleTapListener(this);

        mBottomBackgroundView = findViewById(R.id.conf_bottom_background);
        if (mBottomBackgroundView != null) {
            mBottomBackgroundView.setOnTouchListener(this);
        }

        mAudioConfTitle = findViewById(R.id.conf_audio_conf_title);
        mAudioConfDesc = findViewById(R.id.conf_audio_conf_desc);
        encryptCall = findViewById(R.id.conf_audio_conf_encryptinfo);
        infoEcryptView = findViewById(R.id.conf_encryption_conf_desc);
    }

    /**
     * A null or empty value leaves the previous text on screen instead of clearing it.
     */
    public void setAudioConfDesc(String audioConfDesc) {
        if (mAudioConfDesc != null && !TextUtils.isEmpty(audioConfDesc)) {
            mAudioConfDesc.setText(audioConfDesc);
        }
    }

    public void setAudioConfDescVisibility(int visibility){
        if (mAudioConfDesc != null){
            mAudioConfDesc.setVisibility(visibility);
        }
    }


    /**
     * As with the description, empty input is ignored. Non-empty input is set and then passed to
     * ellipsizeEmoji together with the raw string.
     */
    public void setAudioConfTitle(String audioConfTitle) {
        if (mAudioConfTitle != null && !TextUtils.isEmpty(audioConfTitle)) {
            mAudioConfTitle.setText(audioConfTitle);
            TextViewUtil.ellipsizeEmoji(mAudioConfTitle, audioConfTitle);
        }
    }

    /**
     * Only the bottom background is asked to lay out again after a configuration change such as
     * rotation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mBottomBackgroundView != null) {
            mBottomBackgroundView.requestLayout();
        }
    }


    /**
     * An empty string hides the encryption row and any other text shows it. The text view is
     * updated in both cases, but only if the row itself exists.
     */
    public void showEncryptCallInfo(String info) {
        if (encryptCall != null) {
            if (info.equals("")) {
                encryptCall.setVisibility(GONE);
            } else {
                encryptCall.setVisibility(VISIBLE);
            }
            if (infoEcryptView != null) {
                infoEcryptView.setText(info);
            }
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Notifies the conference message handler of a single tap on the page
        ConfMsgHandler.getInstance().noticeDataChange(ObserverConstants.CONF_TOOLBAR_SHOW_OR_HIDE, null);
        return true;
    }

    /**
     * Returning false leaves double taps unhandled, so they do not toggle the toolbar.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (null != mGestureDetector) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
