/*
 * Stand-in for the engine's login API (com.huawei.hwmsdk, not served): the signed-in state (with the kind of
 * conference server, Engine.serverType) and the company configuration the server hands out at sign-in (and the
 * SIP account registered with it, SipState); not signed in, the device joins anonymously.
 */
package com.huawei.hwmsdk;

import com.huawei.hwmbiz.eventbus.SipState;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.LoginConfServerType;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.result.LoginStateInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

public class LoginApi {
    static final CorpConfigParam CORP = new CorpConfigParam().setPstnNumber("");
    private final LoginStateInfo state = new LoginStateInfo().setUuid("");

    /** Start entry (not called by the project): signs this device in; its company lets it record. */
    public void signIn(String account, String name, String number) {
        Engine.selfAccount = account == null ? "" : account;
        Engine.selfName = name;
        Engine.selfNumber = number == null ? "" : number;
        state.setUuid(UUID.randomUUID().toString());
        CORP.setHasRecordPerm(true);
        EventBus.getDefault().postSticky(new SipState(true));
    }

    public LoginStateInfo getLoginStateInfo() {
        return state.setConfServerType(state.getUuid().isEmpty() ? null : Engine.serverType == ConfServerType.RTC
                ? LoginConfServerType.LOGIN_CONF_SERVER_TYPE_RTC : LoginConfServerType.LOGIN_CONF_SERVER_TYPE_MCU);
    }

    public CorpConfigParam getCorpConfigInfo() {
        return CORP;
    }
}
