/*
 * WebViewClient that passes page-finished events on to an optional listener and logs resource load
 * errors with their frame, code and description.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.hwmlogger.HCLog;

/**
 * 记录页面加载错误便于定位问题，并把页面加载完成通知给监听者
 */
public class DiagnosableWebViewClient extends WebViewClient {
    private static final String TAG = DiagnosableWebViewClient.class.getSimpleName();

    private Listener mListener;

    public interface Listener {
        void onPageFinished(WebView webView, String url);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first, then the listener, which is skipped when none is set.
        super.onPageFinished(view, url);
        if (mListener != null) {
            mListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This is the WebResourceRequest overload, called from API level 23, which also fires for
        // subresources; isForMainFrame in the log tells them apart.
        super.onReceivedError(view, request, error);
        HCLog.e(TAG, " onReceivedError isForMainFrame: " + request.isForMainFrame()
                + " errorCode: " + error.getErrorCode() + " description: " + error.getDescription());
    }
}
