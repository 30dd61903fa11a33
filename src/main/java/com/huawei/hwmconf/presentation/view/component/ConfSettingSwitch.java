/*
 * A Switch that can also stand as a conference menu item through IConfMenu. Only its text resource
 * can be set, through setTextRes; the image, checked text and unchecked text always return 0.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;

public class ConfSettingSwitch extends Switch implements IConfMenu {
    public ConfSettingSwitch(Context context) {
        super(context);
    }

    public ConfSettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfSettingSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds 0 until setTextRes is called, and getTextRes returns it unchanged.
     */
    private int textRes;

    @Override
    public int getTextRes() {
        return textRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    /**
     * A return of 0 means no image, checked text or unchecked text resource is given.
     */
    @Override
    public int getImage() {
        return 0;
    }

    @Override
    public int getUnCheckedText() {
        return 0;
    }

    @Override
    public int getCheckedText() {
        return 0;
    }
}
