/*
 * Keeps one shared strategy instance per conference server type, built once in the static
 * initializer, and hands it out by type.
 */
package com.huawei.hwmconf.presentation.dependency;

import com.huawei.hwmsdk.enums.ConfServerType;

import java.util.HashMap;
import java.util.Map;

public class ConfServerStrategyFactory {
    private final static Map<ConfServerType, IConfServerStrategy> STRATEGIES = new HashMap<>();

    static {
        STRATEGIES.put(ConfServerType.RTC, new RtcConfServerStrategy());
        STRATEGIES.put(ConfServerType.MCU, new McuConfServerStrategy());
    }

    /**
     * A null type is treated as MCU. Any type other than RTC or MCU gets null, since only those
     * two are registered.
     */
    public static IConfServerStrategy getStrategy(ConfServerType confServerType) {
        if(confServerType == null) {
            confServerType = ConfServerType.MCU;
        }
        return STRATEGIES.get(confServerType);
    }
}
