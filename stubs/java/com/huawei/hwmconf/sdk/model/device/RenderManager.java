/*
 * Stand-in for the SDK's RenderManager (com.huawei.hwmconf.sdk, not served): the render surfaces (the engine's
 * local and big remote views, a hidden local capture view, one small view per watched user), each with an
 * index, which index each window shows in which display mode, and which renders are running
 * (mask: 1 local, 2 remote).
 */
package com.huawei.hwmconf.sdk.model.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;

import java.util.ArrayList;
import java.util.List;

public class RenderManager {
    private static final String TAG = RenderManager.class.getSimpleName();
    private static final RenderManager INS = new RenderManager();

    private final List<SurfaceView> views = new ArrayList<>();
    private final SparseArray<SurfaceView> userViews = new SparseArray<>();
    private final SparseIntArray windowIndex = new SparseIntArray();
    private final SparseArray<VideoWndDisplayMode> displayModes = new SparseArray<>();
    private SurfaceView localHideView;
    private int renderMask = 3;
    private int videoMask = 3;

    public static RenderManager getIns() {
        return INS;
    }

    public boolean isVideoInit() {
        return getLocalCallView() != null && getRemoteLargeSurfView() != null;
    }

    public SurfaceView getLocalCallView() {
        return NativeSDK.getRenderApi().getLocalView();
    }

    public SurfaceView getRemoteLargeSurfView() {
        return NativeSDK.getRenderApi().getRemoteBigView();
    }

    public synchronized SurfaceView getLocalHideView() {
        if (localHideView == null) {
            localHideView = new SurfaceView(Utils.getApp());
        }
        return localHideView;
    }

    public synchronized SurfaceView getNormalSurfaceView(int userId) {
        SurfaceView view = userViews.get(userId);
        if (view == null) {
            view = new SurfaceView(Utils.getApp());
            userViews.put(userId, view);
            getIndexFromSurfaceView(view);
        }
        return view;
    }

    public synchronized int getIndexFromSurfaceView(SurfaceView view) {
        if (view == null) {
            return -1;
        }
        int index = views.indexOf(view);
        if (index < 0) {
            views.add(view);
            index = views.size() - 1;
        }
        return index;
    }

    public int getLocalCallIndex() {
        return getIndexFromSurfaceView(getLocalCallView());
    }

    public int getRemoteCallIndex() {
        return getIndexFromSurfaceView(getRemoteLargeSurfView());
    }

    public synchronized void controlRender(int mask, boolean start) {
        renderMask = start ? (renderMask | mask) : (renderMask & ~mask);
        if (start) {
            videoMask |= mask;
        }
        HCLog.i(TAG, "controlRender mask: " + mask + " start: " + start + " running: " + renderMask);
    }

    public synchronized void controlRenderVideo(int mask, boolean start) {
        videoMask = start ? (videoMask | mask) : (videoMask & ~mask);
        HCLog.i(TAG, "controlRenderVideo mask: " + mask + " start: " + start + " running: " + videoMask);
    }

    public synchronized void setVideoRenderInfo(int type, VideoWndDisplayMode mode) {
        displayModes.put(type, mode);
    }

    public synchronized void updateVideoWindow(int type, int index, VideoWndDisplayMode mode) {
        windowIndex.put(type, index);
        displayModes.put(type, mode);
        HCLog.i(TAG, "updateVideoWindow type: " + type + " index: " + index + " mode: " + mode);
    }
}
