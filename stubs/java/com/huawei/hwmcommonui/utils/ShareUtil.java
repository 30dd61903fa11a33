/*
 * Stand-in for the UI library's ShareUtil (com.huawei.hwmcommonui, not served): shares through Android
 * intents (SMS, mail, WeChat, the meeting QR code page).
 */
package com.huawei.hwmcommonui.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

public class ShareUtil {
    private static final String TAG = ShareUtil.class.getSimpleName();

    public static boolean shareToMessage(String content, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content);
        return start(intent, context);
    }

    public static boolean shareToMail(String title, String content, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return start(intent, context);
    }

    public static boolean shareToWeChat(String url, String title, String message, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WxService.WECHAT_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n" + url);
        return start(intent, context);
    }

    public static boolean shareToQRCode() {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("cloudlink://hwmeeting/conf?action=confqr")),
            Utils.getApp());
    }

    private static boolean start(Intent intent, Context context) {
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            HCLog.w(TAG, "no activity for " + intent);
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
