/*
 * Shows a recording icon at the top of the conference view. The icon switches to a pause image
 * while cloud recording is suspended. Hosts and co-hosts can tap it to toggle a separate operate
 * panel. Record-state changes are received from the conference state API only while the view is
 * attached, and the current state is read on attach so the icon is correct before any change
 * arrives. The activated state records whether the panel is expanded, and the selected state
 * follows the toolbar visibility.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;

/**
 * 会中顶部的录制状态提示；主持人、联席主持人点击后展开录制操作按钮（暂停/结束/继续）
 */
public class RecordStatusComponent extends LinearLayout {
    private static final String TAG = RecordStatusComponent.class.getSimpleName();

    /**
     * The only child, added in the constructor with the recording image as its default.
     */
    private final ImageView mStatusImage;
    /**
     * Optional; until it is set, clicks do nothing and isShowRecordStatusButtonView returns false.
     */
    private RecordOperateComponent mRecordOperateComponent;

    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            updateStatusImage(cloudRecordInfo.getCloudRecordState());
        }
    };

    public RecordStatusComponent(Context context) {
        this(context, null);
    }

    public RecordStatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatusImage = new ImageView(context);
        mStatusImage.setImageResource(R.drawable.hwmconf_recording);
        addView(mStatusImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> onStatusClick());
    }

    public void setRecordOperateComponent(RecordOperateComponent component) {
        mRecordOperateComponent = component;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        // If the current record info is null, the icon keeps its current image.
        if (NativeSDK.getConfStateApi().getConfCloudRecord() != null) {
            updateStatusImage(NativeSDK.getConfStateApi().getConfCloudRecord().getCloudRecordState());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach pairs with the add in onAttachedToWindow, so each attach holds
        // one registration.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
    }

    public void updateRecordBackgroundByToolBar(boolean isShowToolbar) {
        // Only sets the selected state; its visual effect depends on the view's background
        // drawables.
        setSelected(isShowToolbar);
    }

    /**
     * 操作按钮收起后，提示恢复为未展开状态
     */
    public void updateActivatedAfterClickOperateComponent() {
        setActivated(false);
    }

    /**
     * 点击位置不在本提示上时，返回录制操作按钮是否处于展开状态（展开则需要收起）
     */
    public boolean isShowRecordStatusButtonView(float x, float y) {
        // Touches on this view itself are left to onStatusClick, which toggles the panel.
        if (LayoutUtil.isTouchView(this, x, y) || mRecordOperateComponent == null) {
            return false;
        }
        return mRecordOperateComponent.isShowRecordOperateButtonView(x, y);
    }

    private void onStatusClick() {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Participants who are neither host nor co-host get no panel, so their click is ignored.
        if (mRecordOperateComponent == null || (selfRole != ConfRole.ROLE_HOST && selfRole != ConfRole.ROLE_COHOST)) {
            return;
        }
        // Activated is the expanded flag: each allowed click flips it and plays the matching show
        // or hide animation.
        boolean isShow = !isActivated();
        HCLog.i(TAG, "userClick record status, show operate button: " + isShow);
        setActivated(isShow);
        mRecordOperateComponent.playAnimation(isShow);
    }

    private void updateStatusImage(CloudRecordState state) {
        // Any state other than suspended, including null, shows the recording image.
        mStatusImage.setImageResource(state == CloudRecordState.CLOUD_RECORD_SUSPEND
                ? R.drawable.hwmconf_cloud_record_pause : R.drawable.hwmconf_recording);
    }
}
