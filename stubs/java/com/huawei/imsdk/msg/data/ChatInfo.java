/*
 * Stand-in for the IM SDK's ChatInfo (com.huawei.imsdk.msg.data, not served): one chat message's data.
 */
package com.huawei.imsdk.msg.data;

public class ChatInfo {
    public long msgId;
    public String content;
    public long clientSendTime;
    public long serverSendTime;
    public String senderName;
    public String senderNativeName;
    public String userAccount;
    public int senderDeviceType;

    public int getSenderDeviceType() {
        return senderDeviceType;
    }
}
