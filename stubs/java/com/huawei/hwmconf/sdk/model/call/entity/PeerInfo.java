/*
 * Stand-in for the SDK's PeerInfo (com.huawei.hwmconf.sdk, not served): the other party of a call.
 */
package com.huawei.hwmconf.sdk.model.call.entity;

public class PeerInfo {
    private String peerName;
    private String peerNumber;
    private String peerAccount;
    private String peerUuid;
    private String peerThirdAccountId;

    public String getPeerName() {
        return peerName;
    }

    public void setPeerName(String peerName) {
        this.peerName = peerName;
    }

    public void setPeerNumber(String peerNumber) {
        this.peerNumber = peerNumber;
    }

    public void setPeerAccount(String peerAccount) {
        this.peerAccount = peerAccount;
    }

    public void setPeerUuid(String peerUuid) {
        this.peerUuid = peerUuid;
    }

    public void setPeerThirdAccountId(String peerThirdAccountId) {
        this.peerThirdAccountId = peerThirdAccountId;
    }
}
