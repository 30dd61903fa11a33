/*
 * Robolectric tests for the interpretation channel picker opened from a running meeting. In each
 * test the far side opens interpretation with a set of languages, and the picker is opened by
 * routing a URL on top of the meeting. The tests then read the RecyclerView rows to check the
 * listed names, their order and which single row shows the check mark. They compare that with the
 * listen channel NativeSDK reports. The helpers row, names and checked all go through row, which
 * calls idle before each view-holder lookup.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageChannelActivityTest extends MeetingTestSupport {
    /**
     * Meeting started fresh before every test; open() places the picker on top of it, and the
     * picker's lifetime follows this meeting's interpretation state.
     */
    private InMeetingActivity meeting;

    @Before
    public void startTheMeeting() {
        meeting = startMeeting("Weekly sync", true);
    }

    @Test
    public void choosingAChannelSetsTheEnginesListenChannel() {
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN, ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN);
        Activity screen = open();
        assertEquals(Arrays.asList("Original audio", "English", "Chinese"), names(screen));
        // With no channel chosen yet, row 0, the original audio, is the one that carries the check
        // mark.
        assertEquals(0, checked(screen));

        // Row 2 is "Chinese" in the list just asserted, so the engine should end up listening on
        // CN.
        row(screen, 2).performClick();
        idle();

        assertEquals(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN,
                NativeSDK.getConfStateApi().getSelfInterpre().getListenChannel());
        assertEquals(2, checked(screen));
    }

    @Test
    public void theOriginalAndEnglishComeFirstThenTheOthersByName() {
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_FR,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_DE, ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN, ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN);

        // Worked order: the host passes FR, DE, EN, CN, ORIGIN, but the list puts the original
        // audio and English first, then the rest by display name: Chinese, French, German.
        assertEquals(Arrays.asList("Original audio", "English", "Chinese", "French", "German"), names(open()));
    }

    @Test
    public void channelsTheHostChangesWhileTheScreenIsOpenAreListedAndADroppedOneFallsBackToTheOriginal() {
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN);
        Activity screen = open();
        row(screen, 1).performClick();
        idle();

        // This second call replaces the channel set: EN, the channel chosen above, is gone and FR
        // is new. The engine therefore falls back to ORIGIN, and row 0 takes the check.
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_FR);
        idle();

        assertEquals(Arrays.asList("Original audio", "French"), names(screen));
        assertEquals(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                NativeSDK.getConfStateApi().getSelfInterpre().getListenChannel());
        assertEquals(0, checked(screen));
    }

    @Test
    public void theScreenShowsTheChannelChosenBeforeAndClosesWhenTheHostClosesInterpretation() {
        FarSide.hostOpensInterpretation(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN, ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN);
        Activity first = open();
        row(first, 1).performClick();
        // The choice of English made on the first screen must survive closing it: the reopened
        // screen checks row 1 again.
        first.onBackPressed();
        Activity screen = open();
        assertEquals(1, checked(screen));

        // Closing interpretation both finishes the open picker and resets the listen channel to
        // ORIGIN.
        FarSide.hostClosesInterpretation();
        idle();

        assertTrue(screen.isFinishing());
        assertEquals(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN,
                NativeSDK.getConfStateApi().getSelfInterpre().getListenChannel());
    }

    private Activity open() {
        Router.openUrl("cloudlink://hwmeeting/conf?action=languagechannel");
        return startNext(meeting);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.language_channel_list);
    }

    private static View row(Activity screen, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // each row read here must be laid out after idle; the tests keep lists short enough for
        // that.
        idle();
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(screen, i).findViewById(R.id.selectable_item_text)).getText().toString());
        }
        return names;
    }

    /** The row that shows the check mark. */
    private static int checked(Activity screen) {
        // -1 means no row is checked; the assertion inside the loop fails as soon as a second
        // checked row is found.
        int found = -1;
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            if (row(screen, i).findViewById(R.id.selectable_item_check).getVisibility() == View.VISIBLE) {
                assertEquals("more than one row checked", -1, found);
                found = i;
            }
        }
        return found;
    }
}
