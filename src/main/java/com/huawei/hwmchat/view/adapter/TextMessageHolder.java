/*
 * Holds the root view and content text view of a text chat message row.
 */
package com.huawei.hwmchat.view.adapter;

import android.view.View;
import android.widget.TextView;

public class TextMessageHolder extends MessageHolder {
    public View root ;
    public TextView contentTv;
}
