/*
 * Builds a toolbar view from an inflated layout with mic, camera, audio-route and leave buttons,
 * and relays their clicks to a single ConfToolbarListener. Each click goes through onClick, which
 * packs the toolbar, the view and a join point into a closure handed to UiHook's around advice.
 * The click body then dispatches by view id. Owners push state into the buttons through the update
 * and set methods. Showing the toolbar arms a five-second self-hide on the view's message queue,
 * hiding cancels it, and both report the new visibility to the listener.
 */
package com.huawei.hwmconf.presentation.hicar;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarListener;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudioRouteType;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HiCarConfToolbar extends FrameLayout implements View.OnClickListener {

    private static final String TAG = HiCarConfToolbar.class.getSimpleName();

    /**
     * Static join-point description for onClick, filled by ajc$preClinit from the static
     * initializer before any instance is built.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    /**
     * Receives button clicks and visibility changes; while null, clicks are ignored and visibility
     * changes go unreported.
     */
    private ConfToolbarListener mListener;

    /**
     * Last requested visibility, starting true; the no-argument toggle flips this flag rather than
     * reading getVisibility().
     */
    private boolean isToolbarShow = true;
    private ImageView micView;
    private ImageView cameraView;
    private ImageView speakerView;
    private View leaveView;
    private TextView audioRouterText;
    private Context mContext;

    public HiCarConfToolbar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HiCarConfToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiCarConfToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(ConfToolbarListener listener) {
        mListener = listener;
    }

    /**
     * Inflating with this view as an attached root makes the findViewById lookups below search the
     * inflated children. All four buttons share this view as click listener, so the click body
     * must tell them apart by id.
     */
    private void init(@NonNull Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.hwmconf_hicar_conf_toolbar_layout, this, true);
        micView = findViewById(R.id.conf_menu_mic);
        cameraView = findViewById(R.id.conf_menu_camera);
        speakerView = findViewById(R.id.conf_menu_audio_router);
        leaveView = findViewById(R.id.conf_menu_leave);
        audioRouterText = findViewById(R.id.conf_menu_audio_router_text);

        micView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        speakerView.setOnClickListener(this);
        leaveView.setOnClickListener(this);
    }

    /**
     * 点击处理经由 UiHook 切面转发到 onClick_aroundBody0
     */
    @Override
    public void onClick(View view) {
        // Stores this, the clicked view and the join point in the state array in the order the
        // click body's parameters expect, then lets UiHook's around advice run the closure.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
        UiHook hook = UiHook.aspectOf();
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = view;
        state[2] = point;
        hook.aroundJoinClickPoint(new HiCarConfToolbar$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Gets the toolbar explicitly as ajc$this. With no listener it returns before any id check.
     * Otherwise each id check is independent, and an id matching none of the four buttons does
     * nothing.
     */
    static final void onClick_aroundBody0(HiCarConfToolbar ajc$this, View view, JoinPoint point) {
      int id = view.getId();

      if (ajc$this.mListener == null) {
          return;
      }

      if (id == R.id.conf_menu_mic) {
          ajc$this.mListener.onClickMic();
      }
      if (id == R.id.conf_menu_camera) {
          ajc$this.mListener.onClickCamera();
      }
      if (id == R.id.conf_menu_audio_router) {
          ajc$this.mListener.onClickSpeaker();
      }
      if (id == R.id.conf_menu_leave) {
          ajc$this.mListener.onClickLeave();
      }
    }

    /**
     * 刷新麦克风按钮
     */
    public void updateMicBtn(boolean isMute) {
        if (micView != null) {
            micView.setImageResource(isMute ? R.drawable.hwmconf_hicar_in_meeting_mic_off :
                    R.drawable.hwmconf_hicar_in_meeting_mic_on);
            micView.setContentDescription(isMute ? "mute" : "unMute");
        }
    }

    /**
     * 刷新摄像头按钮
     */
    public void updateCameraBtn(boolean isOpenCamera) {
        if (cameraView != null) {
            cameraView.setImageResource(isOpenCamera ? R.drawable.hwmconf_hicar_in_meeting_cam_on :
                    R.drawable.hwmconf_hicar_in_meeting_cam_off);
            cameraView.setContentDescription(isOpenCamera ? "openCamera" : "closeCamera");
        }
    }

    /**
     * 刷新免提按钮
     */
    public void updateSpeakerBtn(AudioRouteType audioRouteType) {
        // Any route other than speaker or Bluetooth, null included, falls through to the headphone
        // icon and earpiece text; AUDIO_ROUTE_BLUETOOTH, for example, selects the bluetooth icon,
        // description and string.
        boolean isSpeaker = audioRouteType == AudioRouteType.AUDIO_ROUTE_SPEAK;
        boolean isBluetooth = audioRouteType == AudioRouteType.AUDIO_ROUTE_BLUETOOTH;
        if (speakerView != null) {
            speakerView.setImageResource(isSpeaker ? R.drawable.hwmconf_hicar_in_meeting_speaker
                    : isBluetooth ? R.drawable.hwmconf_hicar_in_meeting_bluetooth
                    : R.drawable.hwmconf_hicar_in_meeting_headphone);
            speakerView.setContentDescription(isSpeaker ? "speaker"
                    : isBluetooth ? "bluetooth" : "earpiece");
        }
        if (audioRouterText != null) {
            audioRouterText.setText(isSpeaker ? R.string.hwmconf_speaker
                    : isBluetooth ? R.string.hwmconf_bluetooth : R.string.hwmconf_earpiece);
        }
    }

    public void hideToolbar() {
        showOrHideToolbar(false);
    }

    public void showToolbar() {
        // Showing is refused while the hosting Activity is finishing; a non-Activity context skips
        // this check.
        if (this.mContext instanceof Activity && ((Activity) this.mContext).isFinishing()) {
            HCLog.i(TAG, "showToolbar activity isFinishing return");
            return;
        }
        // With a connected call, only a video call shows the toolbar and an audio call leaves it
        // as it is; with no connected call it is shown.
        if (NativeSDK.getCallApi().isCallConnected()) {
            if (NativeSDK.getCallApi().isVideoCall()) {
                showOrHideToolbar(true);
            } else {
                HCLog.i(TAG, "is audio call");
            }
        } else {
            showOrHideToolbar(true);
        }
    }

    /**
     * Runs on this view's message queue and hides through the private path, so the listener still
     * gets the visibility callback.
     */
    Runnable autoHidden = new Runnable() {
        @Override
        public void run() {
            showOrHideToolbar(false);
        }
    };

    private void startAutoHide() {
        // Removes any pending hide first, so repeated shows restart the 5000 ms countdown instead
        // of stacking several hides.
        stopAutoHide();
        postDelayed(autoHidden, 5 * 1000L);
    }

    private void stopAutoHide() {
        removeCallbacks(autoHidden);
    }

    /**
     * Sets the flag and visibility and notifies the listener even when nothing changes;
     * hideToolbar on an already hidden toolbar still calls onToolbarVisibilityChanged(false).
     */
    private void showOrHideToolbar(boolean isShow) {
        if (isShow) {
            startAutoHide();
            isToolbarShow = true;
            showConfToolbar();
        } else {
            stopAutoHide();
            isToolbarShow = false;
            hideConfToolbar();
        }

        if (null != mListener) {
            mListener.onToolbarVisibilityChanged(isShow);
        }
    }

    /**
     * Toggles from isToolbarShow: true hides, false shows and restarts auto-hide; unlike
     * showToolbar it skips the Activity and call checks.
     */
    public void showOrHideToolbar() {
        showOrHideToolbar(!isToolbarShow);
    }

    void showConfToolbar() {
        this.setVisibility(VISIBLE);
    }

    void hideConfToolbar() {
        this.setVisibility(GONE);
    }

    /**
     * Looks the button up by id on every call and does nothing when the layout holds no such view.
     */
    public void setSpeakerMenuVisibility(int visibility) {
        ConfToolbarButton btnSpeaker = findViewById(R.id.hwmconf_menu_speaker);
        if (btnSpeaker != null) {
            btnSpeaker.setVisibility(visibility);
        }
    }

    public boolean isToolbarShow() {
        return isToolbarShow;
    }

    public void setSpeakerBtnEnable(boolean isEnable) {
        if (null != speakerView) {
            speakerView.setEnabled(isEnable);
        }
    }

    public void setCameraBtnVisibility(int visibility) {
        if (null != cameraView) {
            cameraView.setVisibility(visibility);
        }
    }

    public void setCameraBtnEnable(boolean isEnable) {
        if (null != cameraView) {
            cameraView.setEnabled(isEnable);
        }
    }

    public void setMicBtnEnable(boolean isEnable) {
        if (null != micView) {
            micView.setEnabled(isEnable);
        }
    }

    public void setLeaveBtnEnable(boolean isEnable) {
        if (null != leaveView) {
            leaveView.setEnabled(isEnable);
        }
    }

    /**
     * Runs once from the static initializer and records onClick's method signature in ajc$tjp_0,
     * so each click's JoinPoint can be built from it.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("HiCarConfToolbar.java", HiCarConfToolbar.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.hicar.HiCarConfToolbar",
                "android.view.View", "v", "", "void"), 78);
    }
}
