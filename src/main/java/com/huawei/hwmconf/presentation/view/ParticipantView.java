package com.huawei.hwmconf.presentation.view;

import android.app.Activity;

import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowItemCallBack;
import com.huawei.hwmsdk.model.result.ConfSpeaker;

import java.util.List;

/**
 * 与会人参页面接口
 */
public interface ParticipantView extends InMeetingBaseView {

    /**
     * 更新发言人
     *
     * @param confSpeakerList 与会人员列表
     */
    void updateParticipantSpeaker(List<ConfSpeaker> confSpeakerList);

    /**
     * 使用BottomSheetDialog展示和处理点击事件menuItemList对应所有menu；
     *
     * @param itemResList        item资源集
     * @param selectedItemTextId 点击item对应的文字资源
     * @param itemCallBack       item点击事件
     */
    void showParticipantBottomSheet(List<PopWindowItem> itemResList, String selectedItemTextId,
                                    PopupWindowItemCallBack itemCallBack);

    /**
     * 设置分享按钮可见性
     *
     * @param isVisibility 可见性
     */
    void setShareBtnVisibility(int isVisibility);

    /**
     * 设置增加参会者按钮可见性
     *
     * @param visibility 可见性
     */
    void setAddAttendeesBtnVisibility(int visibility);

    /**
     * 设置讲话人区域可见性
     *
     * @param visibility 可见性
     */
    void setSpeakerAreaVisibility(int visibility);

    /**
     * 离开与会人参列表页
     *
     * @param sendShareFailed 分享信息
     */
    void leaveParticipantActivity(boolean sendShareFailed);

    /**
     * 显示包含checkbox的弹窗
     *
     * @param message              正文
     * @param leftText             左按钮文字
     * @param isChecked            check状态
     * @param rightClickedListener 右按键监听器
     */
    void showCheckboxDialog(String message, String leftText, boolean isChecked,
        ButtonParams.OnDialogButtonClick rightClickedListener);

    /**
     * 跳转二维码页面
     */
    void goRouteQRCodeActivity(String url);

    /**
     * 获取参会人员activity
     * @return activity
     */
    Activity getParticipantActivity();

    /**
     * 设置底部提示
     * @param tipsText 提示文字
     * @param tipsLevel 提示级别
     * @param maxWidth 最大宽度
     */
    void setBottomTipsParams(String tipsText, int tipsLevel, int maxWidth);
}
