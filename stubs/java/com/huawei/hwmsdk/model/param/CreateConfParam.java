/*
 * Stand-in for the engine's CreateConfParam (com.huawei.hwmsdk.model.param, not served): plain data.
 */
package com.huawei.hwmsdk.model.param;

import com.huawei.hwmsdk.model.result.ConfDeviceConfig;

public class CreateConfParam {
    private ConfCommonParam confCommonParam;
    private ConfDeviceConfig device;

    public ConfCommonParam getConfCommonParam() {
        return confCommonParam;
    }

    public CreateConfParam setConfCommonParam(ConfCommonParam confCommonParam) {
        this.confCommonParam = confCommonParam;
        return this;
    }

    public ConfDeviceConfig getDevice() {
        return device;
    }

    public CreateConfParam setDevice(ConfDeviceConfig device) {
        this.device = device;
        return this;
    }
}
