/*
 * Stand-in for the business SDK enum FeedbackType (com.huawei.hwmbiz, not served): kinds of quick feedback.
 */
package com.huawei.hwmbiz.eventbus;

public enum FeedbackType {
    QUICK_FEEDBACK_JOIN_CONF_FAIL
}
