/*
 * Shows a full-screen, title-less black page with lowered window brightness, which closes itself
 * on pause, on resume when the static show flag is off, or when a local broadcast with the action
 * "com.huawei.blackActivityFinish" arrives.
 */
package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hwmmobileconfui.R;

/**
 * 黑屏Activity
 */
public class BlackActivity extends Activity {
    /**
     * Static, so it is shared by every instance; it is checked only in onResume.
     */
    private static boolean isShow = true;

    private FinishUiReceiver receiver;

    public static void setShow(boolean show) {
        isShow = show;
    }

    @Override
    protected void onCreate(Bundle saveInstance) {
        // Android requires window features to be requested before content is added, so this runs
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(saveInstance);
        setContentView(R.layout.hwmconf_blackview);
        // 设置黑屏亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window brightness is on a 0 to 1 scale, so this sets it to a tenth of full.
        lp.screenBrightness = 0.1F;
        getWindow().setAttributes(lp);
        register();
    }

    @Override
    protected void onDestroy() {
        unRegister();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the page always closes it, and the zero transitions turn off the closing
        // animation.
        finish();
        overridePendingTransition(0, 0);
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isShow) {
            finish();
        }
    }

    private void register() {
        // The receiver is created and registered only once per instance.
        if (null == receiver) {
            receiver = new FinishUiReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.huawei.blackActivityFinish");
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
    }

    private void unRegister() {
        if (null != receiver) {
            // LocalBroadcastManager delivers only broadcasts sent through it inside this app
            // process.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private class FinishUiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.huawei.blackActivityFinish".equals(intent.getAction())) {
                finish();
            }
        }
    }
}
