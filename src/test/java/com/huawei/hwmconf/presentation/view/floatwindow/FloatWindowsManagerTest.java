/*
 * Tests the float window that stays on screen after the in-meeting screen is minimized. Float
 * windows are found by listing the views held by Robolectric's window manager shadow and keeping
 * those that implement FloatWindowInterface. Each test starts a meeting through the base class and
 * minimizes it from the toolbar. It then plays out Android's close sequence by hand, because float
 * windows are only read after that. Taps, a pinch, a far-side share or the host ending the meeting
 * then check whether the window leads back, what it shows and when it goes away. Overlay drawing
 * is granted before each test; one test takes it away to cover the permission prompt.
 */
package com.huawei.hwmconf.presentation.view.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.CloudRecordType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The float windows: minimizing the meeting screen leaves a float window (the app may draw overlays) that
 * leads back to the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowsManagerTest extends MeetingTestSupport {

    @Before
    public void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void minimizedMeetingShowsTheVideoFloatWindowWhichLeadsBack() {
        // The second argument selects a video meeting here and an audio one in the next test, and
        // that choice decides the float window class.
        InMeetingActivity meeting = startMeeting("Review", true);

        minimize(meeting);

        List<View> windows = floatWindows();
        assertEquals(1, windows.size());
        assertTrue(windows.get(0) instanceof VideoFloatWindowView);
        // The local camera view is moved into the float window's remote video slot, so the slot is
        // its parent.
        assertSame(windows.get(0).findViewById(R.id.remote_video_view), NativeSDK.getRenderApi().getLocalView().getParent());

        // One tap removes the window and starts the meeting screen again with the
        // return-to-conference action; started from that intent, it stays open and shows the same
        // subject.
        tap(windows.get(0));
        assertEquals(0, floatWindows().size());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConfRouter.ACTION_RETURN_TO_CONF, back.getAction());
        InMeetingActivity returned = start(InMeetingActivity.class, back);
        assertFalse(returned.isFinishing());
        assertEquals("Review", text(returned.findViewById(R.id.conf_toolbar), R.id.hwmconf_conf_subject));
    }

    @Test
    public void minimizedAudioMeetingShowsItsTimeAndLeadsBack() {
        InMeetingActivity meeting = startMeeting("Call", false);

        minimize(meeting);

        List<View> windows = floatWindows();
        assertEquals(1, windows.size());
        assertTrue(windows.get(0) instanceof AudioFloatWindowView);
        // The audio window shows the call time instead of video.
        assertTrue(windows.get(0).findViewById(R.id.audio_call_time).isShown());
        tap(windows.get(0));
        assertEquals(0, floatWindows().size());
        assertEquals(ConfRouter.ACTION_RETURN_TO_CONF,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutOverlayPermissionMinimizingAsksForItFirst() {
        ShadowSettings.setCanDrawOverlays(false);
        InMeetingActivity meeting = startMeeting("Review", true);
        // Same task setup as minimize, so once the grant is there, the finish follows the same
        // close path.
        shadowOf(meeting).setIsTaskRoot(false);

        meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_window_minimize).performClick();
        idle();
        assertFalse(meeting.isFinishing());
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        IntentForResult request;
        // Other for-result starts, such as runtime permission requests, may be queued first, so
        // they are skipped until the overlay settings request comes up.
        do {
            request = shadowOf(meeting).getNextStartedActivityForResult();
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(request.intent.getAction()));
        assertEquals("package:" + meeting.getPackageName(), request.intent.getDataString());
        // While the grant is pending, the meeting stays open and no float window exists.
        assertFalse(meeting.isFinishing());
        assertEquals(0, floatWindows().size());

        ShadowSettings.setCanDrawOverlays(true);
        // The grant is back on before the settings screen returns, and even a cancelled result
        // then finishes the meeting and leaves a video float window; so the outcome follows the
        // grant, not the result code.
        shadowOf(meeting).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(meeting.isFinishing());
        closedByAndroid(meeting);
        assertTrue(floatWindows().get(0) instanceof VideoFloatWindowView);
    }

    @Test
    public void minimizedDuringRemoteShareShowsTheShareInTheFloatWindow() {
        InMeetingActivity meeting = startMeeting("Review", true);
        FarSide.share(FarSide.attendeeJoins("Alice", "1001", false), true);
        wait(1000);

        minimize(meeting);

        View window = floatWindows().get(0);
        // During a remote share, the share view, not the camera view, is placed in the float
        // window's video slot.
        assertSame(window.findViewById(R.id.remote_video_view),
                NativeSDK.getConfShareApi().getShareView().getView().getParent());
    }

    @Test
    public void shareTakenBackFromTheFloatWindowCanBeZoomedAgain() {
        InMeetingActivity meeting = startMeeting("Review", true);
        FarSide.share(FarSide.attendeeJoins("Alice", "1001", false), true);
        wait(1000);
        minimize(meeting);

        // Going back through the float window must hand the share view back to the meeting screen,
        // or the pinch below would not zoom it.
        tap(floatWindows().get(0));
        start(InMeetingActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        wait(1000);
        pinch(NativeSDK.getConfShareApi().getShareView().getView());

        assertTrue(NativeSDK.getConfShareApi().getShareView().isZoom());
    }

    @Test
    public void meetingEndedWhileMinimizedRemovesTheFloatWindow() {
        InMeetingActivity meeting = startMeeting("Review", true);
        minimize(meeting);
        assertEquals(1, floatWindows().size());

        FarSide.hostEndsConf(false);
        idle();

        // Once the host ends the meeting and the looper idles, no float window is left.
        assertEquals(0, floatWindows().size());
    }

    @Test
    public void recordedMeetingEndedWhileMinimizedPromptsThatTheRecordingEnded() throws InterruptedException {
        InMeetingActivity meeting = startMeeting("Review", true);
        NativeSDK.getConfCtrlApi().operateCloudRecord(CloudRecordType.CLOUD_RECORD_START, null);
        minimize(meeting);

        FarSide.hostEndsConf(false);
        String ended = RuntimeEnvironment.getApplication().getString(R.string.hwmconf_record_end_show_msg);
        View prompt = null;
        // Polls up to 30 times, 100 ms apart (about three seconds), idling the looper each round
        // and searching the latest showing dialog for the recording-ended text.
        for (int i = 0; i < 30 && prompt == null; i++) {
            Thread.sleep(100); // the prompt waits on a worker thread for the meeting screen to be gone
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            prompt = dialog != null && dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), ended) : null;
        }

        assertNotNull(prompt);
    }

    /** The minimize button; the meeting screen (not the task's root here) finishes and Android closes it. */
    private void minimize(InMeetingActivity meeting) {
        // Set before the click, because the check below expects the screen to finish in this
        // setup.
        shadowOf(meeting).setIsTaskRoot(false);
        meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_window_minimize).performClick();
        idle();
        assertTrue(meeting.isFinishing());
        // Float windows are read only after this close sequence has run.
        closedByAndroid(meeting);
    }

    /** What Android does with a finishing screen: pauses it, resumes the one below, stops and destroys it. */
    private void closedByAndroid(Activity finishing) {
        // The order is pause, resume the screen below (home, held by the base class), stop,
        // destroy; idle then runs whatever those callbacks posted.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(finishing);
        instrumentation.callActivityOnResume(home);
        instrumentation.callActivityOnStop(finishing);
        instrumentation.callActivityOnDestroy(finishing);
        idle();
    }

    /**
     * Keeps window manager order and skips every added view that is not a float window.
     */
    private static List<View> floatWindows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = new ArrayList<>();
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatWindowInterface) {
                windows.add(v);
            }
        }
        return windows;
    }

    private static void tap(View window) {
        // Down and up at the same point (20, 20), 50 ms apart, with no move between them.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle();
    }

    /** Two fingers put down on the view and spread apart. */
    private static void pinch(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 500, 0));
        for (int step = 0; step <= 4; step++) {
            // Step 0 puts the second finger down, steps 1 to 3 move both fingers, and step 4 lifts
            // the second finger.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN : step == 4 ? MotionEvent.ACTION_POINTER_UP
                    : MotionEvent.ACTION_MOVE;
            MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                fingers[i] = new MotionEvent.PointerProperties();
                fingers[i].id = i;
                at[i] = new MotionEvent.PointerCoords();
                // Finger 0 goes left 100 px per step from (400, 500); finger 1 goes right and down
                // 100 px per step from (400, 600), so at step 4 they sit at (0, 500) and (800,
                // 1000).
                at[i].x = 400 + (i == 0 ? -100 : 100) * step;
                at[i].y = 500 + (i == 0 ? 0 : 100 + 100 * step);
            }
            // Pointer down and pointer up carry index 1 in the action bits so that they refer to
            // the second finger; moves carry no index. Event times are 20 ms apart.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * (step + 1),
                    action | (action == MotionEvent.ACTION_MOVE ? 0 : 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                    2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The final lift, at 120 ms, is at finger 0's last position.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 0, 500, 0));
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
