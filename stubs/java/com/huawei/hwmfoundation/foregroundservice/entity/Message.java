/*
 * Stand-in for the maker's foreground-service Message (com.huawei.hwmfoundation, not served): what the
 * service's notification shows.
 */
package com.huawei.hwmfoundation.foregroundservice.entity;

import android.app.PendingIntent;

public class Message {
    private PendingIntent intent;
    private int smallIcon;
    private String contentTitle;
    private String contentText;

    public PendingIntent getIntent() {
        return intent;
    }

    public void setIntent(PendingIntent intent) {
        this.intent = intent;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
