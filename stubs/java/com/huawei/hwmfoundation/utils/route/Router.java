/*
 * Stand-in for the maker's Router (com.huawei.hwmfoundation, not served): opens the activity that the
 * router map (URL -> activity class, handed in by init) gives for a URL's scheme, host, path and action;
 * the URL's other query parameters go along as String extras. Pages not in this program are logged.
 */
package com.huawei.hwmfoundation.utils.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = Router.class.getSimpleName();
    private static Map<String, String> routerMap = new HashMap<>();

    public static void init(Map<String, String> map) {
        routerMap = map;
    }

    public static void openUrl(String url) {
        // a '+' in a value (a country code) stays a '+'
        Uri uri = Uri.parse(url.replace("+", "%2B"));
        String action = uri.getQueryParameter("action");
        String key = uri.getScheme() + "://" + uri.getHost() + uri.getPath() + (action != null ? "?action=" + action : "");
        String className = routerMap.get(key);
        if (className == null) {
            HCLog.w(TAG, "openUrl: page not in this program: " + key);
            return;
        }
        Activity current = HCActivityManager.getInstance().getCurActivity();
        Context context = current != null && !current.isFinishing() ? current : Utils.getApp();
        Intent intent = new Intent().setClassName(context, className);
        for (String name : uri.getQueryParameterNames()) {
            if (!"action".equals(name)) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        HCLog.i(TAG, "openUrl: " + key + " -> " + className);
        context.startActivity(intent);
    }
}
