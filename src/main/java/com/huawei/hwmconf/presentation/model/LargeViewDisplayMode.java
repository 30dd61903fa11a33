/*
 * Records a layered display choice for the large video view: the first layer is a single
 * FirstLayerMode, while the second, third and fourth layers each hold a large-view and small-view
 * pair in a SubDisplayMode. Every field starts null and is filled only through the setters.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmconf.presentation.interactor.LargeViewDisplayStrategyImpl;

public class LargeViewDisplayMode {
    private LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode;
    private SubDisplayMode<LargeViewDisplayStrategyImpl.SecondLayerMode> secondLayerMode;
    private SubDisplayMode<LargeViewDisplayStrategyImpl.ContentDisplayMode> thirdLayerMode;
    private SubDisplayMode<LargeViewDisplayStrategyImpl.FourthLayerMode> fourthLayerMode;

    public LargeViewDisplayStrategyImpl.FirstLayerMode getFirstLayerMode() {
        return firstLayerMode;
    }

    public void setFirstLayerMode(LargeViewDisplayStrategyImpl.FirstLayerMode firstLayerMode) {
        this.firstLayerMode = firstLayerMode;
    }

    public SubDisplayMode<LargeViewDisplayStrategyImpl.SecondLayerMode> getSecondLayerMode() {
        return secondLayerMode;
    }

    public void setSecondLayerMode(SubDisplayMode<LargeViewDisplayStrategyImpl.SecondLayerMode> secondLayerMode) {
        this.secondLayerMode = secondLayerMode;
    }

    public SubDisplayMode<LargeViewDisplayStrategyImpl.ContentDisplayMode> getThirdLayerMode() {
        return thirdLayerMode;
    }

    public void setThirdLayerMode(SubDisplayMode<LargeViewDisplayStrategyImpl.ContentDisplayMode> thirdLayerMode) {
        this.thirdLayerMode = thirdLayerMode;
    }

    public SubDisplayMode<LargeViewDisplayStrategyImpl.FourthLayerMode> getFourthLayerMode() {
        return fourthLayerMode;
    }

    public void setFourthLayerMode(SubDisplayMode<LargeViewDisplayStrategyImpl.FourthLayerMode> fourthLayerMode) {
        this.fourthLayerMode = fourthLayerMode;
    }

    @Override
    public String toString() {
        // Calls getters on the second, third and fourth layer objects, so all three must be set
        // before toString runs; a null first layer alone just prints as null.
        return "LargeViewDisplayMode{" + " 1 layer = " + firstLayerMode
            + ", 2 layer = [largeView : " + secondLayerMode.getLargeViewMode() + " smallView : "+secondLayerMode.getSmallViewMode()+"]"
            + ", 3 layer = [largeView : " + thirdLayerMode.getLargeViewMode() + ", smallView : "+thirdLayerMode.getSmallViewMode()+"]"
            + ", 4 layer = [largeView : " + fourthLayerMode.getLargeViewMode() + ", smallView : "+fourthLayerMode.getSmallViewMode()+"]"
            + '}';
    }
}
