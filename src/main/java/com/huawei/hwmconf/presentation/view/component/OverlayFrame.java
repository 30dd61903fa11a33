/*
 * Shows a loading message while a webinar role switch is in progress, with a suffix on the text
 * that changes as an animation runs. Callers toggle it with setIsSwitchStart. Starting cancels any
 * running animator, then picks the message from the shared switch statuses in ConfUIConfig and
 * sizes the text view. It then runs a repeating animator that rewrites the text on each update.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.SwitchRoleStatusType;

public class OverlayFrame extends FrameLayout {

    private static final String TAG = OverlayFrame.class.getSimpleName();

    /**
     * Repeating animator that drives the suffix. It is set back to null only after a running
     * animator is cancelled, and startAnimator builds a new one only while it is null.
     */
    private ValueAnimator mValueAnimator;
    private TextView mSwitchRoleText;

    public OverlayFrame(@NonNull Context context) {
        super(context);
        init(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OverlayFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        // The layout is inflated with attachToRoot false and then added by hand, so its root
        // becomes a child of this frame.
        View viewFrame = LayoutInflater.from(context).inflate(R.layout.hwmconf_overlay_frame_layout, this, false);
        addView(viewFrame);

        // This lookup runs after addView so that findViewById can reach into the inflated child.
        // If it finds nothing, startAnimator logs and returns.
        mSwitchRoleText = (TextView) findViewById(R.id.switch_role_loading_message);
    }

    public void setIsSwitchStart(boolean isSwitchStart) {
        if (isSwitchStart) {
            // Cancelling first means a start while already running rebuilds the animator with
            // freshly read text.
            cancelAnimator();
            startAnimator();
        } else {
            cancelAnimator();
        }
    }

    private void startAnimator() {
        if (mSwitchRoleText == null) {
            HCLog.e(TAG, " mSwitchRoleText is null ");
            return;
        }
        String switchText = getSwitchRoleShowText(Utils.getResContext());
        // 文本测量宽度
        Paint paint = mSwitchRoleText.getPaint();
        // The width is measured with POINT_ARRAY[2] appended, so the view is sized for that suffix
        // rather than the one currently shown.
        float width = paint.measureText(switchText + Constants.POINT_ARRAY[2]);
        int realWidth = (int)(width + LayoutUtil.dip2px(Utils.getApp(), 30.0F));
        // Adds 30dp of padding and caps the result at 270dp. For example, at density 2 a 200px
        // measure gives 200+60=260px, under the 540px cap, so the width is 260px. The width is set
        // even when the text is empty.
        mSwitchRoleText.getLayoutParams().width = Math.min(realWidth, LayoutUtil.dip2px(Utils.getApp(), 270.0F));
        if (TextUtils.isEmpty(switchText)) {
            cancelAnimator();
        } else if (mValueAnimator == null) {
            // ofInt(0, 3) over 1000 ms yields values 0 to 3 in each cycle, and a repeat count of
            // -1 keeps it repeating until it is cancelled.
            mValueAnimator = ValueAnimator
                    .ofInt(0, 3)
                    .setDuration(1000);
            mValueAnimator.setRepeatCount(-1);
            mValueAnimator.addUpdateListener(animator -> {
                // The modulo keeps the index inside POINT_ARRAY. switchText is captured by this
                // listener, so the message changes only when a new animator is built.
                int i = (int)animator.getAnimatedValue();
                if (null != mSwitchRoleText) {
                    mSwitchRoleText.setText(switchText + Constants.POINT_ARRAY[i % Constants.POINT_ARRAY.length]);
                }
            });
            mValueAnimator.start();
        }
    }

    private void cancelAnimator() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    private String getSwitchRoleShowText(Context context) {
        String text = "";
        // The audience status is checked first, so if both statuses are SWITCH_ROLE_START the
        // degrading message wins. If neither is, the empty string makes startAnimator cancel
        // instead of animate.
        if (SwitchRoleStatusType.SWITCH_ROLE_START == ConfUIConfig.getInstance().getSwitchAudienceStatus()) {
            text = context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_degrading_attendee);
        } else if (SwitchRoleStatusType.SWITCH_ROLE_START == ConfUIConfig.getInstance().getSwitchAttendeeStatus()) {
            text = context.getString(com.huawei.cloudlink.permission.R.string.hwmconf_webinar_upgrading_panelist);
        }
        return text;
    }
}
