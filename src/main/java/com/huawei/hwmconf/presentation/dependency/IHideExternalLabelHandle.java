/*
 * Single-method host hook asked about external labels in attendee lists.
 */
package com.huawei.hwmconf.presentation.dependency;

public interface IHideExternalLabelHandle {
    /**
     * 是否隐藏与会者列表中的外部标签，true代表隐藏
     */
    boolean onHideExternalLabelEvent();
}
