/*
 * Hooks that the meeting screen calls at app-specific points: preparing for a conference or call,
 * before a call becomes a conference, around incoming and ended calls, and when an anonymous user
 * leaves.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.conflogic.HwmAttendeeInfo;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;

import io.reactivex.Observable;

import java.util.List;

/**
 * meeting
 */
public interface IInMeetingDifferenceHandle {
    /**
     * 进会准备
     */
    void prepareForConf(Bundle savedInstanceState, Intent intent);

    void prepareForCall(Activity inMeetingActivity);

    /**
     * Gets the attendees the user added before a call turns into a conference, and reports back
     * through hwmCallback with a String.
     */
    void beforeTransToConf(List<HwmAttendeeInfo> myAddedAttendees, HwmCallback<String> hwmCallback);

    /**
     * Looks up a corporate contact by number as an RxJava Observable, so the model arrives only
     * when a caller subscribes.
     */
    Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number);

    /**
     * 接受邀请进会前处理
     */
    void beforeIncomingCall(String account, Boolean isVideoCall);

    /**
     * 呼叫结束后处理
     */
    void afterCallEnded(CallInfo callInfoModel);

    void setCurrentCallState(Boolean isOn);

    /**
     * 匿名用户退出前处理
     */
    void doLeaveFromAnonymouse();

    void dealAnonymouseErrorInfo(boolean isDealError);

    /**
     * 是否默认使用第一移动端入会
     *
     */
    boolean defaultFirstUse();
}
