/*
 * Stand-in for the engine's GetSliderResultInfo (com.huawei.hwmsdk.model.result, not served): plain data.
 */
package com.huawei.hwmsdk.model.result;

public class GetSliderResultInfo {
    private int pointY;
    private String shadowImageName;
    private String sliderImageName;

    public int getPointY() {
        return pointY;
    }

    public GetSliderResultInfo setPointY(int pointY) {
        this.pointY = pointY;
        return this;
    }

    public String getShadowImageName() {
        return shadowImageName;
    }

    public GetSliderResultInfo setShadowImageName(String shadowImageName) {
        this.shadowImageName = shadowImageName;
        return this;
    }

    public String getSliderImageName() {
        return sliderImageName;
    }

    public GetSliderResultInfo setSliderImageName(String sliderImageName) {
        this.sliderImageName = sliderImageName;
        return this;
    }
}
