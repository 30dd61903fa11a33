/*
 * A conference toolbar view holding one pull-down button that ends, pauses or resumes cloud
 * recording. When attached, it reads the current record state from NativeSDK and registers a
 * conference-state callback, so role and recording changes re-render the button through
 * setRecordOperateView; detaching unregisters it. Clicks pass through UiHook via OnClickClosure to
 * onClickBody and then recordStatusButtonClick. That method hides the button and either asks for
 * confirmation or calls operateCloudRecord with a type derived from the live record state.
 * isShowStatusButton is written by playAnimation and read by isShowRecordOperateButtonView, so
 * callers see the last requested visibility.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialogBuilder;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecordOperateComponent extends LinearLayout implements View.OnClickListener {

    /**
     * Static part of the onClick join point, built once in initJoinPoints; onClick combines it
     * with each call's target and view argument.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    private static final String TAG;

    static {
        // Runs first in the static initialiser, so onClickJoinPoint is set before any instance
        // exists to be clicked.
        initJoinPoints();
        TAG = RecordOperateComponent.class.getSimpleName();
    }

    private View recordStatusButtonView;

    private TextView recordStatusButtonText;

    /**
     * Both scale animations are loaded once in init and reused on every show or hide.
     */
    private Animation visibleScanAnim;

    private Animation goneScanAnim;

    private RecordStatusComponent recordStatusComponent;

    /**
     * Last visibility requested through playAnimation. It is set before any animation runs, so it
     * can read false while the hide animation is still playing.
     */
    boolean isShowStatusButton = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes from the SDK's current state before registering, so the button is correct even
        // if no change notification follows.
        initRecordLayout();
        // Paired with the removal in onDetachedFromWindow; without it the SDK would keep calling
        // into a detached view.
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public RecordOperateComponent(Context context) {

        super(context);
        // Every constructor funnels into init, so the inflated children and animations exist
        // before the view is attached.
        init(context);
    }

    public RecordOperateComponent(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public RecordOperateComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Optional peer. When set, playAnimation(false) notifies it; when null, that step is skipped.
     */
    public void setRecordStatusComponent(RecordStatusComponent component) {

        this.recordStatusComponent = component;
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_component_operate_record_layout, this, true);

        recordStatusButtonView = findViewById(R.id.recording_status_layout);

        recordStatusButtonText = findViewById(R.id.recording_status_text);

        visibleScanAnim =
                AnimationUtils.loadAnimation(context, R.anim.hwmconf_scale_visible);
        goneScanAnim =
                AnimationUtils.loadAnimation(context, R.anim.hwmconf_scale_gone);

        // Only the status button uses this listener, so onClickBody needs to check just that one
        // id.
        recordStatusButtonView.setOnClickListener(this);

    }

    private void initRecordLayout() {

        setRecordOperateView(getCloudRecordState());
    }

    /**
     * A role change re-queries the SDK because visibility while suspended depends on being host or
     * co-host. A recording change uses the state carried in the notification.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            initRecordLayout();
        }

        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged CloudRecordState: " + cloudRecordInfo.getCloudRecordState());
            setRecordOperateView(cloudRecordInfo.getCloudRecordState());
        }
    };

    // Routes the click through the UI hook, which then runs onClickBody
    @Override
    public void onClick(View v) {

        // The order this, v, point must match the state[0..2] casts in OnClickClosure.run. The
        // hook receives the closure and decides when onClickBody runs.
        JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
        UiHook hook = UiHook.aspectOf();
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = v;
        args[2] = point;
        hook.aroundJoinClickPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static so the closure can call it with the component passed explicitly. A null view is
     * ignored.
     */
    static final void onClickBody(RecordOperateComponent component, View v, JoinPoint point) {

        if (v == null) {
            return;
        }

        int viewId = v.getId();

        if (viewId == R.id.recording_status_layout) {
            component.recordStatusButtonClick();
        }
    }

    /**
     * Showing sets VISIBLE at once and then scales in. Hiding leaves the view visible until
     * goneScanAnim ends, when its listener sets GONE. If either animation is null, the flag is
     * still updated but nothing plays, so a hide leaves the view visible.
     */
    public void playAnimation(boolean isVisible) {

        if (recordStatusButtonView == null) {
            return;
        }

        isShowStatusButton = isVisible;
        if (isVisible) {
            recordStatusButtonView.setVisibility(View.VISIBLE);
        } else {
            if (recordStatusComponent != null) {
                recordStatusComponent.updateActivatedAfterClickOperateComponent();
            }
        }

        if (visibleScanAnim == null || goneScanAnim == null) {
            HCLog.e(TAG, " visibleScanAnim or goneScanAnim is null ");
            return;
        }

        // The chosen animation is cancelled before it is restarted on the button.
        Animation animation = isVisible ? visibleScanAnim : goneScanAnim;
        animation.cancel();
        recordStatusButtonView.startAnimation(isVisible ? visibleScanAnim : goneScanAnim);


        // The listener is replaced on each call and fires only when the hide animation ends, so a
        // show never triggers the GONE step.
        goneScanAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordStatusButtonView.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Returns false when the touch point lies on the button itself, so a tap on it is not
     * reported; otherwise returns the last requested visibility. Example: button shown and touch
     * outside it gives true.
     */
    public boolean isShowRecordOperateButtonView(float x, float y) {

        if (recordStatusButtonView != null && LayoutUtil.isTouchView(recordStatusButtonView, x, y)) {
            return false;
        }

        return isShowStatusButton;
    }

    /**
     * The button is always hidden first. If the label equals the end-record text, a confirmation
     * dialog is shown; any other label (stop, continue) sends the operation directly.
     */
    private void recordStatusButtonClick() {

        playAnimation(false);
        if (recordStatusButtonText.getText().equals(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end))) {
            Foundation.getUTHandle().addUTUiUserClick("RemoveRecord", "mini_record_end", null);

            Activity activity = HCActivityManager.getInstance().getCurActivity();
            // With no current activity, no dialog appears and no record operation is sent.
            if (activity != null) {
                String message = Utils.getResContext()
                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_self_end_record);
                MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                // Only a non-creator sees the message that names the scheduler, filled in through
                // String.format.
                if (meetingInfo != null && !meetingInfo.getIsCreator()) {
                    message = String.format(Utils.getResContext()
                                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_other_end_record),
                            meetingInfo.getScheduserName());
                }
                //结束录制
                new BaseDialogBuilder(activity)
                        .setTitle(Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_title_end_record))
                        .setMessageSize(14)
                        .setMessage(message)
                        .addAction(Utils.getResContext()
                                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_dialog_cancle_btn_str),
                                R.style.hwmconf_ClBtnTransBgGrayTxt, (dialog, button, index) -> {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }

                                })
                        .addAction(Utils.getResContext()
                                        .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end),
                                -1, (dialog, button, index) -> {
                                    // The dialog is dismissed before sending. cloudRecord re-reads
                                    // the state at confirmation time, so the type matches the
                                    // state at that moment.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    cloudRecord();
                                    Foundation.getUTHandle().addUTUiUserClick("RemoveRecord",
                                            "dialog_record_end",
                                            null);

                                })
                        .show();
            }
        } else {
            cloudRecord();
        }
    }


    /**
     * RUNNING always updates the label, SUSPEND does so only for host or co-host, and every other
     * state hides the button. Updating the label does not make the button visible; only
     * playAnimation(true) does that.
     */
    private void setRecordOperateView(CloudRecordState cloudRecordState) {

        switch (cloudRecordState) {
            case CLOUD_RECORD_RUNNING: {
                updateRecordStatusButtonPullDown(cloudRecordState);
            }
            break;
            case CLOUD_RECORD_SUSPEND: {
                if (isHostOrCoHost()) {
                    updateRecordStatusButtonPullDown(cloudRecordState);
                } else {
                    playAnimation(false);
                }
            }
            break;
            default: {
                playAnimation(false);
            }
            break;
        }

    }

    /**
     * RUNNING on MCU shows the stop text with the pause icon; otherwise it shows the end text with
     * the stop icon, which is the text recordStatusButtonClick checks. SUSPEND shows continue. Any
     * other state leaves the text and icon unchanged.
     */
    private void updateRecordStatusButtonPullDown(CloudRecordState cloudRecordState) {

        if (recordStatusButtonText == null) {
            return;
        }

        Drawable drawableTop = null;
        if (cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING) {
            recordStatusButtonText.setText(isMcu()
                    ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_stop)
                    : Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_end));
            drawableTop = getResources().getDrawable(isMcu() ? R.drawable.hwmconf_cloud_record_btn_pause :
                    R.drawable.hwmconf_cloud_record_btn_stop);

        } else if (cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND) {
            recordStatusButtonText.setText(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_go_on));
            drawableTop = getResources().getDrawable(R.drawable.hwmconf_cloud_record_btn_continue);
        }

        if (drawableTop != null) {
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            recordStatusButtonText.setCompoundDrawables(null, drawableTop, null, null);
        }

    }

    private boolean isMcu() {

        // With no meeting info the server type defaults to MCU, so a running recording maps to
        // pause rather than stop.
        ConfServerType meetingSubType = ConfServerType.MCU;

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            meetingSubType = meetingInfo.getConfServerType();
        }

        return (meetingSubType == ConfServerType.MCU);
    }

    private boolean isHostOrCoHost() {

        ConfRole confRole = NativeSDK.getConfStateApi().getSelfRole();
        return confRole == ConfRole.ROLE_COHOST || confRole == ConfRole.ROLE_HOST;
    }

    private CloudRecordState getCloudRecordState() {
        // Defaults to STOPPED when the SDK has no record info, so the layout hides and
        // getCloudRecordType picks START.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordInfo cloudRecordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
        if (cloudRecordInfo != null) {
            cloudRecordState = cloudRecordInfo.getCloudRecordState();
        }
        return cloudRecordState;

    }

    /**
     * Maps the live state to the operation to send: running gives pause on MCU, otherwise stop;
     * stopped gives start; suspended gives continue. Any other state keeps the START default.
     */
    private CloudRecordType getCloudRecordType() {

        CloudRecordType cloudRecordType = CloudRecordType.CLOUD_RECORD_START;
        CloudRecordState cloudRecordState = getCloudRecordState();

        switch (cloudRecordState) {

            case CLOUD_RECORD_RUNNING: {
                cloudRecordType = isMcu() ? CloudRecordType.CLOUD_RECORD_PAUSE: CloudRecordType.CLOUD_RECORD_STOP;
            }
            break;
            case CLOUD_RECORD_STOPPED: {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_START;
            }
            break;
            case CLOUD_RECORD_SUSPEND: {
                cloudRecordType = CloudRecordType.CLOUD_RECORD_CONTINUE;
            }
            break;

            default:
                break;
        }

        return cloudRecordType;

    }

    private void cloudRecord() {

        // Success needs no handling here, because the resulting state change arrives through
        // onConfCloudRecordChanged.
        NativeSDK.getConfCtrlApi().operateCloudRecord(getCloudRecordType(), new SdkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
            }

            @Override
            public void onFailed(SDKERR sdkerr) {
                String errorStr = ErrorMessageFactory.create(sdkerr);

                // If ErrorMessageFactory has no text for the error, the generic record-failure tip
                // is shown instead.
                if (TextUtils.isEmpty(errorStr)) {
                    errorStr = Utils.getResContext()
                            .getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_failed_common_tips);
                }

                ToastBuilder.getInstance().setmContextReference(Utils.getResContext())
                        .setmText(errorStr)
                        .setmDuration(2000)
                        .showToast();
            }
        });
    }

    private static void initJoinPoints() {
        // Describes the public void onClick(View v) method-execution once, for reuse by every
        // click.
        Factory factory = new Factory("RecordOperateComponent.java", RecordOperateComponent.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.huawei.hwmconf.presentation.view.component.RecordOperateComponent", "android.view.View",
                        "v", "", "void"), 116);
    }

}
