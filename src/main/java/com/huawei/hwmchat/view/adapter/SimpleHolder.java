/*
 * Base row holder: sender name in message rows, date text in date rows.
 */
package com.huawei.hwmchat.view.adapter;

import android.widget.TextView;

/**
 * 简单view holder
 */
public class SimpleHolder {
    public TextView chatNameTv;
}
