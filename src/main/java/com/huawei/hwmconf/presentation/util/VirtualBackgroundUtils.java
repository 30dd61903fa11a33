/*
 * Bridges the saved virtual background choice and the native SDK, and checks whether a background
 * image and the device can be used. initVirtualBackground reads the stored item from ConfUIConfig,
 * converts it to a VirtualBackgroundInfo and pushes it to the device manager once; a static flag
 * guards this, and resetInitStatus clears it. validateImage runs a fixed sequence of checks on a
 * picture file, and getDescriptionFromResult turns the outcome into user text.
 * isSupportVirtualBackground combines camera state, AI capability, model files and conference
 * server type into one answer.
 */
package com.huawei.hwmconf.presentation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.ImageCheckResult;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.sdk.model.call.entity.MirrorType;
import com.huawei.hwmconf.sdk.model.device.RenderManager;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CameraPosition;
import com.huawei.hwmsdk.enums.ConfServerType;
import com.huawei.hwmsdk.enums.VideoWndDisplayMode;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.AICapability;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.io.File;

public class VirtualBackgroundUtils {
    public static final String TAG = VirtualBackgroundUtils.class.getSimpleName();

    // 禁止多次初始化虚拟背景逻辑
    private static boolean isInit = false;

    /**
     * Mode sent for picture backgrounds, the only case that also passes an image path.
     */
    private static final int VIRTUAL_MODE_BACKGROUND_INSTEAD = 2;

    // image
    private static final int MAX_WIDTH = 8192;
    private static final int MAX_HEIGHT = 6144;
    /**
     * Bounds are inclusive: validateImage accepts widths from 360 to 8192 and heights from 640 to
     * 6144.
     */
    private static final int MIN_WIDTH = 360;
    private static final int MIN_HEIGHT = 640;

    public static void initVirtualBackground() {
        HCLog.i(TAG, " initVirtualBackground start. ");
        if (isInit) {
            HCLog.i(TAG, " initVirtualBackground has init, return.");
            return;
        }
        isInit = true;
        VirtualBackgroundItem virtualBackgroundItem = getBackgroundStatus();
        // With no saved item, the background defaults to the none type with no path.
        if (virtualBackgroundItem == null) {
            virtualBackgroundItem = new VirtualBackgroundItem();
            virtualBackgroundItem.setType(VirtualBackgroundType.BACKGROUND_NULL.getType());
            virtualBackgroundItem.setPath(null);
        }
        int type;
        String path = null;
        // Types up to BACKGROUND_VIRTUAL map straight to an SDK mode with a null path. Any higher
        // type is sent as a picture background with the stored path.
        if (virtualBackgroundItem.getType() <= VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()) {
            type = virtualBackgroundItem.getType();
        } else {
            type = VIRTUAL_MODE_BACKGROUND_INSTEAD;
            path = virtualBackgroundItem.getPath();
        }
        VirtualBackgroundInfo info = new VirtualBackgroundInfo();
        info.setImagePath(path);
        info.setMode(VirtualBackgroundMode.enumOf(type));
        NativeSDK.getDeviceMgrApi().setVirtualBackground(info);
    }

    public static VirtualBackgroundItem getBackgroundStatus() {
        HCLog.i(TAG, " getBackgroundStatus start.");
        return ConfUIConfig.getInstance().getBackgroundStatus();
    }

    public static void setBackgroundStatus(VirtualBackgroundItem backgroundItem) {
        HCLog.i(TAG, " setBackgroundStatus to config start.");
        ConfUIConfig.getInstance().setBackgroundStatus(backgroundItem);
    }

    public static void controlCameraMirrorType(boolean isMirrorOpening) {
        HCLog.i(TAG, " controlImage start. isImageOpening = " + isMirrorOpening);
        // Mirroring applies to the front camera only: true sets left-right mirroring, false sets
        // none.
        NativeSDK.getDeviceMgrApi().setCameraMirrorType(CameraPosition.CAMERA_POSITION_FRONT, isMirrorOpening
                ? MirrorType.MIRROR_LEFT_RIGHT.getIndex() : MirrorType.MIRROR_NONE.getIndex());
        // 设置视频渲染参数：裁剪视频流
        RenderManager.getIns().setVideoRenderInfo(1, VideoWndDisplayMode.VIDEO_WND_DISPLAY_CROP);
    }

    public static ImageCheckResult validateImage(final String path) {
        HCLog.i(TAG, " checkImage path == " + path);
        if (TextUtils.isEmpty(path)) {
            return ImageCheckResult.RESULT_PATH_IS_NULL;
        }
        // Decoding loads the full bitmap. A null result, from a missing or undecodable file, is
        // reported as deleted.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            HCLog.i(TAG, " checkImage image has been deleted! ");
            return ImageCheckResult.RESULT_IMAGE_DELETED;
        }
        // The extension is everything after the first dot in the whole path. '/sdcard/bg.jpg'
        // gives 'jpg', and '/a.b/c.jpg' gives 'b/c.jpg', which still contains 'jpg'. The match is
        // case-sensitive, and a path with no dot makes substring throw.
        String name = path.substring(0, path.indexOf("."));
        String format = path.substring(name.length() + 1);
        if (!format.contains("jpg")) {
            HCLog.i(TAG, " checkImage format is invalid! ");
            return ImageCheckResult.RESULT_FORMAT_INVALID;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Upper bounds are checked before lower ones, so a 9000x500 image reports the max error,
        // while 1080x1920 passes both checks.
        if (width > MAX_WIDTH || height > MAX_HEIGHT) {
            HCLog.i(TAG, " checkImage size max invalid! ");
            return ImageCheckResult.RESULT_SIZE_MAX_INVALID;
        }
        if (width < MIN_WIDTH || height < MIN_HEIGHT) {
            HCLog.i(TAG, " checkImage size min invalid! ");
            return ImageCheckResult.RESULT_SIZE_MIN_INVALID;
        }
        return ImageCheckResult.RESULT_OK;
    }

    public static String getDescriptionFromResult(ImageCheckResult checkResult) {
        HCLog.i(TAG, " getDescriptionFromResult start. result = " + new Gson().toJson(checkResult));
        // A null result yields null rather than any text.
        if (checkResult == null) {
            HCLog.i(TAG, " getDescriptionFromResult result == null! ");
            return null;
        }
        String description;
        // A null path gets fixed English text and the other failures get localized strings.
        // RESULT_OK and any unlisted value fall through to the success text.
        switch (checkResult) {
            case RESULT_PATH_IS_NULL: {
                description = "the import path is null";
                break;
            }
            case RESULT_IMAGE_DELETED: {
                description = Utils.getResContext().getString(R.string.hwmconf_virtual_image_already_deleted);
                break;
            }
            case RESULT_SIZE_MAX_INVALID: {
                description = Utils.getResContext().getString(R.string.hwmconf_virtual_add_image_max_failed);
                break;
            }
            case RESULT_SIZE_MIN_INVALID: {
                description = Utils.getResContext().getString(R.string.hwmconf_virtual_add_image_min_failed);
                break;
            }
            case RESULT_FORMAT_INVALID: {
                description = Utils.getResContext().getString(R.string.hwmconf_virtual_add_image_format_failed);
                break;
            }
            default: {
                description = "the process is success.";
                break;
            }
        }
        HCLog.i(TAG, " getDescriptionFromResult description = " + description);
        return description;
    }

    public static boolean isSupportVirtualBackground() {
        HCLog.i(TAG, " isSupportVirtualBackground start. ");
        AICapability aiCapability = NativeSDK.getDeviceMgrApi().getAICapability();
        // A missing capability object counts as unsupported.
        boolean isSupportBackGroundProcess = aiCapability != null ? aiCapability.getSupportBackgroundProcess() : false;

        String modelPath = DynamicModelManager.getVirtualBackgroundModelPath();
        boolean isModelExist = false;
        // The model counts as present only when its path is a directory with at least one entry;
        // listFiles gives null for a missing path or a plain file.
        if (!TextUtils.isEmpty(modelPath)) {
            File file = new File(modelPath);
            File[] list = file.listFiles();
            isModelExist = list != null && list.length > 0;
            HCLog.i(TAG, "<DynamicModel> isVirtualBackgroundModelExist:" + isModelExist);
        }

        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        // Without meeting info this check passes, so outside a conference only the other three
        // conditions decide. In a conference, only MCU servers qualify.
        boolean isSupportVirtualBgType = meetingInfo != null ? ConfServerType.MCU == meetingInfo.getConfServerType() : true;
        boolean isCameraOpen = NativeSDK.getDeviceMgrApi().getCameraState();
        // All four conditions must hold, including that the camera is open at the time of the
        // call.
        boolean result = isCameraOpen && isSupportBackGroundProcess && isModelExist && isSupportVirtualBgType ? true : false;
        return result;
    }

    public static void resetInitStatus() {
        isInit = false;
    }
}
