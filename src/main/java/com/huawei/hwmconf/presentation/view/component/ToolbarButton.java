/*
 * Compound button that inflates a layout holding an icon and a title into itself, then exposes
 * setters for the title text and the icon's background. Each setter does nothing if the inflated
 * layout lacks its view.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;

/**
 * 标注工具栏按钮：图标背景随选中状态变化，下方为文字
 */
public class ToolbarButton extends LinearLayout {
    private ImageView mImgIcon;
    private TextView mTxtTitle;

    public ToolbarButton(Context context) {
        this(context, null);
    }

    public ToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hwmconf_toolbar_button, this);
        mImgIcon = findViewById(R.id.icon);
        mTxtTitle = findViewById(R.id.title);
    }

    public void setText(int resId) {
        if (mTxtTitle != null) {
            mTxtTitle.setText(resId);
        }
    }

    public void setIconBackgroundResource(int resId) {
        if (mImgIcon != null) {
            mImgIcon.setBackgroundResource(resId);
        }
    }
}
