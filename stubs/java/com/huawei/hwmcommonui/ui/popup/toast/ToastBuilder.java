/*
 * Stand-in for the UI library's ToastBuilder (com.huawei.hwmcommonui, not served): one shared builder that
 * shows a real Toast with the text, length, gravity and text layout set, on the context set or else on the
 * Application, then starts again empty.
 */
package com.huawei.hwmcommonui.ui.popup.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hwmconf.sdk.util.Utils;

public class ToastBuilder {
    private static final ToastBuilder INSTANCE = new ToastBuilder();

    private Context context;
    private String text;
    private int duration;
    private int gravity;
    private boolean singleLine;
    private TextUtils.TruncateAt truncateAt;
    private int maxTextWidth;

    public static ToastBuilder getInstance() {
        return INSTANCE;
    }

    public ToastBuilder setmContextReference(Context context) {
        this.context = context;
        return this;
    }

    public ToastBuilder setmText(String text) {
        this.text = text;
        return this;
    }

    // milliseconds; 0 and 1 are Toast.LENGTH_SHORT and Toast.LENGTH_LONG
    public ToastBuilder setmDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ToastBuilder setmGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ToastBuilder setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        return this;
    }

    public ToastBuilder setTruncateAt(TextUtils.TruncateAt truncateAt) {
        this.truncateAt = truncateAt;
        return this;
    }

    public ToastBuilder setMaxTextWidth(int maxTextWidth) {
        this.maxTextWidth = maxTextWidth;
        return this;
    }

    public synchronized void showToast() {
        Context ctx = context != null ? context : Utils.getApp();
        String msg = text;
        int length = duration == Toast.LENGTH_LONG || duration > 2500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        int grav = gravity;
        boolean single = singleLine;
        TextUtils.TruncateAt truncate = truncateAt;
        int maxWidth = maxTextWidth;
        context = null;
        text = null;
        duration = 0;
        gravity = 0;
        singleLine = false;
        truncateAt = null;
        maxTextWidth = 0;
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = () -> {
            Toast toast = Toast.makeText(ctx, msg, length);
            if (single || truncate != null || maxWidth > 0) {
                TextView view = new TextView(ctx);
                view.setText(msg);
                view.setSingleLine(single);
                view.setEllipsize(truncate);
                if (maxWidth > 0) {
                    view.setMaxWidth(maxWidth);
                }
                toast.setView(view);
            }
            if (grav != 0) {
                toast.setGravity(grav, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
