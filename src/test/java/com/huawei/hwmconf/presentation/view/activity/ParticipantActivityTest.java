/*
 * Robolectric tests for the participants screen, built on helpers from ParticipantScreenSupport
 * that find rows by name, click rows, choose dialog items, type into dialogs, read toasts and
 * fetch attendees from the engine. Each test first runs one of two setups. In hostWithAnn this
 * device hosts a meeting Ann joins; in attendeeOfHana it joins Hana's scheduled meeting as a plain
 * attendee. Both then open the screen from the meeting toolbar. The tests drive far-side events
 * through FarSide, call settle, and check the list order, title count, bottom bar, menus and
 * toasts. They also check the engine state behind them, where engine(id) returning null marks
 * someone removed.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParticipantActivityTest extends ParticipantScreenSupport {
    /**
     * List and name-view ids passed to the shared row and names helpers, which find a row by the
     * text in its NAME view inside LIST.
     */
    private static final int LIST = R.id.conf_participant_list;
    private static final int NAME = R.id.participant_displayname;

    /**
     * Set only by hostWithAnn or attendeeOfHana, so every test must call one of them before using
     * any helper below.
     */
    private Activity screen;

    /** The host starts a meeting, Ann joins, and the host opens the participants from the toolbar. */
    private void hostWithAnn() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        FarSide.attendeeJoins("Ann", "100", false);
        idle();
        screen = openParticipants(meeting, R.id.conf_toolbar, R.id.hwmconf_inmeeting_participants_btn);
    }

    /** This device joins Hana's meeting as a plain attendee and opens the participants. */
    private void attendeeOfHana() {
        // "654321" is the value that later succeeds as the host-role password in
        // requestingTheHostRoleChecksThePassword, while "000000" is refused.
        InMeetingActivity meeting = joinMeeting(FarSide.scheduleConf("Plan", "Hana", "", "654321", false, false), "");
        screen = openParticipants(meeting, R.id.conf_toolbar, R.id.hwmconf_inmeeting_participants_btn);
    }

    private int ann() {
        // Only meaningful after hostWithAnn, where the tests rely on Ann being entry 1 of the
        // engine's attendee list, after this device.
        return NativeSDK.getConfStateApi().getAttendeeList().get(1).getUserId();
    }

    private String self() {
        return NativeSDK.getConfStateApi().getSelfName().getName();
    }

    private View row(String name) {
        return row(screen.getWindow().getDecorView(), LIST, NAME, name);
    }

    private void clickRow(String name) {
        clickRow(screen.getWindow().getDecorView(), LIST, NAME, name);
    }

    private View bottom(int id) {
        // Looks inside the bottom area so that mute-all, hands-up and similar ids resolve to the
        // bottom bar's buttons.
        return screen.findViewById(R.id.conf_participant_bottom_area).findViewById(id);
    }

    @Test
    public void listShowsTheAttendeesAndTheirCountAsTheyJoinAndLeave() {
        hostWithAnn();
        // Two counts this device plus Ann.
        assertEquals("Participants (2)", screen.getTitle().toString());
        assertEquals(Arrays.asList(self(), "Ann"), names(screen.getWindow().getDecorView(), LIST, NAME));

        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();
        assertEquals("Participants (3)", screen.getTitle().toString());
        assertEquals(Arrays.asList(self(), "Ann", "Bob"), names(screen.getWindow().getDecorView(), LIST, NAME));

        FarSide.attendeeLeaves(bob);
        // Bob's leaving drops the title count back to 2 but keeps his row, now marked "hangup", at
        // the end of the list.
        settle();
        assertEquals("Participants (2)", screen.getTitle().toString());
        assertEquals("hangup", row("Bob").findViewById(R.id.participant_status).getContentDescription());
    }

    @Test
    public void hostMutesOneAttendeeThenAll() {
        hostWithAnn();
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();
        // The second speaker slot shows Ann while she is unmuted; once she is muted it moves on to
        // Bob.
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.spokesman_two_name)).getText().toString());

        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_toolbar_btn_mic_str));
        assertTrue(engine(ann()).getIsMute());
        assertEquals("mute", row("Ann").findViewById(R.id.participant_state_img_mic).getContentDescription());
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.spokesman_two_name)).getText().toString());

        // Mute-all asks for confirmation first; afterwards Bob is muted but the host, this device,
        // is not.
        bottom(R.id.hwmconf_participant_mute_all).performClick();
        settle();
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertTrue(engine(bob).getIsMute());
        assertFalse(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertEquals("mute", row("Bob").findViewById(R.id.participant_state_img_mic).getContentDescription());
        assertEquals(screen.getString(R.string.hwmconf_all_mute_host_toast), toast());

        bottom(R.id.hwmconf_participant_unmute_all).performClick();
        settle();
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertFalse(engine(bob).getIsMute());
    }

    @Test
    public void hostMutingAnInterpreterIsAskedFirst() {
        hostWithAnn();
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN);
        FarSide.hostNamesInterpreter(ann(), ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN);
        settle();

        clickRow("Ann");
        // Because Ann is the English interpreter, the mic choice opens a warning naming her, and
        // she stays unmuted until the host confirms.
        choose(screen.getString(R.string.hwmconf_toolbar_btn_mic_str));
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.hwmconf_mute_interpreter_tips, "Ann")));
        assertFalse(engine(ann()).getIsMute());
        choose(screen.getString(R.string.hwmconf_confirm));
        assertTrue(engine(ann()).getIsMute());
    }

    @Test
    public void farHostsRollCallShowsItsTipThenTheCancelTip() {
        attendeeOfHana();
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();

        // Seen as a plain attendee: the roll call shows a tip naming Bob, and taking it back
        // replaces it with the cancel tip.
        FarSide.hostRollCalls(bob, true);
        settle();
        assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.hwmconf_call_by_host, "Bob")));
        FarSide.hostRollCalls(bob, false);
        settle();
        assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.hwmconf_call_cancel)));
    }

    @Test
    public void hostRenamesAnAttendee() {
        hostWithAnn();
        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_change_nick_name));
        type("Annie");
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));

        assertEquals("Annie", engine(ann()).getName());
        assertEquals(Arrays.asList(self(), "Annie"), names(screen.getWindow().getDecorView(), LIST, NAME));
        assertEquals(screen.getString(R.string.hwmconf_change_other_nick_name_success), toast());
    }

    @Test
    public void hostRemovesAnAttendee() {
        hostWithAnn();
        int ann = ann();
        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_remove_participant));
        // Removal needs a second confirmation; afterwards the engine no longer knows Ann and the
        // title count falls to 1.
        choose(screen.getString(R.string.hwmconf_permission_dialog_confirm_string));

        assertNull(engine(ann));
        assertEquals(Arrays.asList(self()), names(screen.getWindow().getDecorView(), LIST, NAME));
        assertEquals("Participants (1)", screen.getTitle().toString());
    }

    @Test
    public void hostMakesAnAttendeeCoHost() {
        // The co-host, waiting-room and far-side co-host tests all set this first; those features
        // are only exercised with it on.
        FarSide.useRtcServer(true);
        hostWithAnn();
        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_set_co_host));
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertEquals(ConfRole.ROLE_COHOST, engine(ann()).getRole());
        assertEquals(screen.getString(R.string.hwmconf_is_co_host, "Ann"), toast());
        assertEquals(screen.getString(R.string.hwmconf_co_host),
                ((TextView) row("Ann").findViewById(R.id.participant_description)).getText().toString());
    }

    @Test
    public void hostHandsTheHostRoleToAnAttendee() {
        hostWithAnn();
        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_set_chairman));
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertEquals(ConfRole.ROLE_HOST, engine(ann()).getRole());
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(screen.getString(R.string.hwmconf_trans_chairman_success), toast());
        // Handing over the host role turns this device into an attendee, so the bottom bar swaps
        // mute-all for raise-hand.
        assertFalse(bottom(R.id.hwmconf_participant_mute_all).isShown());
        assertTrue(bottom(R.id.hwmconf_participant_bottom_hands_up).isShown());
    }

    @Test
    public void farHostMakesThisDeviceCoHostThenTakesItBack() {
        FarSide.useRtcServer(true);
        attendeeOfHana();
        FarSide.hostSetsSelfCohost(true);
        settle();
        assertEquals(screen.getString(R.string.hwmconf_you_are_co_host), toast());
        assertTrue(bottom(R.id.hwmconf_participant_mute_all).isShown());

        FarSide.hostSetsSelfCohost(false);
        settle();
        assertEquals(screen.getString(R.string.hwmconf_host_have_rescinded_co_host), toast());
        assertFalse(bottom(R.id.hwmconf_participant_mute_all).isShown());
    }

    @Test
    public void raisedHandShowsInTheListAndTheHostLowersIt() {
        hostWithAnn();
        FarSide.attendeeRaisesHand(ann(), true);
        settle();
        assertTrue(row("Ann").findViewById(R.id.participant_state_img_handup).isShown());

        clickRow("Ann");
        // Lowering the hand from Ann's menu clears her flag in the engine and hides the hand icon
        // on her row.
        choose(screen.getString(R.string.hwmconf_put_hands_down));
        assertFalse(engine(ann()).getIsHandup());
        assertFalse(row("Ann").findViewById(R.id.participant_state_img_handup).isShown());
    }

    @Test
    public void attendeeRaisesAndLowersOwnHand() {
        attendeeOfHana();
        // Raising the hand swaps the bottom button to hands-down; lowering it brings hands-up
        // back.
        bottom(R.id.hwmconf_participant_bottom_hands_up).performClick();
        settle();
        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
        assertEquals(screen.getString(R.string.hwmconf_hands_up_tips), toast());
        assertFalse(bottom(R.id.hwmconf_participant_bottom_hands_up).isShown());

        bottom(R.id.hwmconf_participant_bottom_hands_down).performClick();
        settle();
        assertFalse(NativeSDK.getConfStateApi().getSelfHandup());
        assertTrue(bottom(R.id.hwmconf_participant_bottom_hands_up).isShown());
    }

    @Test
    public void hostAdmitsAnAttendeeFromTheWaitingRoom() {
        FarSide.useRtcServer(true);
        hostWithAnn();
        // With the waiting room open, Bob lands in it: his row shows an admit button, and the
        // title already counts him (3).
        NativeSDK.getConfCtrlApi().openWaitingRoom(true, null);
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();
        assertTrue(row("Bob").findViewById(R.id.participant_admit_button).isShown());
        assertEquals("Participants (3)", screen.getTitle().toString());

        row("Bob").findViewById(R.id.participant_admit_button).performClick();
        settle();
        assertEquals(ConfRole.ROLE_ATTENDEE, engine(bob).getRole());
        // Admitting gives Bob the attendee role and empties the waiting list, and his row loses
        // the admit button.
        assertTrue(NativeSDK.getConfStateApi().getWaitingList().isEmpty());
        assertEquals(Arrays.asList(self(), "Ann", "Bob"), names(screen.getWindow().getDecorView(), LIST, NAME));
        assertFalse(row("Bob").findViewById(R.id.participant_admit_button).isShown());
    }

    @Test
    public void hostAdmitsEveryoneWaiting() {
        FarSide.useRtcServer(true);
        hostWithAnn();
        NativeSDK.getConfCtrlApi().openWaitingRoom(true, null);
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        int cid = FarSide.attendeeJoins("Cid", "102", false);
        settle();
        // While people wait, the header's right text offers admit-all, which asks once for
        // confirmation and then admits Bob and Cid together.
        View admitAll = screen.findViewById(R.id.attendee_list_right_text);
        assertEquals(screen.getString(R.string.hwmconf_waiting_room_admit_all), ((TextView) admitAll).getText().toString());

        admitAll.performClick();
        settle();
        choose(screen.getString(R.string.hwmconf_waiting_room_admit_dialog_yes));
        assertEquals(ConfRole.ROLE_ATTENDEE, engine(bob).getRole());
        assertEquals(ConfRole.ROLE_ATTENDEE, engine(cid).getRole());
        assertEquals(Arrays.asList(self(), "Ann", "Bob", "Cid"), names(screen.getWindow().getDecorView(), LIST, NAME));
    }

    @Test
    public void listFollowsTheMeetingWhileTheWaitingRoomIsFolded() {
        FarSide.useRtcServer(true);
        hostWithAnn();
        NativeSDK.getConfCtrlApi().openWaitingRoom(true, null);
        FarSide.attendeeJoins("Bob", "101", false);
        settle();
        // Tapping the header folds the waiting room, hiding Bob; the meeting part of the list must
        // still track changes such as Ann leaving.
        screen.findViewById(R.id.attendee_list_title_text).performClick();
        settle();
        assertEquals(Arrays.asList(self(), "Ann"), names(screen.getWindow().getDecorView(), LIST, NAME));

        FarSide.attendeeLeaves(ann());
        settle();

        assertEquals("hangup", row("Ann").findViewById(R.id.participant_status).getContentDescription());
    }

    @Test
    public void hostLocksTheMeetingAndForbidsUnmutingFromMore() {
        hostWithAnn();
        bottom(R.id.hwmconf_participant_more_btn).performClick();
        settle();
        // Locking comes from the More menu; the next time it opens, that menu offers unlock
        // instead, along with the unmute ban chosen here.
        choose(screen.getString(R.string.hwmconf_lock));
        assertEquals(screen.getString(R.string.hwmconf_lock_success), toast());

        bottom(R.id.hwmconf_participant_more_btn).performClick();
        settle();
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.hwmconf_unlock)));
        choose(screen.getString(R.string.hwmconf_not_allow_unmute));
        assertFalse(NativeSDK.getConfStateApi().getConfIsAllowUnmute());
    }

    @Test
    public void attendeeRenamesThemself() {
        attendeeOfHana();
        clickRow(self());
        choose(screen.getString(R.string.hwmconf_change_nick_name));
        type("Kim");
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));

        assertEquals("Kim", NativeSDK.getConfStateApi().getSelfName().getName());
        assertTrue(names(screen.getWindow().getDecorView(), LIST, NAME).contains("Kim"));
        assertEquals(screen.getString(R.string.hwmconf_change_other_nick_name_success), toast());
    }

    @Test
    public void backReturnsToTheMeeting() {
        hostWithAnn();
        screen.onBackPressed();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(startNext(screen) instanceof InMeetingActivity);
    }

    @Test
    public void watchingAnAttendeeReturnsToTheMeetingShowingThem() {
        hostWithAnn();
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();
        clickRow("Bob");
        // Watching toasts, finishes this screen, and after the meeting screen restarts, its
        // special video user is Bob.
        choose(screen.getString(R.string.hwmconf_select_watch));
        assertEquals(screen.getString(R.string.hwmconf_watch_tip), toast());
        assertTrue(screen.isFinishing());

        startNext(screen);
        wait(1000);
        assertEquals(bob, NativeSDK.getConfCtrlApi().getSpecialVideoUserId());
    }

    // Rules and error paths the jobs rest on.

    @Test
    public void attendeeSeesNoHostActions() {
        // A plain attendee gets no mute-all, unmute-all, more, apply-chair or add buttons, and the
        // host's row menu carries only her name, with no mic, remove or rename.
        attendeeOfHana();
        assertFalse(bottom(R.id.hwmconf_participant_mute_all).isShown());
        assertFalse(bottom(R.id.hwmconf_participant_unmute_all).isShown());
        assertFalse(bottom(R.id.hwmconf_participant_more_btn).isShown());
        assertFalse(bottom(R.id.hwmconf_participant_apply_chair).isShown());

        assertFalse(screen.findViewById(R.id.hwmconf_participant_participants_add).isShown());

        clickRow("Hana");
        List<String> menu = shown(ShadowDialog.getLatestDialog());
        assertTrue(menu.contains("Hana"));
        assertFalse(menu.contains(screen.getString(R.string.hwmconf_toolbar_btn_mic_str)));
        assertFalse(menu.contains(screen.getString(R.string.hwmconf_remove_participant)));
        assertFalse(menu.contains(screen.getString(R.string.hwmconf_change_nick_name)));
    }

    @Test
    public void requestingTheHostRoleChecksThePassword() {
        attendeeOfHana();
        // Entry 0 is taken to be Hana; once the host leaves, the apply-chair button appears for
        // this attendee.
        FarSide.attendeeLeaves(NativeSDK.getConfStateApi().getAttendeeList().get(0).getUserId());
        settle();
        assertTrue(bottom(R.id.hwmconf_participant_apply_chair).isShown());

        bottom(R.id.hwmconf_participant_apply_chair).performClick();
        settle();
        // A wrong password keeps the attendee role and shows a failure dialog; confirming it leads
        // to a retry, and the right password makes this device host.
        type("000000");
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.hwmconf_request_chairman_fail_tip)));

        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        type("654321");
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getSelfRole());
        assertTrue(bottom(R.id.hwmconf_participant_mute_all).isShown());
        assertFalse(bottom(R.id.hwmconf_participant_apply_chair).isShown());
    }

    @Test
    public void attendeeForbiddenToUnmuteIsOfferedToRaiseTheHand() {
        attendeeOfHana();
        // After the far host's mute-all in this form, unmuting self is refused with a tip whose
        // hand-up choice leaves self muted with the hand raised.
        FarSide.hostMutesAll(true, false);
        settle();
        clickRow(self());
        choose(screen.getString(R.string.hwmconf_unmute));
        assertTrue(shown(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.hwmconf_not_allow_unmute_tip)));

        choose(screen.getString(R.string.hwmconf_handup));
        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertTrue(NativeSDK.getConfStateApi().getSelfHandup());
        assertTrue(bottom(R.id.hwmconf_participant_bottom_hands_down).isShown());
    }

    @Test
    public void refusedHostTransferShowsItsError() {
        hostWithAnn();
        clickRow("Ann");
        // Ann leaves after her menu is open but before the transfer is confirmed, so the transfer
        // fails, this device stays host, and a failure toast shows.
        FarSide.attendeeLeaves(ann());
        choose(screen.getString(R.string.hwmconf_set_chairman));
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));

        assertEquals(ConfRole.ROLE_HOST, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals(screen.getString(R.string.hwmconf_trans_chairman_failed), toast());
    }

    @Test
    public void refusedAdmissionShowsItsError() {
        FarSide.useRtcServer(true);
        hostWithAnn();
        NativeSDK.getConfCtrlApi().openWaitingRoom(true, null);
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        settle();
        // Bob leaves while still waiting; pressing his leftover admit button gives the
        // conference-not-exist toast and drops him from both list and count.
        FarSide.attendeeLeaves(bob);
        row("Bob").findViewById(R.id.participant_admit_button).performClick();
        settle();

        assertEquals(screen.getString(R.string.hwmconf_error_conf_is_not_exist), toast());
        assertNull(engine(bob));
        assertEquals(Arrays.asList(self(), "Ann"), names(screen.getWindow().getDecorView(), LIST, NAME));
        assertEquals("Participants (2)", screen.getTitle().toString());
    }

    @Test
    public void blankNameIsRefused() {
        hostWithAnn();
        clickRow("Ann");
        choose(screen.getString(R.string.hwmconf_change_nick_name));
        // A name of only spaces counts as blank: the old name stays and the empty-name toast
        // shows.
        type("  ");
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));

        assertEquals("Ann", engine(ann()).getName());
        assertEquals(screen.getString(R.string.hwmconf_nick_name_cannot_be_empty), toast());
    }

    @Test
    public void listPutsSelfHostsRaisedHandsAndSpeakersFirstAndTheLeftLast() {
        hostWithAnn();
        int bob = FarSide.attendeeJoins("Bob", "101", false);
        int cid = FarSide.attendeeJoins("Cid", "102", false);
        FarSide.attendeeJoins("Dan", "103", false);
        FarSide.attendeeRaisesHand(cid, true);
        FarSide.attendeeMutes(ann(), true);
        FarSide.attendeeLeaves(bob);
        settle();
        // Worked order: Ann, Bob, Cid and Dan join; Cid raises a hand, Ann mutes and Bob leaves.
        // That gives self, then Cid with the hand, then Dan unmuted, then Ann muted, with Bob, who
        // left, last.
        assertEquals(Arrays.asList(self(), "Cid", "Dan", "Ann", "Bob"), names(screen.getWindow().getDecorView(), LIST, NAME));
    }

    @Test
    public void searchFiltersTheList() {
        hostWithAnn();
        FarSide.attendeeJoins("Bob", "101", false);
        settle();
        // The search field is the first child of the search layout. "bo" matches "Bob" regardless
        // of case, "zz" empties the list, and clearing the text restores everyone.
        EditText edit = (EditText) ((ViewGroup) screen.findViewById(R.id.conf_participant_search_layout)).getChildAt(0);
        edit.setText("bo");
        settle();
        assertEquals(Arrays.asList("Bob"), names(screen.getWindow().getDecorView(), LIST, NAME));

        edit.setText("zz");
        settle();
        assertEquals(Arrays.asList(), names(screen.getWindow().getDecorView(), LIST, NAME));

        edit.setText("");
        settle();
        assertEquals(Arrays.asList(self(), "Ann", "Bob"), names(screen.getWindow().getDecorView(), LIST, NAME));
    }

    @Test
    public void leftAttendeesAreHiddenWhenTheAppAsks() {
        // A global switch, reset in finally so later tests still see attendees who left.
        ConfUI.setHideAttendeeHasLeftConf(true);
        try {
            hostWithAnn();
            FarSide.attendeeLeaves(ann());
            settle();
            assertEquals(Arrays.asList(self()), names(screen.getWindow().getDecorView(), LIST, NAME));
        } finally {
            ConfUI.setHideAttendeeHasLeftConf(false);
        }
    }

    @Test
    public void endOfTheMeetingClosesTheScreen() {
        attendeeOfHana();
        // When the far host ends the meeting, the participants screen finishes too.
        FarSide.hostEndsConf(false);
        settle();
        assertTrue(screen.isFinishing());
    }
    @Test
    public void watchIsOfferedOnlyWithMoreThanTwoAttendees() {
        hostWithAnn();
        clickRow("Ann");
        List<String> menu = shown(ShadowDialog.getLatestDialog());
        assertTrue(menu.contains(screen.getString(R.string.hwmconf_set_chairman)));
        assertFalse(menu.contains(screen.getString(R.string.hwmconf_select_watch)));
    }
}
