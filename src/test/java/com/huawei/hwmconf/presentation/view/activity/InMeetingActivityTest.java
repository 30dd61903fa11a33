/*
 * Drives the meeting screen under Robolectric. Each test starts a meeting as host or joins one
 * scheduled elsewhere as attendee, then acts on the toolbar, popups and dialogs or has the far
 * side raise an event. It then checks the engine state, the shown views and the latest toast or
 * dialog. Icon content descriptions such as mute and unMute serve as readable markers of button
 * state. Some waits span the screen's own timers, and one helper polls in real time for a toast
 * that a background timer shows.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.base.BaseDialog;
import com.huawei.hwmconf.presentation.view.fragment.AttendeeWaitingRoomFragment;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.LeaveConfMode;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InMeetingActivityTest extends ConfScreenTestBase {

    /** The user swipes the video pages to this one; returns what it shows. */
    private static View swipeToPage(InMeetingActivity meeting, int index) {
        ((ViewPager) meeting.findViewById(R.id.view_pager)).setCurrentItem(index);
        wait(500);
        // The current fragment is read only after the wait, so the view returned belongs to the
        // page just selected.
        return meeting.getCurrentFragment().getView();
    }

    @Test
    public void micButtonMutesAndUnmutesSelf() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View mic = toolbarButton(meeting, R.id.hwmconf_inmeeting_mic_btn);

        // The first tap mutes; the icon's description changes too, so the check covers both the
        // engine and the view.
        mic.performClick();
        wait(100);
        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertEquals("mute", mic.findViewById(R.id.icon).getContentDescription());

        mic.performClick();
        wait(100);
        assertFalse(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertEquals("unMute", mic.findViewById(R.id.icon).getContentDescription());
    }

    @Test
    public void howlingMutesTheMicAndShowsTheMuteTip() {
        InMeetingActivity meeting = joinAliceMeeting();
        View mic = toolbarButton(meeting, R.id.hwmconf_inmeeting_mic_btn);
        assertEquals("unMute", mic.findViewById(R.id.icon).getContentDescription());

        // Howling in the room makes the engine mute this device with no tap, and the mute tip
        // appears in the window.
        FarSide.roomHowls();
        wait(100);

        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertEquals("mute", mic.findViewById(R.id.icon).getContentDescription());
        assertNotNull(findText(meeting.getWindow().getDecorView(), text(R.string.hwmconf_mic_mute)));
    }

    @Test
    public void cameraButtonTurnsTheCameraOffAndOn() {
        // The camera permission is granted up front so that the reopening tap needs no request;
        // the denied-permission test below leaves this out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View camera = toolbarButton(meeting, R.id.hwmconf_inmeeting_video_btn);

        camera.performClick();
        wait(100);
        assertFalse(NativeSDK.getDeviceMgrApi().getCameraState());
        assertEquals("closeCamera", camera.findViewById(R.id.icon).getContentDescription());

        wait(1000);
        camera.performClick();
        wait(100);
        assertTrue(NativeSDK.getDeviceMgrApi().getCameraState());
        assertEquals("openCamera", camera.findViewById(R.id.icon).getContentDescription());
    }

    @Test
    public void cameraStaysClosedWhenTheCameraPermissionIsDenied() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View camera = toolbarButton(meeting, R.id.hwmconf_inmeeting_video_btn);
        // With no permission granted, the first tap still closes the camera; only reopening it
        // asks for permission.
        camera.performClick();
        wait(1000);

        camera.performClick();
        idle();
        // The request goes through a fragment tagged CLEasyPermission, and the test hands it a
        // denial directly, with request code 101 and the camera permission.
        Fragment request = meeting.getFragmentManager().findFragmentByTag("CLEasyPermission");
        request.onRequestPermissionsResult(101, new String[] {Manifest.permission.CAMERA},
            new int[] {PackageManager.PERMISSION_DENIED});
        idle();

        // After the denial the camera stays off, and a dialog points to the system settings, its
        // text built from the go-settings format and the camera name.
        assertFalse(NativeSDK.getDeviceMgrApi().getCameraState());
        assertEquals("closeCamera", camera.findViewById(R.id.icon).getContentDescription());
        String goToSettings = String.format(text(R.string.hwmconf_permission_go_setting3), text(R.string.hwmconf_permission_camera));
        assertNotNull(findText(shownDialog().getWindow().getDecorView(), goToSettings));
    }

    @Test
    public void leaveButtonAsksThenLeavesAndClosesTheScreen() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);

        toolbarButton(meeting, R.id.hwmconf_inmeeting_leave_btn).performClick();
        idle();
        View popup = popupContent();
        // A host sees the chairman title on the leave popup; the attendee test below expects the
        // other title and no end-meeting item.
        assertNotNull(findText(popup, text(R.string.hwmconf_pop_title_leave_conf_chairman)));
        clickText(popup, text(R.string.hwmconf_pop_item_leave_conf));
        wait(100);

        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        assertTrue(meeting.isFinishing());
        // Leaving gives the exit toast, whereas ending the meeting for all gives the ended toast.
        assertEquals(text(R.string.hwmconf_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreMenuOpensAndItsSettingsItemOpensTheSettingsScreen() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);

        toolbarButton(meeting, R.id.hwmconf_inmeeting_more_btn).performClick();
        idle();
        Dialog menu = shownDialog();
        assertNotNull(menu);
        menu.findViewById(R.id.hwmconf_inmeeting_conf_setting).performClick();
        idle();

        // Choosing settings closes the menu and finishes the meeting screen, and the settings
        // screen is the next activity started.
        assertFalse(menu.isShowing());
        assertTrue(meeting.isFinishing());
        assertTrue(startNext(meeting) instanceof ConfSettingActivity);
    }

    @Test
    public void remoteAttendeesJoiningBringTheSmallWindowThenAGalleryPage() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View smallWindow = meeting.findViewById(R.id.video_local_view_layout);
        // Alone in the meeting, the host sees the small window hidden and a single page.
        assertFalse(smallWindow.isShown());
        assertEquals(1, meeting.getViewPageItemCount());

        int bob = FarSide.attendeeJoins("Bob", "+8610002", false);
        wait(500);
        // One remote attendee brings up the small window but adds no page; the second adds page 1,
        // which lists both of them.
        assertTrue(smallWindow.isShown());
        assertEquals(1, meeting.getViewPageItemCount());

        int carol = FarSide.attendeeJoins("Carol", "+8610003", false);
        wait(500);
        assertEquals(2, meeting.getViewPageItemCount());
        View galleryPage = swipeToPage(meeting, 1);
        assertNotNull(findText(galleryPage, "Bob"));
        assertNotNull(findText(galleryPage, "Carol"));

        FarSide.attendeeLeaves(carol);
        FarSide.attendeeLeaves(bob);
        wait(500);
        // Once both have left, the count falls back to 1 and the small window hides again.
        assertEquals(1, meeting.getViewPageItemCount());
        assertFalse(smallWindow.isShown());
    }

    @Test
    public void meetingDetailShowsTheIdAndRevealsTheHostPasswordOnRequest() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        MeetingInfo info = NativeSDK.getConfStateApi().getMeetingInfo();
        TextView hostPassword = (TextView) toolbarButton(meeting, R.id.conf_chairman_pwd);

        toolbarButton(meeting, R.id.hwmconf_inmeeting_conf_info).performClick();
        idle();
        assertTrue(toolbarButton(meeting, R.id.toolbar_conf_detail).isShown());
        // Spaces are stripped before comparing, so the checks ignore how the text is spaced; the
        // host password starts masked as six asterisks.
        assertEquals(info.getConfId(), ((TextView) toolbarButton(meeting, R.id.conf_id)).getText().toString().replace(" ", ""));
        assertEquals("******", hostPassword.getText().toString().replace(" ", ""));

        toolbarButton(meeting, R.id.hwmconf_inmeeting_host_password).performClick();
        idle();
        // Tapping the host-password row replaces the mask with the real password from the meeting
        // info.
        assertEquals(info.getHostPwd(), hostPassword.getText().toString().replace(" ", ""));
    }

    @Test
    public void droppedConnectionDisablesTheToolbarWithTheTipUntilTheEngineRejoins() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View mic = toolbarButton(meeting, R.id.hwmconf_inmeeting_mic_btn);
        View share = toolbarButton(meeting, R.id.hwmconf_inmeeting_share_screen);

        // While the connection is down, the mic and share buttons are disabled and the recall tip
        // shows.
        FarSide.connectionDrops(LeaveConfMode.MODE_NORMAL);
        wait(500);
        assertFalse(mic.isEnabled());
        assertFalse(share.isEnabled());
        assertNotNull(findText(meeting.getWindow().getDecorView(), text(R.string.hwmconf_start_recall)));

        // The longer wait lets the engine rejoin, after which the buttons are enabled again and
        // the tip is gone.
        wait(1500);
        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertTrue(mic.isEnabled());
        assertTrue(share.isEnabled());
        assertNull(findText(meeting.getWindow().getDecorView(), text(R.string.hwmconf_start_recall)));
    }

    @Test
    public void lowBandwidthClosesTheCameraAndDisablesItsButtonUntilItReturns() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        View camera = toolbarButton(meeting, R.id.hwmconf_inmeeting_video_btn);

        // Low bandwidth closes the camera and disables its button; once bandwidth returns, the
        // camera opens by itself and the button is enabled again.
        FarSide.videoBandwidthLow(true);
        wait(100);
        assertFalse(NativeSDK.getDeviceMgrApi().getCameraState());
        assertFalse(camera.isEnabled());
        assertEquals("closeCamera", camera.findViewById(R.id.icon).getContentDescription());

        FarSide.videoBandwidthLow(false);
        wait(100);
        assertTrue(NativeSDK.getDeviceMgrApi().getCameraState());
        assertTrue(camera.isEnabled());
        assertEquals("openCamera", camera.findViewById(R.id.icon).getContentDescription());
    }

    // Rules and error paths

    @Test
    public void audioMeetingShowsTheAudioPageAndOffersNoCamera() {
        // Passing false starts an audio-only meeting: the audio page shows and the toolbar has no
        // camera button, so the lookup returns null.
        InMeetingActivity meeting = startMeeting("Weekly sync", false);

        assertTrue(meeting.findViewById(R.id.conf_audio_page).isShown());
        assertNull(toolbarButton(meeting, R.id.hwmconf_inmeeting_video_btn));
    }

    @Test
    public void galleryPageShowsEveryoneElseWhenSelfJoinedAfterOthers() {
        InMeetingActivity meeting = joinAliceMeeting();
        FarSide.attendeeJoins("Bob", "+8610002", false);
        wait(500);

        // Page 1 lists everyone but self, here the scheduler who was there first and the attendee
        // who joined afterwards.
        View galleryPage = swipeToPage(meeting, 1);

        assertNotNull(findText(galleryPage, "Alice"));
        assertNotNull(findText(galleryPage, "Bob"));
    }

    @Test
    public void attendeeMayNotUnmuteWhenTheHostForbidsItAndIsOfferedToRaiseTheHand() {
        InMeetingActivity meeting = joinAliceMeeting();
        View mic = toolbarButton(meeting, R.id.hwmconf_inmeeting_mic_btn);
        FarSide.hostMutesAll(true, false);
        wait(100);
        // After the host mutes everyone, this attendee's mic icon reads mute before any tap.
        assertEquals("mute", mic.findViewById(R.id.icon).getContentDescription());

        mic.performClick();
        idle();

        // Tapping the mic brings up a dialog instead of unmuting, and the dialog's hand-up button
        // raises this attendee's hand.
        BaseDialog dialog = (BaseDialog) shownDialog();
        assertEquals(text(R.string.hwmconf_not_allow_unmute_tip), dialog.getMessageView().getText().toString());
        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertEquals("mute", mic.findViewById(R.id.icon).getContentDescription());
        clickText(dialog.getWindow().getDecorView(), text(R.string.hwmconf_handup));
        wait(100);
        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
    }

    @Test
    public void onlyTheHostIsOfferedToEndTheMeetingForAll() {
        InMeetingActivity meeting = joinAliceMeeting();
        toolbarButton(meeting, R.id.hwmconf_inmeeting_leave_btn).performClick();
        idle();
        View popup = popupContent();
        // An attendee gets the other title on the leave popup, and the end-meeting item is absent.
        assertNotNull(findText(popup, text(R.string.hwmconf_pop_title_leave_conf_other)));
        assertNull(findText(popup, text(R.string.hwmconf_pop_item_end_conf)));
    }

    @Test
    public void hostEndingTheMeetingForAllClosesTheScreen() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        toolbarButton(meeting, R.id.hwmconf_inmeeting_leave_btn).performClick();
        idle();

        // Only the host's popup has the end-meeting item; choosing it leaves the meeting and
        // closes the screen with the ended toast.
        clickText(popupContent(), text(R.string.hwmconf_pop_item_end_conf));
        wait(100);

        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        assertTrue(meeting.isFinishing());
        assertEquals(text(R.string.hwmconf_is_ended), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meetingEndedByTheFarHostClosesTheScreenWithItsMessage() {
        InMeetingActivity meeting = joinAliceMeeting();

        FarSide.hostEndsConf(false);
        wait(100);

        // When the far host ends the meeting, a dialog names that host, and the screen stays open
        // until its acknowledge button is clicked.
        BaseDialog dialog = (BaseDialog) shownDialog();
        assertEquals(String.format(text(R.string.hwmconf_host_ended_meeting), "Alice"),
            dialog.getMessageView().getText().toString());
        assertFalse(meeting.isFinishing());
        clickText(dialog.getWindow().getDecorView(), text(R.string.hwmconf_conflict_i_know));
        assertTrue(meeting.isFinishing());
    }

    @Test
    public void removedByTheHostClosesTheScreenWithItsMessage() {
        InMeetingActivity meeting = joinAliceMeeting();

        FarSide.hostEndsConf(true);
        wait(100);

        // Removal shows a toast and finishes the screen at once, with no dialog to acknowledge.
        assertEquals(text(R.string.hwmconf_reason_chair_hangup), ShadowToast.getTextOfLatestToast());
        assertTrue(meeting.isFinishing());
        wait(3000); // the project's own quiet period after a removal ends
    }

    @Test
    public void joinerWaitsInTheWaitingRoomUntilTheHostAdmitsIt() {
        // The join here uses the RTC server, with the waiting room open, so it lands on the
        // waiting-room fragment without being connected.
        FarSide.useRtcServer(true);
        String confId = FarSide.scheduleConf("Alice's meeting", "Alice", "", "246810", false, false);
        FarSide.hostOpensWaitingRoom(confId, true);
        InMeetingActivity meeting = joinMeeting(confId, null);
        assertTrue(meeting.getCurrentFragment() instanceof AttendeeWaitingRoomFragment);
        assertFalse(NativeSDK.getConfStateApi().getConfIsConnected());

        // Once the host admits this device, the engine connects and the waiting-room fragment is
        // replaced.
        FarSide.hostAdmitsSelf();
        wait(1000);

        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertFalse(meeting.getCurrentFragment() instanceof AttendeeWaitingRoomFragment);
    }

    /** The toast once the project's switch timer (a java.util.Timer: two seconds of real time) has shown it. */
    private static String toastAfterSwitch(int expected) throws InterruptedException {
        // Polls at most 50 times with 100 ms of real sleep each, about five seconds in all, and
        // calls idle on every pass; on timeout it returns whatever toast is latest, so the
        // caller's assertEquals reports the actual text.
        for (int i = 0; i < 50 && !text(expected).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void farHostMovesThisDeviceToThePanelistsAndBack() throws InterruptedException {
        String id = FarSide.scheduleConf("Launch", "Hana", "111111", "654321", true, false);
        // The join passes 111111, the same string given when the meeting was scheduled.
        InMeetingActivity meeting = joinMeeting(id, "111111");
        View overlay = meeting.findViewById(R.id.switch_role_loading_overlay);
        View toolbar = meeting.findViewById(R.id.webinar_toolbar);

        // Switching to attendee first shows the loading overlay; after the switch the upgrade
        // toast appears, the overlay hides and the webinar toolbar gains the participants button.
        FarSide.hostSwitchesSelfRole(ConfRole.ROLE_ATTENDEE);
        idle();
        assertTrue(overlay.isShown());
        wait(2000);
        assertEquals(text(R.string.hwmconf_webinar_upgrade_panelist_self), toastAfterSwitch(R.string.hwmconf_webinar_upgrade_panelist_self));
        assertFalse(overlay.isShown());
        assertNotNull(toolbar.findViewById(R.id.hwmconf_inmeeting_participants_btn));

        // Switching back to audience gives the degrade toast and puts a hands button on the
        // webinar toolbar.
        FarSide.hostSwitchesSelfRole(ConfRole.ROLE_AUDIENCE);
        wait(2000);
        assertEquals(text(R.string.hwmconf_webinar_degrade_attendee_self), toastAfterSwitch(R.string.hwmconf_webinar_degrade_attendee_self));
        assertNotNull(toolbar.findViewById(R.id.hwmconf_menu_hands));
    }

    @Test
    public void farHostsCloudRecordingShowsItsStatusToTheAttendee() {
        InMeetingActivity meeting = joinAliceMeeting();
        View status = meeting.findViewById(R.id.recording_tips_wrapper);
        wait(5000); // the toolbar hides itself and the tips are laid out anew: nothing records
        assertFalse(status.isShown());

        // Starting cloud recording on the far side makes the status wrapper appear for this
        // attendee.
        FarSide.hostRecordsCloud(CloudRecordType.CLOUD_RECORD_START);
        wait(100);

        assertTrue(status.isShown());
    }

    @Test
    public void moreMenuOffersAnAttendeeToRaiseTheHandButNotToInvite() {
        InMeetingActivity meeting = joinAliceMeeting();

        toolbarButton(meeting, R.id.hwmconf_inmeeting_more_btn).performClick();
        idle();
        Dialog menu = shownDialog();
        // An attendee's more menu has no invite item, while its hands-up item raises the hand.
        assertNull(menu.findViewById(R.id.hwmconf_inmeeting_invite_btn));
        menu.findViewById(R.id.hwmconf_inmeeting_hands_up_toast).performClick();
        wait(100);

        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
    }
}
