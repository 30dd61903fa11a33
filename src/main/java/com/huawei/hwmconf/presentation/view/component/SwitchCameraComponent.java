/*
 * Image button that sets its own icon and accessibility description in code. On each click it logs
 * the action and asks the device manager API to switch cameras. It keeps no state, so every click
 * issues a new switch request.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

/**
 * 会中顶部的切换前后摄像头按钮
 */
public class SwitchCameraComponent extends ImageView {
    private static final String TAG = SwitchCameraComponent.class.getSimpleName();

    public SwitchCameraComponent(Context context) {
        this(context, null);
    }

    public SwitchCameraComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.hwmconf_more_item_switch_camera);
        setContentDescription(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_switch_camera));
        setOnClickListener(v -> {
            HCLog.i(TAG, "userClick switch camera");
            NativeSDK.getDeviceMgrApi().switchCamera();
        });
    }
}
