/*
 * Stand-in for the business SDK's config (com.huawei.hwmbiz, not served): the host app's handlers that the
 * start hands to HWMBizSdk.init.
 */
package com.huawei.hwmbiz;

import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;

public class BizSdkConfig {
    public interface ClmNotifyHandler {
        void onLeaveConf(int reason);
    }

    public interface ConfLinkHandle {
        String buildConfLink(ConfInfo confInfo);
    }

    private ClmNotifyHandler clmNotifyHandler;
    private ConfLinkHandle confLinkHandle;

    public BizSdkConfig(ClmNotifyHandler clmNotifyHandler, ConfLinkHandle confLinkHandle) {
        this.clmNotifyHandler = clmNotifyHandler;
        this.confLinkHandle = confLinkHandle;
    }

    public ClmNotifyHandler getClmNotifyHandler() {
        return clmNotifyHandler;
    }

    public ConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }
}
