/*
 * Maps each gallery mode to one shared strategy instance, which is built once when the class
 * loads.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoMode;

import java.util.HashMap;
import java.util.Map;

public class GalleryVideoStrategyFactory {

    /**
     * The instances are shared across all callers, so each strategy must keep no per-call state.
     */
    private final static Map<GalleryVideoMode, GalleryVideoStrategy> STRATEGIES = new HashMap<>();
    static {
        STRATEGIES.put(GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF,
                new FourVideoContainSelfStrategy());
        STRATEGIES.put(GalleryVideoMode.FOUR_VIDEO_NO_SELF,
                new FourVideoNoSelfStrategy());
    }

    public static GalleryVideoStrategy getStrategy(GalleryVideoMode galleryVideoMode) {
        // A null mode falls back to including self, and a mode without an entry returns null.
        if (galleryVideoMode == null) {
            galleryVideoMode = GalleryVideoMode.FOUR_VIDEO_CONTAINS_SELF;
        }

        return STRATEGIES.get(galleryVideoMode);
    }
}
