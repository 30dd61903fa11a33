/*
 * Share-popup entry that hands a title and body to a mail app through ShareUtil.shareToMail. The
 * three resource getters describe the popup item. Title and content are set beforehand and read
 * when the user picks the item.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ShareUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;

public class EmailShareModel implements IShareModel {
    private String title;
    private String content;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_common_email_invite;
    }

    @Override
    public int getPopupWinIconRes() {
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_share_to_email;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_invite_email;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void handleShareAction(Context context) {
        // With a null context nothing happens at all: no mail is opened and no toast is shown.
        if (context != null) {
            // shareToMail reports failure with false. In that case a toast using the
            // email-uninstalled resource string is shown for 2000 ms. On success, no feedback is
            // given here.
            if (!ShareUtil.shareToMail(title, content, context)) {
                ToastBuilder.getInstance().setmContextReference(context)
                        .setmText(Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_to_email_uninstalled))
                        .setmDuration(2000).showToast();
            }
        }
    }
}
