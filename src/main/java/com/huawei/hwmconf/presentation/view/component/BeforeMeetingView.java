/*
 * A FrameLayout that inflates the webinar pre-meeting layout, forwards its button's clicks to a
 * caller-supplied listener and shows a formatted waiting-attendee count. Every constructor runs
 * init, which reads the own role and the audience-join flag from NativeSDK. Only a host whose
 * conference disallows audience join gets the count filled at creation. Callers can refresh it
 * later through updateAttendeeWaitingSize.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

public class BeforeMeetingView extends FrameLayout {
    private TextView mAttendeeWaitingNumTV;
    private Button mEnableViewBtn;
    private BeforeMeetingClickListener mClickListener;

    public BeforeMeetingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BeforeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeforeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BeforeMeetingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void setBeforeMeetingClickListener(BeforeMeetingClickListener listener) {
        mClickListener = listener;
    }

    private void init(Context context) {
        // Inflating with attachToRoot false still applies this view's layout params; the explicit
        // addView then attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_webinar_before_meeting_view, this, false);
        addView(view);
        mAttendeeWaitingNumTV = findViewById(R.id.hwmconf_webinar_enable_and_text);
        mEnableViewBtn = findViewById(R.id.hwmconf_webinar_enable_view);
        // The listener is read at click time without a null check, so
        // setBeforeMeetingClickListener must be called before the button can be tapped.
        mEnableViewBtn.setOnClickListener(click -> mClickListener.enableViewListener());

        ConfRole role = NativeSDK.getConfStateApi().getSelfRole();
        boolean hasPermission = NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin();
        // When audience join is allowed, or the user is not host, the text keeps whatever the
        // layout defines.
        if (hasPermission || role != ConfRole.ROLE_HOST) {
            return;
        }
        int num = NativeSDK.getConfCtrlApi().getAudienceSizeInfo().getActualAudienceSize();
        updateAttendeeWaitingSize(num);
    }

    /**
     * size is passed as the only format argument to the localized string, for example 3 waiting
     * audience members.
     */
    public void updateAttendeeWaitingSize(int size) {
        if (mAttendeeWaitingNumTV != null) {
            mAttendeeWaitingNumTV.setText(String.format(Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_weninar_enable_attendee_view_and_view),
                    size));
        }
    }

    /**
     * Lets the owner react when the enable-view button is pressed.
     */
    public interface BeforeMeetingClickListener {
        void enableViewListener();
    }
}
