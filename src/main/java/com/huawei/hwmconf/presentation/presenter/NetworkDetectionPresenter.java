/*
 * Presenter adding nothing of its own: it only hands the detection view to InMeetingBasePresenter.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.huawei.hwmconf.presentation.view.NetworkDetectionView;

/**
 * 网络检测页面：检测由页面完成，会议或呼叫结束时关闭页面
 */
public class NetworkDetectionPresenter extends InMeetingBasePresenter {
    public NetworkDetectionPresenter(NetworkDetectionView networkDetectionView) {
        super(networkDetectionView);
    }
}
