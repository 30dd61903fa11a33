/*
 * Declares a fluent interface for configuring a shadow: each setter returns the Shadow so calls
 * can be chained, and commit(), which returns nothing, ends the chain.
 */
package com.huawei.hwmchat.view.widget.shadow;

import android.support.annotation.ColorRes;

/**
 * The Shadow Interface
 */

public interface Shadow {

    Shadow setShadowRadius(float radius);

    Shadow setShadowRadius(int unit, float radius);

    Shadow setShadowColor(int col);

    Shadow setShadowColorRes(@ColorRes int colRes);

    Shadow setBlurRadius(float radius);

    Shadow setBlurRadius(int unit, float radius);

    Shadow setXOffset(float xOff);

    Shadow setXOffset(int unit, float xOff);

    Shadow setYOffset(float yOff);

    Shadow setYOffset(int unit, float yOff);

    void commit();
}
