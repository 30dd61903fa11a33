/*
 * An ImageSpan subclass for emoticon images; it adds no behavior beyond ImageSpan.
 */
package com.huawei.hwmchat.view.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 文本中表情图片的span
 */
public class EmotionImageSpan extends ImageSpan {
    public EmotionImageSpan(Drawable drawable) {
        super(drawable);
    }
}
