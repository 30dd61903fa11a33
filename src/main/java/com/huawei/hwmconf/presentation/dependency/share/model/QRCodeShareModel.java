/*
 * Share-popup entry for the meeting QR code. handleShareAction triggers ShareUtil.shareToQRCode
 * and then publishes the stored ConfInfo as a sticky EventBus event.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmcommonui.utils.ShareUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmmobileconfui.R;

import org.greenrobot.eventbus.EventBus;

public class QRCodeShareModel implements IShareModel {
    /**
     * Conference data published to EventBus when the share runs; set it through setConfInfo before
     * handleShareAction.
     */
    private ConfInfo confInfo;

    @Override
    public int getPopupWinItemId() {
        return R.id.hwmconf_participant_meeting_qr_code;
    }

    @Override
    public int getPopupWinIconRes() {
        return com.mapp.hccommonui.R.drawable.hwmconf_comui_ic_share_to_qr_code;
    }

    @Override
    public int getPopupWinItemNameRes() {
        return com.huawei.cloudlink.permission.R.string.hwmconf_qr_code;
    }

    @Override
    public void handleShareAction(Context context) {
        ShareUtil.shareToQRCode();
        // A sticky post keeps this ConfInfo as the latest event of its type, so a subscriber that
        // registers after this call still receives it.
        EventBus.getDefault().postSticky(confInfo);
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void setConfInfo(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }
}
