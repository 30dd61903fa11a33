/*
 * Describes one page of a gallery video pager: the attendees shown on that page and its page
 * number.
 */
package com.huawei.hwmconf.presentation.model;

import java.util.List;

public class GalleryVideoPagerEntity {
    //本页面展示的参会者列表
    private List<ConfAttendeeEntity> attendeeList;
    //当前页数
    private int pagerNo;

    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * page.
     */
    public GalleryVideoPagerEntity(List<ConfAttendeeEntity> attendeeList, int pagerNo) {
        this.attendeeList = attendeeList;
        this.pagerNo = pagerNo;
    }

    public List<ConfAttendeeEntity> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<ConfAttendeeEntity> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public int getPagerNo() {
        return pagerNo;
    }

    public void setPagerNo(int pagerNo) {
        this.pagerNo = pagerNo;
    }
}
