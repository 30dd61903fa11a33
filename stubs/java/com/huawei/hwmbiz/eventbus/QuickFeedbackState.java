/*
 * Stand-in for the business SDK event QuickFeedbackState (com.huawei.hwmbiz, not served): a failure the
 * user may send quick feedback about.
 */
package com.huawei.hwmbiz.eventbus;

public class QuickFeedbackState {
    private final String tip;
    private final FeedbackType type;
    private final String description;

    public QuickFeedbackState(String tip, FeedbackType type, String description) {
        this.tip = tip;
        this.type = type;
        this.description = description;
    }

    public FeedbackType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
