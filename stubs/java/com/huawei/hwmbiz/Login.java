/*
 * Stand-in for the sign-in service's entry (com.huawei.hwmbiz, not served): the CA handle and push API the
 * host app sets, and the nickname the user last chose for himself.
 */
package com.huawei.hwmbiz;

public class Login {
    public interface ServerCaHandle {
        String getCaPath();
    }

    public interface PushApi {
        void addUTPush();
    }

    private static ServerCaHandle serverCaHandle;
    private static PushApi pushApi;
    private static String cacheSelfNickname;

    public static ServerCaHandle getServerCaHandle() {
        return serverCaHandle != null ? serverCaHandle : () -> null;
    }

    public static PushApi getPushApi() {
        return pushApi;
    }

    public static void setCacheSelfNickname(String nickname) {
        cacheSelfNickname = nickname;
    }
}
