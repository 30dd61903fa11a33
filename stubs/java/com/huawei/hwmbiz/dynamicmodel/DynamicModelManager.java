/*
 * Stand-in for the AI-model downloader (com.huawei.hwmbiz, not served): keeps the progress of a model
 * download that the host app reports and tells the listener; models lie under the app's files folder.
 */
package com.huawei.hwmbiz.dynamicmodel;

import com.huawei.hwmconf.sdk.util.Utils;

import java.io.File;

public class DynamicModelManager {
    private static final DynamicModelManager INSTANCE = new DynamicModelManager();

    public interface OnDownloadProgressChangedListener {
        void onCurProgressChanged(double curProgress);

        void onDownloadedModelsChanged(int downloadedModels, int totalModels);

        void onFinish();
    }

    private volatile OnDownloadProgressChangedListener listener;
    private volatile int downloadedModels;
    private volatile int totalModels;

    public static DynamicModelManager getInstance() {
        return INSTANCE;
    }

    public static String getVirtualBackgroundModelPath() {
        return new File(Utils.getApp().getFilesDir(), "dynamicmodel/virtualbackground").getAbsolutePath();
    }

    public void setOnDownloadProgressChangedListener(OnDownloadProgressChangedListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return downloadedModels < totalModels;
    }

    public int getDownloadedModels() {
        return downloadedModels;
    }

    public int getTotalModels() {
        return totalModels;
    }
}
