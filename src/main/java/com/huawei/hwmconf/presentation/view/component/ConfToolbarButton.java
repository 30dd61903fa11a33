/*
 * Builds a toolbar button from an inflated layout holding an icon, a title, a red dot and a badge
 * text, and implements IConfMenu by reporting back the last icon and text resource ids set on it.
 * init finds the child views before it reads XML attributes, so the setters work whether or not
 * attributes were given. The resource-id setters record their ids in mTextRes and mImgRes, which
 * the getters return; the CharSequence and Drawable setters change the views without touching
 * those ids. No setter touches a child view that the layout lacks.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.view.BadgeView;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmmobileconfui.R;

public class ConfToolbarButton extends LinearLayout implements IConfMenu{
    private ImageView mImgIcon;

    private ImageView mRedPoint;

    /**
     * Created lazily by setNumberView and reused on later calls.
     */
    private BadgeView mBadge;

    private TextView mTxtTitle;

    /**
     * Plain badge text from the layout; setBadgeViewText writes to it directly and setNumberView
     * uses it as the BadgeView target.
     */
    private TextView mBadgeView;

    /**
     * Last id passed to setText(int), returned by getTextRes, getCheckedText and getUnCheckedText;
     * stays 0 until set.
     */
    @StringRes
    private int mTextRes;

    /**
     * Last id passed to setImageResource, including the one from the hwmconf_icon attribute, which
     * is 0 when that attribute is missing.
     */
    @DrawableRes
    private int mImgRes;


    public ConfToolbarButton(Context context) {
        this(context, null);
    }

    public ConfToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    @SuppressLint("NewApi")
    public ConfToolbarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.hwmconf_toolbar_button, this);
        mImgIcon = findViewById(R.id.icon);
        mTxtTitle = findViewById(R.id.title);
        mRedPoint = findViewById(R.id.red_point);
        mBadgeView = findViewById(R.id.badge);
        // Without attributes the children keep their layout defaults; the lookups above must run
        // first so the setters still find their views.
        if (context == null || attrs == null) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.hwmconf_ToolbarButton);
        int imgRId = array.getResourceId(R.styleable.hwmconf_ToolbarButton_hwmconf_icon, 0);
        float textSize = array.getDimension(R.styleable.hwmconf_ToolbarButton_hwmconf_textSize, 0.0f);
        // getDimension returns the 0 default when the attribute is unset, so zero means keep the
        // layout's size; the value is already in pixels, hence COMPLEX_UNIT_PX so it is not scaled
        // again.
        if (Math.abs(textSize - 0.0f) > 0.000001) {
            mTxtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        float elementHeight = array.getDimension(R.styleable.hwmconf_ToolbarButton_hwmconf_vertical_divide_icon_text, 0.0f);
        if (Math.abs(elementHeight - 0.0f) > 0.000001) {
            // The icon's layout params are cast to the RelativeLayout kind, so the icon must sit
            // in a RelativeLayout in the inflated layout or this throws ClassCastException. A
            // value of 12.5px becomes a 12px bottom margin through the int cast.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mImgIcon.getLayoutParams();
            layoutParams.bottomMargin = (int)elementHeight;
            mImgIcon.setLayoutParams(layoutParams);
        }
        setImageResource(imgRId);
        String text = array.getString(R.styleable.hwmconf_ToolbarButton_hwmconf_text);
        // A missing hwmconf_text gives null, which hides the title.
        setText(text);
        if (array.hasValue(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor)) {
            // A plain color attribute may not resolve as a state list, so the single color is read
            // as the fallback.
            ColorStateList colors = array.getColorStateList(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor);
            if (colors != null) {
                mTxtTitle.setTextColor(colors);
            } else {
                int color = array.getColor(R.styleable.hwmconf_ToolbarButton_hwmconf_textColor, 0);
                mTxtTitle.setTextColor(color);
            }
        }
        // Recycled only after the last attribute read; the array must not be used afterwards.
        array.recycle();
    }

    /**
     * Null or empty text hides the title instead of showing a blank line; mTextRes is left as it
     * was, so getTextRes can still report an older id.
     */
    public void setText(CharSequence text) {
        if (mTxtTitle != null) {
            if (text != null && text.length() != 0) {
                mTxtTitle.setText(text);
                mTxtTitle.setVisibility(VISIBLE);
            } else {
                mTxtTitle.setVisibility(GONE);
            }
        }
    }

    public void setText(int resId) {
        mTextRes = resId;
        if (mTxtTitle != null) {
            // Non-positive ids hide the title, but the id has already been stored, so getTextRes
            // still returns it.
            if (resId <= 0) {
                mTxtTitle.setVisibility(GONE);
            } else {
                mTxtTitle.setText(resId);
                mTxtTitle.setVisibility(VISIBLE);
            }
        }
    }

    public void setTextColor(ColorStateList colorStateList) {
        if (mTxtTitle != null) {
            mTxtTitle.setTextColor(colorStateList);
        }
    }

    /**
     * Takes a color resource id, not an ARGB value; it is resolved through Resources.getColor,
     * which throws Resources.NotFoundException for an unknown id.
     */
    public void setTextColor(int id) {
        if (mTxtTitle != null) {
            mTxtTitle.setTextColor(getResources().getColor(id));
        }
    }

    public void setImageResource(int resId) {
        mImgRes = resId;
        if (mImgIcon != null) {
            mImgIcon.setImageResource(resId);
        }
    }

    public void setImageDrawable(Drawable drawable) {
        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(drawable);
        }
    }

    public void setImageContentDescription(String desc) {
        if (mImgIcon != null) {
            mImgIcon.setContentDescription(desc);
        }
    }

    /**
     * Padding goes to the icon only; super is not called, so this layout's own padding stays
     * unchanged.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mImgIcon != null) {
            mImgIcon.setPadding(left, top, right, bottom);
        }
    }

    /**
     * 是否显示指示点
     *
     * @param isShow 是否需要显示指示点
     */
    public void showRedPoint(boolean isShow) {
        if (mRedPoint != null) {
            mRedPoint.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setBadgeViewText(String text) {
        if (mBadgeView != null) {
            mBadgeView.setText(text);
        }
    }

    public void setBadgeViewVisibility(int visibility) {
        if (mBadgeView != null) {
            mBadgeView.setVisibility(visibility);
        }
    }

    /**
     * Points the BadgeView at the layout's badge text with the given count, then shows that text
     * only when count is above zero; for 0 or a negative count it is hidden.
     */
    public void setNumberView(int count) {
        if (mBadge == null) {
            mBadge = new BadgeView(getContext());
        }
        if (mBadgeView != null) {
            mBadge.setTargetView(mBadgeView)
                .setBadgeGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL)
                .setBadgePadding(4, 0, 4, 0)
                .setBadgeCount(count)
                .setId(com.mapp.hccommonui.R.id.hwmconf_chat_message_number);
            mBadgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public int getImage() {
        return mImgRes;
    }

    @Override
    public int getTextRes() {
        return mTextRes;
    }

    /**
     * Checked and unchecked text both report mTextRes, so this button has no separate checked
     * label.
     */
    @Override
    public int getUnCheckedText() {
        return mTextRes;
    }

    @Override
    public int getCheckedText() {
        return mTextRes;
    }
}
