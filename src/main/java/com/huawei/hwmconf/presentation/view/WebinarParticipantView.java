package com.huawei.hwmconf.presentation.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopupWindowViewCallBack;

import java.util.List;

/**
 * webinar participant view interface
 */
public interface WebinarParticipantView extends InMeetingBaseView {
    /**
     * 设置共享按钮可见性
     *
     * @param visibility 可见性
     */
    void setShareBtnVisibility(int visibility);

    /**
     * 离开页面
     *
     * @param isShared 是否分享中
     */
    void leaveParticipantActivity(boolean isShared);

    /**
     * 获取本地视图
     *
     * @return FrameLayout 本地视图对象，如果不存在返回null
     */
    FrameLayout getLocalVideoHideView();

    /**
     * 设置添加参会人按钮可见性
     * @param visibility 可见性
     */
    void setAddAttendeesBtnVisibility(int visibility);

    /**
     * 设置底部提示
     * @param tipsText 提示文字
     * @param tipsLevel 提示级别
     * @param maxWidth 最大宽度
     */
    void setBottomTipsParams(String tipsText, int tipsLevel, int maxWidth);

    /**
     * More操作弹窗
     * @param anchor 点击view
     * @param viewList 视图列表
     * @param callBack 回调
     */
    void showMorePopupWindow(View anchor, List<ViewGroup> viewList, PopupWindowViewCallBack callBack);

    /**
     * 更新观众数量信息
     *
     * @param audienceCount 观众数量
     */
    void updateAudienceCount(int audienceCount);

    /**
     * 更新与会者数量信息
     *
     * @param attendeeCount 与会者数量
     */
    void updateAttendeeCount(int attendeeCount);

    /**
     * 设置导航条标题
     * @param resId 文字资源ID
     */
    void setNavigationBarTitle(int resId);
}
