/*
 * Chooses a role strategy from the user's current conference role, held in a map filled once when
 * the class loads.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

import java.util.HashMap;
import java.util.Map;

public class ConfRoleStrategyFactory {
    private static final Map<ConfRole, ConfRoleStrategy> STRATEGIES = new HashMap<>();

    static {
        STRATEGIES.put(ConfRole.ROLE_AUDIENCE, new AudienceStrategy());
        STRATEGIES.put(ConfRole.ROLE_ATTENDEE, new AttendeeStrategy());
    }

    public static ConfRoleStrategy getStrategy() {
        // Any role other than audience falls back to the attendee strategy, so both possible keys
        // are present in the map.
        boolean isAudience = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_AUDIENCE;
        return STRATEGIES.get(isAudience ? ConfRole.ROLE_AUDIENCE : ConfRole.ROLE_ATTENDEE);
    }
}
