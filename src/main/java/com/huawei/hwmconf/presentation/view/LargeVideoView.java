package com.huawei.hwmconf.presentation.view;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

/**
 * 大视频页面视图
 */
public interface LargeVideoView {
    /**
     * 设置会名名可见性
     *
     * @param visibility 可见性
     */
    void setNameVisibility(int visibility);

    /**
     * 移除surfaceView
     */
    void removeSurfaceView();

    /**
     * 设置对方头像参数
     *
     * @param remoteAvatarUrl  remote avatar URL
     * @param remoteCorpId     remote corp ID
     * @param avatarIdEqualStr avatar ID
     */
    void setRemoteAvatar(String remoteAvatarUrl, String remoteCorpId, String avatarIdEqualStr);

    /**
     * 设置视频参数
     */
    void setLocalAvatar();

    /**
     * 获取本地视频容器
     *
     * @return ViewGroup
     */
    ViewGroup getLocalVideoContainer();

    /**
     * 获取远程视频容器
     *
     * @return ViewGroup
     */
    ViewGroup getRemoteVideoContainer();

    /**
     * 设置小窗口可见性
     *
     * @param smallWindowVisibility 可见性
     */
    void setSmallWindowVisibility(int smallWindowVisibility);

    /**
     * 获取视频页面参数
     *
     * @return LayoutParams
     */
    ViewGroup.LayoutParams getLocalVideoLayoutParams();

    /**
     * 设置视频页面参数
     *
     * @param layoutParams 视频页面参数
     */
    void setLocalVideoLayoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * 设置会议名称
     *
     * @param name 会议名称
     */
    void setConfName(String name);

    /**
     * 获取Fragment
     *
     * @return Fragment
     */
    Fragment getCurrentFragment();

    /**
     * 设置会议名称位置
     *
     * @param isSmallWindow 是否小窗口
     */
    void updateNamePosition(boolean isSmallWindow);

    /**
     * 设置头像可见性
     *
     * @param isVisible 可见性
     */
    void setAvatarVisibilityInLargeWindow(int isVisible);

    /**
     * 设置小窗口头像可见性
     *
     * @param isVisible 可见性
     */
    void setAvatarVisibilityInSmallWindow(int isVisible);

    /**
     * 重置小窗口位置
     */
    void resetLocalViewLayoutPosition();

    /**
     * Small window is dragged
     *
     * @return 是否拖拽
     */
    boolean isSmallWindowDragged();

    /**
     * 添加本地头像至UI界面
     */
    void addLocalAvatarInLargeWindow();

    /**
     * 设置本地头像小窗口切换
     */
    void addLocalAvatarInSmallWindow();

    /**
     * 设置远程头像于大窗口切换
     */
    void addRemoteAvatarInLargeWindow();

    /**
     * 添加远程头像在SmallWindow
     */
    void addRemoteAvatarInSmallWindow();

    /**
     * Switch circles
     */
    void switchCircles();

}
