package com.huawei.hwmconf.presentation.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.clpermission.CLPPermissionGrentListener;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmconf.presentation.model.CallInfoModel;
import com.huawei.hwmconf.presentation.model.GalleryVideoMode;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmconf.presentation.view.fragment.BaseFragment;
import com.huawei.hwmconf.sdk.model.dataconf.entity.DataQosInfo;
import com.huawei.hwmsdk.enums.AudioRouteType;
import com.huawei.hwmsdk.model.result.AudioStatsInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VideoStatsInfo;
import com.huawei.hwmsdk.model.result.WaitingRoomInfo;

import java.util.List;

/**
 * 会中主页面接口
 */
public interface InMeetingView extends InMeetingBaseView {
    /**
     * 设置详情页可见性
     *
     * @param visibility 可见性
     */
    void setDetailPageVisibility(int visibility);

    /**
     * 设置QOS可见性
     *
     * @param visibility 可见性
     */
    void setQosVisibility(int visibility);
    /**
     * Sets the visibility of the QOS image only, using the same int visibility values as
     * setQosVisibility. It is separate from that method, so the image can be shown or hidden
     * without changing the rest of the QOS view.
     */
    void setQosImgVisibility(int visibility);

    /**
     * 设置工具栏可见性
     *
     * @param visibility 可见性
     */
    void setToolbarVisibility(int visibility);

    /**
     * 设置底部提示参数
     *
     * @param tipsText 提示文字
     * @param tipsLevel 提示级别
     * @param maxWidth 最大宽度
     */
    void setBottomTipsParams(String tipsText, int tipsLevel, int maxWidth);

    /**
     * 设置底部提示参数
     *
     * @param tipsText 提示文字
     * @param tipsLevel 提示级别
     */
    void setBottomTipsParams(String tipsText, int tipsLevel);

    /**
     * 重新加载会控按钮
     */
    void reloadToolbarMenu();

    /**
     * 重新加载电话接入会控按钮
     */
    void reloadAudioCallPageMenu();

    /**
     * 设置扬声器按钮可见性
     *
     * @param visibility 可见性
     * @param resImageId 资源id
     */
    void setSpeakerBtnVisibility(int visibility, int resImageId);

    /**
     * 设置扬声器按钮可用状态
     *
     * @param isEnable 可用状态
     */
    void setSpeakerBtnEnable(boolean isEnable);

    /**
     * 设置摄像头按钮可见性
     *
     * @param visibility 可见性
     */
    void setCameraBtnVisibility(int visibility);

    /**
     * 设置离开按钮可见性
     *
     * @param visibility 可见性
     */
    void setExitBtnVisibility(int visibility);

    /**
     * 设置离开按钮可用状态
     *
     * @param status 可用状态
     */
    void setExitBtnEnable(boolean status);

    /**
     * 更新分享按钮状态
     *
     * @param status 可用状态
     */
    void updateShareBtn(boolean status);

    /**
     * 更新摄像头按钮状态
     *
     * @param status 可用状态
     */
    void updateCameraBtn(boolean status);

    /**
     * 根据网络状态更新信号按钮图片
     *
     * @param resImageId 资源id
     */
    void updateSignalImg(int resImageId);

    /**
     * 更新音频按钮状态
     *
     * @param isMute 是否静音
     */
    void updateMicBtn(boolean isMute);

    /**
     * 更新举手按钮状态
     *
     * @param status 可用状态
     */
    void updateHandsBtn(boolean status);

    /**
     * 设置举手按钮可用状态
     *
     * @param enabled 可用状态
     */
    void setHandsBtnEnable(boolean enabled);

    /**
     * 切换视图
     *
     * @param type 切换类型
     */
    void switchViewPage(int type);

    /**
     * 刷新页面index
     *
     * @param pageCurIndex 当前页
     */
    void refreshPageIndex(int pageCurIndex);

    /**
     * 设置页面index可见性
     *
     * @param visibility 可见性
     */
    void setPageIndexVisibility(int visibility);

    /**
     * 设置与会人参按钮可见性
     *
     * @param visibility 可见性
     * @param isHand 是否举手
     */
    void setParticipantBtnVisibility(int visibility, boolean isHand);

    /**
     * 获取视图当前item
     *
     * @return int 返回type
     */
    int getViewPageCurrentItem();

    /**
     * 设置视图当前item
     *
     * @param index 页面位置
     */
    void setViewPageCurrentItem(int index);

    /**
     * 获取视图item个数
     *
     * @return int 返回type
     */
    int getViewPageItemCount();

    /**
     * 设置方向
     *
     * @param orientation 方向
     */
    void setScreenOrientation(int orientation);

    /**
     * 设置当前方向
     */
    void setCurrentScreenOrientation();

    /**
     * 开启多码流扫描请求
     *
     * @param position 页面位置
     */
    void startMultiStreamScanRequest(int position);

    /**
     * 监听page变化
     *
     * @param position 位置
     */
    void onPageSelected(int position);

    /**
     * 获取fragment对象
     *
     * @param position 位置
     * @return Fragment 返回Fragment对象
     */
    Fragment getFragmentItem(int position);

    /**
     * 获取当前fragment对象
     *
     * @return BaseFragment 返回BaseFragment对象
     */
    BaseFragment getCurrentFragment();

    /**
     * 设置状态栏可见性
     *
     * @param visibility 可见性，true状态栏可见，false状态栏不可见
     */
    void setStatusBarVisibility(boolean visibility);

    /**
     * 显示/隐藏工具栏
     */
    void showOrHideToolbar();

    /**
     * 获取遮盖本地视图
     *
     * @return FrameLayout 本地视图对象，如果不存在返回null
     */
    FrameLayout getLocalVideoHideView();

    /**
     * 移除本地视图遮盖
     */
    void removeLocalVideoHideView();

    /**
     * 设置工具栏可用状态
     *
     * @param enable 可用状态
     */
    void setConfToolbarEnable(boolean enable);

    /**
     * 设置摄像头按钮可用状态
     *
     * @param isEnable 可用状态
     */
    void setCameraBtnEnable(boolean isEnable);

    /**
     * 设置离开按钮可用状态
     *
     * @param isEnable 可用状态
     */
    void setLeaveBtnEnable(boolean isEnable);

    /**
     * 更新会议信息
     *
     * @param meetingInfo 会议信息
     */
    void updateConfInfo(MeetingInfo meetingInfo);

    /**
     * 更新通话信息
     *
     * @param infoModel 通话信息模型
     */
    void updateCallInfo(CallInfoModel infoModel);

    /**
     * 刷新视频页面
     *
     * @param pagerList 渲染页数据
     * @param mode 图库视频模式
     */
    void refreshViewPager(List<GalleryVideoPagerEntity> pagerList, GalleryVideoMode mode);

    /**
     * 设置录制可见性
     */
    void setRecordingView();

    /**
     * 设置提示布局可见性
     */
    void setTipsLayoutVisibility(int isShow);

    /**
     * 设置口译提示可见性
     *
     * @param isShow 可见性
     */
    void setInterpretingTipVisibility(int isShow);

    /**
     * 设置口译提示
     *
     * @param tips 提示文字
     */
    void setInterpretingTip(String tips, int tipsId);

    /**
     * 方向监听
     *
     * @param enable 是否监听方向
     */
    void enableOrientationListener(boolean enable);

    /**
     * 显示会议名称编辑dialog
     *
     * @param message 提示
     * @param confName 会议名称
     * @param selectedListener 点击监听
     */
    void showEditDialog(String message, String confName, ButtonParams.OnDialogButtonClick selectedListener);

    /**
     * 显示密码编辑对话框
     *
     * @param message 消息
     * @param errorStr 错误信息
     * @param rightClickedListener 确认按钮监听
     */
    void showPwdEditDialog(String message, String errorStr, ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示密码编辑对话框
     *
     * @param message 消息
     * @param errorStr 错误信息
     * @param rightClickedListener 确认按钮监听
     * @param cancelClickedListener 取消按钮监听
     */
    void showPwdEditDialog(String message, String errorStr, ButtonParams.OnDialogButtonClick rightClickedListener,
        ButtonParams.OnDialogButtonClick cancelClickedListener);

    /**
     * 显示带提示密码编辑对话框
     *
     * @param message 消息
     * @param errorStr 错误信息
     * @param passwordHint 密码提示
     * @param rightClickedListener 确认按钮监听
     * @param cancelClickedListener 取消按钮监听
     */
    void showPwdEditDialogWithAlter(String message, String errorStr, String passwordHint,
        ButtonParams.OnDialogButtonClick rightClickedListener, ButtonParams.OnDialogButtonClick cancelClickedListener);

    /**
     * 显示复选框对话框
     *
     * @param message 消息
     * @param leftText 取消显示按钮文字
     * @param isChecked 复选框是否选中
     * @param rightClickedListener 确认按钮监听
     */
    void showCheckBoxDialog(String message, String leftText, boolean isChecked,
        ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示复选框对话框
     *
     * @param message 消息
     * @param leftText 取消显示按钮文字
     * @param isChecked 复选框是否选中
     * @param checkboxTipsId 复选框提示id
     * @param checkBoxDescId 复选框描述id
     * @param rightClickedListener 确认按钮监听
     */
    void showCheckBoxDialog(String message, String leftText, boolean isChecked, int checkboxTipsId, int checkBoxDescId,
        ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示更多弹窗
     *
     * @param view 显示位置
     * @param resourceId 资源id
     * @param callBack 回调
     */
    void showMorePopupWindow(View view, List<PopWindowItem> resourceId, PopupWindowItemCallBack callBack);

    /**
     * 显示离开弹窗
     *
     * @param resourceId 资源id
     * @param descId 描述id
     * @param isEnd 是否逻辑关闭会议
     * @param callBack 回调
     */
    void showLeavePopupWindow(List<PopWindowItem> resourceId, String descId, boolean isEnd,
        PopupWindowItemCallBack callBack);

    /**
     * 音频界面
     *
     * @param visibility 可见性
     */
    void setAudioConfPageVisibility(int visibility);
    /**
     * Sets the title on the audio-conference page shown by setAudioConfPageVisibility. It changes
     * the text only, not whether the page is visible.
     */
    void setAudioConfTitle(String name);
    /**
     * Sets the description on the audio-conference page. Its visibility is set on its own through
     * setAudioConfDescVisibility, so the text can be kept while it is hidden.
     */
    void setAudioConfDesc(String desc);
    /**
     * Shows or hides only the description on the audio-conference page, using the same int
     * visibility values as the other visibility setters. The title and the page itself are not
     * affected.
     */
    void setAudioConfDescVisibility(int visibility);

    /**
     * 设置电话接入界面可见性
     *
     * @param visibility 可见性
     */
    void setAudioCallPageVisibility(int visibility);
    /**
     * Shows or hides the incoming-call page filled by setIncomingPage, using the same int
     * visibility values as the other page visibility setters.
     */
    void setIncomingPageVisibility(int visibility);
    /**
     * Shows the incoming-call page for a caller name and number. The three flags are separate, so
     * any mix of avatar, accept button and hang-up button can be shown, including none of them.
     * This method only fills the page; setIncomingPageVisibility shows or hides it.
     */
    void setIncomingPage(String name, String number, boolean showAvatar, boolean showAccept, boolean showHangup);
    /**
     * Sets the title on the audio-call page shown by setAudioCallPageVisibility. It changes the
     * text only, not whether the page is visible.
     */
    void setAudioCallTitle(String name);
    /**
     * Shows or hides only the description on the audio-call page, whichever setAudioCallDesc
     * overload set it. The title and the page itself are not affected.
     */
    void setAudioCallDescVisibility(int visibility);
    /**
     * Sets the description text on the audio-call page. Showing or hiding that text is done
     * separately through setAudioCallDescVisibility, so setting the text alone does not make it
     * appear.
     */
    void setAudioCallDesc(String desc);
    /**
     * Overload of setAudioCallDesc(String) that takes a resource id instead of the text. Both set
     * the same description on the audio-call page, so callers pick whichever form they hold.
     */
    void setAudioCallDesc(int resId);
    /**
     * Sets the visibility of the audio-call toolbar in the conference. This is a separate method
     * from setToolbarVisibility, so that toolbar can be shown or hidden without changing the main
     * one.
     */
    void setConfAudioCallToolBarVisibility(int visibility);

    /**
     * 显示基础提示
     *
     * @param title 标题
     * @param message 消息
     * @param rightClickedListener 回调
     */
    @Override
    void showBaseDialog(String title, String message, ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示基础提示
     *
     * @param title 标题
     * @param message 消息
     * @param rightClickedListener 回调
     * @param tips 提示文字
     * @param leftClickedListener 取消回调
     */
    @Override
    void showBaseDialog(String title, String message, ButtonParams.OnDialogButtonClick rightClickedListener,
        String tips, ButtonParams.OnDialogButtonClick leftClickedListener);

    /**
     * 显示提示框
     *
     * @param msg 消息
     * @param isCancelable 是否可取消
     * @param rightClickedListener 确认按钮监听
     */
    void showAlertDialog(String msg, boolean isCancelable, ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示提示框
     *
     * @param msg 消息
     * @param gravity 消息显示位置
     * @param rightClickedListener 确认按钮监听
     */
    void showAlertDialog(String msg, int gravity, ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示提示框
     *
     * @param title 标题
     * @param content 内容
     * @param isDarkTheme 是否深色
     * @param leftButtonTextId 取消按钮文字id
     * @param rightClickedListener 点击右边监听
     */
    void showAlertDialog(String title, String content, boolean isDarkTheme, int leftButtonTextId,
        ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 显示会中顶部提示框
     *
     * title 标题
     * content 内容
     * rightClickedListener 点击右边监听
     * rightText 右边文字
     * leftClickedListener 点击左边监听
     */
    void showInMeetingTopDialog(String title, String content, ButtonParams.OnDialogButtonClick rightClickedListener,
                                String rightText, ButtonParams.OnDialogButtonClick leftClickedListener);

    /**
     * 隐藏会中顶部提示框
     */
    void hideInMeetingTopDialog();

    /**
     * 关闭上一个activity
     */
    void justFinish();

    /**
     * 关闭或者退出到首页
     */
    void finishOrGoHome();

    /**
     * 跳转与会人列表页面
     */
    void goRouteParticipantActivity();

    /**
     * 跳转至会议消息页
     */
    void goRouteConfMsgActivity();

    /**
     * 跳转至网络检测页
     */
    void goRouteNetworkDetectionActivity();

    /**
     * 切化至仅主视频模式
     */
    void switchOnlyLargeVideo();

    /**
     * 切换至仅等候室模式
     */
    void switchOnlyWaitingRoom();

    /**
     * 切换至等候室与主会场视频等像模式
     */
    void switchOnlyAttendeeWaitingRoom();

    /**
     * 设置底部提示布局方案
     *
     * @param msg 提示消息
     */
    void setBottomTipsText(String msg);

    /**
     * 工具栏是否显示
     *
     * @return 是否显示
     */
    boolean isToolbarShow();

    /**
     * popWindow menu是否显示
     *
     * @return 是否显示
     */
    boolean isMorePopupWindowShow();

    /**
     * 详情页是否显示
     *
     * @return 是否显示
     */
    boolean isDetailBarShow();

    /**
     * 设置挂断按钮可见性
     *
     * @param visibility 可见性
     */
    void setConfHangUpBtnVisibility(int visibility);

    /**
     * 设置会中提示可见性
     *
     * @param visibility 可见性。
     */
    void seConfCtdHintVisibility(int visibility);

    /**
     * 设置号码显示
     *
     * @param hint 呼叫中文本提示。
     */
    void setConfCtdNumberHint(String hint);

    /**
     * 显示信息提示
     *
     * @param text 文案信息
     * @param duration 显示时间
     * @param gravity 文案显示位置
     */
    @Override
    void showToast(String text, int duration, int gravity);

    /**
     * 显示底部吐司
     *
     * @param text 文案信息
     * @param duration 显示时间
     * @param gravity 文案显示位置
     * @param maxTextWidth 文案最大宽度
     * @param singleLine 是否单行
     * @param ellipsizeMode 文案省略模式
     */
    @Override
    void showToast(String text, int duration, int gravity, int maxTextWidth, boolean singleLine, TextUtils.TruncateAt ellipsizeMode);

    /**
     * 申请权限
     *
     * @param permissions 权限
     * @param positiveButtonTextId 申请按钮文字id
     * @param permissionCallback 申请成功回调
     */
    void requestPermission(String permissions, int positiveButtonTextId,
        CLPPermissionGrentListener permissionCallback);

    /**
     * 获取当前显示方向
     * @return int 返回的方向
     */
    int getCurrDisplayRotation();

    /**
     * 设置分享按钮可用状态
     * @param isEnable 可以状态
     */
    void setShareBtnEnable(boolean isEnable);

    /**
     * 设置底部聊天布局是否可用
     * @param isEnable is enable
     */
    void setChatBtnEnable(boolean isEnable);

    /**
     * 设置底部提示可见性
     * @param isShow 是否可见
     */
    void updateBottomTipsLayout(boolean isShow);

    /**
     * 设置共享锁按钮可见性
     * @param isVisibility 可见性
     */
    void updateLockImageVisibility(int isVisibility);

    /**
     * 设置共享按钮可见性
     * @param isVisibility 可见性
     */
    void setShareBtnVisibility(int isVisibility);

    /**
     * 设置视频转音频按钮可见性
     * @param isVisibility 可见性
     */
    void setTransVideoBtnVisibility(int isVisibility);

    /**
     * 设置邀请按钮可见性
     * @param isVisibility 可见性
     */
    void setInviteBtnVisibility(int isVisibility);

    /**
     * 初始化ViewPager
     * @param pagerList 分页视图
     * @param galleryVideoMode 图库视频模式
     */
    void initViewPager(List<GalleryVideoPagerEntity> pagerList, GalleryVideoMode galleryVideoMode);

    /**
     * 更新qos信息
     * @param videoStatsList 视频信息列表
     * @param audioStatsList 音频信息列表
     */
    void updateQosView(List<VideoStatsInfo> videoStatsList, List<AudioStatsInfo> audioStatsList);

    /**
     * 更新数据码流信息
     * @param dataQosInfo 数据码流信息
     */
    void updateDataCodecInfo(DataQosInfo dataQosInfo);

    /**
     * 更新扬声器按钮
     * @param type 扬声器类型
     */
    void updateSpeakerBtn(AudioRouteType type);

    /**
     *  结束转会中
     */
    void endCtd();

    /**
     * 跳转至反馈页面
     */
    void goRouteFeedbackActivity();

    /**
     * 跳转至登录页
     */
    void goRouteLoginActivity();

    /**
     * 清空画面
     */
    void clearVideoPage();

    /**
     * 显示会议信息为自动模式的加密呼入弹窗
     *
     * @param phoneNumber 进入会议的电话号码
     */
    void showEncryptCallInfo(String phoneNumber);

    /**
     * 接近传感器监听
     */
    void configProximityMonitoring();

    /**
     * 取消注册接近传感器
     */
    void unRegisterProximityMonitoring();

    /**
     * 设置共享锁状态
     * @param isLocked 是否锁定
     */
    void setShareLockStatus(boolean isLocked);

    /**
     * 隐藏activity
     */
    void moveTaskToBack();

    /**
     * 设置与会人参按钮图片
     * @param resourceId 资源id
     */
    void setParticipantBtnImg(int resourceId);

    /**
     * 设置与会人参按钮文字
     * @param text 文字
     */
    void setParticipantBtnText(String text);

    /**
     * 设置离开按钮文字
     * @param text 文字
     */
    void setLeaveBtnText(String text);

    /**
     * 关闭popupWindow
     */
    void closePopWindow();

    /**
     * 设置麦克风按钮可用状态
     * @param isEnable 可用状态
     */
    void setMicBtnEnable(boolean isEnable);

    /**
     * 切换扬声器
     */
    void changeSpeaker();

    /**
     * 更新麦克风按钮
     * @param level 音量级别
     */
    void updateMicImage(int level);

    /**
     * 转换为会议UI
     */
    void transCallToConfUI();

    /**
     * 隐藏转会按钮
     */
    void hideCTDMenu();

    /**
     * 设置主持人密码显示或隐藏
     * @param isShow 是否显示
     */
    void setChairPasswordShowOrHide(boolean isShow);

    /**
     * 设置与会者密码显示或隐藏
     * @param isShow 是否显示
     */
    void setGuestPasswordShowOrHide(boolean isShow);

    /**
     * 设置底部聊天输入框是否可用及设置文本和提示文本
     * @param context 聊天文字
     * @param hint 提示
     * @param isEnable 是否可用
     * @param isSend 是否发送
     */
    void setBottomChatText(String context, String hint, boolean isEnable, boolean isSend);

    /**
     * 是否显示小红点
     * @param isShow 是否显示
     */
    void showMoreRedPoint(boolean isShow);

    /**
     * 显示弹窗
     * @param menuList 布局资源
     * @param callBack 回调
     */
    void showPopupLayout(List<PopWindowItem> menuList, PopupDialogItemCallBack callBack);

    /**
     * 设置聊天消息条数
     * @param badgeValue 条数
     */
    void setMessageNum(int badgeValue);

    /**
     * 隐藏弹窗
     */
    void setPopupDialogHidden();

    /**
     * 跳转至虚拟背景页面
     */
    void goRouteVirtualBackgroundActivity();

    /**
     * 跳转至参会设置页面
     */
    void goRouteConfSettingActivity();

    /**
     * 设置观众加入会场按钮是否可用
     * @param status 是否可用
     */
    void updateAudienceJoinBtn(boolean status);

    /**
     * 显示提示框
     *
     * @param title 标题
     * @param networkQualityStr 错误信息
     * @param message 提示
     * @param cancelListener 取消按钮监听
     * @param resSetId 确认按钮文字id
     * @param setListener 设置按钮监听
     */
    void showTitleDialog(String title, String networkQualityStr, String message,
        ButtonParams.OnDialogButtonClick cancelListener, String resSetId,
        ButtonParams.OnDialogButtonClick setListener);

    /**
     * 隐藏邀请提示框
     */
    void hideInviteShareDialog();

    /**
     * 显示邀请提示框
     *
     * @param title 首行提示
     * @param url 链接地址
     * @param content 内容
     * @param listener 复制按钮点击监听
     * @param tips 提示
     * @param listener1 关闭按钮点击监听
     */
    void showInviteShareDialog(String title, String url, String content,
        ButtonParams.OnDialogButtonClick listener, String tips, ButtonParams.OnDialogButtonClick listener1);

    /**
     * 显示创建企业会议提示框
     */
    void showCreateEnterpriseDialog();

    /**
     * 跳转到同传语言选择界面
     */
    void goRouteLanguageChannelActivity();

    /**
     * 显示气泡提示
     * @param message 提示消息
     */
    void showBubbleTips(String message);

    /**
     * 隐藏气泡提示
     */
    void hideBubbleTips();

    /**
     * 查询GalleryVideoPager.no所在View position
     * @return pagerNo 页码
     */
    int getCurrentGalleryVideoPagerNo();

    /**
     * 设置切换角色显示
     * @param isVisibility 是否显示
     */
    void setSwitchRoleOverlayViewVisibility(int isVisibility);

    /**
     * 更新聊天菜单是否可用状态
     * @param status 状态
     */
    void updateChatMenuStatus(boolean status);

    /**
     * 设置当前切换会议状态
     * @param isDoing 状态
     */
    void setIsDoingTransToConf(boolean isDoing);

    /**
     * 设置底部与会者工具栏更多菜单条数
     * @param num 条数
     */
    void setAttendeeMenuBadgeText(String num);

    /**
     * 更新等候室参会人信息
     * @param waitingRoomInfo 等候人信息
     */
    void updateWaitingRoomInfo(WaitingRoomInfo waitingRoomInfo);

    /**
     * 切换至等候室顶部布局
     * @param isShow 是否显示
     */
    void switchAttendeeWaitingRoomToolbar(boolean isShow);

    /**
     * 是否显示观看提示Tips
     * @param isShow 是否显示
     * @param isDropOutWaitingRoom 是否踢出等候室
     */
    void updateAudienceWatchTips(boolean isShow, boolean isDropOutWaitingRoom);

    /**
     * 更新观众等候室人数
     * @param waitingRoomUserCount 等候室人数
     */
    void updateWaitingAudienceSize(int waitingRoomUserCount);

    /**
     * 设置推流遮盖显示
     * @param isShow 是否显示
     */
    void maskAnimation(boolean isShow);

    /**
     * 设置聊天按钮是否显示
     * @param isShow 是否显示
     */
    void setBottomChatShow(boolean isShow);

    /**
     * 设置弹幕布局是否可见
     * @param visibility 显示状态
     */
    void setBulletScreenLayoutVisibility(int visibility);
}
