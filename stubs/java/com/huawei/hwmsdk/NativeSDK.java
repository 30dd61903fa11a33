/*
 * Stand-in for the engine's NativeSDK (com.huawei.hwmsdk, not served): hands out the engine's APIs,
 * all over one in-memory Engine.
 */
package com.huawei.hwmsdk;

/**
 * Each getter returns one static instance, so every caller shares the same API objects and their
 * state over the single Engine.
 */
public class NativeSDK {
    private static final ConfMgrApi CONF_MGR = new ConfMgrApi();
    private static final ConfCtrlApi CONF_CTRL = new ConfCtrlApi();
    private static final ConfStateApi CONF_STATE = new ConfStateApi();
    private static final CallApi CALL = new CallApi();
    private static final DeviceMgrApi DEVICE_MGR = new DeviceMgrApi();
    private static final IConfShareImpl CONF_SHARE = new IConfShareImpl();
    private static final ConfChatApi CONF_CHAT = new ConfChatApi();
    private static final NetworkApi NETWORK = new NetworkApi();
    private static final RenderApi RENDER = new RenderApi();
    private static final UtilsApi UTILS = new UtilsApi();
    private static final LoginApi LOGIN = new LoginApi();

    public static ConfMgrApi getConfMgrApi() {
        return CONF_MGR;
    }

    public static ConfCtrlApi getConfCtrlApi() {
        return CONF_CTRL;
    }

    public static ConfStateApi getConfStateApi() {
        return CONF_STATE;
    }

    public static CallApi getCallApi() {
        return CALL;
    }

    public static DeviceMgrApi getDeviceMgrApi() {
        return DEVICE_MGR;
    }

    public static IConfShareImpl getConfShareApi() {
        return CONF_SHARE;
    }

    public static ConfChatApi getConfChatApi() {
        return CONF_CHAT;
    }

    public static NetworkApi getNetworkApi() {
        return NETWORK;
    }

    public static RenderApi getRenderApi() {
        return RENDER;
    }

    public static UtilsApi getUtilsApi() {
        return UTILS;
    }

    public static LoginApi getLoginApi() {
        return LOGIN;
    }
}
