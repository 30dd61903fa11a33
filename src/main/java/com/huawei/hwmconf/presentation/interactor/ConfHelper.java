package com.huawei.hwmconf.presentation.interactor;

import android.content.Intent;

import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

/**
 * Conference lifecycle operations for the in-meeting screen. addListener and removeListener are
 * meant to be called as a pair. Each way of entering a meeting (incoming, join, start, return,
 * anonymous) has its own init method, which takes the Intent delivered by the conf service.
 * handleConfEnded receives the SDK result together with the end details.
 */
public interface ConfHelper {
    /**
     * AddListeners.
     */
    void addListener();

    /**
     * RemoveListeners.
     */
    void removeListener();

    /**
     * Reject conf.
     */
    void rejectConf();

    /**
     * Accept conf.
     *
     * @param isOnVideo True if conf calls on video type
     */
    void acceptConf(boolean isOnVideo);

    /**
     * Leave or end conference.
     */
    void leaveOrEndConf();

    /**
     * Initialize data for conf which begins automatically.
     *
     * @param intent Intent from Conf service
     */
    void incomingConfInitData(Intent intent);

    /**
     * Initialize data for conf which user join.
     *
     * @param intent Intent from Conf service
     */
    void joinConfInitData(Intent intent);

    /**
     * Initialize data for conf which return based on conf status.
     *
     * @param intent Intent from Conf service
     */
    void returnConfInitData(Intent intent);

    /**
     * ReturnConf from float window.
     */
    void floatWindowReturnConf();

    /**
     * Initialize data for conf which start by user.
     *
     * @param intent Intent from Conf service
     */
    void startConfInitData(Intent intent);

    /**
     * Initialize data for anonymous conf.
     *
     * @param intent Intent from Conf service
     */
    void anonymousJoinConfInitData(Intent intent);

    /**
     * Mute or unmute itself in conf.
     *
     * @param audioMute True: mute, else unmute
     */
    void muteSelf(boolean audioMute);

    /**
     * Quit or end conference.
     */
    void exit();

    /**
     * Show float window.
     */
    void showFloatWindow();

    /**
     * Back press handler.
     */
    void onBackPressed();

    /**
     * Destroy this object.
     */
    void destroy();

    /**
     * User call this API to raise or lower hand in conf.
     *
     * @param userId user id
     * @param needRaise raise or not
     */
    void handleRaiseHandsUp(int userId, boolean needRaise);

    /**
     * Called when start record.
     *
     * @param needRecord need or not
     */
    void onClickStartRecord(boolean needRecord);

    /**
     * Called when audience join.
     */
    void onClickAudienceJoin();

    /**
     * Handle notification msg when conf ended.
     *
     * @param result  result
     * @param confEndInfo  confEndInfo
     */
    void handleConfEnded(SDKERR result, ConfEndInfo confEndInfo);
}
