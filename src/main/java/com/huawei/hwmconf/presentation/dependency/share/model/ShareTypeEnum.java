/*
 * Enumerates the contexts a share can come from: before or during a regular conference, and before
 * or during a webinar, split into guests and audience. Each constant carries a human-readable
 * description, which is stored in the type field.
 */
package com.huawei.hwmconf.presentation.dependency.share.model;

import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

/**
 * 分享类型
 */
@OpenSdkClass(name = "ShareTypeEnum")
public enum ShareTypeEnum {
    /**
     * 会前分享
     */
    @SuppressWarnings("unused")
    SHARE_PREPARE_CONF("会前分享"),

    /**
     * 会前分享
     */
    @SuppressWarnings("unused")
    SHARE_IN_PREPARE_WEBINAR_GUEST("网络研讨会，会前分享给嘉宾"),

    /**
     * 会前分享
     */
    @SuppressWarnings("unused")
    SHARE_IN_PREPARE_WEBINAR_AUDIENCE("网络研讨会，会前分享给观众"),

    /**
     * 会中分享
     */
    @SuppressWarnings("unused")
    SHARE_IN_CONF("会中分享"),

    /**
     * 会中分享
     */
    @SuppressWarnings("unused")
    SHARE_IN_WEBINAR_GUEST("网络研讨会，会中分享给嘉宾"),

    /**
     * 会中分享
     */
    @SuppressWarnings("unused")
    SHARE_IN_WEBINAR_AUDIENCE("网络研讨会，会中分享给观众");

    /**
     * Description text from the constant's declaration, assigned once by the constructor.
     */
    private String type;

    ShareTypeEnum(String type) {
        this.type = type;
    }
}
