/*
 * Holds one boolean set by the constructor; without a setter, its value never changes after
 * creation.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class ImagePickerState {
    private boolean isEnterImagePicker;

    public ImagePickerState(boolean isEnterImagePicker) {
        this.isEnterImagePicker = isEnterImagePicker;
    }

    public boolean isEnterImagePicker() {
        return isEnterImagePicker;
    }
}
