/*
 * Share-popup entry that copies its content to the clipboard and then confirms with a toast. The
 * three resource getters supply the popup item id, icon and label. Content and an optional toast
 * message are set beforehand and read when handleShareAction runs.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ClipboardUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class  CopyShareModel implements IShareModel {
    private String content;
    private String toastMsg;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_participant_meeting_link_copy;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_comui_share_to_clipboard;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_invite_copy;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToastMsg() {
        return toastMsg;
    }

    public void setToastMsg(String toastMsg) {
        this.toastMsg = toastMsg;
    }

    @Override
    public void handleShareAction(Context context) {
        // If no toast message was set, a default resource string is loaded and stored into
        // toastMsg, so later calls reuse it without looking it up again.
        if (toastMsg == null) {
            toastMsg = Utils.getResContext()
                    .getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_to_copy_success_default);
        }
        // The copy happens before the toast, so the confirmation appears only after the content is
        // already on the clipboard.
        ClipboardUtil.doCopy(content, context);
        ToastBuilder.getInstance().setmContextReference(context)
                .setmText(toastMsg).showToast();
    }
}
