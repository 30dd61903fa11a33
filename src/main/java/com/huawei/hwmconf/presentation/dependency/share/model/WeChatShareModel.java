/*
 * Share-popup entry for WeChat. It holds a title, link and message that callers set before the
 * share. handleShareAction asks WxService whether the WeChat app is installed. If it is, the three
 * values go to ShareUtil.shareToWeChat; if not, a 2000 ms toast is shown instead.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmcommonui.utils.ShareUtil;
import com.huawei.hwmcommonui.utils.WxService;
import com.huawei.hwmconf.sdk.util.Utils;
import com.mapp.hccommonui.R;

public class WeChatShareModel implements IShareModel {
    /**
     * Title, link and message are read only when handleShareAction runs, so they can be changed up
     * to that moment.
     */
    private String title;
    private String url;
    private String message;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_common_wechat_invite;
    }

    @Override
    public int getPopupWinIconRes() {
        return R.drawable.hwmconf_comui_share_to_wechat;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_invite_wechat;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void handleShareAction(Context context) {
        // A null context skips everything, including the install check that needs the context to
        // obtain WxService.
        if (context != null) {
            if (WxService.getInstance(context).getApi().isWXAppInstalled()) {
                // The arguments are passed as url, title, message, which differs from the field
                // declaration order; keep this order when editing.
                ShareUtil.shareToWeChat(url, title, message, context);
            } else {
                ToastBuilder.getInstance().setmContextReference(context)
                        .setmText(Utils.getResContext()
                                .getString(com.huawei.cloudlink.permission.R.string.hwmconf_share_cloudlink_to_wechat_uninstalled))
                        .setmDuration(2000).showToast();
            }
        }
    }
}
