/*
 * Splits conference attendees into gallery pages of four video tiles, where the local user fills
 * the first tile of every page. The local user's entity is built once from the native SDK's self
 * info and reused on every page, and remote attendees fill the remaining three tiles in list
 * order.
 */
package com.huawei.hwmconf.presentation.interactor;

import com.huawei.hwmconf.presentation.model.ConfAttendeeEntity;
import com.huawei.hwmconf.presentation.model.GalleryVideoPagerEntity;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.SelfConstantInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FourVideoContainSelfStrategy implements GalleryVideoStrategy {
    private static final String TAG = FourVideoContainSelfStrategy.class.getSimpleName();
    private static final int MAX_COUNT = 4;
    private static final int INIT_PAGE_INDEX = 1;

    @Override
    public List<GalleryVideoPagerEntity> getGalleryVideoPagerEntities(List<AttendeeInfo> attendeeSet) {
        if (attendeeSet == null || attendeeSet.isEmpty()) {
            HCLog.w(TAG, " attendeeSet is empty ");
            return Collections.emptyList();
        }

        // Scanning starts at index 1, so attendeeSet.get(0) is never placed on a page, and a
        // one-entry list yields an empty result.
        int length = attendeeSet.size();
        int viewIndex = INIT_PAGE_INDEX;
        List<GalleryVideoPagerEntity> list = new ArrayList<>();
        ConfAttendeeEntity selfEntity = getSelfEntity();
        // i advances only inside the inner loop, while viewIndex moves on per page; e.g. 8 entries
        // give pages 1, 2 and 3 holding entries 1-3, 4-6 and 7, each led by self.
        for (int i = INIT_PAGE_INDEX; i < length; viewIndex++) {
            // The count starts at one because the self tile already takes a slot, leaving room for
            // MAX_COUNT - 1 remote attendees.
            int count = INIT_PAGE_INDEX;

            List<ConfAttendeeEntity> videoList = new ArrayList<>();
            // The same self object is added to every page, so a change to it shows up on all
            // pages.
            videoList.add(selfEntity);
            while ((count < MAX_COUNT) && i < length) {
                AttendeeInfo attendeeInfo = attendeeSet.get(i++);
                ConfAttendeeEntity attendeeEntity = new ConfAttendeeEntity();
                attendeeEntity.setUserId(attendeeInfo.getUserId());
                attendeeEntity.setSelf(false);
                videoList.add(attendeeEntity);
                count++;
            }
            list.add(new GalleryVideoPagerEntity(videoList, viewIndex));
        }
        return list;
    }


    /**
     * When the SDK returns no self info, the entity is still marked as self but carries no user
     * id.
     */
    private ConfAttendeeEntity getSelfEntity() {
        SelfConstantInfo selfConstantInfo = NativeSDK.getConfStateApi().getSelfConstantInfo();
        ConfAttendeeEntity selfEntity = new ConfAttendeeEntity();
        selfEntity.setSelf(true);
        if (selfConstantInfo != null) {
            selfEntity.setUserId(selfConstantInfo.getUserId());
        }
        return selfEntity;
    }
}
