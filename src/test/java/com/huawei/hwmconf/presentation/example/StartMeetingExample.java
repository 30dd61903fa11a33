/*
 * Runs the host app's start of a video meeting end to end, without the test base class, and prints
 * what the meeting screen shows. A plain home activity is set up first, then createConf is issued;
 * its success callback calls ConfRouter.actionStartConf, which asks Android to start the meeting
 * screen from the home activity. Robolectric records that intent instead of launching it, so the
 * test builds InMeetingActivity from it. It then advances the main looper one second so the
 * engine's delayed answers arrive, and reads the toolbar's texts, its visible buttons and the
 * engine's participant count.
 */
package com.huawei.hwmconf.presentation.example;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfToolbarButton;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.AttendeeSizeInfo;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.CreateConfResult;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, run in Robolectric (its host here): Robolectric boots the manifest's Application; a plain
 * activity stands for the host app's home page and does the host's part: it creates a meeting through the
 * engine and calls ConfRouter.actionStartConf. The meeting screen then opens and what it shows is printed.
 * Run: mvn -B -q test -Dtest=StartMeetingExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingExample {
    public static class HomeActivity extends Activity {
    }

    @Test
    public void startMeeting() {
        // The home activity has to exist before createConf, because the router starts the meeting
        // screen from the current activity.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam()
                .setConfCommonParam(new ConfCommonParam().setSubject("Weekly sync")
                    .setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO))
                .setDevice(new ConfDeviceConfig().setIsMicOn(true).setIsCamOn(true)),
            new SdkCallback<CreateConfResult>() {
                @Override
                public void onSuccess(CreateConfResult result) {
                    ConfRouter.actionStartConf("Weekly sync", true, true, true);
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    // A failure only prints, so the assertion on the started intent below is what
                    // fails the run.
                    System.out.println("createConf failed: " + retCode);
                }
            });
        // Drains the main looper so that any callback the engine queued on the main thread has run
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the meeting screen was not started", intent);
        InMeetingActivity meeting = Robolectric.buildActivity(InMeetingActivity.class, intent).setup().get();
        // One second of simulated time lets the engine's delayed connect arrive before the toolbar
        // is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View toolbar = meeting.findViewById(R.id.conf_toolbar);
        assertTrue("the meeting screen did not open", !meeting.isFinishing() && toolbar.isShown());

        System.out.println("Meeting screen (" + meeting.getClass().getSimpleName() + ")");
        System.out.println("  subject: " + text(toolbar, R.id.hwmconf_conf_subject));
        System.out.println("  title:   " + text(toolbar, R.id.conf_title));
        System.out.println("  leave:   " + text(toolbar, R.id.hwmconf_inmeeting_leave_btn));
        StringBuilder buttons = new StringBuilder();
        ViewGroup bar = toolbar.findViewById(R.id.bottom_bar);
        // Only visible ConfToolbarButton children are listed, so hidden buttons and any other
        // views in the bar are skipped.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View button = bar.getChildAt(i);
            if (button instanceof ConfToolbarButton && button.getVisibility() == View.VISIBLE) {
                buttons.append(" [").append(text(button, R.id.title)).append(']');
            }
        }
        System.out.println("  toolbar:" + buttons);
        AttendeeSizeInfo size = NativeSDK.getConfStateApi().getConfAttendeeSize();
        // The total shown is the video attendee count plus the audio attendee count.
        System.out.println("  participants: " + (size.getVideoAttendeeSize() + size.getAudioAttendeeSize()));
    }

    /**
     * String.valueOf turns a null text into the word null rather than throwing.
     */
    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
