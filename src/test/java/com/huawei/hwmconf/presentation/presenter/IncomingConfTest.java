/*
 * Tests two ways into a meeting: an invitation from FarSide, which brings up the incoming screen
 * from home, and joining a scheduled meeting by id through a BaseJoinConfPresenter hosted by
 * JoinActivity. Invitation tests click accept, reject or voice answer and read the engine's
 * connection, camera, mute and attendee state. answerConfAs covers auto-answer and auto-decline,
 * and a withdrawn invitation must close the ringing screen. Join tests cover the model download
 * dialog, the password dialog and its retry message, an unknown id, and an ended meeting, whose
 * refusal reaches the page as a toast while the join button stays enabled.
 */
package com.huawei.hwmconf.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.edit.EditDialog;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.BaseJoinConfView;
import com.huawei.hwmconf.sdk.dao.model.ConfInfoDaoModel;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Meeting invitations (ConfMgrObserver opens InMeetingActivity with the incoming page; accept joins, reject
 * leaves) and joining a scheduled meeting by id through BaseJoinConfPresenter, with its password prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingConfTest extends MeetingTestSupport {
    /**
     * Join page tests wait this long before opening the page. In
     * joinRightAfterTheStartWaitsForTheModelDownload, half of it leaves the bar strictly between 0
     * and 100, and all of it brings the bar to 100.
     */
    private static final int MODEL_DOWNLOAD_MS = 3000;

    /** The host app's join page: a plain screen showing the project's join presenter. */
    public static class JoinActivity extends Activity implements BaseJoinConfView {
        /**
         * The lifecycle hooks are emptied; tests drive the presenter only through
         * startJoinconfById.
         */
        final BaseJoinConfPresenter presenter = new BaseJoinConfPresenter(this) {
            @Override
            public void onResume() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onDestroy() {
            }
        };
        /**
         * Last message passed to showToast; it is null until one arrives.
         */
        String toast;
        /**
         * Starts enabled and follows each setJoinConfBtnEnable call.
         */
        boolean joinEnabled = true;

        public void setJoinConfBtnEnable(boolean isEnable) {
            joinEnabled = isEnable;
        }

        public void showLoadingDialog() {
        }

        public void hideLoadingDialog() {
        }

        public Activity getActivity() {
            return this;
        }

        public void showToast(String message, int duration, int gravity) {
            toast = message;
        }

        public void showBaseDialog(String title, String desc, ButtonParams.OnDialogButtonClick leftCallBack,
                String rightButtonText, ButtonParams.OnDialogButtonClick rightCallBack) {
        }

        public void setConfHistoryBtnVisibility(int visibility) {
        }

        public void updateHistoryConfList(List<ConfInfoDaoModel> list) {
        }

        public void setClearConfIdBtnVisibility(int visibility) {
        }

        public void clearConfIdText() {
        }
    }

    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restoreHostSettings() {
        // The incoming handle is static host state; clearing it keeps one test's answer type from
        // reaching the next.
        ConfUI.setInComingHandle(null);
    }

    private Activity invite(String subject, boolean isVideo) {
        // The assertion requires the invitation to be reported as sent before a screen is looked
        // for.
        assertTrue(FarSide.inviteToConf(subject, "Bob", isVideo));
        idle();
        Activity screen = startNext(home);
        assertEquals(ConfRouter.ACTION_NEW_INCOMING_CONF, screen.getIntent().getAction());
        return screen;
    }

    /** The host app's join page, opened once the start's download has put the AI model in place. */
    private JoinActivity joinPage() {
        // Waiting out the download first means startJoinconfById goes straight to joining instead
        // of showing the progress dialog.
        wait(MODEL_DOWNLOAD_MS);
        return start(JoinActivity.class, null);
    }

    /** The first progress bar under root, or null. */
    private static ProgressBar progressBar(View root) {
        if (root instanceof ProgressBar) {
            return (ProgressBar) root;
        }
        // The instanceof check in the loop condition stops the walk at views that are not groups
        // and so have no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ProgressBar found = progressBar(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private EditDialog passwordDialog() {
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Meeting password", dialog.getTitleView().getText().toString());
        return dialog;
    }

    private static void enter(EditDialog dialog, String password) {
        dialog.getEdit().setText(password);
        List<android.widget.Button> buttons = dialog.getButtons();
        // The last button confirms the entry, and idle runs the join attempt it sets off.
        buttons.get(buttons.size() - 1).performClick();
        idle();
    }

    private static String subject(Activity meeting) {
        View toolbar = meeting.findViewById(R.id.conf_toolbar);
        return ((TextView) toolbar.findViewById(R.id.hwmconf_conf_subject)).getText().toString();
    }

    @Test
    public void invitationAcceptedJoinsMeetingWithUsersJoinDefaults() {
        // Join defaults are camera on and microphone off, so the accepted meeting must show the
        // camera on and self muted.
        HWMBizSdk.getConfSysDaoApi().setTurnOnCamera(true).subscribe();
        HWMBizSdk.getConfSysDaoApi().setTurnOnMic(false).subscribe();
        Activity screen = invite("Design review", true);
        View root = screen.getWindow().getDecorView();
        assertTrue(screen.findViewById(R.id.conf_incoming).isShown());
        assertEquals("Design review", text(root, R.id.conf_incoming_title));
        assertEquals("Invites you to a video meeting", text(root, R.id.conf_incoming_desc));

        screen.findViewById(R.id.conf_accept_btn).performClick();
        wait(1000);

        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertTrue(NativeSDK.getDeviceMgrApi().getCameraState());
        assertTrue(NativeSDK.getConfStateApi().getSelfIsMuted());
        assertFalse(screen.findViewById(R.id.conf_incoming).isShown());
        View toolbar = screen.findViewById(R.id.conf_toolbar);
        assertTrue(toolbar.isShown());
        assertEquals("Design review", text(toolbar, R.id.hwmconf_conf_subject));
    }

    @Test
    public void invitationRejectedLeavesNoMeeting() {
        Activity screen = invite("Design review", true);

        screen.findViewById(R.id.conf_reject_btn).performClick();
        // One second lets the reject's delayed effects arrive before the engine is checked.
        wait(1000);

        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoMeetingAnsweredByVoiceJoinsWithoutVideo() {
        HWMBizSdk.getConfSysDaoApi().setTurnOnCamera(true).subscribe();
        Activity screen = invite("Design review", true);

        screen.findViewById(R.id.conf_btn_call_access).performClick();
        wait(1000);

        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertFalse(NativeSDK.getDeviceMgrApi().getCameraState());
        // No video attendee may be self, since answering by voice joins without sending video.
        for (AttendeeInfo a : NativeSDK.getConfStateApi().getVideoAttendeeList()) {
            assertFalse(a.getIsSelf());
        }
        assertTrue(screen.findViewById(R.id.conf_audio_page).isShown());
    }

    private static void answerConfAs(HWMIncomingAnswerType type) {
        ConfUI.setInComingHandle(new IIncomingHandle() {
            @Override
            public HWMIncomingAnswerType answerTypeOnCallIncoming() {
                // Calls keep the normal answer; only invitations get the type under test.
                return HWMIncomingAnswerType.HWM_IMCOMING_NORMAL;
            }

            @Override
            public HWMIncomingAnswerType answerTypeOnConfIncoming() {
                return type;
            }
        });
    }

    @Test
    public void autoDeclineRejectsWithoutScreen() {
        answerConfAs(HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE);

        assertTrue(FarSide.inviteToConf("Design review", "Bob", true));
        idle();

        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        // Auto-decline must leave no meeting joined and no incoming screen started from home.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void autoAnswerJoinsWithoutClick() {
        answerConfAs(HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER);

        Activity screen = invite("Design review", true);
        wait(1000);

        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertEquals("Design review", text(screen.findViewById(R.id.conf_toolbar), R.id.hwmconf_conf_subject));
    }

    @Test
    public void invitationWithdrawnClosesRingingScreen() {
        Activity screen = invite("Design review", true);

        // The host ends the meeting while the invitation still rings; the screen must close and no
        // meeting may remain.
        FarSide.hostEndsConf(true);
        idle();

        assertTrue(screen.isFinishing());
        assertFalse(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void joinByIdOpensMeetingScreen() {
        // FarSide returns the id of the scheduled meeting, which the join page then enters.
        String confId = FarSide.scheduleConf("Quarterly plan", "Carol", "", "", false, false);

        JoinActivity join = joinPage();
        join.presenter.startJoinconfById(confId, "Dave");
        idle();
        // The presenter starts the meeting screen from the join page, so the intent is read from
        // join, not from home.
        Activity meeting = startNext(join);
        wait(1000);

        assertEquals(ConfRouter.ACTION_JOIN_BY_ID, meeting.getIntent().getAction());
        assertTrue(NativeSDK.getConfStateApi().getConfIsConnected());
        assertEquals(ConfRole.ROLE_ATTENDEE, NativeSDK.getConfStateApi().getSelfRole());
        assertEquals("Quarterly plan", subject(meeting));
    }

    @Test
    public void joinRightAfterTheStartWaitsForTheModelDownload() {
        String confId = FarSide.scheduleConf("Quarterly plan", "Carol", "", "", false, false);
        // The page opens with no wait, so the model download is still running when the join
        // starts.
        JoinActivity join = start(JoinActivity.class, null);

        join.presenter.startJoinconfById(confId, "Dave");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        ProgressBar bar = progressBar(content);
        assertTrue(dialog.isShowing());
        // Before any time passes, the dialog shows the count text 0/1.
        assertNotNull(findText(content, "0/1"));
        // At 1500 ms, half the download, the bar is partly filled and no meeting screen has been
        // started yet.
        wait(MODEL_DOWNLOAD_MS / 2);
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 100);
        assertNull(shadowOf(join).getNextStartedActivity());

        // After the other 1500 ms, the dialog closes with the bar at 100 and the held-back join
        // goes ahead.
        wait(MODEL_DOWNLOAD_MS / 2);
        assertFalse(dialog.isShowing());
        assertEquals(100, bar.getProgress());
        Activity meeting = startNext(join);
        wait(1000);
        assertEquals("Quarterly plan", subject(meeting));
    }

    @Test
    public void passwordIsAskedAndAskedAgainWhenWrong() {
        // The meeting has a password, so the join has to stop at the password dialog, which first
        // opens without its error line.
        String confId = FarSide.scheduleConf("Quarterly plan", "Carol", "135790", "", false, false);

        JoinActivity join = joinPage();
        join.presenter.startJoinconfById(confId, "Dave");
        idle();
        EditDialog dialog = passwordDialog();
        assertFalse(dialog.getAlterLayout().isShown());
        assertNull(shadowOf(join).getNextStartedActivity());

        // A wrong entry brings the dialog back with the error line shown and no meeting joined.
        enter(dialog, "2468");
        dialog = passwordDialog();
        assertTrue(dialog.getAlterLayout().isShown());
        assertEquals("Incorrect meeting ID or password.", dialog.getAlterText().getText().toString());
        assertFalse(NativeSDK.getConfMgrApi().isInConf());

        enter(dialog, "135790");
        Activity meeting = startNext(join);
        wait(1000);
        assertEquals("Quarterly plan", subject(meeting));
        // The name passed to startJoinconfById becomes self's name in the meeting.
        assertEquals("Dave", NativeSDK.getConfStateApi().getSelfName().getName());
    }

    @Test
    public void unknownIdIsAskedForAgainAndAnEndedMeetingShowsClosed() {
        JoinActivity join = joinPage();
        // An id that was never scheduled also gets the password dialog, already showing the error
        // line.
        join.presenter.startJoinconfById("987654321", "Dave");
        idle();
        EditDialog dialog = passwordDialog();
        assertEquals("Incorrect meeting ID or password.", dialog.getAlterText().getText().toString());
        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        dialog.dismiss();

        String confId = FarSide.scheduleConf("Quarterly plan", "Carol", "", "", false, false);
        join.presenter.startJoinconfById(confId, "Dave");
        idle();
        startNext(join);
        wait(1000);
        // The meeting ends after this page joined it; a second join of the same id must then be
        // refused.
        FarSide.hostEndsConf(false);
        wait(1000);
        join.presenter.startJoinconfById(confId, "Dave");
        idle();

        // No meeting screen starts; the refusal arrives as the toast and the join button is left
        // enabled.
        assertNull(shadowOf(join).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                com.huawei.cloudlink.permission.R.string.hwmconf_closed_recently), join.toast);
        assertTrue(join.joinEnabled);
    }
}
