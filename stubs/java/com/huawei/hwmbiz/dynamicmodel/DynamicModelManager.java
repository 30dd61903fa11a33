/*
 * Stand-in for the AI-model downloader (com.huawei.hwmbiz, not served): started by HWMBizSdk.init, fetches
 * the virtual-background model from DynamicModelSource into its folder under the app's files folder, a piece
 * each PIECE_DELAY_MS on the main thread, and tells the listener the progress, the models done and the end.
 */
package com.huawei.hwmbiz.dynamicmodel;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DynamicModelManager {
    private static final String TAG = DynamicModelManager.class.getSimpleName();
    private static final int PIECE_DELAY_MS = 500;
    private static final DynamicModelManager INSTANCE = new DynamicModelManager();

    public interface OnDownloadProgressChangedListener {
        void onCurProgressChanged(double curProgress);

        void onDownloadedModelsChanged(int downloadedModels, int totalModels);

        void onFinish();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile OnDownloadProgressChangedListener listener;
    private volatile int downloadedModels;
    private volatile int totalModels;

    public static DynamicModelManager getInstance() {
        return INSTANCE;
    }

    public static String getVirtualBackgroundModelPath() {
        return new File(Utils.getApp().getFilesDir(), "dynamicmodel/virtualbackground").getAbsolutePath();
    }

    /** Starts afresh: fetches the virtual-background model unless it is in place already. */
    public void startDownload() {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        received.reset();
        File model = new File(getVirtualBackgroundModelPath(), DynamicModelSource.VIRTUAL_BACKGROUND_MODEL);
        downloadedModels = 0;
        totalModels = model.exists() ? 0 : 1;
        HCLog.i(TAG, "<DynamicModel> startDownload totalModels: " + totalModels);
        if (isRunning()) {
            mainHandler.postDelayed(() -> fetchPiece(model), PIECE_DELAY_MS);
        }
    }

    private void fetchPiece(File model) {
        byte[] piece = DynamicModelSource.fetch(received.size());
        received.write(piece, 0, piece.length);
        OnDownloadProgressChangedListener current = listener;
        if (current != null) {
            current.onCurProgressChanged((double) received.size() / DynamicModelSource.MODEL_SIZE);
        }
        if (received.size() < DynamicModelSource.MODEL_SIZE) {
            mainHandler.postDelayed(() -> fetchPiece(model), PIECE_DELAY_MS);
            return;
        }
        model.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(model)) {
            received.writeTo(out);
            downloadedModels++;
            HCLog.i(TAG, "<DynamicModel> downloaded " + model.getName());
        } catch (IOException e) {
            HCLog.e(TAG, "<DynamicModel> cannot save " + model.getName() + ": " + e.getMessage());
            model.delete();
            totalModels = downloadedModels;
        }
        received.reset();
        current = listener;
        if (current != null) {
            current.onDownloadedModelsChanged(downloadedModels, totalModels);
        }
        current = listener;
        if (current != null) {
            current.onFinish();
        }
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
