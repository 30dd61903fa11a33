/*
 * Stand-in for the engine's utility API (com.huawei.hwmsdk, not served): keeps the local IP and the network
 * detection servers, and the start time of each user-tracking event.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmsdk.model.result.UtilsNetDetectSrvs;

import java.util.HashMap;
import java.util.Map;

public class UtilsApi {
    String localIp = "";
    String localIpv6 = "";
    UtilsNetDetectSrvs netDetectSrvs;
    final Map<String, Long> eventStarts = new HashMap<>();

    public void setLocalIp(String ip, String ipv6) {
        localIp = ip == null ? "" : ip;
        localIpv6 = ipv6 == null ? "" : ipv6;
    }

    public void setNetDetectSrvs(UtilsNetDetectSrvs servers) {
        netDetectSrvs = servers;
    }

    public void startEvent(String event) {
        eventStarts.put(event, System.currentTimeMillis());
    }
}
