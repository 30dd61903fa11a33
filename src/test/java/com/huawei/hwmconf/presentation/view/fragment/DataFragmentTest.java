/*
 * Tests the screen share pages of a meeting under Robolectric. A remote attendee's share brings up
 * the data page with its share view, the sharer's name, the toolbar toggle and the annotation
 * tools. This device's own share starts from the toolbar share button, goes through the system
 * screen-capture request, which the tests answer by hand, and ends in a share float window.
 * Far-side calls drive the remote side, and idle and wait let posted and timed work run before
 * each check. The helpers pick the capture request out of all for-result starts, replay finger
 * strokes and count drawn strokes through a recording canvas.
 */
package com.huawei.hwmconf.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.projection.MediaProjectionManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.presentation.view.component.ConfToolbar;
import com.huawei.hwmconf.presentation.view.floatwindow.ScreenShareFloatWindowView;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The screen share: a remote share on the data page, and this device's own share started from the toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFragmentTest extends MeetingTestSupport {

    @Before
    public void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void remoteShareShowsTheDataPageUntilItStops() {
        InMeetingActivity meeting = startMeeting("Review", true);
        int alice = FarSide.attendeeJoins("Alice", "1001", false);

        FarSide.share(alice, true);
        idle();

        View shareView = NativeSDK.getConfShareApi().getShareView().getView();
        View page = meeting.getCurrentFragment().getView();
        assertTrue(meeting.getCurrentFragment() instanceof DataFragment);
        assertTrue(shareView.isShown());
        // The share view is placed inside the data page's background view, and the page names the
        // sharer twice: in the tip and in the reminder.
        assertSame(page.findViewById(R.id.dataconf_background_view), shareView.getParent());
        assertEquals("Alice", text(page, R.id.data_conf_share_tip));
        assertTrue(page.findViewById(R.id.share_remind_layout).isShown());
        assertEquals("Alice", text(page, R.id.share_name));

        // After the wait, the reminder has gone and the annotation button shows in its place.
        wait(1000);
        assertFalse(page.findViewById(R.id.share_remind_layout).isShown());
        assertTrue(page.findViewById(R.id.anno_float_button).isShown());

        // Stopping the share leaves the data page and hides the share view.
        FarSide.share(alice, false);
        wait(1000);
        assertFalse(meeting.getCurrentFragment() instanceof DataFragment);
        assertFalse(shareView.isShown());
    }

    @Test
    public void tapOnTheSharedScreenHidesAndShowsTheToolbar() {
        InMeetingActivity meeting = startMeeting("Review", true);
        FarSide.share(FarSide.attendeeJoins("Alice", "1001", false), true);
        wait(1000);
        ConfToolbar toolbar = meeting.findViewById(R.id.conf_toolbar);
        View sharedScreen = meeting.getCurrentFragment().getView().findViewById(R.id.dataconf_background_view);
        assertTrue(toolbar.isToolbarShow());

        // Each click on the shared screen toggles the toolbar.
        sharedScreen.performClick();
        idle();
        assertFalse(toolbar.isToolbarShow());
        sharedScreen.performClick();
        idle();
        assertTrue(toolbar.isToolbarShow());
    }

    @Test
    public void annotationDrawsStrokesOnTheShareUntilErasedOrCleared() {
        InMeetingActivity meeting = startMeeting("Review", true);
        FarSide.share(FarSide.attendeeJoins("Alice", "1001", false), true);
        wait(1000);
        View page = meeting.getCurrentFragment().getView();
        View shareView = NativeSDK.getConfShareApi().getShareView().getView();

        // The annotation button turns drawing on. One stroke through three points and one straight
        // stroke give two recorded paths, the first drawn with color 0xFFF34B4B.
        touch(page.findViewById(R.id.anno_float_button), 10, 10);
        touch(shareView, 100, 100, 250, 300, 400, 500);
        touch(shareView, 100, 600, 400, 600);
        assertEquals(2, drawn(shareView).getPathPaintHistoryCount());
        assertEquals(0xFFF34B4B, drawn(shareView).getDrawnPathPaint(0).getColor());

        // With the eraser on, a touch at (250, 300), a point on the first stroke, removes only
        // that stroke; clean-all then removes the rest.
        page.findViewById(R.id.hwmconf_inmeeting_data_anno_clean).performClick();
        touch(shareView, 250, 300);
        assertEquals(1, drawn(shareView).getPathPaintHistoryCount());
        page.findViewById(R.id.hwmconf_inmeeting_data_anno_cleanall).performClick();
        assertEquals(0, drawn(shareView).getPathPaintHistoryCount());

        // Once annotation is closed, touches on the share no longer draw.
        page.findViewById(R.id.hwmconf_inmeeting_data_anno_close).performClick();
        touch(shareView, 100, 100, 400, 500);
        assertEquals(0, drawn(shareView).getPathPaintHistoryCount());
    }

    @Test
    public void ownShareStartsFromTheToolbarAndShowsTheShareFloatWindow() {
        InMeetingActivity meeting = startMeeting("Review", true);

        // The click makes the capture request; an OK answer starts the own share, adds one share
        // float window and relabels the button.
        shareButton(meeting).performClick();
        idle();
        answerCapture(meeting, Activity.RESULT_OK);

        assertTrue(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
        assertEquals(1, shareFloatWindows());
        assertEquals("Stop sharing", text(shareButton(meeting), R.id.title));
    }

    @Test
    public void shareButtonStopsOwnShareAndRemovesTheFloatWindow() {
        InMeetingActivity meeting = startMeeting("Review", true);
        shareButton(meeting).performClick();
        idle();
        answerCapture(meeting, Activity.RESULT_OK);
        wait(1000);

        // A second click while sharing stops the share, removes its float window and puts the
        // label back.
        shareButton(meeting).performClick();
        idle();

        assertFalse(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
        assertEquals(0, shareFloatWindows());
        assertEquals("Share", text(shareButton(meeting), R.id.title));
    }

    @Test
    public void hostTakesOverAnotherSharerAfterConfirming() {
        InMeetingActivity meeting = startMeeting("Review", true);
        FarSide.share(FarSide.attendeeJoins("Alice", "1001", false), true);
        wait(1000);

        // With someone else sharing, the host first gets a confirm dialog and no capture request;
        // capture is asked for only after OK, and the own share then replaces the remote data
        // page.
        shareButton(meeting).performClick();
        idle();
        assertNull(captureRequest(meeting));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        idle();
        answerCapture(meeting, Activity.RESULT_OK);
        wait(1000);

        assertTrue(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
        assertFalse(meeting.getCurrentFragment() instanceof DataFragment);
    }

    @Test
    public void lockedShareKeepsAnAttendeeFromSharing() {
        // After the host role passes to Alice, this device is an attendee when the host locks
        // sharing between the button click and the capture answer.
        FarSide.useRtcServer(true);
        InMeetingActivity meeting = startMeeting("Review", true);
        NativeSDK.getConfCtrlApi().grantHostRole(FarSide.attendeeJoins("Alice", "1001", false), null);
        idle();
        shareButton(meeting).performClick();
        idle();

        FarSide.hostLocksShare(true);
        idle();
        // A lock that lands while the capture request is open keeps the OK answer from starting a
        // share.
        answerCapture(meeting, Activity.RESULT_OK);
        assertFalse(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());

        wait(1000);
        // Once sharing is locked, the button asks for no capture and only shows the lock toast.
        shareButton(meeting).performClick();
        idle();
        assertNull(captureRequest(meeting));
        assertEquals("The host has locked sharing.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
    }

    @Test
    public void refusedCaptureStartsNoShareAndDeclinesAnInvitation() {
        InMeetingActivity meeting = startMeeting("Review", true);
        NativeSDK.getConfCtrlApi().grantHostRole(FarSide.attendeeJoins("Alice", "1001", false), null);
        idle();
        shareButton(meeting).performClick();
        idle();
        // A refused capture starts nothing and adds no float window.
        answerCapture(meeting, Activity.RESULT_CANCELED);
        assertFalse(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
        assertEquals(0, shareFloatWindows());

        // The host's invitation shows a dialog; choosing Share asks for capture again, and
        // refusing it clears the invitation flag and leaves no share.
        FarSide.hostInvitesToShare(true);
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Share");
        idle();
        answerCapture(meeting, Activity.RESULT_CANCELED);
        wait(1000);

        assertFalse(NativeSDK.getConfStateApi().getSelfIsInviteShare());
        assertFalse(NativeSDK.getConfShareApi().getProactiveSharingInfo().getIsSharing());
    }

    /** The system's capture dialog answers the request the meeting screen made (a refusal carries no data). */
    private static void answerCapture(Activity meeting, int resultCode) {
        IntentForResult request = captureRequest(meeting);
        // An OK answer carries an empty intent as data; idle then runs whatever the result
        // handling posted.
        shadowOf(meeting).receiveResult(request.intent, resultCode,
                resultCode == Activity.RESULT_OK ? new Intent() : null);
        idle();
    }

    /** The screen-capture permission request the meeting screen made (others, e.g. runtime permissions, skipped). */
    private static IntentForResult captureRequest(Activity meeting) {
        // The system's own capture intent is built here to match against, since the screen may
        // have queued other for-result starts first.
        MediaProjectionManager projection =
                (MediaProjectionManager) meeting.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent capture = projection.createScreenCaptureIntent();
        IntentForResult request;
        do {
            request = shadowOf(meeting).getNextStartedActivityForResult();
        } while (request != null && !capture.filterEquals(request.intent));
        return request;
    }

    /** A finger put down at the first point, moved through the others and lifted at the last. */
    private static void touch(View v, float... xy) {
        // Event times rise with the index, so each move follows the down; at least one x, y pair
        // is needed, and a single pair gives a down and an up at the same point.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        // The lift comes after the last move and at the last point.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    /** What the view draws, on a canvas that records it. */
    private static ShadowCanvas drawn(View v) {
        // A fresh 1080 by 1920 canvas on each call, so the recorded history counts only this one
        // draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return shadowOf(canvas);
    }

    private static View shareButton(Activity meeting) {
        // The share button is looked up inside the toolbar; text reads its title child.
        return meeting.findViewById(R.id.conf_toolbar).findViewById(R.id.hwmconf_inmeeting_share_screen);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int shareFloatWindows() {
        // Counts only share float windows among the views the window manager holds, so other float
        // windows and dialogs do not add to the count.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            count += v instanceof ScreenShareFloatWindowView ? 1 : 0;
        }
        return count;
    }
}
