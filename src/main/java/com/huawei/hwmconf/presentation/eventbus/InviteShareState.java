/*
 * Holds two independent booleans, both fixed at construction with no setters.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class InviteShareState {
    private boolean isInviteShare;
    private boolean isShowInviteShareDialog;

    /**
     * Arguments must be passed as the invite-share flag first and the dialog flag second, because
     * both are booleans and a swap still compiles.
     */
    public InviteShareState(boolean isInviteShare, boolean isShowInviteShareDialog) {
        this.isInviteShare = isInviteShare;
        this.isShowInviteShareDialog = isShowInviteShareDialog;
    }

    public boolean isInviteShare() {
        return isInviteShare;
    }

    public boolean isShowInviteShareDialog() {
        return isShowInviteShareDialog;
    }
}
