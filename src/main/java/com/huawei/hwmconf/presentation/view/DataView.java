/*
 * The contract for the shared-content screen. It covers a data layout that hosts the current
 * support-library Fragment, an annotation button and toolbar, the sharer's name and share
 * reminder, and a loading overlay. It also covers a small local-video window with a remote avatar,
 * whose position can be reset and whose dragged state can be queried.
 */
package com.huawei.hwmconf.presentation.view;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface DataView {
    void setShareNameVisibility(int visibility);
    void dataLayoutRemoveView();
    void setAnnotbtnVisibility(int visibility);
    void setAnnoToolBarVisibility(int visibility);
    void resetAnnoToolBar(boolean needShowTip);
    FrameLayout getDataLayout();
    void resetToolbarPosition();
    void resetAnnotBtnPosition();
    Fragment getCurrentFragment();
    void updateNamePosition(boolean show);
    void setShareName(String name);
    void hideToolBar();
    void setShareRemindVisibility(int visibility);
    void setShareRemindName(String name);
    void showLoadingOverlay();
    void hideLoadingOverlay();
    boolean isSmallWindowDragged();
    void resetLocalViewLayoutPosition();
    ViewGroup getLocalVideoContainer();
    void setSmallViewLayoutVisibility(int visibility);
    void setRemoteAvatar(String imgUrl, String name, String defaultUrl);
    void setRemoteAvatarLayoutVisibility(int visibility);
    void updateProcessCircleLayout(boolean show);
}
