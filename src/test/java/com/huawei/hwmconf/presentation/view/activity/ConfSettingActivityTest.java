/*
 * Drives the in-meeting settings screen, opened by its route from a meeting screen, and checks
 * each switch against both what it shows and what the meeting-state engine reports afterwards.
 * Host tests start their own meeting, while attendee tests join one that another party scheduled.
 * Far-side calls simulate other attendees, a dropped connection and the meeting ending. Together
 * the tests cover which controls each role sees, the confirmations and toasts a change brings, and
 * how the screen closes.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfAllowJoinUserType;
import com.huawei.hwmsdk.enums.LeaveConfMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConfSettingActivityTest extends ConfScreenTestBase {

    private ConfSettingActivity openSettings(Activity meeting) {
        Router.openUrl("cloudlink://hwmeeting/conf?action=confsetting");
        idle();
        // The cast fails with ClassCastException if the activity started next is any other screen.
        return (ConfSettingActivity) startNext(meeting);
    }

    private static CompoundButton shownSwitch(Activity settings, int id) {
        View view = settings.findViewById(id);
        // Returns null both for a missing view and for a hidden one, so the role tests can assert
        // absence with assertNull; a shown view with this id that is not a CompoundButton fails
        // the cast.
        return view != null && view.isShown() ? (CompoundButton) view : null;
    }

    @Test
    public void hostLocksTheMeeting() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        CompoundButton lock = shownSwitch(settings, R.id.hwmconf_confsetting_lock_meeting);
        assertFalse(lock.isChecked());

        tap(lock);
        wait(100);

        assertTrue(lock.isChecked());
        assertTrue(ConfUIConfig.getInstance().isConfLocked());
        // The latest toast must be the lock success message, not just any toast.
        assertEquals(text(R.string.hwmconf_lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostForbidsAttendeesToUnmuteAndToChat() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        CompoundButton allowUnmute = shownSwitch(settings, R.id.hwmconf_confsetting_allow_unmute);
        CompoundButton allowChat = shownSwitch(settings, R.id.hwmconf_confsetting_allow_chat);
        // In a new host meeting both permissions start out granted.
        assertTrue(allowUnmute.isChecked());
        assertTrue(allowChat.isChecked());

        tap(allowUnmute);
        tap(allowChat);
        wait(100);

        assertFalse(allowUnmute.isChecked());
        assertFalse(NativeSDK.getConfStateApi().getConfIsAllowUnmute());
        assertFalse(allowChat.isChecked());
        // The two switches read in opposite senses: turning allow-chat off shows up in the engine
        // as forbidden chat being true.
        assertTrue(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
    }

    @Test
    public void chatSwitchTurnsBackWhenItsRequestFailsWhileTheMeetingReconnects() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        CompoundButton allowChat = shownSwitch(settings, R.id.hwmconf_confsetting_allow_chat);

        // The connection drops before the tap, so the request fails and the switch must return to
        // checked with the engine state unchanged.
        FarSide.connectionDrops(LeaveConfMode.MODE_NORMAL);
        tap(allowChat);

        assertTrue(allowChat.isChecked());
        assertFalse(NativeSDK.getConfStateApi().getConfIsForbiddenChat());
    }

    @Test
    public void hostLetsOnlyEnterpriseUsersJoin() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        View page = settings.findViewById(R.id.conf_setting_page);

        // Clicking the row label opens a popup, and the entry chosen from it admits only
        // enterprise users.
        clickText(page, text(R.string.hwmconf_allow_incoming_call));
        clickText(popupContent(), text(R.string.hwmconf_enterprise_user));
        wait(100);

        assertEquals(ConfAllowJoinUserType.CONF_ALLOW_JOIN_IN_COMPANY_USER,
            NativeSDK.getConfStateApi().getConfAllowJoinUserType());
        // The row then shows the chosen option's text, and a toast confirms the change.
        assertNotNull(findText(page, text(R.string.hwmconf_enterprise_user)));
        assertEquals(text(R.string.hwmconf_waiting_room_allow_corporate_user), ShadowToast.getTextOfLatestToast());
    }

    // Rules and error paths

    @Test
    public void attendeeIsNotOfferedTheHostControls() {
        ConfSettingActivity settings = openSettings(joinAliceMeeting());

        assertNull(shownSwitch(settings, R.id.hwmconf_confsetting_lock_meeting));
        assertNull(shownSwitch(settings, R.id.hwmconf_confsetting_allow_unmute));
        assertNull(shownSwitch(settings, R.id.hwmconf_confsetting_allow_chat));
        // Checks that find nothing would also pass on an empty page; the network-check entry
        // proves the screen did render for the attendee.
        assertNotNull(findText(settings.findViewById(R.id.conf_setting_page), text(R.string.hwmconf_network_check)));
    }

    @Test
    public void hostControlsGoWhenTheHostRoleIsHandedOn() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        int bob = FarSide.attendeeJoins("Bob", "+8610002", false);
        wait(500);

        // The host role passes to the attendee who just joined, and the already-open screen must
        // hide the host switches without being reopened.
        NativeSDK.getConfCtrlApi().grantHostRole(bob, null);
        wait(100);

        assertNull(shownSwitch(settings, R.id.hwmconf_confsetting_lock_meeting));
        assertNull(shownSwitch(settings, R.id.hwmconf_confsetting_allow_unmute));
    }

    @Test
    public void backReturnsToTheMeetingScreenWhichShowsTheLock() {
        ConfSettingActivity settings = openSettings(startMeeting("Weekly sync", true));
        tap(shownSwitch(settings, R.id.hwmconf_confsetting_lock_meeting));
        wait(100);

        settings.onBackPressed();
        idle();

        assertTrue(settings.isFinishing());
        // Back finishes settings and starts a meeting screen, whose toolbar must show the lock
        // icon set moments before.
        InMeetingActivity meeting = (InMeetingActivity) startNext(settings);
        assertTrue(toolbarButton(meeting, R.id.conf_lock_image).isShown());
    }

    @Test
    public void forbiddingSharingWhileAnotherSharesAsksFirst() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        // Another attendee is already sharing, so forbidding sharing has to ask for confirmation
        // first.
        FarSide.share(FarSide.attendeeJoins("Bob", "+8610002", false), true);
        wait(500);
        ConfSettingActivity settings = openSettings(meeting);
        CompoundButton allowSharing = shownSwitch(settings, R.id.hwmconf_confsetting_allow_sharing);

        tap(allowSharing);
        // Cancel leaves sharing allowed; confirming on the second try unchecks the switch and
        // locks sharing.
        clickText(shownDialog().getWindow().getDecorView(), text(R.string.hwmconf_cancel_text));
        wait(100);
        assertTrue(allowSharing.isChecked());
        assertFalse(NativeSDK.getConfStateApi().getConfIsShareLocked());

        tap(allowSharing);
        clickText(shownDialog().getWindow().getDecorView(), text(R.string.hwmconf_dialog_confirm_btn_str));
        wait(100);
        assertFalse(allowSharing.isChecked());
        assertTrue(NativeSDK.getConfStateApi().getConfIsShareLocked());
    }

    @Test
    public void settingsScreenClosesWhenTheMeetingEnds() {
        ConfSettingActivity settings = openSettings(joinAliceMeeting());

        // Passing false ends the meeting rather than removing this device, and the open settings
        // screen must close on its own.
        FarSide.hostEndsConf(false);
        wait(100);

        assertTrue(settings.isFinishing());
    }
}
