/*
 * Camera orientation settings page showing the local video preview, an auto button and a rotation
 * icon. The chosen direction is kept in directionLabel as a DisplayRotation index. initView loads
 * it from "mjet_preferences" and applies it, clicks change it and send the orientation to the
 * native device manager, and it is saved back when the page closes through back or a
 * JoinConfFailedState event. EventBus is registered in setPresenter and unregistered in destroy.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.cloudlink.annotation.CloudlinkRouter;
import com.huawei.hwmconf.presentation.eventbus.JoinConfFailedState;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceOrient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：摄像机方向设置页面
 */
@CloudlinkRouter("cloudlink://hwmeeting/cameradirection")
public class CameraDirectionActivity extends ConfBaseActivity implements View.OnClickListener {
    private static final String TAG = CameraDirectionActivity.class.getSimpleName();

    // 摄像头方向标识，取值为 DisplayRotation 的索引
    private int directionLabel = DisplayRotation.ROTATION_AUTO.getIndex();
    private FrameLayout localVideoFL;
    private Button autoBT;
    private ImageView rotationIV;

    @Override
    public int bindLayout() {
        return R.layout.hwmconf_activity_camera_direction;
    }

    @Override
    public void initView() {
        localVideoFL = findViewById(R.id.camera_direction_local_video);
        autoBT = findViewById(R.id.camera_direction_auto);
        rotationIV = findViewById(R.id.camera_direction_rotation);
        autoBT.setOnClickListener(this);
        rotationIV.setOnClickListener(this);
        // Preferences are read before updateCameraDirectionButton, so the buttons and the native
        // camera orientation start from the saved direction.
        initPreferenceDate();
        initViewToContain();
        updateCameraDirectionButton();
    }

    @Override
    public void initNavigation() {
        initNavigationBar(Utils.getResContext()
                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_camera_direction), "");
    }

    @Override
    public void setPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_direction_auto) {
            autoOnClick();
        } else if (id == R.id.camera_direction_rotation) {
            rotationOnClick();
        }
        // After the click is handled, a UI click event is logged with the direction description,
        // which stays empty when the index matches no DisplayRotation.
        try {
            String desc = "";
            if (DisplayRotation.enumOf(directionLabel) != null) {
                desc = DisplayRotation.enumOf(directionLabel).getDescription();
            }
            Foundation.getUTHandle().addUTUiUserClick(getClass().getSimpleName(), Integer.toString(id),
                    new JSONObject().put("direction", desc));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUi] json exception:" + e.toString());
        }
    }

    protected void onBackClicked() {
        // The current direction is persisted before the page finishes, so the next visit reads it
        // back in initPreferenceDate.
        PreferenceUtils.save("mjet_preferences", "CAMERA_DIRECTION", directionLabel, getApplication());
        runOnUiThread(() -> finish());
    }

    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        // Detaches the shared local preview view from this page's container.
        if (localVideoFL != null) {
            localVideoFL.removeAllViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribeConfEndNotify(JoinConfFailedState joinConfFailedState) {
        if (joinConfFailedState != null) {
            HCLog.i(TAG, "subscribeConfEndNotify: " + joinConfFailedState.getDesc());
            onBackClicked();
        }
    }

    private void initPreferenceDate() {
        // The enable flag defaults to true and is written as false on the first visit, so later
        // reads return false.
        boolean isShowNewImage = PreferenceUtils.read("mjet_preferences",
                "CAMERA_DIRECTION_ENABLE", true, getApplication());
        if (isShowNewImage) {
            PreferenceUtils.save("mjet_preferences", "CAMERA_DIRECTION_ENABLE",
                    false, getApplication());
        }
        directionLabel = PreferenceUtils.read("mjet_preferences", "CAMERA_DIRECTION",
                DisplayRotation.ROTATION_AUTO.getIndex(), getApplication()); // 获取摄像头状态数据
    }

    /**
     * The native call is made only when switching from a fixed direction to auto, and it passes
     * the current display rotation rather than directionLabel.
     */
    private void autoOnClick() {
        autoBT.setSelected(true);
        if (directionLabel != DisplayRotation.ROTATION_AUTO.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_AUTO.getIndex();
            int rotation = LayoutUtil.getCurrDispalyRotation(this);
            NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(rotation));
        }
        rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed);
    }

    /**
     * Cycles the fixed direction: auto goes to 90, then each tap goes 90 to 180, 180 to 270, 270
     * to 0, and 0 back to 90.
     */
    private void rotationOnClick() {
        autoBT.setSelected(false);
        if (directionLabel == DisplayRotation.ROTATION_AUTO.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_90.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_0.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_90.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_90.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_180.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_180.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_270.getIndex();
        } else if (directionLabel == DisplayRotation.ROTATION_270.getIndex()) {
            directionLabel = DisplayRotation.ROTATION_0.getIndex();
        }
        updateCameraDirectionButton();
    }

    private void updateCameraDirectionButton() {
        // Auto returns early without a native call; the orientation for auto is sent by
        // autoOnClick.
        if (directionLabel == DisplayRotation.ROTATION_AUTO.getIndex()) {
            autoBT.setSelected(true);
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed);
            return;
        }
        if (directionLabel == DisplayRotation.ROTATION_0.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_0);
        } else if (directionLabel == DisplayRotation.ROTATION_90.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_90);
        } else if (directionLabel == DisplayRotation.ROTATION_180.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_180);
        } else if (directionLabel == DisplayRotation.ROTATION_270.getIndex()) {
            rotationIV.setBackgroundResource(R.drawable.hwmconf_camera_direction_fixed_270);
        }
        // The DisplayRotation index in directionLabel is passed directly to DeviceOrient.enumOf.
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.enumOf(directionLabel));
    }

    private void initViewToContain() {
        // The render API's local preview view is placed into this page's frame if one exists.
        SurfaceView localVV = NativeSDK.getRenderApi().getLocalView();
        if (localVV != null) {
            LayoutUtil.addViewToContain(localVV, localVideoFL);
        }
    }
}
