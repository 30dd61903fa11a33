/*
 * Contract for turning an attendee list into numbered gallery pages of video tiles.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.List;

/**
 * Implementations return an empty list when there is nothing to show.
 */
public interface GalleryVideoStrategy {

    List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeSet);
}
