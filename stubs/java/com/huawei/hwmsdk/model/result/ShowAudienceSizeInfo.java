/*
 * Stand-in for the engine's ShowAudienceSizeInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

import com.huawei.hwmsdk.enums.AudienceSizeShowMode;

public class ShowAudienceSizeInfo {
    private int actualAudienceSize;
    private int showAudienceSize;
    private AudienceSizeShowMode audienceSizeShowMode;

    public int getActualAudienceSize() {
        return actualAudienceSize;
    }

    public ShowAudienceSizeInfo setActualAudienceSize(int actualAudienceSize) {
        this.actualAudienceSize = actualAudienceSize;
        return this;
    }

    public ShowAudienceSizeInfo setShowAudienceSize(int showAudienceSize) {
        this.showAudienceSize = showAudienceSize;
        return this;
    }

    public AudienceSizeShowMode getAudienceSizeShowMode() {
        return audienceSizeShowMode;
    }

    public ShowAudienceSizeInfo setAudienceSizeShowMode(AudienceSizeShowMode audienceSizeShowMode) {
        this.audienceSizeShowMode = audienceSizeShowMode;
        return this;
    }
}
