/*
 * Shows a participant action sheet as a PopupLayout dialog that slides up from the bottom in
 * portrait and in from the right in landscape. showParticipantBottomSheet takes a header item from
 * the caller's list or builds one from the attendee. It then creates the popup if none exists and
 * configures and shows it on the UI thread. The single mParticipantPopupLayout field is shared:
 * the dismiss listener and configuration changes both clear it, so the next call builds a new
 * popup. Subclasses override the two group-id hooks to split items into groups; by default both
 * are empty.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.hwmcommonui.ui.drawable.CircleHeaderDefaultDrawable;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupLayout;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LayoutUtil;
import com.huawei.hwmfoundation.utils.PhoneNumUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.enums.ClientDeviceType;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.Collections;
import java.util.List;

public class ParticipantBaseFragment extends Fragment {
    private static final String TAG = ParticipantBaseFragment.class.getSimpleName();

    /**
     * The popup currently in use, or null; while it is non-null, showParticipantBottomSheet reuses
     * it instead of constructing another.
     */
    protected PopupLayout mParticipantPopupLayout;

    /**
     * Header row shown above the item list; it is recomputed on every call to
     * showParticipantBottomSheet.
     */
    private PopWindowItem profileItem;

    public void showParticipantBottomSheet(AttendeeInfo attendeeInfo, List<PopWindowItem> itemList, String head, PopupDialogItemCallBack popupDialogItemCallBack, boolean enableTouchEvent) {
        Activity activity = getActivity();
        // Cleared before the activity check so an early return never leaves the previous call's
        // header behind.
        profileItem = null;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The first item flagged as a user profile becomes the header and is removed from the
        // caller's own list; breaking right after the removal keeps the loop index from skipping
        // items.
        for (int i = 0; i < itemList.size(); i++) {
            PopWindowItem tempItem = itemList.get(i);
            if (tempItem != null && tempItem.isUserProfile()) {
                profileItem = tempItem;
                itemList.remove(tempItem);
                break;
            }
        }
        // With no flagged item, a disabled header titled with head is built from the attendee; if
        // attendeeInfo is also null, profileItem stays null and no header is set.
        if (profileItem == null && attendeeInfo != null) {
            profileItem = new PopWindowItem(Utils.getResContext(), head);
            setUserProfileHead(attendeeInfo, profileItem);
            profileItem.setEnable(false);
        }

        // An existing popup keeps the list it was constructed with until setItemList below
        // replaces it.
        if (mParticipantPopupLayout == null) {
            mParticipantPopupLayout = new PopupLayout(activity, R.style.Theme_AppCompat_Light_Dialog, itemList);
        }
        // Orientation is read on the calling thread, before the work is posted to the UI thread.
        int orientation = getResources().getConfiguration().orientation;
        activity.runOnUiThread(() -> {
            // Any other value, such as ORIENTATION_UNDEFINED, is only logged and no popup is
            // shown.
            if (orientation == Configuration.ORIENTATION_PORTRAIT || orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCLog.i(TAG, "showPopWindow orientation : " + orientation);
                boolean isPort = (orientation == Configuration.ORIENTATION_PORTRAIT);
                // The dismiss listener nulls the field, so after the user closes the sheet the
                // next call constructs a fresh PopupLayout.
                PopupLayout popWindow = mParticipantPopupLayout.setPopupDialogItemCallBack(popupDialogItemCallBack)
                    .setDismissListener(() -> mParticipantPopupLayout = null)
                    .setShowMask(true)
                    .setProfileItem(profileItem)
                    .setItemGroup(getGroupOneId(),getGroupTwoId())
                    .setBackgroundRes(R.color.hwmconf_white)
                    .setmWidth(WindowManager.LayoutParams.MATCH_PARENT)
                    .setItemList(itemList)
                    .setTitleText(head)
                    .setFootText(Utils.getResContext().getString(R.string.hwmconf_cancel_text))
                    .setHasHeadLayout(false)
                    .setHasTitleLayout(true)
                    .setEnableTouchEvent(enableTouchEvent)
                    .setHasFootLayout(true)
                    .setHasBottomLayout(false);
                if (isPort) {
                    popWindow.setmHeight(WindowManager.LayoutParams.MATCH_PARENT);
                } else {
                    // In landscape, touch events are switched off whatever enableTouchEvent was
                    // passed.
                    popWindow.setmHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    popWindow.setEnableTouchEvent(false);
                }
                popWindow.show(isPort ? Gravity.BOTTOM : Gravity.RIGHT);
                HCLog.i(TAG, isPort + "showPopWindow rotation : " + LayoutUtil.getScreenWidth(Utils.getResContext()) / 2);
            } else {
                HCLog.i(TAG, "orientation: " + orientation);
            }
        });
    }

    protected List<Integer> getGroupOneId(){
        return Collections.emptyList();
    }

    protected List<Integer> getGroupTwoId(){
        return Collections.emptyList();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open popup is dismissed on rotation because its gravity and touch settings were
        // chosen for the old orientation.
        hideParticipantPopupLayout();
    }

    private void hideParticipantPopupLayout() {
        if (mParticipantPopupLayout != null) {
            mParticipantPopupLayout.dismiss();
            mParticipantPopupLayout = null;
        }
    }

    private void setUserProfileHead(AttendeeInfo attendeeInfo, PopWindowItem popWindowItem) {
        if (attendeeInfo == null || popWindowItem == null) {
            return;
        }

        popWindowItem.setUserProfile(true);
        // For CLIENT_DEVICE_OTHER, a number that passes PhoneNumUtil.checkFormat gets the
        // participant header icon, and a null or non-matching number gets the hard-terminal icon.
        // Other device types clear the image resource to 0 and use a circle drawable built from
        // the pinyin and name.
        if(attendeeInfo.getClientDeviceType() == ClientDeviceType.CLIENT_DEVICE_OTHER){
            if(attendeeInfo.getNumber() != null && PhoneNumUtil.checkFormat(attendeeInfo.getNumber())) {
                popWindowItem.setItemImageRes(R.drawable.hwmconf_participant_header_blue);
            }else{
                popWindowItem.setItemImageRes(R.drawable.hwmconf_participant_headee_hardterminal_blue);
            }
        }else {
            popWindowItem.setItemImageRes(0);
            popWindowItem.setUserProfileDrawable(new CircleHeaderDefaultDrawable(Utils.getApp(), attendeeInfo.getPinyin(), attendeeInfo.getName()));
        }
    }
}
