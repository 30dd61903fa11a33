/*
 * Holder for a message row. It adds the click area, name row, fail-tip icon, send progress bar and
 * role label that ChatAdapterHelper looks up once per inflated view and fills on each bind.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;

/**
 * 消息view holder
 *
 */
public class MessageHolder extends SimpleHolder {
    public View clickArea;

    public View chatNameArea;

    public ImageView failTipIv;

    public ProgressBar sendProgressbar;

    public TextView tvDesc;

    private ChatItemModel item;

    public ChatItemModel getItem() {
        return item;
    }

    public void setItem(ChatItemModel item) {
        this.item = item;
    }
}
