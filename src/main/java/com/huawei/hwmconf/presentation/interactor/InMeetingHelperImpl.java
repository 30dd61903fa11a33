/*
 * Gives an in-meeting view one entry point to its feature helpers: data conference, conference,
 * call, share, device, common and chat. Each getter builds its helper on the first call, passing
 * in the view given to the constructor. Later calls return that same instance, so all callers of
 * one InMeetingHelperImpl share one helper per feature.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.view.InMeetingView;

public class InMeetingHelperImpl implements InMeetingHelper {

    /**
     * Set once in the constructor and handed unchanged to every helper this class creates.
     */
    private InMeetingView mInMeetingView;
    private DataConfHelper mDataConfHelper;
    private ConfHelper mConfHelper;
    private CallHelper mCallHelper;
    private ShareHelper mShareHelper;
    private DeviceHelper mDeviceHelper;
    private CommonHelper mCommonHelper;
    private ChatHelper mChatHelper;

    public InMeetingHelperImpl(InMeetingView inMeetingView) {
        this.mInMeetingView = inMeetingView;
    }

    @Override
    public DataConfHelper getDataConfHelper() {
        // A null field means the helper has not been requested yet. Every getter below follows the
        // same create-once pattern.
        if (this.mDataConfHelper == null) {
            this.mDataConfHelper = new DataConfHelperImpl(mInMeetingView);
        }
        return this.mDataConfHelper;
    }

    @Override
    public ConfHelper getConfHelper() {
        if (this.mConfHelper == null) {
            this.mConfHelper = new ConfHelperImpl(mInMeetingView);
        }
        return this.mConfHelper;
    }

    @Override
    public CallHelper getCallHelper() {
        if (this.mCallHelper == null) {
            this.mCallHelper = new CallHelperImpl(mInMeetingView);
        }
        return this.mCallHelper;
    }

    @Override
    public ShareHelper getShareHelper() {
        if (this.mShareHelper == null) {
            this.mShareHelper = new ShareHelperImpl(mInMeetingView);
        }
        return this.mShareHelper;
    }

    @Override
    public DeviceHelper getDeviceHelper() {
        if (this.mDeviceHelper == null) {
            this.mDeviceHelper = new DeviceHelperImpl(mInMeetingView);
        }
        return this.mDeviceHelper;
    }

    @Override
    public CommonHelper getCommonHelper() {
        if (this.mCommonHelper == null) {
            this.mCommonHelper = new CommonHelperImpl(mInMeetingView);
        }
        return this.mCommonHelper;
    }

    @Override
    public ChatHelper getChatHelper() {
        if (this.mChatHelper == null) {
            this.mChatHelper = new ChatHelperImpl(mInMeetingView);
        }
        return this.mChatHelper;
    }
}
