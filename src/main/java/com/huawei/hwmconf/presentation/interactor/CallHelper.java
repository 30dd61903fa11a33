/*
 * Operations behind the one-to-one call screen: a listener register and unregister pair, four
 * data-initialising entry points chosen by how the screen was opened, answer, reject and hang-up
 * actions, audio and video switching, and exit, float window, back-key and teardown hooks.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;

import com.huawei.hwmsdk.model.result.CallRecordInfo;

/**
 * 点对点呼叫的操作
 */
public interface CallHelper {
    void addListener();

    void removeListener();

    void handleCallEnded(CallRecordInfo callRecordInfo);

    void acceptCall(boolean isVideo);

    void rejectCall();

    void endCall();

    void switchToVideo();

    void switchToAudio();

    // 来电进入通话界面
    void incomingCallInitData(Intent intent);

    // 从悬浮窗等返回通话界面
    void returnCallInitData(Intent intent);

    // 主动呼叫进入通话界面
    void startCallInitData(Intent intent);

    // 点击呼叫（CTD）进入通话界面
    void startCTDCallInitData(Intent intent);

    void exit();

    void showFloatWindow();

    void onBackPressed();

    void destroy();
}
