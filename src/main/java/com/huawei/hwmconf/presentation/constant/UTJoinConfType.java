/*
 * Integer codes for the ways a user enters a meeting, plus a success string, with a mapping from
 * router action strings to those codes.
 */
package com.huawei.hwmconf.presentation.constant;

import com.huawei.hwmconf.presentation.router.ConfRouter;

public interface UTJoinConfType {
    String SUCCESS = "0";

    int JOIN_CONF_BY_ID = 0; // 根据会议号入会
    int JOIN_CONF_ONE_KEY = 1; // 快速加入会
    int JOIN_CONF_ANONYMOUSLY = 2; // 匿名入会
    int JOIN_CONF_BY_LINK = 3; // 链接入会
    int JOIN_CONF_BY_INVITATION = 4;      // 邀请入会
    int JOIN_CONF_BY_RANDOM = 5;      // 随机入会
    int JOIN_CONF_BY_LINK_ANONYMOUSLY = 6;      // 链接匿名入会
    int JOIN_CONF_BY_CREATION = 7;      // 创建会议

    /**
     * Compares the action against five router constants in order and falls back to JOIN_CONF_BY_ID
     * for any other value. Because of this, codes 4, 5 and 6 are never returned here.
     */
    static int transform(String joinConfType) {
        if (ConfRouter.ACTION_JOIN_BY_ID.equals(joinConfType)) {
            return JOIN_CONF_BY_ID;
        } else if (ConfRouter.ACTION_JOIN_CONF_ONE_KEY.equals(joinConfType)) {
            return JOIN_CONF_ONE_KEY;
        } else if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(joinConfType)) {
            return JOIN_CONF_ANONYMOUSLY;
        } else if (ConfRouter.ACTION_JOIN_BY_URL.equals(joinConfType)) {
            return JOIN_CONF_BY_LINK;
        } else if (ConfRouter.ACTION_CREATE_CONF.equals(joinConfType)) {
            return JOIN_CONF_BY_CREATION;
        }
        return JOIN_CONF_BY_ID;
    }
}
