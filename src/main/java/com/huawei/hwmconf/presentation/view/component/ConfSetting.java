/*
 * Builds the in-meeting settings panel as one vertical list of rows. The rows come from menu items
 * supplied by the toolbar menu proxy, and each menu type (section header, switch, text, router)
 * inflates its own layout and appends it to a shared container. Which rows appear is decided at
 * build time from the SDK's current conference state: own role, server type, camera state, local
 * record support, IM group id and attendee count. User actions go to a single Listener read at
 * event time. Public setters find rows again through the menu object stored as each row's tag. A
 * role change tears the panel down and runs the same build again.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.cloudlink.tup.TupConfig;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmchat.model.ChatMessageRemindType;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmcommonui.utils.DensityUtil;
import com.huawei.hwmcommonui.utils.OnSingleClickListener;
import com.huawei.hwmcommonui.utils.TextViewUtil;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.OnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.MenuContainer;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.RouterMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.SwitchMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.type.TextMenu;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.util.ConfShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.hook.uihook.UiHook;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Rows are built in init from the constructors, so the panel is filled as soon as it is created,
 * and filled again by setSelfRoleChanged.
 */
public class ConfSetting extends FrameLayout implements View.OnClickListener {

    private static final String TAG = ConfSetting.class.getSimpleName();

    /**
     * Static join point description used by onClick, filled by ajc$preClinit from the static
     * initializer when the class loads.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs once at class load, so ajc$tjp_0 is set before any instance can receive onClick.
        ajc$preClinit();
    }

    /**
     * Created during field initialisation, before init runs in the constructor; handed out by
     * getComponentHelper and supplies the panel title.
     */
    private com.huawei.hwmcommonui.ui.view.ComponentHelper componentHelper = new ActualHelper(this);

    /**
     * Every row is appended here; init reassigns it on each build, so findViewByMenuId only sees
     * the rows of the latest build.
     */
    private LinearLayout mConfSettingContainer;

    /**
     * Set only when the camera direction row is built; updateRouterMenuWithText does nothing while
     * this or mNewImage is still null.
     */
    private TextView mMenuWithTextRouterText;

    /**
     * Summary of the local record permission mode, laid out in buildPermissionWithTextMenu and
     * passed to the listener on click.
     */
    private TextView mMenuWithTextPopText;

    /**
     * Label of the record permission row; the width it needs limits the width left for the summary
     * text.
     */
    private TextView mMenuWitchTextThemeText;

    /**
     * Marker on the camera direction row, shown or hidden from the CAMERA_DIRECTION_ENABLE
     * preference.
     */
    private View mNewImage;

    /**
     * Each constructor calls the matching superclass constructor first and then init, so each
     * construction path builds the rows the same way.
     */
    public ConfSetting(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ConfSetting(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfSetting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ConfSetting(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Inflates the page, builds one row per menu item in list order (each builder appends, so list
     * order is row order), and only then attaches the page; with no proxy or a null menu list the
     * page is attached with no rows.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // attachToRoot is false so the page is attached exactly once by addView, after its rows
        // exist, while layout params still come from this parent.
        View contextView = layoutInflater.inflate(R.layout.hwmconf_setting_layout, this, false);

        mConfSettingContainer = (LinearLayout) contextView.findViewById(R.id.conf_setting_main_page);

        if (ConfUI.getToolBarMenuProxy() == null) {
            addView(contextView);
            return;
        }

        List<IConfMenu> confMenus = ConfUI.getToolBarMenuProxy().buildSettingMenuItems();
        if (confMenus == null) {
            addView(contextView);
            return;
        }

        for (int i = 0; i < confMenus.size(); i++) {
            IConfMenu confMenu = confMenus.get(i);
            if (confMenu instanceof MenuContainer) {
                buildMenuContainer(layoutInflater, (MenuContainer) confMenu);
                continue;
            }

            if (confMenu instanceof SwitchMenu) {
                buildSwitchMenu(layoutInflater, (SwitchMenu) confMenu);
                continue;
            }

            if (confMenu instanceof TextMenu) {
                buildTextMenu(layoutInflater, (TextMenu) confMenu);
                continue;
            }

            // Anything that is not a container, switch or text menu is cast to RouterMenu; any
            // other IConfMenu type would throw ClassCastException here.
            buildRouterMenu(layoutInflater, (RouterMenu) confMenu);
        }
        addView(contextView);
    }

    /**
     * Adds a section header row, then builds the children into the same flat container, so they
     * are siblings of the header rather than nested. Security and participant permission headers
     * appear only for host or co-host; every other id is always shown. Children are built whatever
     * happened to the header, and each child applies its own rules.
     */
    private void buildMenuContainer(LayoutInflater layoutInflater, MenuContainer confMenu) {
        View mMenuContainerView = layoutInflater.inflate(R.layout.hwmconf_activity_conf_setting_container, mConfSettingContainer, false);
        TextView mMenuContainerText = mMenuContainerView.findViewById(R.id.conf_setting_container_text);
        mMenuContainerText.setText(confMenu.getTextRes());

        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        // Only host and co-host give true; any other role, including a null result, gives false.
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;

        if (confMenu.getId() == R.id.hwmconf_setting_menu_audio_video) {
            mConfSettingContainer.addView(mMenuContainerView);
        } else if (confMenu.getId() == R.id.hwmconf_setting_menu_security) {
            if (isHostOrCoHost) {
                mConfSettingContainer.addView(mMenuContainerView);
            }
        } else if (confMenu.getId() == R.id.hwmconf_setting_menu_paticipant_permission) {
            if (isHostOrCoHost) {
                mConfSettingContainer.addView(mMenuContainerView);
            }
        } else if (confMenu.getId() == R.id.hwmconf_setting_menu_common) {
            mConfSettingContainer.addView(mMenuContainerView);
        } else {
            mConfSettingContainer.addView(mMenuContainerView);
        }
        buildChildren(layoutInflater, confMenu.getChildMenus());
    }

    /**
     * Handles only switch, router and text children, tested in that order; a nested MenuContainer
     * or any other type is skipped without a row.
     */
    private void buildChildren(LayoutInflater layoutInflater, List<IConfMenu> childMenus) {
        for (int i = 0; i < childMenus.size(); i++) {
            IConfMenu childMenu = childMenus.get(i);

            if (childMenu instanceof SwitchMenu) {
                buildSwitchMenu(layoutInflater, (SwitchMenu) childMenu);
                continue;
            }

            if (childMenu instanceof RouterMenu) {
                buildRouterMenu(layoutInflater, (RouterMenu) childMenu);
                continue;
            }

            if (childMenu instanceof TextMenu) {
                buildTextMenu(layoutInflater, (TextMenu) childMenu);
            }
        }
    }

    /**
     * Inflates a switch row, tags it with its menu for findViewByMenuId, and gives the switch
     * widget the menu id, which setConfLocked and the switch setters search for. Each known id
     * then decides whether the row is added and its initial state; a row whose condition fails is
     * never added, so later lookups for it return null.
     */
    private void buildSwitchMenu(LayoutInflater layoutInflater, SwitchMenu confMenu) {
        View mMenuSwitchView =
                layoutInflater.inflate(R.layout.hwmconf_activity_conf_setting_switch, mConfSettingContainer, false);
        mMenuSwitchView.setTag(confMenu);
        TextView mMenuSwitchText = mMenuSwitchView.findViewById(R.id.conf_setting_switch_text);
        ConfSettingSwitch mMenuSwitch = mMenuSwitchView.findViewById(R.id.conf_setting_switch_switch);
        mMenuSwitchText.setText(confMenu.getTextRes());
        mMenuSwitch.setTextRes(confMenu.getTextRes());
        mMenuSwitch.setId(confMenu.getId());

        ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;

        // The saved value arrives asynchronously. The row is added at once, and on the main thread
        // the switch is checked before this code's listener is attached, so the initial value
        // never reaches onSwitchCheckedChanged. On error only a log line is written and the switch
        // keeps its inflated state with no listener.
        if (confMenu.getId() == R.id.hwmconf_confsetting_whistle_detection) {
            HWMBizSdk.getPrivateConfigApi().isHowlAutoMute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isHowlingAutoMute -> {
                                if (mMenuSwitch != null) {
                                    mMenuSwitch.setChecked(isHowlingAutoMute);
                                    mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                                        mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                                    });
                                }
                            },
                            throwable -> HCLog.e(TAG, "isHowlAutoMute error " + throwable));
            mConfSettingContainer.addView(mMenuSwitchView);
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_beauty) {
            buildBeautyMenu(mMenuSwitch, mMenuSwitchView);
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_hide_self) {
            buildPipMenu(mMenuSwitch, mMenuSwitchView);
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_lock_meeting) {
            if (isHostOrCoHost) {
                // Initial state comes from the UI config lock flag; it is set before the listener
                // is attached, so it is not reported as a user change.
                mMenuSwitch.setChecked(ConfUIConfig.getInstance().isConfLocked());
                mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                });
                mConfSettingContainer.addView(mMenuSwitchView);
            }
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_allow_unmute) {
            if (isHostOrCoHost) {
                // Shown checked when the conference currently allows participants to unmute
                // themselves.
                mMenuSwitch.setChecked(NativeSDK.getConfStateApi().getConfIsAllowUnmute());
                mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                });
                mConfSettingContainer.addView(mMenuSwitchView);
            }
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_allow_sharing) {
            if (isHostOrCoHost) {
                // The switch means allow sharing, so the inverted lock flag is used: a locked
                // share shows unchecked.
                mMenuSwitch.setChecked(!ConfUIConfig.getInstance().isShareLocked());
                mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                });
                mConfSettingContainer.addView(mMenuSwitchView);
            }
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_enable_waiting_room) {
            buildWaitingRoomMenu(confMenu, mMenuSwitchView, mMenuSwitch);
        } else if (confMenu.getId() == R.id.hwmconf_confsetting_allow_chat) {
            // Needs both host or co-host and a non-zero IM group id. The switch shows the inverted
            // forbidden flag, so forbidden chat appears unchecked.
            if (isHostOrCoHost && isHasConfImGroupId()) {
                mMenuSwitch.setChecked(!NativeSDK.getConfStateApi().getConfIsForbiddenChat());
                mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                });
                mConfSettingContainer.addView(mMenuSwitchView);
            }
        } else {
            // Any other switch id is always added, with the checked state carried by the menu item
            // itself.
            mMenuSwitch.setChecked(confMenu.isChecked());
            mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
            });
            mConfSettingContainer.addView(mMenuSwitchView);
        }
    }

    // 等候区
    private void buildWaitingRoomMenu(SwitchMenu confMenu, View mMenuSwitchView, ConfSettingSwitch mMenuSwitch) {
        if (NativeSDK.getConfStateApi().getMeetingInfo() != null
                && NativeSDK.getConfStateApi().getMeetingInfo().getConfServerType() == ConfServerType.RTC) {
            mMenuSwitch.setChecked(confMenu.isChecked());

            mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
            });
            mConfSettingContainer.addView(mMenuSwitchView);

            // The question-mark button sits inside the switch row and stays hidden unless this
            // branch shows it; its click checks mListener for null first.
            Button button = mMenuSwitchView.findViewById(R.id.conf_setting_question_mark);
            button.setVisibility(VISIBLE);
            button.setOnClickListener((View view) -> {
                if (mListener != null) {
                    mListener.onClickWaitingRoomHelp();
                }
            });
        }
    }

    /**
     * Inflates a name/value row. The chat remind row is added only when the meeting has an IM
     * group and TupConfig needs conference chat; every other text row always shows its right text
     * resource.
     */
    private void buildTextMenu(LayoutInflater layoutInflater, TextMenu confMenu) {
        View textMenuView =
                layoutInflater.inflate(R.layout.hwmconf_activity_allow_incoming_call_layout, mConfSettingContainer, false);
        textMenuView.setTag(confMenu);
        TextView itemNameView = textMenuView.findViewById(R.id.conf_item_name);
        itemNameView.setText(Utils.getResContext().getText(confMenu.getTextRes()));
        TextView rightTextView = textMenuView.findViewById(R.id.conf_participant_type);
        if (confMenu.getId() == R.id.hwmconf_confsetting_chat_message_remind) {
            if (isHasConfImGroupId() && TupConfig.isNeedConfChat()) {
                setMessageRemindText(rightTextView);
                mConfSettingContainer.addView(textMenuView);
            }
        } else {
            rightTextView.setText(Utils.getResContext().getText(confMenu.getRightTextRes()));
            mConfSettingContainer.addView(textMenuView);
        }
        // Attached even when the row was not added. At click time it reports the row's current
        // right-hand text, so a value written later by setTextMenuRightText is what the listener
        // receives.
        textMenuView.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onClickTextMenu(confMenu.getId(), (String) rightTextView.getText());
            }
        });
    }

    /**
     * Reads the stored remind type id, falling back to the BULLET_SCREEN id when nothing is saved.
     * The BULLET_SCREEN and CHAT_BUBBLE ids each select one string, and any other id falls through
     * to the silence mode string.
     */
    private void setMessageRemindText(TextView rightTextView) {
        int chatMessageRemindId = PreferenceUtils.read("mjet_preferences",
                "chat_message_remind", ChatMessageRemindType.BULLET_SCREEN.getId(), getContext());
        if (chatMessageRemindId == ChatMessageRemindType.BULLET_SCREEN.getId()) {
            rightTextView.setText(Utils.getResContext().getText(R.string.hwmconf_bubble_message_mode));
        } else if (chatMessageRemindId == ChatMessageRemindType.CHAT_BUBBLE.getId()) {
            rightTextView.setText(Utils.getResContext().getText(R.string.hwmconf_bullet_message_mode));
        } else {
            rightTextView.setText(Utils.getResContext().getText(R.string.hwmconf_silence_message_mode));
        }
    }

    /**
     * Camera direction gets a row with a value only while the camera is on. Local record
     * permission gets its own row only for host or co-host when client recording is supported.
     * Both return early, so they never get a plain router row; every other id does.
     */
    private void buildRouterMenu(LayoutInflater layoutInflater, RouterMenu confMenu) {
        if (confMenu.getId() == R.id.hwmconf_confsetting_camera_direction) {
            if (NativeSDK.getDeviceMgrApi().getCameraState()) {
                buildRouterWithTextMenu(layoutInflater, confMenu);
            }
            return;
        }
        if (confMenu.getId() == R.id.hwmconf_confsetting_local_record_permission) {
            // Without local record info, support counts as false and the permission row is
            // skipped.
            boolean isSupportLocalRecord = false;
            if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
                isSupportLocalRecord = NativeSDK.getConfStateApi().getConfLocalRecord().getIsSupportClientRecord();
            }
            ConfRole selfConfRole = NativeSDK.getConfStateApi().getSelfRole();
            boolean isHostOrCoHost = selfConfRole == ConfRole.ROLE_COHOST || selfConfRole == ConfRole.ROLE_HOST;

            if (isHostOrCoHost && isSupportLocalRecord) {
                buildPermissionWithTextMenu(layoutInflater, confMenu);
            }
            return;
        }
        View mMenuRouterView = layoutInflater.inflate(R.layout.hwmconf_activity_conf_setting_router, mConfSettingContainer, false);
        mMenuRouterView.setTag(confMenu);
        TextView mMenuRouterText = mMenuRouterView.findViewById(R.id.conf_setting_route_text);
        RelativeLayout mMenuRouter = (RelativeLayout) mMenuRouterView.findViewById(R.id.conf_setting_route);
        mMenuRouterText.setText(confMenu.getTextRes());
        // The clickable layout is tagged as well, because the click handler reads the menu from
        // the clicked view; the outer tag serves findViewByMenuId.
        mMenuRouter.setTag(confMenu);
        mMenuRouter.setOnClickListener(new com.huawei.hwmcommonui.utils.OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Network detection and feedback open their route through the Listener. Every
                // other router item goes to the OnMenuItemClickListener registered on ConfUI, with
                // a ConfInfo built from the current meeting; nothing happens if none is
                // registered.
                if (confMenu.getId() == R.id.hwmconf_confsetting_network_detect || confMenu.getId() == R.id.hwmconf_confsetting_feedback_btn) {
                    mListener.goRouteOtherActivity(confMenu.getId(), confMenu.getRoute());
                } else {
                    ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
                    OnMenuItemClickListener listener = ConfUI.getOnMenuItemClickListener();
                    if (listener != null && v.getTag() != null && v.getTag() instanceof IConfMenu) {
                        listener.onCustomMenuItemClick((IConfMenu) v.getTag(), confInfo);
                    }
                }
            }
        });
        mConfSettingContainer.addView(mMenuRouterView);
    }

    /**
     * Keeps the value text and marker views in fields so updateRouterMenuWithText can refresh them
     * later; it fills them once here before the row is added.
     */
    private void buildRouterWithTextMenu(LayoutInflater layoutInflater, RouterMenu confMenu) {
        View mMenuRouterWithTextView =
                layoutInflater.inflate(R.layout.hwmconf_activity_conf_setting_router_with_text, mConfSettingContainer, false);
        mMenuRouterWithTextView.setTag(confMenu);
        mMenuWithTextRouterText = mMenuRouterWithTextView.findViewById(R.id.conf_setting_route_with_text_tv);
        RelativeLayout mMenuWithTextRouter = mMenuRouterWithTextView.findViewById(R.id.conf_setting_route_with_text);
        mNewImage = mMenuRouterWithTextView.findViewById(R.id.mine_setting_new_image);
        updateRouterMenuWithText();
        mMenuWithTextRouter.setTag(confMenu);
        mMenuWithTextRouter.setOnClickListener(new com.huawei.hwmcommonui.utils.OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mListener.goRouteOtherActivity(confMenu.getId(), confMenu.getRoute());
            }
        });
        mConfSettingContainer.addView(mMenuRouterWithTextView);
    }

    private void buildPermissionWithTextMenu(LayoutInflater layoutInflater, RouterMenu confMenu) {
        View mMenuPermissionWithTextView =
                layoutInflater.inflate(R.layout.hwmconf_activity_conf_setting_record_permission, mConfSettingContainer, false);
        mMenuPermissionWithTextView.setTag(confMenu);
        mMenuWithTextPopText = (TextView) mMenuPermissionWithTextView.findViewById(R.id.conf_setting_local_record_tv);
        mMenuWitchTextThemeText = (TextView) mMenuPermissionWithTextView.findViewById(R.id.conf_setting_local_record_permission);
        // The label may use two thirds of the screen width minus 16dp. Example: on a 1080 px
        // screen where 16dp is 48 px, the limit is 720 - 48 = 672 px.
        int maxWidth = (DeviceUtil.getScreenWidth() * 2 / 3) - DensityUtil.dp2px(16);
        int needWidth = TextViewUtil.dealMaxWidthAndTextWordWrap(mMenuWitchTextThemeText,
                Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record), maxWidth, getContext());

        RelativeLayout mMenuWithTextPop =
                (RelativeLayout) mMenuPermissionWithTextView.findViewById(R.id.conf_setting_record_permission_text);
        String startText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_onlyone);
        // ALLOW_BUIT is the fallback when there is no local record info; it and every mode other
        // than all or part attendees keep the only-one text.
        ClientRecordMode clientRecordMode = ClientRecordMode.ALLOW_BUIT;

        if (NativeSDK.getConfStateApi().getConfLocalRecord() != null) {
            clientRecordMode = NativeSDK.getConfStateApi().getConfLocalRecord().getClientRecMode();
        }

        if (clientRecordMode == ClientRecordMode.ALLOW_ALL_ATTENDEE) {
            startText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_everyone);
        } else if (clientRecordMode == ClientRecordMode.ALLOW_PART_ATTENDEE) {
            startText = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_partuser);
        }
        // The summary gets what the screen has left after the label's returned width and another
        // 80dp. Example: on a 1080 px screen where 80dp is 240 px and the label needs 300 px, the
        // limit is 1080 - 300 - 240 = 540 px.
        int maxContextWidth =
                DeviceUtil.getScreenWidth() - needWidth - DensityUtil.dp2px(80);
        TextViewUtil.dealMaxWidthAndTextWordWrap(mMenuWithTextPopText, startText, maxContextWidth, getContext());
        mMenuWithTextPop.setTag(confMenu);
        mMenuWithTextPop.setOnClickListener(new com.huawei.hwmcommonui.utils.OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Passes the same width limit used for the first layout, together with the summary
                // view and context.
                mListener.switchRecordPermissionChange(mMenuWithTextPopText, maxContextWidth, getContext());
            }
        });
        mConfSettingContainer.addView(mMenuPermissionWithTextView);
    }

    /**
     * Reads the marker flag (default true, so the marker shows until the preference is written
     * false) and the stored camera direction, maps it to display text, and applies both only if
     * the camera row was built. The log line runs either way.
     */
    public void updateRouterMenuWithText() {
        boolean isShowNewImage = PreferenceUtils.read("mjet_preferences",
                "CAMERA_DIRECTION_ENABLE", true, Utils.getApp());
        int cameraDirection = RotationUtil.getCameraDirectionFromPreference();
        String withTextRouter = RotationUtil.getDisplayByRotation(cameraDirection);
        HCLog.i(TAG, " cameraDirection: " + withTextRouter);
        if (mNewImage != null && mMenuWithTextRouterText != null) {
            mNewImage.setVisibility(isShowNewImage ? VISIBLE : GONE);
            mMenuWithTextRouterText.setText(withTextRouter);
        }
    }

    /**
     * Dropping the attached page and running init again re-evaluates every role-dependent row. The
     * new page replaces mConfSettingContainer, and mListener survives because handlers read the
     * field when they fire.
     */
    public void setSelfRoleChanged() {
        // 改变菜单为主持人及联席主持人样式
        removeAllViews();
        init(getContext());
    }

    public void setConfLocked(boolean isLocked) {
        // Searches the whole view tree for the switch whose id buildSwitchMenu set to the lock
        // menu id; it does nothing when that row was not built, as for a non-host.
        ConfSettingSwitch confLockSwitch = findViewById(R.id.hwmconf_confsetting_lock_meeting);
        if (confLockSwitch != null) {
            confLockSwitch.setChecked(isLocked);
        }
    }

    /**
     * Wraps the click in a closure carrying this view, the clicked view and a join point made from
     * ajc$tjp_0, and passes it to UiHook's around-click advice.
     */
    @Override
    public void onClick(View v) {
        // Inject point for click event.
        UiHook.aspectOf().aroundJoinClickPoint(new ConfSettingOnClickClosure(new Object[]{this, v, Factory.makeJP(ajc$tjp_0, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    static final void onClick_aroundBody0(ConfSetting confSetting, View v, JoinPoint jp) {

    }

    /**
     * Builds the static part that describes onClick's method execution, with its View parameter v
     * and void return, for use in onClick.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ConfSetting.java", ConfSetting.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.view.component.ConfSetting",
                        "android.view.View", "v", "", "void"), 409);
    }

    /**
     * Must be set before the user toggles a switch or taps a router or record permission row,
     * because those handlers call it without a null check.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Single callback for user actions on the panel; one implementation handles every row type.
     */
    public interface Listener {

        /**
         * The switch's id is the menu id, so implementations can tell which setting changed from
         * switchView alone.
         */
        void onSwitchCheckedChanged(ConfSettingSwitch switchView, boolean isChecked);

        /**
         * Receives the menu id and the RouterMenu's route string.
         */
        void goRouteOtherActivity(int menuId, String cls);

        /**
         * Receives the summary view and the width limit it was laid out with, so it can be laid
         * out again within the same space.
         */
        void switchRecordPermissionChange(TextView mMenuWithTextPopText, int maxContextWidth, Context context);

        /**
         * Receives the menu id and the right-hand text shown at click time.
         */
        void onClickTextMenu(int menuId, String text);

        void onClickWaitingRoomHelp();

    }

    private Listener mListener;


    /**
     * Finds the row by its tagged menu and updates only text rows; a switch or router row with the
     * same id is left alone.
     */
    public void setTextMenuRightText(int menuId, String text) {
        View view = findViewByMenuId(menuId);
        if (view != null && (view.getTag() instanceof TextMenu)) {
            TextMenu textMenu = (TextMenu) view.getTag();
            if (textMenu.getId() == menuId) {
                ((TextView) view.findViewById(R.id.conf_participant_type)).setText(text);
            }
        }
    }

    /**
     * Shows or hides the whole waiting room row; it does nothing when the row was not built, for
     * example outside RTC meetings.
     */
    public void setEnableWaitingRoomAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Only matches a row built from a menu item with the allow-join id; it does nothing otherwise.
     */
    public void setAllowJoinConfAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_join_conf);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Scans the direct children of the current container in order and returns the first row whose
     * tag is an IConfMenu with that id. Section headers carry no tag and nested views are not
     * searched, so only builder rows can match. It returns null when there is no match or no
     * container yet.
     */
    private View findViewByMenuId(int menuId) {
        if (mConfSettingContainer != null) {
            for (int i = 0; i < mConfSettingContainer.getChildCount(); i++) {
                View view = mConfSettingContainer.getChildAt(i);
                if (view.getTag() instanceof IConfMenu) {
                    IConfMenu confMenu = (IConfMenu) view.getTag();
                    if (confMenu.getId() == menuId) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    public void setEnableWaitingRoomSwitchChecked(boolean isChecked) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_enable_waiting_room);
        if (view != null && (view.getTag() instanceof SwitchMenu)) {
            // The switch widget inside the row carries the menu id as its view id, assigned in
            // buildSwitchMenu, which is why this lookup by menu id works.
            ConfSettingSwitch mMenuSwitch = view.findViewById(R.id.hwmconf_confsetting_enable_waiting_room);
            if (mMenuSwitch != null) {
                mMenuSwitch.setChecked(isChecked);
            }
        }
    }

    /**
     * It does nothing when the chat row was skipped for lack of host role or IM group.
     */
    public void setAllowChatAreaVisibility(int visibility) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_chat);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setAllowChatSwitchChecked(boolean isChecked) {
        View view = findViewByMenuId(R.id.hwmconf_confsetting_allow_chat);
        if (view != null && (view.getTag() instanceof SwitchMenu)) {
            // Same two-step lookup as the waiting room switch: the row by its tag, then the switch
            // by the menu id given to it at build time.
            ConfSettingSwitch mMenuSwitch = view.findViewById(R.id.hwmconf_confsetting_allow_chat);
            if (mMenuSwitch != null) {
                mMenuSwitch.setChecked(isChecked);
            }
        }
    }

    /**
     * Audience members get no beauty row. For everyone else the row is added at once; the saved
     * value arrives asynchronously on the main thread and is applied before the listener is
     * attached.
     */
    private void buildBeautyMenu(ConfSettingSwitch mMenuSwitch, View mMenuSwitchView) {
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        if (selfRole == ConfRole.ROLE_AUDIENCE) {
            HCLog.i(TAG, "isAudience no need to show beautySetting");
            return;
        }
        HWMBizSdk.getPrivateConfigApi().isOpenBeauty()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isOpenBeauty -> {
                            if (mMenuSwitch != null) {
                                mMenuSwitch.setChecked(isOpenBeauty);
                                mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                                    mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
                                });
                            }
                        },
                        throwable -> HCLog.e(TAG, "isOpenBeauty error " + throwable));
        mConfSettingContainer.addView(mMenuSwitchView);
    }

    /**
     * Audience sees the row only while someone else is sharing. Everyone else needs at least two
     * video attendees or a video call. Example: one video attendee in an audio call gives 1 <= 1
     * and no video call, so no row; two video attendees show it. Missing size info counts as zero
     * video attendees.
     */
    private void buildPipMenu(ConfSettingSwitch mMenuSwitch, View mMenuSwitchView) {
        int onlineVideoCount = 0;
        AttendeeSizeInfo attendeeSizeInfo = NativeSDK.getConfStateApi().getConfAttendeeSize();
        if (attendeeSizeInfo != null) {
            onlineVideoCount = attendeeSizeInfo.getVideoAttendeeSize();
        }
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        if (selfRole == ConfRole.ROLE_AUDIENCE) {
            // audience 仅有人共享时显示
            if (!ConfShareUtil.isOtherSharing()) {
                HCLog.i(TAG, "isAudience and not other sharing do not show PipMenu");
                return;
            }
        } else {
            // 普通用户
            if ((onlineVideoCount <= 1 && !NativeSDK.getCallApi().isVideoCall())) {
                HCLog.i(TAG, "do not show PipMenu");
                return;
            }
        }
        if (mMenuSwitch != null) {
            // Initial state comes from the UI config PiP flag and is applied before the listener
            // is attached.
            mMenuSwitch.setChecked(ConfUIConfig.getInstance().isOpenPip());
            mMenuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                mListener.onSwitchCheckedChanged(mMenuSwitch, isChecked);
            });
        }
        mConfSettingContainer.addView(mMenuSwitchView);
    }

    /**
     * Parses the meeting's IM group id string with a fallback of 0; any non-zero result counts as
     * having a group. Example: "12345" gives true, while no meeting info leaves 0 and gives false.
     */
    private boolean isHasConfImGroupId() {
        long imGroupId = 0L;
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (meetingInfo != null) {
            imGroupId = StringUtil.string2Long(meetingInfo.getImGroupId(), 0L);
        }
        return imGroupId != 0L;
    }


    /**
     * Supplies the panel title string to the shared component helper.
     */
    class ActualHelper extends ComponentHelper {
        public ActualHelper(@NonNull View view) {
            super(view);
        }

        @Override
        public String getTitle() {
            return Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_set_fixed);
        }
    }

    public com.huawei.hwmcommonui.ui.view.ComponentHelper getComponentHelper() {
        return this.componentHelper;
    }

}
