/*
 * Stand-in for the UI library's TextViewUtil (com.huawei.hwmcommonui, not served): text fitting helpers.
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.text.Layout;
import android.widget.TextView;

public class TextViewUtil {
    // once laid out, an ellipsized text is cut before a split emoji (surrogate pair) and ends with "…"
    public static void ellipsizeEmoji(TextView textView, String text) {
        if (textView == null || text == null) {
            return;
        }
        textView.post(() -> {
            Layout layout = textView.getLayout();
            if (layout == null || layout.getLineCount() == 0) {
                return;
            }
            int line = layout.getLineCount() - 1;
            if (layout.getEllipsisCount(line) <= 0) {
                return;
            }
            int end = Math.min(layout.getLineStart(line) + layout.getEllipsisStart(line), text.length());
            if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
            textView.setText(text.substring(0, end) + "\u2026");
        });
    }

    // sets the text; one line when it fits maxWidth, else wrapped at maxWidth; answers the width used
    public static int dealMaxWidthAndTextWordWrap(TextView textView, String text, int maxWidth, Context context) {
        textView.setText(text);
        int width = (int) Math.ceil(textView.getPaint().measureText(text == null ? "" : text));
        textView.setMaxWidth(maxWidth);
        textView.setSingleLine(width <= maxWidth);
        return Math.min(width, maxWidth);
    }
}
