/*
 * Converts IM group-chat data into ChatItemModel entries for the chat list, with one path for
 * messages this client sends and one for messages received. Both paths fill time, content, name,
 * type, status and IDs, then set the chairman, co-host, guest and external flags. The send path
 * takes the local user's role from NativeSDK. The receive path looks the sender up in the attendee
 * list, matching by account alone when the sender device type is 4 and by account plus mapped
 * device type otherwise. Guest marking applies only in webinars and external marking only outside
 * them, with the conference type read from ConfUIConfig.
 */
package com.huawei.hwmchat.mapper;

import android.text.TextUtils;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.model.ItemType;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.imsdk.HwMCommonUtils;
import com.huawei.imsdk.msg.chat.GroupChat;
import com.huawei.imsdk.msg.data.ChatInfo;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class ChatItemModelMapper {

    /**
     * Maps raw device codes as 0 to desktop, 1 to mobile and 3 to pad; 2, 4 and any unknown code
     * become CLIENT_DEVICE_OTHER.
     */
    public static ClientDeviceType mapClientDeviceTypeFrom(int type) {
        switch (type) {
            case 0:
                return ClientDeviceType.CLIENT_DEVICE_DESKTOP;
            case 1:
                return ClientDeviceType.CLIENT_DEVICE_MOBILE;
            case 3:
                return ClientDeviceType.CLIENT_DEVICE_PAD;
            case 2:
            case 4:
            default:
                return ClientDeviceType.CLIENT_DEVICE_OTHER;
        }
    }

    public ChatItemModel transFromSendMsg(GroupChat model, String userOrgId, final String confOrgId) {
        if (model == null || model.chatInfo == null) {
            return null;
        }
        ChatItemModel chatMessage = new ChatItemModel();

        // The client send time is used here, while received messages take the server send time.
        chatMessage.setTimeStamp(new Timestamp(model.chatInfo.clientSendTime));
        chatMessage.setContent(HwMCommonUtils.transChatInfoContentToNormalString(model.chatInfo.content));
        chatMessage.setItemType(ItemType.MsgSendText);
        chatMessage.setStatus("0105");
        // Both IDs are set to the client message ID, the key under which ChatDataLogic stores the
        // item.
        chatMessage.setMessageId(model.clientMsgId);
        chatMessage.setClientMessageId(model.clientMsgId);
        chatMessage.setName(model.chatInfo.senderNativeName);
        // The guest flag can be true only when the user is not host, the conference is a webinar
        // and the self role is ROLE_ATTENDEE.
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean chairMan = selfRole == ConfRole.ROLE_HOST;
        chatMessage.setChairman(chairMan);
        chatMessage.setCoHost(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_COHOST);
        if (!chairMan) {
            chatMessage.setGuest(isWebinar() && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_ATTENDEE);
        } else {
            chatMessage.setGuest(false);
        }
        // Marked external only outside webinars, and only when the conference org ID is known and
        // differs from the user's org ID.
        chatMessage.setExternal(!isWebinar() && confOrgId != null && !confOrgId.equals(userOrgId));
        return chatMessage;
    }

    public ChatItemModel transFromRecvMsg(ChatInfo chatInfo, final List<AttendeeInfo> attendeeInfoList, String selfAccount,
                                          String confOrgId) {
        if (chatInfo == null) {
            return null;
        }
        ChatItemModel chatMessage = new ChatItemModel();

        chatMessage.setTimeStamp(new Timestamp(chatInfo.serverSendTime));
        chatMessage.setContent(HwMCommonUtils.transChatInfoContentToNormalString(chatInfo.content));

        // The native name is preferred, with senderName as the fallback when it is empty.
        if (!TextUtils.isEmpty(chatInfo.senderNativeName)) {
            chatMessage.setName(chatInfo.senderNativeName);
        } else {
            chatMessage.setName(chatInfo.senderName);
        }
        boolean isSelfSend = isSelf(chatInfo, attendeeInfoList, selfAccount);
        // Whether the sender is this user decides both the item type and the status string.
        chatMessage.setItemType(isSelfSend ? ItemType.MsgSendText : ItemType.MsgRecvText);
        chatMessage.setStatus(isSelfSend ? "0102" : "0201");
        // The server message ID becomes the key; no client ID is carried on received messages.
        chatMessage.setMessageId(String.valueOf(chatInfo.msgId));
        chatMessage.setClientMessageId("");

        // Device type 4 is matched on account alone; every other code is matched on account plus
        // mapped device type.
        if (chatInfo.getSenderDeviceType() == 4) {
            handleEarlyVersionChatInfo(chatInfo, attendeeInfoList, confOrgId, chatMessage);
        } else {
            handleNewVersionChatInfo(chatInfo, attendeeInfoList, confOrgId, chatMessage);
        }
        return chatMessage;
    }

    private void handleEarlyVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfoList, String confOrgId,
                                            ChatItemModel chatMessage) {
        boolean isChairman = false;
        boolean isCoHost = false;
        // Gathers every attendee entry sharing the sender's account, since one account may appear
        // more than once; chairman or co-host is set if any such entry has that role.
        List<AttendeeInfo> senderInfoList = new ArrayList<>();
        if (attendeeInfoList != null) {
            for (AttendeeInfo attendeeInfo : attendeeInfoList) {
                if (attendeeInfo == null || attendeeInfo.getAccountId() == null ||
                        !attendeeInfo.getAccountId().equals(chatInfo.userAccount)) {
                    continue;
                }
                senderInfoList.add(attendeeInfo);
                if (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_HOST) {
                    isChairman = true;
                }
                if (attendeeInfo != null && attendeeInfo.getRole() == ConfRole.ROLE_COHOST) {
                    isCoHost = true;
                }
            }
        }
        chatMessage.setChairman(isChairman);
        chatMessage.setCoHost(isCoHost);
        if (!chatMessage.isChairman()) {
            // In a webinar, a sender who is not chairman is marked guest whenever isGuest finds
            // the account in the list.
            chatMessage.setGuest(isWebinar() && isGuest(chatInfo.userAccount, attendeeInfoList));
        } else {
            chatMessage.setGuest(false);
        }

        // Only the entries gathered for the sender's account are checked against the conference
        // org.
        chatMessage.setExternal(!isWebinar() && isExternal(senderInfoList, confOrgId));
    }

    private void handleNewVersionChatInfo(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfoList, String confOrgId,
                                          ChatItemModel chatMessage) {
        // Takes the first attendee matching both account and mapped device type and stops there.
        // Only the flag for its role is set, and the others keep the model's defaults; if no
        // attendee matches, no flag is touched. The attendee list must be non-null, and confOrgId
        // must be non-null outside webinars whenever a match is found.
        ClientDeviceType sendDeviceType = mapClientDeviceTypeFrom(chatInfo.getSenderDeviceType());
        for (AttendeeInfo attendeeInfo : attendeeInfoList) {
            if (attendeeInfo != null && attendeeInfo.getClientDeviceType() == sendDeviceType &&
                    attendeeInfo.getAccountId() != null && attendeeInfo.getAccountId().equals(chatInfo.userAccount)) {
                switch (attendeeInfo.getRole()) {
                    case ROLE_ATTENDEE:
                        chatMessage.setGuest(isWebinar());
                        break;
                    case ROLE_HOST:
                        chatMessage.setChairman(true);
                        break;
                    case ROLE_COHOST:
                        chatMessage.setCoHost(true);
                        break;
                    default:
                        break;
                }
                if (!isWebinar() && !confOrgId.equals(attendeeInfo.getOrgId())) {
                    chatMessage.setExternal(true);
                }
                return;
            }
        }
    }

    private boolean isWebinar() {
        return ConfUIConfig.getInstance().getConfType() == ConfType.WEBINAR;
    }

    /**
     * Returns true as soon as any non-null attendee has the given account; the attendee's role is
     * not checked.
     */
    private boolean isGuest(String account, List<AttendeeInfo> attendeeInfoList) {
        boolean isGuest = false;
        if (attendeeInfoList != null) {
            for (AttendeeInfo attendeeInfo : attendeeInfoList) {
                if (attendeeInfo != null && attendeeInfo.getAccountId() != null &&
                        attendeeInfo.getAccountId().equals(account)) {
                    isGuest = true;
                    return isGuest;
                }
            }
        }
        return isGuest;
    }

    /**
     * A non-null selfAccount decides on its own; otherwise the account of the last attendee
     * flagged as self is compared with the sender's account.
     */
    private boolean isSelf(ChatInfo chatInfo, List<AttendeeInfo> attendeeInfoList, String selfAccount) {
        if (selfAccount != null) {
            return selfAccount.equals(chatInfo.userAccount);
        }

        String self = "";
        for (AttendeeInfo attendeeInfo : attendeeInfoList) {
            if (attendeeInfo != null && attendeeInfo.getIsSelf()) {
                self = attendeeInfo.getAccountId();
            }
        }
        return self.equals(chatInfo.userAccount);
    }

    /**
     * True when any non-null entry's org ID differs from confOrgId; a null list or a null
     * confOrgId gives false.
     */
    private boolean isExternal(List<AttendeeInfo> attendeeInfoList, String confOrgId) {
        if (attendeeInfoList == null) {
            return false;
        }

        boolean isExternal = false;
        for (AttendeeInfo attendeeInfo : attendeeInfoList) {
            if (confOrgId != null && attendeeInfo != null && !confOrgId.equals(attendeeInfo.getOrgId())) {
                isExternal = true;
            }
        }
        return isExternal;
    }
}
