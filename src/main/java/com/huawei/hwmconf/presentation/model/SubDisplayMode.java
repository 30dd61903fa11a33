/*
 * Generic pair holding one mode value for the large view and one for the small view.
 */
package com.huawei.hwmconf.presentation.model;

public class SubDisplayMode<T> {
    private T largeViewMode;
    private T smallViewMode;

    /**
     * The no-argument form leaves both modes null until the setters fill them.
     */
    public SubDisplayMode() {

    }

    public SubDisplayMode(T largeViewMode, T smallViewMode) {
        this.largeViewMode = largeViewMode;
        this.smallViewMode = smallViewMode;
    }

    public T getLargeViewMode() {
        return largeViewMode;
    }

    public void setLargeViewMode(T largeViewMode) {
        this.largeViewMode = largeViewMode;
    }

    public T getSmallViewMode() {
        return smallViewMode;
    }

    public void setSmallViewMode(T smallViewMode) {
        this.smallViewMode = smallViewMode;
    }
}
