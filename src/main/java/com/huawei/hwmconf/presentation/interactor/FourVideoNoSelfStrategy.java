/*
 * Splits conference attendees into gallery pages of up to four video tiles, leaving out every
 * entry flagged as self. Pages are numbered from 1 in the order the attendees arrive.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourVideoNoSelfStrategy implements GalleryVideoStrategy {
    private static final String TAG = FourVideoNoSelfStrategy.class.getSimpleName();
    private static final int PAGE_INDEX_INIT_FLAG = 0;
    private static final int MAX_COUNT = 4;
    private static final int INIT_PAGE_INDEX = 1;

    @Override
    public List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeSet) {
        if (attendeeSet == null || attendeeSet.size() == 0) {
            HCLog.w(TAG, " participantModels is empty ");
            return Collections.emptyList();
        }

        HCLog.i(TAG, " getGalleryVideoPagerEntities attendeeSet size: " + attendeeSet.size());

        // PAGE_INDEX_INIT_FLAG is used here as the starting list position and, in the loop, as the
        // starting tile count.
        int i = PAGE_INDEX_INIT_FLAG;
        int length = attendeeSet.size();
        int viewIndex = INIT_PAGE_INDEX;
        List<GalleryVideoPagerEntity> list = new ArrayList<>();
        while (i < length) {
            int count = PAGE_INDEX_INIT_FLAG;

            List<ConfAttendeeEntity> videoList = new ArrayList<>();
            // Self entries advance i without raising count, so they use no tile; e.g. 6 entries
            // with self at index 2 give page 1 entries 0, 1, 3 and 4 and page 2 entry 5.
            while ((count < MAX_COUNT) && i < length) {
                AttendeeInfo attendeeInfo = attendeeSet.get(i);
                if (attendeeInfo.getIsSelf()) {
                    i++;
                    continue;
                }

                ConfAttendeeEntity attendeeEntity = new ConfAttendeeEntity();
                attendeeEntity.setUserId(attendeeInfo.getUserId());
                attendeeEntity.setSelf(false);
                videoList.add(attendeeEntity);
                i++;
                count++;
            }
            list.add(new GalleryVideoPagerEntity(videoList, viewIndex++));
        }
        return list;
    }
}
