/*
 * Stand-in for the engine's render API (com.huawei.hwmsdk, not served): the local camera view and the remote
 * big view are plain SurfaceViews, made once on the Application's context.
 */
package com.huawei.hwmsdk;

import android.view.SurfaceView;

import com.huawei.hwmconf.sdk.util.Utils;

public class RenderApi {
    private SurfaceView localView;
    private SurfaceView remoteBigView;

    public SurfaceView getLocalView() {
        if (localView == null) {
            localView = new SurfaceView(Utils.getApp());
        }
        return localView;
    }

    public SurfaceView getRemoteBigView() {
        if (remoteBigView == null) {
            remoteBigView = new SurfaceView(Utils.getApp());
        }
        return remoteBigView;
    }
}
