package com.huawei.hwmconf.presentation.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the meeting-screen and meeting-settings tests share: joining as an attendee and finding what is shown. */
abstract class ConfScreenTestBase extends MeetingTestSupport {

    /** Alice schedules a video meeting; this device joins it by id as a plain attendee, as the join page did. */
    protected InMeetingActivity joinAliceMeeting() {
        String confId = FarSide.scheduleConf("Alice's meeting", "Alice", "", "246810", false, false);
        return joinMeeting(confId, null);
    }

    /** A view of the meeting screen's own toolbar. */
    protected static View toolbarButton(Activity meeting, int id) {
        return meeting.findViewById(R.id.conf_toolbar).findViewById(id);
    }

    protected static View popupContent() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Null when no popup was shown or the latest one is no longer showing, so tests can assert
        // that nothing is offered.
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null likewise when the latest dialog is not showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** A finger tap on a switch: it is pressed while it toggles. */
    protected static void tap(View view) {
        // The pressed state lets a switch listener treat this toggle as a user tap rather than a
        // change made in code. The press is released before idle runs the queued work.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
