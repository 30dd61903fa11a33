/*
 * Builds a conference advanced-settings panel from an inflated layout, with switches for camera,
 * microphone, recording, mail, SMS and mail calendar, plus a time-zone row. Each switch's
 * checked-state change goes to the one registered Listener. Clicks enter onClick, which hands an
 * AspectJ closure to the UiHook aspect, and that closure runs handleClick to report taps on the
 * time-zone row. Callers drive the panel through setters that change visibility, checked state and
 * enabled state, and each setter does nothing when its view lookup returned null. The static
 * initializer builds the join-point descriptor that onClick needs, before any instance gets a
 * click.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmmobileconfui.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConfAdvancedSetting extends FrameLayout implements View.OnClickListener {

    /**
     * Created once per instance during field initialization; getComponentHelper returns this same
     * object on every call.
     */
    private ComponentHelper componentHelper = new ActualHelper(this);

    /**
     * Supplies the localized advanced-settings title, read through Utils.getResContext rather than
     * through this view's own context.
     */
    class ActualHelper extends ComponentHelper {

        public ActualHelper(@NonNull View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_advanced_settings);
        }
    }

    /**
     * Shows the time-zone name; only setSelectedTimeZone writes it.
     */
    private TextView mSelectedTimeZone;

    private Switch mMicSwitch;
    private Switch mCameraSwitch;
    private Switch mRecordSwitch;

    private Switch mMailSwitch;
    private Switch mSMSSwitch;
    private Switch mEmailCalendarSwitch;

    private RelativeLayout mTimeZoneArea;
    private RelativeLayout mCameraArea;
    private RelativeLayout mMicArea;
    private RelativeLayout mSMSArea;
    private RelativeLayout mMailArea;
    private RelativeLayout mEmailCalendarArea;
    private LinearLayout mRecordArea;
    private LinearLayout mLocalSettingView;
    private LinearLayout mConfSettingView;

    /**
     * Replaces any earlier listener; passing null silences every switch and click callback,
     * because each forwarder checks for null before calling.
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Single receiver of all panel events; null until setListener is called.
     */
    private Listener mListener;

    /**
     * Switch callbacks receive the switch's new checked state; onClickTimeZone is raised from
     * handleClick when the time-zone row is tapped.
     */
    public interface Listener {
        void onMicSwitchCheckedChanged(boolean isChecked);

        void onCameraSwitchCheckedChanged(boolean isChecked);

        void onRecordSwitchCheckedChanged(boolean isChecked);

        void onMailSwitchCheckedChanged(boolean isChecked);

        void onSmsSwitchCheckedChanged(boolean isChecked);

        void onEmailCalendarSwitchCheckedChanged(boolean isChecked);

        void onClickGuestPassword();

        void onClickTimeZone();
    }

    /**
     * All four constructors end in init, so the layout is built the same way whether the view is
     * created in code or inflated from XML.
     */
    public ConfAdvancedSetting(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConfAdvancedSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfAdvancedSetting(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfAdvancedSetting(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates with attachToRoot false and then adds the result explicitly, so the inflated root
     * becomes this FrameLayout's child and every findViewById below searches that subtree.
     */
    private void init(Context context) {
        View contextView = LayoutInflater.from(context).
                inflate(R.layout.hwmconf_advanced_setting_layout, this, false);
        addView(contextView);

        mSelectedTimeZone = findViewById(R.id.conf_selected_time_zone);

        mCameraArea = findViewById(R.id.conf_switch_camera_layout);
        mCameraSwitch = findViewById(R.id.hwmconf_camera_switch);
        // mListener is read when the event fires, not captured here, so a listener set after
        // construction still gets events; the setChecked-based setters below also reach it when
        // they change the state.
        mCameraSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onCameraSwitchCheckedChanged(isChecked);
            }
        });

        mMicArea = findViewById(R.id.conf_switch_mic_layout);
        mMicSwitch = findViewById(R.id.hwmconf_mic_switch);
        mMicSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onMicSwitchCheckedChanged(isChecked);
            }
        });

        mMailArea = findViewById(R.id.conf_mail_layout);
        mMailSwitch = findViewById(R.id.hwmconf_confadvancesetting_email_notify);
        mMailSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onMailSwitchCheckedChanged(isChecked);
            }
        });

        mSMSArea = findViewById(R.id.conf_sms_layout);
        mSMSSwitch = findViewById(R.id.hwmconf_confadvancesetting_sms_notify);
        mSMSSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onSmsSwitchCheckedChanged(isChecked);
            }
        });

        mEmailCalendarArea = findViewById(R.id.conf_email_calendar_layout);
        mEmailCalendarSwitch = findViewById(R.id.hwmconf_confadvancesetting_email_calendar);
        mEmailCalendarSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onEmailCalendarSwitchCheckedChanged(isChecked);
            }
        });

        mRecordArea = findViewById(R.id.conf_record_layout);
        mRecordSwitch = findViewById(R.id.hwmconf_conf_auto_record_switch);
        mRecordSwitch.setOnCheckedChangeListener((v, isChecked) -> {
            if (mListener != null) {
                mListener.onRecordSwitchCheckedChanged(isChecked);
            }
        });
        // Also registers the record switch for clicks; handleClick matches only the time-zone id,
        // so these clicks reach the aspect but produce no listener call.
        if (mRecordSwitch != null) {
            mRecordSwitch.setOnClickListener(this);
        }

        mLocalSettingView = findViewById(R.id.conf_include_local_include_setting);
        mConfSettingView = findViewById(R.id.conf_include_conf_meeting_setting);

        // The time-zone row is the one view whose click handleClick turns into a listener call.
        mTimeZoneArea = findViewById(R.id.hwmconf_confadvancesetting_time_zone);
        if (mTimeZoneArea != null) {
            mTimeZoneArea.setOnClickListener(this);
        }
    }

    /**
     * The closure captures this instance, the clicked view and a join point built from the static
     * onClickJoinPoint; handleClick runs only when the aspect invokes the closure's run method.
     */
    @Override
    public void onClick(View v) {
        // Routes the click through the UI hook aspect, which then calls handleClick
        UiHook.aspectOf().aroundJoinClickPoint(new ConfAdvancedSetting$AjcClosure1(new Object[]{this, v, Factory.
                makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the panel passed as an argument. It returns early
     * when no listener is set, and otherwise compares the clicked view's id against the time-zone
     * row only.
     */
    static final void handleClick(ConfAdvancedSetting
                                          confAdvancedSetting, View v, JoinPoint jp) {
        if (confAdvancedSetting.mListener == null) {
            return;
        }
        int clickId = v.getId();
        if (clickId == R.id.hwmconf_confadvancesetting_time_zone) {
            confAdvancedSetting.mListener.onClickTimeZone();
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the whole
     * local-settings section.
     */
    public void setLocalSettingVisibility(int visibility) {
        if (mLocalSettingView != null) {
            mLocalSettingView.setVisibility(visibility);
        }
    }

    public void setConfSettingVisibility(int visibility) {
        if (mConfSettingView != null) {
            mConfSettingView.setVisibility(visibility);
        }
    }

    /**
     * Turns each notify switch's checked state into the opposite enabled state: an SMS switch that
     * is on becomes disabled and can no longer be switched off, while a mail switch that is off
     * stays enabled and can still be turned on.
     */
    public void disableEaditConfNotifySetting() {
        if (mMailSwitch != null) {
            mMailSwitch.setEnabled(!mMailSwitch.isChecked());
        }

        if (mSMSSwitch != null) {
            mSMSSwitch.setEnabled(!mSMSSwitch.isChecked());
        }

        if (mEmailCalendarSwitch != null) {
            mEmailCalendarSwitch.setEnabled(!mEmailCalendarSwitch.isChecked());
        }
    }

    /**
     * true maps to VISIBLE and false to GONE, so a hidden row takes no space in the layout.
     */
    public void setLocalSetting(boolean
                                        isShowCameraArea, boolean isShowMicArea) {
        if (mCameraArea != null) {
            mCameraArea.setVisibility(isShowCameraArea ? View.VISIBLE : View.GONE);
        }
        if (mMicArea != null) {
            mMicArea.setVisibility(isShowMicArea ? View.VISIBLE : View.GONE);
        }
    }

    public void setConfSetting(boolean isShowRecordArea, boolean isShowSmsArea,
                               boolean isShowMailArea, boolean isShowEMailCalendarArea,
                               boolean isShowTimeZoneArea) {
        if (mRecordArea != null) {
            mRecordArea.setVisibility(isShowRecordArea ? View.VISIBLE : View.GONE);
        }
        if (mSMSArea != null) {
            mSMSArea.setVisibility(isShowSmsArea ? View.VISIBLE : View.GONE);
        }
        if (mMailArea != null) {
            mMailArea.setVisibility(isShowMailArea ? View.VISIBLE : View.GONE);
        }
        if (mEmailCalendarArea != null) {
            mEmailCalendarArea.setVisibility(isShowEMailCalendarArea ? View.VISIBLE : View.GONE);
        }
        if (mTimeZoneArea != null) {
            mTimeZoneArea.setVisibility(isShowTimeZoneArea ? View.VISIBLE : View.GONE);
        }
        // The container is shown when at least one of the five rows is shown. For example, all
        // flags false hides the whole conference section, while only isShowTimeZoneArea true keeps
        // the section visible with just the time-zone row.
        if (mConfSettingView != null) {
            mConfSettingView.setVisibility((isShowRecordArea || isShowSmsArea || isShowMailArea
                    || isShowEMailCalendarArea || isShowTimeZoneArea) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Changes only the record row and leaves mConfSettingView as it is, so showing the row while
     * the container is GONE still leaves it out of sight.
     */
    public void setRecordAreaVisibility(int visibility) {
        if (mRecordArea != null) {
            mRecordArea.setVisibility(visibility);
        }
    }

    /**
     * Displays the given text as it is; no lookup or formatting is done.
     */
    public void setSelectedTimeZone(String timeZoneName) {
        if (mSelectedTimeZone != null) {
            mSelectedTimeZone.setText(timeZoneName);
        }
    }

    /**
     * setChecked fires the switch's change listener when the state actually changes, so these
     * checked-state setters also notify mListener.
     */
    public void setCameraSwitchChecked(boolean isChecked) {
        if (mCameraSwitch != null) {
            mCameraSwitch.setChecked(isChecked);
        }
    }

    public void setMicSwitchChecked(boolean isChecked) {
        if (mMicSwitch != null) {
            mMicSwitch.setChecked(isChecked);
        }
    }

    public void setRecordSwitchChecked(boolean isChecked) {
        if (mRecordSwitch != null) {
            mRecordSwitch.setChecked(isChecked);
        }
    }

    public void setSmsSwitchChecked(boolean isChecked) {
        if (mSMSSwitch != null) {
            mSMSSwitch.setChecked(isChecked);
        }
    }

    public void setMailSwitchChecked(boolean isChecked) {
        if (mMailSwitch != null) {
            mMailSwitch.setChecked(isChecked);
        }
    }

    public void setEmailCalendarChecked(boolean isChecked) {
        if (mEmailCalendarSwitch != null) {
            mEmailCalendarSwitch.setChecked(isChecked);
        }
    }

    /**
     * These enable setters and disableEaditConfNotifySetting write the same enabled flag, so
     * whichever runs last decides the final state.
     */
    public void setSmsSwitchEnable(boolean isEnable) {
        if (mSMSSwitch != null) {
            mSMSSwitch.setEnabled(isEnable);
        }
    }

    public void setMailSwitchEnable(boolean isEnable) {
        if (mMailSwitch != null) {
            mMailSwitch.setEnabled(isEnable);
        }
    }

    public void setEmailCalendarEnable(boolean isEnable) {
        if (mEmailCalendarSwitch != null) {
            mEmailCalendarSwitch.setEnabled(isEnable);
        }
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    /**
     * Static description of the onClick execution, set once by preClinit when the class loads and
     * passed to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Describes onClick to the AspectJ runtime by method name, declaring class, parameter type and
     * name, and void return type.
     */
    private static void preClinit() {
        Factory factory = new Factory("ConfAdvancedSetting.java", ConfAdvancedSetting.class);
        onClickJoinPoint = factory.
                makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmconf.presentation.view.component.ConfAdvancedSetting"
                        , "android.view.View", "v", "", "void"), 145);
    }

    static {
        // Runs at class initialization, so onClickJoinPoint is set before any instance can receive
        // a click.
        preClinit();
    }
}
