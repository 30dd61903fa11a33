/*
 * Checks how ConfRouter starts a meeting, judged by the screen it shows. A created meeting opens
 * InMeetingActivity with its subject and id in the toolbar. A start with no current activity opens
 * nothing, and a meeting screen launched with no meeting finishes itself. Each test relies on
 * MeetingTestSupport for a fresh engine, the home activity and teardown.
 */
package com.huawei.hwmconf.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends MeetingTestSupport {

    @Test
    public void startedMeetingOpensTheMeetingScreen() {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);

        View toolbar = meeting.findViewById(R.id.conf_toolbar);
        assertEquals("Weekly sync", ((TextView) toolbar.findViewById(R.id.hwmconf_conf_subject)).getText().toString());
        String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
        // Spaces are stripped from the title before the check, so the id still matches if the
        // title splits it with spaces.
        assertTrue(((TextView) toolbar.findViewById(R.id.conf_title)).getText().toString()
                .replace(" ", "").contains(confId));
        assertTrue(toolbar.findViewById(R.id.hwmconf_inmeeting_mic_btn).isShown());
        assertTrue(toolbar.findViewById(R.id.hwmconf_inmeeting_participants_btn).isShown());
    }

    @Test
    public void startWithoutCurrentActivityOpensNothing() {
        // Emptying the stack after setup leaves the router no current activity to start from, so
        // home must record no started intent.
        HCActivityManager.getActivityStack().clear();

        ConfRouter.actionStartConf("Weekly sync", true, true, true);

        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void meetingScreenWithoutMeetingCloses() {
        // The intent carries the start action, but the engine holds no meeting because the
        // per-test reset ran and nothing was created.
        Intent intent = new Intent(home, InMeetingActivity.class).setAction(ConfRouter.ACTION_START_CONF);

        InMeetingActivity meeting = start(InMeetingActivity.class, intent);

        assertTrue(meeting.isFinishing());
    }
}
