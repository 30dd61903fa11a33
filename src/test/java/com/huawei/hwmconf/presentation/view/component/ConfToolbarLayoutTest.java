/*
 * Checks how the toolbar layout splits its width among visible children. Four plain views are
 * added and one is set GONE. After measuring and laying out at 400 by 60, the three visible views
 * each get 400 / 3 = 133 pixels at full height.
 */
package com.huawei.hwmconf.presentation.view.component;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfToolbarLayoutTest {

    @Test
    public void visibleButtonsShareTheWidthAndTheLastReachesTheRightEdge() {
        ConfToolbarLayout toolbar = new ConfToolbarLayout(RuntimeEnvironment.getApplication());
        View[] buttons = new View[4];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new View(RuntimeEnvironment.getApplication());
            toolbar.addView(buttons[i]);
        }
        buttons[1].setVisibility(View.GONE);

        toolbar.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(60, MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 400, 60);

        assertEquals(133, buttons[0].getWidth());
        assertEquals(133, buttons[2].getLeft());
        assertEquals(60, buttons[2].getHeight());
        // The third visible view starts at 133 * 2 = 266 and ends at the right edge, 400, so it is
        // 134 wide and takes the leftover pixel.
        assertEquals(266, buttons[3].getLeft());
        assertEquals(400, buttons[3].getRight());
    }
}
