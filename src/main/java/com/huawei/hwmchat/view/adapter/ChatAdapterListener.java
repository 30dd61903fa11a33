/*
 * Callbacks through which ChatAdapterHelper reports long clicks on a message body and taps on a
 * failed-send tip.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;

import com.huawei.hwmchat.model.ChatItemModel;

public interface ChatAdapterListener {
    void onLongClick(View view, ChatItemModel item);

    void onFailTipClick(View view, ChatItemModel item);

}
