/*
 * Stand-in for the UI library's MultifunctionEditText (com.huawei.hwmcommonui, not served): a plain EditText.
 */
package com.huawei.hwmcommonui.ui.view.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MultifunctionEditText extends EditText {
    public MultifunctionEditText(Context context) {
        super(context);
    }

    public MultifunctionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
