/*
 * Keeps the list of virtual background choices for the settings view, saves each list change back
 * into ConfUIConfig, and applies a chosen item to the local video through the device manager API.
 * The list starts from the saved list, or from defaults of none, blur and an add-button
 * placeholder when nothing is saved. Items are matched by type plus image path. An item is an
 * image background when its type is above the blur type and is not the add-item type. Only image
 * items are checked for a file on disk, can be removed, or are sent to the SDK as a replacement
 * picture.
 */
package com.huawei.hwmconf.presentation.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundItem;
import com.huawei.hwmconf.presentation.model.VirtualBackgroundType;
import com.huawei.hwmconf.presentation.util.VirtualBackgroundUtils;
import com.huawei.hwmconf.presentation.view.VirtualBackgroundView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.VirtualBackgroundMode;
import com.huawei.hwmsdk.model.result.VirtualBackgroundInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 虚拟背景设置：背景列表的增删、校验，以及设置到本地视频
 */
public class VirtualBackgroundPresenter {
    private static final String TAG = VirtualBackgroundPresenter.class.getSimpleName();

    // 缩略图最大边长
    private static final int THUMBNAIL_SIZE = 256;

    private VirtualBackgroundView mVirtualBackgroundView;

    /**
     * One list instance is returned by getBackgrounds, checkBackgrounds, addItem and removeItem,
     * and is what gets passed to ConfUIConfig on every change, so holders of the returned list see
     * later edits.
     */
    private List<VirtualBackgroundItem> backgrounds;

    public VirtualBackgroundPresenter(VirtualBackgroundView virtualBackgroundView) {
        mVirtualBackgroundView = virtualBackgroundView;
        backgrounds = ConfUIConfig.getInstance().getBackgroundList();
        // An empty saved list is treated like a missing one. In the defaults, index 0 is the none
        // item, which resetVirtualBackground relies on.
        if (backgrounds == null || backgrounds.isEmpty()) {
            backgrounds = new ArrayList<>();
            backgrounds.add(buildItem(VirtualBackgroundType.BACKGROUND_NULL, R.string.hwmconf_virtual_none));
            backgrounds.add(buildItem(VirtualBackgroundType.BACKGROUND_VIRTUAL, R.string.hwmconf_virtual_blur));
            // The add-button placeholder has an empty name and is never an image background, so
            // checkImage keeps it and removeItem never deletes it.
            backgrounds.add(new VirtualBackgroundItem(VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType(), "", null, -1));
        }
    }

    private static VirtualBackgroundItem buildItem(VirtualBackgroundType type, int nameResId) {
        return new VirtualBackgroundItem(type.getType(), Utils.getResContext().getString(nameResId), null, -1);
    }

    public List<VirtualBackgroundItem> getBackgrounds() {
        return backgrounds;
    }

    /**
     * 当前使用的背景
     */
    public VirtualBackgroundItem getVirtualStatus() {
        // Reads the status kept in VirtualBackgroundUtils, which setVirtualBackground updates
        // after each apply.
        return VirtualBackgroundUtils.getBackgroundStatus();
    }

    /**
     * 背景是否可用：非图片背景总是可用，图片背景要求图片仍然存在
     */
    public boolean checkImage(VirtualBackgroundItem item) {
        if (item == null) {
            return false;
        }
        if (!isImageBackground(item)) {
            return true;
        }
        // An image item with an empty path, or with a path whose file no longer exists (e.g. the
        // picture was deleted from storage after being added), is unusable.
        return !TextUtils.isEmpty(item.getPath()) && new File(item.getPath()).exists();
    }

    /**
     * 移除图片已被删除的背景
     */
    public List<VirtualBackgroundItem> checkBackgrounds() {
        // An explicit iterator is used so items can be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<VirtualBackgroundItem> iterator = backgrounds.iterator();
        while (iterator.hasNext()) {
            VirtualBackgroundItem item = iterator.next();
            if (!checkImage(item)) {
                HCLog.i(TAG, " checkBackgrounds remove deleted image ");
                iterator.remove();
            }
        }
        // The list is saved back even when nothing was removed.
        ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        return backgrounds;
    }

    public int getIndex(VirtualBackgroundItem item) {
        // A null or unknown item maps to position 0, the first entry, instead of -1.
        return Math.max(indexOf(item), 0);
    }

    private int indexOf(VirtualBackgroundItem item) {
        if (item == null) {
            return -1;
        }
        for (int i = 0; i < backgrounds.size(); i++) {
            VirtualBackgroundItem background = backgrounds.get(i);
            // Both type and path must match. TextUtils.equals treats two null paths as equal, so
            // built-in items with null paths match by type alone.
            if (background.getType() == item.getType() && TextUtils.equals(background.getPath(), item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public void setVirtualBackground(VirtualBackgroundItem item) {
        if (item == null) {
            return;
        }
        HCLog.i(TAG, " setVirtualBackground type: " + item.getType());
        VirtualBackgroundInfo info = new VirtualBackgroundInfo();
        // Image items go to the SDK in replace mode with their file path. Other items have their
        // integer type mapped straight to an SDK mode through enumOf.
        if (isImageBackground(item)) {
            info.setImagePath(item.getPath());
            info.setMode(VirtualBackgroundMode.VIRTUAL_BACKGROUND_REPLACE);
        } else {
            info.setMode(VirtualBackgroundMode.enumOf(item.getType()));
        }
        NativeSDK.getDeviceMgrApi().setVirtualBackground(info);
        // The item is recorded as the current status only after the SDK call has been made.
        VirtualBackgroundUtils.setBackgroundStatus(item);
    }

    /**
     * 取消虚拟背景
     *
     * @return 取消背景对应的列表项
     */
    public VirtualBackgroundItem resetVirtualBackground() {
        // Position 0 is taken as the none item. When the list is empty, a fresh none item is built
        // instead. The item is applied and returned so the view can select it.
        VirtualBackgroundItem item = backgrounds.isEmpty()
                ? buildItem(VirtualBackgroundType.BACKGROUND_NULL, R.string.hwmconf_virtual_none) : backgrounds.get(0);
        setVirtualBackground(item);
        return item;
    }

    public List<VirtualBackgroundItem> addItem(VirtualBackgroundItem item) {
        // There is no duplicate check: adding the same image twice gives two entries, and indexOf
        // then finds only the first.
        backgrounds.add(item);
        ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        return backgrounds;
    }

    public List<VirtualBackgroundItem> removeItem(VirtualBackgroundItem item) {
        int index = indexOf(item);
        // Only image backgrounds can be removed; none, blur and the add-button item stay. Only the
        // first match is removed.
        if (index >= 0 && isImageBackground(item)) {
            backgrounds.remove(index);
            ConfUIConfig.getInstance().setBackgroundList(backgrounds);
        }
        return backgrounds;
    }

    /**
     * 读取背景图片的缩略图
     */
    public Bitmap getBitmapFromItem(VirtualBackgroundItem item) {
        if (item == null || TextUtils.isEmpty(item.getPath())) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the bounds into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPath(), options);
        int sampleSize = 1;
        // The sample size doubles while the longest side divided by the next size is still at
        // least 256. E.g. for 1920x1080: 1920/2=960 and 1920/4=480 both pass, 1920/8=240 fails, so
        // sampleSize is 4 and the thumbnail's longest side is about 480.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= THUMBNAIL_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes the scaled pixels; the result is null if the file cannot be
        // decoded.
        return BitmapFactory.decodeFile(item.getPath(), options);
    }

    private boolean isImageBackground(VirtualBackgroundItem item) {
        // This relies on the numeric order of VirtualBackgroundType: every type value above blur
        // except the add-item value counts as an image.
        return item.getType() > VirtualBackgroundType.BACKGROUND_VIRTUAL.getType()
                && item.getType() != VirtualBackgroundType.BACKGROUND_ADD_ITEM.getType();
    }
}
