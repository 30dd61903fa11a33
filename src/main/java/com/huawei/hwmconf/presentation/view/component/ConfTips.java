/*
 * Shows the in-meeting top tips strip: the audience count or watch-paused notice, the recording
 * status with its operate panel, the switch-camera control and an interpreting notice. Every
 * constructor inflates the layout and caches its child views in init, which also links the two
 * recording components to each other. The toolbar flag isShowToolbar is shared state:
 * updateTipsLayout and onConfigurationChanged turn it into a top margin, selected backgrounds and
 * audience visibility. Visibility decisions query NativeSDK on each call for the waiting-room
 * state, the user's own role, the recording states and the audience show mode, rather than caching
 * them.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.AudienceSizeShowMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LocalRecordState;

public class ConfTips extends LinearLayout {
    private static final String TAG = "ConfTips";

    private RecordStatusComponent recordStatusComponentView;

    private RecordOperateComponent recordOperateComponentView;

    private SwitchCameraComponent switchCameraComponent;

    private View interpretingView;

    private TextView interpretingTipsText;

    private ImageView interpretingTipsImage;

    /**
     * 工具栏是否显示
     */
    boolean isShowToolbar = true;

    private View audienceWatchOrPauseView;

    private ImageView audienceWatchOrPauseImage;

    private TextView audienceWatchOrPauseText;

    public ConfTips(Context context) {
        super(context);
        init(context);
    }

    public ConfTips(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfTips(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children; they must run after inflation.
        LayoutInflater.from(context).inflate(R.layout.hwmconf_top_tips_layout, this, true);
        audienceWatchOrPauseView = findViewById(R.id.audience_watch_or_pause_tips_wrapper);
        audienceWatchOrPauseImage = findViewById(R.id.audience_watch_or_pause_image);
        audienceWatchOrPauseText = findViewById(R.id.audience_watch_or_pause_tips);
        recordStatusComponentView = findViewById(R.id.recording_tips_wrapper);
        recordOperateComponentView = findViewById(R.id.recording_operate_component_wrapper);
        switchCameraComponent = findViewById(R.id.hwmconf_switch_camera);

        interpretingView = findViewById(R.id.interpreting_tips_wrapper);
        interpretingTipsText = findViewById(R.id.interpreting_tip_text);
        // Caps the interpreting text at half the screen's short edge less 54 dp converted to
        // pixels; for a 1080 px short edge that is 540 px minus the converted 54 dp, in either
        // orientation.
        interpretingTipsText.setMaxWidth(LayoutUtil.getScreenShortEdge(context) / 2 - DensityUtil.dp2px(54.0f));
        interpretingTipsImage = findViewById(R.id.interpreting_tip_image);
        // Each recording component gets a reference to the other, so the status view and the
        // operate view can reach one another.
        recordStatusComponentView.setRecordOperateComponent(recordOperateComponentView);
        recordOperateComponentView.setRecordStatusComponent(recordStatusComponentView);
    }

    /**
     * Only stores the flag; nothing is redrawn until updateTipsLayout,
     * updateConfTipsBackgroundByToolBar or setAudienceSizeVisible next reads it. The Boolean is
     * unboxed, so it must not be null.
     */
    public void updateShowToolBar(Boolean isShowToolBar) {
        isShowToolbar = isShowToolBar;
    }

    /**
     * 根据工具栏显示状态更新提示布局
     * @param showToolBar  是否显示工具栏
     */
    public void updateTipsLayout(boolean showToolBar) {
        isShowToolbar = showToolBar;
        // The top margin is the status bar height plus the hwmconf_dp_66 dimension while the
        // toolbar shows, or plus hwmconf_dp_16 without it; for example, a 72 px status bar and a
        // 198 px dimension give 270 px.
        int topMargin = LayoutUtil.getStatusBarHeight(Utils.getApp())
                + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_66);
        if (!showToolBar) {
            topMargin = LayoutUtil.getStatusBarHeight(Utils.getApp())
                    + getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_16);
        }

        // The cast requires the parent to supply margin layout params, and the params exist only
        // once the view is attached, so this must run after attachment. The start margin is kept,
        // and the right and bottom margins are reset to zero.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        layoutParams.setMargins(layoutParams.getMarginStart(), topMargin, 0, 0);
        setLayoutParams(layoutParams);
        // Reapplies waiting-room and recording visibility on every layout update.
        handleEnterWaitingRoom();
        // The audience view is re-evaluated here only for an audience member in show mode;
        // otherwise its visibility stays as last set.
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE
                && NativeSDK.getConfCtrlApi().getAudienceSizeInfo().getAudienceSizeShowMode()
                == AudienceSizeShowMode.AUDIENCE_SHOW_MODE) {
            setAudienceSizeVisible(isShowToolbar);
        }
        updateConfTipsBackgroundByToolBar();
    }

    public void updateConfTipsBackgroundByToolBar() {
        // All three views must have been found by init; if any is missing, nothing changes and a
        // line is logged.
        if (audienceWatchOrPauseView == null || recordStatusComponentView == null || interpretingView == null) {
            HCLog.i(TAG, " updateConfTipsBackgroundByToolBar view is null ");
            return;
        }
        // The selected state follows the toolbar flag, so these views can use state-dependent
        // backgrounds.
        audienceWatchOrPauseView.setSelected(isShowToolbar);
        recordStatusComponentView.updateRecordBackgroundByToolBar(isShowToolbar);
        interpretingView.setSelected(isShowToolbar);
    }

    /**
     * Delegates the hit test at the given coordinates to the record status component; returns
     * false when that component is absent.
     */
    public boolean isNeedHideRecordButtonView(float xAxis, float yAxis) {
        if (recordStatusComponentView != null) {
            return recordStatusComponentView.isShowRecordStatusButtonView(xAxis, yAxis);
        }
        return false;
    }

    public void hideRecordButtonView() {
        if (recordOperateComponentView != null) {
            // Passing false to playAnimation is how the record operate panel is hidden here.
            recordOperateComponentView.playAnimation(false);
        }
    }

    public void setRecordingView() {
        if (recordOperateComponentView == null) {
            return;
        }
        recordStatusComponentView.setVisibility(View.VISIBLE);
    }

    public void setSwitchCameraVisibility(int visibility)
    {
        if (switchCameraComponent != null) {
            switchCameraComponent.setVisibility(visibility);
        }
    }

    private void handleEnterWaitingRoom() {
        // In the waiting room, both the audience tip and the recording indicator are hidden, and
        // neither the role nor the record state is consulted.
        boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
        HCLog.i(TAG, "handleEnterWaitingRoom IsEnterWaitingRoom: " + isEnterWaitingRoom);
        if (isEnterWaitingRoom) {
            if (audienceWatchOrPauseView != null) {
                audienceWatchOrPauseView.setVisibility(GONE);
            }
            if (recordStatusComponentView != null) {
                recordStatusComponentView.setVisibility(GONE);
            }
            return;
        }

        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Both states default to stopped when the SDK returns no record info, so a missing record
        // object hides the indicator.
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        if (NativeSDK.getConfStateApi().getConfCloudRecord() != null) {
            cloudRecordState = NativeSDK.getConfStateApi().getConfCloudRecord().getCloudRecordState();
        }
        LocalRecordState localRecordState = LocalRecordState.LOCAL_RECORD_STOPPED;
        if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
            localRecordState = NativeSDK.getConfStateApi().getConfLocalRecord().getLocalRecordState();
        }

        HCLog.i(TAG, "handleEnterWaitingRoom cloudRecordState: " + cloudRecordState
                + ", localRecordState : " + localRecordState);

        if (recordStatusComponentView != null) {
            boolean isShow;
            // Hosts and co-hosts also see the indicator while recording is suspended; everyone
            // else sees it only while recording runs. With cloud suspended and local stopped, a
            // host sees it and an attendee does not.
            if (selfRole == ConfRole.ROLE_HOST || selfRole == ConfRole.ROLE_COHOST) {
                isShow = cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING
                        || localRecordState == LocalRecordState.LOCAL_RECORD_RUNNING
                        || cloudRecordState == CloudRecordState.CLOUD_RECORD_SUSPEND
                        || localRecordState == LocalRecordState.LOCAL_RECORD_SUSPEND;
            } else {
                isShow = cloudRecordState == CloudRecordState.CLOUD_RECORD_RUNNING
                        || localRecordState == LocalRecordState.LOCAL_RECORD_RUNNING;
            }

            recordStatusComponentView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * newConfig is not read; the layout is recomputed from the stored toolbar flag, picking up the
     * current status bar height.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        updateTipsLayout(isShowToolbar);
    }

    public void setAudienceSizeVisible(boolean visible)
    {
        if (audienceWatchOrPauseView != null) {
            boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
            // Shown only when requested, while the toolbar is showing and outside the waiting
            // room; if any of these is false, the tip is hidden.
            audienceWatchOrPauseView.setVisibility(visible && isShowToolbar && !isEnterWaitingRoom ? VISIBLE : GONE);
        }
    }

    public void updateAudienceSize(int audienceSize)
    {
        // Visibility follows the role and show mode on every count update, so a non-audience user
        // or another show mode keeps the tip hidden even as counts arrive.
        setAudienceSizeVisible(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE
                && NativeSDK.getConfCtrlApi().getAudienceSizeInfo().getAudienceSizeShowMode()
                == AudienceSizeShowMode.AUDIENCE_SHOW_MODE);
        if (audienceWatchOrPauseImage != null && audienceWatchOrPauseText != null) {
            audienceWatchOrPauseImage.setImageResource(R.drawable.hwmconf_webinar_view);
            // The count is formatted into the attendees string taken from the resource context.
            audienceWatchOrPauseText.setText(String.format(
                    Utils.getResContext().getString(
                            com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendees), audienceSize));
        }
    }

    public void updateAudienceWatchTips(boolean isAllowAudienceJoin, boolean isPause) {
        if (audienceWatchOrPauseView != null) {
            boolean isEnterWaitingRoom = NativeSDK.getConfStateApi().getConfIsEnterWaitingRoom();
            // Unlike setAudienceSizeVisible, this does not check the toolbar flag: the tip shows
            // whenever audience joining is allowed outside the waiting room.
            audienceWatchOrPauseView.setVisibility(isAllowAudienceJoin && !isEnterWaitingRoom ? VISIBLE : GONE);
        }
        // When joining is not allowed, the view is hidden and its icon and text are left as they
        // were.
        if (!isAllowAudienceJoin) {
            return;
        }

        if (audienceWatchOrPauseImage != null && audienceWatchOrPauseText != null) {
            // Paused selects the pause icon and the disabled-view text; otherwise the view icon
            // and the enabled-view text are used.
            audienceWatchOrPauseImage.setImageResource(isPause
                    ? R.drawable.hwmconf_webinar_pause : R.drawable.hwmconf_webinar_view);
            audienceWatchOrPauseText.setText(isPause
                    ? com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_disable
                    : com.huawei.cloudlink.permission.R.string.hwmconf_weninar_attendee_view_enabled);
        }
    }
    /**
     * These three setters have no null check and depend on init having found the interpreting
     * views.
     */
    public void setInterpretingViewVisibility(int visibility) {
        interpretingView.setVisibility(visibility);
    }

    public void setInterpretingTipsImage(@DrawableRes int resId) {
        interpretingTipsImage.setImageResource(resId);
    }

    public void setInterpretingTipsText(String tips) {
        interpretingTipsText.setText(tips);
    }
}
