/*
 * Declares callbacks for conference toolbar actions: no-argument methods for button clicks, plus
 * methods carrying the clicked view, the text to copy, or a show/hide flag for passwords and bar
 * visibility. isMorePopupWindowShow is the only method that returns a value, a boolean query
 * rather than an event.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.view.View;

public interface ConfToolbarListener {
    void onClickMic();

    void onClickCamera();

    void onClickShare();

    void onClickParticipant();

    void showMoreMenu(View view);

    void onClickTransVideo();

    void onClickSpeaker();

    void onClickLeave();

    void onClickSwitchCamera();

    void onClickExit();

    void onToolbarVisibilityChanged(boolean isShow);

    void onDetailBarVisibilityChanged(boolean isShow);

    void onClickQos();

    void onClickConfDetail();

    boolean isMorePopupWindowShow();

    void onClickInvite();

    void onClickShowOrHideChairmanPwd(boolean isShow);

    void onClickShowOrHideGuestPwd(boolean isShow);

    void onClickCopy(String content);

    void onClickChat();

    void onClickHands();

    void onClickShareConfLink();

    void onClickAudienceJoin();

    void onClickBubbleTips();

    void onClickQrShare();
}
