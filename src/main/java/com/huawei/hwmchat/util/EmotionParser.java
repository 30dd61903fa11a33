/*
 * Declares conversions of text to a SpannableString and to a String.
 */
package com.huawei.hwmchat.util;

import android.text.SpannableString;

public interface EmotionParser {
    SpannableString parseEmotion(CharSequence text);
    String parseEmotionToCN(CharSequence text);
}
