/*
 * Drives the webinar participants screen under Robolectric as the host. Each test schedules and
 * joins a webinar, opens the participants screen from the webinar toolbar, and then has far-side
 * attendees join, leave or raise hands, or uses the row menus. It then checks the tab labels, the
 * title, the audience rows and what the engine reports for each attendee. The screen field is set
 * by hostOfWebinar, so every test calls it first. After each far-side change, settle runs before
 * any view is read.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebinarParticipantActivityTest extends ParticipantScreenSupport {
    /**
     * Audience list id and the display-name id inside each of its rows; names, row and clickRow
     * use this pair to find an attendee by the name shown.
     */
    private static final int AUDIENCE = R.id.conf_audience_list;
    private static final int AUDIENCE_NAME = R.id.audience_displayname;

    /**
     * Participants screen opened by hostOfWebinar; it is null until then, so tab and page need
     * that call first.
     */
    private Activity screen;

    /** This device joins Hana's webinar with the host password and opens the participants from the toolbar. */
    private void hostOfWebinar() {
        // The returned id and the fourth argument are passed again to joinMeeting so that this
        // device enters that same conference.
        String id = FarSide.scheduleConf("Launch", "Hana", "111111", "654321", true, false);
        InMeetingActivity meeting = joinMeeting(id, "654321");
        screen = openParticipants(meeting, R.id.webinar_toolbar, R.id.hwmconf_inmeeting_participants_btn);
    }

    /**
     * The returned handle is what engine, attendeeLeaves and attendeeRaisesHand take; settle runs
     * before returning so the rows already show the join.
     */
    private int zedJoins() {
        int zed = FarSide.attendeeJoins("Zed", "200", true);
        settle();
        return zed;
    }

    /**
     * Label of the tab at the given index; the assertions use 0 for panelists and 1 for attendees.
     */
    private String tab(int index) {
        return ((TabLayout) screen.findViewById(R.id.webinar_participant_tl)).getTabAt(index).getText().toString();
    }

    /**
     * Window root, so the row and name lookups search the whole screen and not one tab page.
     */
    private View page() {
        return screen.getWindow().getDecorView();
    }

    @Test
    public void audienceListAndCountsFollowJoinsAndLeaves() {
        hostOfWebinar();
        assertEquals("Panelists (2)", tab(0));
        assertEquals("Attendees (0)", tab(1));

        int zed = zedJoins();
        assertEquals("Attendees (1)", tab(1));
        // The title counts both groups together, so two panelists plus Zed gives 3.
        assertEquals("Participants (3)", screen.getTitle().toString());
        assertEquals(Arrays.asList("Zed"), names(page(), AUDIENCE, AUDIENCE_NAME));

        FarSide.attendeeLeaves(zed);
        settle();
        assertEquals("Attendees (0)", tab(1));
        assertEquals("Participants (2)", screen.getTitle().toString());
        assertEquals(Collections.emptyList(), names(page(), AUDIENCE, AUDIENCE_NAME));
    }

    @Test
    public void hostAllowsAnAudienceMemberToSpeak() {
        hostOfWebinar();
        int zed = zedJoins();
        // The mic icon stays hidden until the host lets this attendee speak.
        assertFalse(row(page(), AUDIENCE, AUDIENCE_NAME, "Zed").findViewById(R.id.audience_state_img_mic).isShown());

        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        choose(screen.getString(R.string.hwmconf_webinar_allow_speak));
        // The permission is checked on both sides: the engine flag first, then the toast and the
        // row's mic icon.
        assertTrue(engine(zed).getAllowSpeaking());
        assertEquals(screen.getString(R.string.hwmconf_webinar_allow_speak_prompt), toast());
        assertTrue(row(page(), AUDIENCE, AUDIENCE_NAME, "Zed").findViewById(R.id.audience_state_img_mic).isShown());
    }

    @Test
    public void hostMakesAnAudienceMemberPanelist() {
        hostOfWebinar();
        int zed = zedJoins();
        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        choose(screen.getString(R.string.hwmconf_webinar_set_as_panelist));

        assertEquals(ConfRole.ROLE_ATTENDEE, engine(zed).getRole());
        assertEquals(screen.getString(R.string.hwmconf_webinar_upgrade_panelist_someone, "Zed"), toast());
        // The move shows in both tabs: panelists go from 2 to 3 and the attendee tab and list
        // empty out.
        assertEquals("Panelists (3)", tab(0));
        assertEquals("Attendees (0)", tab(1));
        assertTrue(names(page(), R.id.conf_participant_list, R.id.participant_displayname).contains("Zed"));
        assertEquals(Collections.emptyList(), names(page(), AUDIENCE, AUDIENCE_NAME));
    }

    @Test
    public void hostRemovesAnAudienceMember() {
        hostOfWebinar();
        int zed = zedJoins();
        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        choose(screen.getString(R.string.hwmconf_remove_participant));
        // Removal asks for confirmation, so a second choice is needed; afterwards engine returns
        // null for the handle.
        choose(screen.getString(R.string.hwmconf_permission_dialog_confirm_string));

        assertNull(engine(zed));
        assertEquals("Attendees (0)", tab(1));
        assertEquals(Collections.emptyList(), names(page(), AUDIENCE, AUDIENCE_NAME));
    }

    @Test
    public void audienceHandShowsAndTheHostLowersIt() {
        hostOfWebinar();
        int zed = zedJoins();
        FarSide.attendeeRaisesHand(zed, true);
        settle();
        // The hand icon in the row follows the far-side raise once settle has run.
        assertTrue(row(page(), AUDIENCE, AUDIENCE_NAME, "Zed").findViewById(R.id.audience_state_img_handsup).isShown());

        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        choose(screen.getString(R.string.hwmconf_put_hands_down));
        assertFalse(engine(zed).getIsHandup());
        assertFalse(row(page(), AUDIENCE, AUDIENCE_NAME, "Zed").findViewById(R.id.audience_state_img_handsup).isShown());
    }

    // Rules and error paths the jobs rest on.

    @Test
    public void withoutAttendeeViewTheHostSeesTheWaitingCountAndCanTurnItOn() {
        hostOfWebinar();
        // Attendee view is turned off before Zed joins, so the list is hidden and the waiting text
        // carries the count 1.
        NativeSDK.getConfCtrlApi().allowAudienceJoin(false, null);
        zedJoins();
        assertFalse(screen.findViewById(R.id.conf_attendee).isShown());
        assertTrue(screen.findViewById(R.id.conf_no_audience).isShown());
        assertEquals(screen.getString(R.string.hwmconf_weninar_enable_attendee_view_and_view, 1),
                ((TextView) screen.findViewById(R.id.hwmconf_webinar_enable_and_text)).getText().toString());

        // The enable view opens a dialog; settle lets it show before choose confirms it, and the
        // list then appears with Zed.
        screen.findViewById(R.id.hwmconf_webinar_enable_view).performClick();
        settle();
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertTrue(NativeSDK.getConfStateApi().getConfIsAllowAudienceJoin());
        assertTrue(screen.findViewById(R.id.conf_attendee).isShown());
        assertEquals(Arrays.asList("Zed"), names(page(), AUDIENCE, AUDIENCE_NAME));
    }

    @Test
    public void audienceSearchFiltersTheList() {
        hostOfWebinar();
        zedJoins();
        FarSide.attendeeJoins("Yui", "201", true);
        settle();
        // The search box is the first child of the search layout.
        EditText edit = (EditText) ((ViewGroup) screen.findViewById(R.id.conf_audience_search_layout)).getChildAt(0);
        edit.setText("yu");
        settle();
        // Typing "yu" keeps "Yui" and drops "Zed", so the match ignores case.
        assertEquals(Arrays.asList("Yui"), names(page(), AUDIENCE, AUDIENCE_NAME));
    }

    @Test
    public void afterReleasingTheHostRoleTheAudienceHasNoControls() {
        hostOfWebinar();
        zedJoins();
        // Release goes through the more menu and then a confirm dialog, after which the own role
        // is attendee.
        screen.findViewById(R.id.hwmconf_participant_more_btn).performClick();
        settle();
        choose(screen.getString(R.string.hwmconf_release_chairman));
        choose(screen.getString(R.string.hwmconf_dialog_confirm_btn_str));
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());

        // Clears the dialog record, so a null latest dialog shows that the row click opened
        // nothing.
        ShadowDialog.reset();
        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedAudienceActionShowsItsError() {
        hostOfWebinar();
        int zed = zedJoins();
        clickRow(page(), AUDIENCE, AUDIENCE_NAME, "Zed");
        // Zed leaves after the menu is open but before the choice, so the set-as-panelist request
        // fails and shows its error toast.
        FarSide.attendeeLeaves(zed);
        choose(screen.getString(R.string.hwmconf_webinar_set_as_panelist));

        assertEquals(screen.getString(R.string.hwmconf_error_conf_is_not_exist), toast());
        // The failed move does not put Zed into the panelist list.
        assertFalse(names(page(), R.id.conf_participant_list, R.id.participant_displayname).contains("Zed"));
    }
}
