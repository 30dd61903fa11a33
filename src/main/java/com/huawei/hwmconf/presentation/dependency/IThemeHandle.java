/*
 * Lets the host app apply its theme font to a given TextView.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.widget.TextView;

public interface IThemeHandle {
    void setThemeFont(TextView textView);
}
