/*
 * Stand-in for the UI library's SharePopupBuilder (com.huawei.hwmcommonui, not served): collects the share
 * targets and the click hook, then shows a SharePopup.
 */
package com.huawei.hwmcommonui.ui.popup.share;

import android.app.Activity;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;

import java.util.ArrayList;
import java.util.List;

public class SharePopupBuilder {
    private final Activity activity;
    private final List<IShareModel> shareModels = new ArrayList<>();
    private SharePopup.SharePopupItemClickHook hook;
    private SharePopup sharePopup;

    public SharePopupBuilder(Activity activity) {
        this.activity = activity;
    }

    public SharePopupBuilder addShareItems(List<IShareModel> models) {
        shareModels.addAll(models);
        return this;
    }

    public SharePopupBuilder setSharePopupItemClickHook(SharePopup.SharePopupItemClickHook hook) {
        this.hook = hook;
        return this;
    }

    public SharePopup show() {
        sharePopup = new SharePopup(activity, shareModels, hook);
        sharePopup.show();
        return sharePopup;
    }

    public void dismiss() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }
}
