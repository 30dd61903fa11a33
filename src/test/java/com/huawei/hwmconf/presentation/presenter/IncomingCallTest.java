/*
 * Exercises one-to-one calls end to end. FarSide makes a call ring, the screen that comes up is
 * started from home's recorded intent, and clicks on its buttons move the engine's call state,
 * which the tests read back through NativeSDK. Besides accept, reject, answer by voice and peer
 * hang-up, it covers the host's IIncomingHandle answer types, the auto-accept setting, a missing
 * network and a denied microphone. It also covers outgoing calls made through callBob, inviting
 * more people into a call and the peer asking for video. The After method clears the host handles
 * and the contact cache so one test's settings do not reach the next.
 */
package com.huawei.hwmconf.presentation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.model.CallRecordModel;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Incoming 1:1 calls: CallObserverV2 opens InMeetingActivity with the incoming page; accept, reject, hang-up. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest extends MeetingTestSupport {

    /**
     * Granting microphone, camera and phone state up front lets accept go through without a
     * permission prompt; micDeniedOnAcceptRejectsCall revokes the microphone itself.
     */
    @Before
    public void grantDevices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void restoreHostSettings() {
        // These are static host settings, so without clearing them they would carry into later
        // tests.
        ConfUI.setInComingHandle(null);
        ConfUI.setAddAttendees(null);
        HWMBizSdk.getCorporateContactInfoApi().clear();
    }

    /** The far side calls; returns the incoming screen that CallObserverV2 opened. */
    private Activity ring(String name, String number, boolean isVideo) {
        // The assertion requires incomingCall to report true before any screen is looked for.
        assertTrue(FarSide.incomingCall(name, number, isVideo));
        idle();
        // The observer only asks Android to start the screen; startNext builds it from the intent
        // recorded on home.
        Activity screen = startNext(home);
        // The action separates the call screen from a meeting invitation, which arrives with
        // ACTION_NEW_INCOMING_CONF instead.
        assertEquals(ConfRouter.ACTION_NEW_INCOMING_CALL, screen.getIntent().getAction());
        return screen;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, since the title and description views can sit anywhere in the
     * decor tree.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Installs a handle that gives the same answer for calls and for meeting invitations.
     */
    private static void answerAs(HWMIncomingAnswerType type) {
        ConfUI.setInComingHandle(new IIncomingHandle() {
            @Override
            public HWMIncomingAnswerType answerTypeOnCallIncoming() {
                return type;
            }

            @Override
            public HWMIncomingAnswerType answerTypeOnConfIncoming() {
                return type;
            }
        });
    }

    @Test
    public void incomingAudioCallAcceptedConnects() {
        Activity screen = ring("Alice", "+8620002", false);
        View incoming = screen.findViewById(R.id.conf_incoming);
        assertTrue(incoming.isShown());
        assertEquals("Alice", text(screen, R.id.conf_incoming_title));
        assertEquals("Invites you to an audio call", text(screen, R.id.conf_incoming_desc));

        screen.findViewById(R.id.conf_accept_btn).performClick();
        // 100 ms of simulated time lets the engine's connect answer arrive before the call state
        // is read.
        wait(100);

        assertTrue(NativeSDK.getCallApi().isCallConnected());
        assertFalse(incoming.isShown());
        assertTrue(screen.findViewById(R.id.conf_audio_call).isShown());
        assertEquals("Alice", text(screen, R.id.conf_audio_title));
    }

    @Test
    public void rejectEndsCallAndClosesScreen() {
        Activity screen = ring("Alice", "+8620002", true);

        screen.findViewById(R.id.conf_reject_btn).performClick();
        idle();

        // Both flags are checked: no call may remain, and none may have been established by the
        // reject.
        assertFalse(NativeSDK.getCallApi().isInCall());
        assertFalse(NativeSDK.getCallApi().getCallInfo().getIsCallEstablished());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoCallAcceptedShowsPeerAndClosesWhenPeerHangsUp() {
        Activity screen = ring("Alice", "+8620002", true);
        assertEquals("Invites you to a video call", text(screen, R.id.conf_incoming_desc));

        screen.findViewById(R.id.conf_accept_btn).performClick();
        wait(100);
        assertTrue(NativeSDK.getCallApi().isVideoCall());
        View toolbar = screen.findViewById(R.id.conf_toolbar);
        assertTrue(toolbar.isShown());
        assertEquals("In call with Alice", text(toolbar, R.id.hwmconf_conf_subject));

        // The far side ends the call, and the screen must finish without any click.
        FarSide.peerHangsUp();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void videoCallAnsweredByVoiceBecomesAudioCall() {
        Activity screen = ring("Alice", "+8620002", true);
        // A ringing video call shows the transfer layer, whose access button answers by voice
        // only.
        assertTrue(screen.findViewById(R.id.transfer_layer).isShown());

        screen.findViewById(R.id.conf_btn_call_access).performClick();
        wait(100);

        assertTrue(NativeSDK.getCallApi().isCallConnected());
        assertFalse(NativeSDK.getCallApi().isVideoCall());
        assertTrue(screen.findViewById(R.id.conf_audio_call).isShown());
    }

    @Test
    public void callerShownByContactNameElseByNumber() {
        // The cached contact's bound number matches the caller's number while the offered name
        // differs, so the expected title comes from the contact, not from the call.
        CorporateContactInfoModel contact = new CorporateContactInfoModel();
        contact.setAccount("alice01");
        contact.setName("Alice Zhang");
        contact.setBindNum("+8620002");
        HWMBizSdk.getCorporateContactInfoApi().addContact(contact);

        Activity screen = ring("alice", "+8620002", false);
        assertEquals("Alice Zhang", text(screen, R.id.conf_incoming_title));
        // Rejecting ends this call so that the second ring opens a fresh screen.
        screen.findViewById(R.id.conf_reject_btn).performClick();
        idle();

        // With an empty name and no contact bound to this number, the number itself is expected as
        // the title.
        screen = ring("", "+8620003", false);
        assertEquals("+8620003", text(screen, R.id.conf_incoming_title));
    }

    @Test
    public void autoDeclineEndsCallWithoutScreen() {
        // With auto-decline, the call must end and home must record no started screen.
        answerAs(HWMIncomingAnswerType.HWM_IMCOMING_AUTO_DECLINE);

        assertTrue(FarSide.incomingCall("Alice", "+8620002", false));
        idle();

        assertFalse(NativeSDK.getCallApi().isInCall());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void autoAnswerConnectsWithoutClick() {
        answerAs(HWMIncomingAnswerType.HWM_INCOMING_AUTO_ANSWER);

        Activity screen = ring("Alice", "+8620002", false);
        // The screen learns of auto-answer through this intent extra, read with false as the
        // default when it is absent.
        assertTrue(screen.getIntent().getBooleanExtra("is_auto_answer", false));
        wait(100);

        assertTrue(NativeSDK.getCallApi().isCallConnected());
        assertEquals("Alice", text(screen, R.id.conf_audio_title));
    }

    @Test
    public void autoAcceptSettingAnswersAfterHalfASecond() {
        HWMBizSdk.getPrivateConfigApi().setAutoAccept(true).subscribe();

        // The auto-accept delay is bracketed: not yet connected at 100 ms, connected by 600 ms.
        ring("Alice", "+8620002", false);
        wait(100);
        assertFalse(NativeSDK.getCallApi().isCallConnected());
        wait(500);

        assertTrue(NativeSDK.getCallApi().isCallConnected());
    }

    @Test
    public void callWithoutNetworkIsRejected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline when the call rings, and the call
        // must then be dropped and the screen closed.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity screen = ring("Alice", "+8620002", false);
        idle();

        assertFalse(NativeSDK.getCallApi().isInCall());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void micDeniedOnAcceptRejectsCall() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Activity screen = ring("Alice", "+8620002", false);
        // Sets the rationale flag Android reports for the microphone before accept asks for it.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);

        screen.findViewById(R.id.conf_accept_btn).performClick();
        // the user denies the microphone in Android's permission dialog
        android.app.Fragment asking = screen.getFragmentManager().findFragmentByTag("CLEasyPermission");
        asking.onRequestPermissionsResult(102, new String[] {Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        idle();

        assertFalse(NativeSDK.getCallApi().isInCall());
        assertFalse(NativeSDK.getCallApi().getCallInfo().getIsCallEstablished());
        assertTrue(screen.isFinishing());
    }

    /** The host app's dialer calls Bob: the callee's record, the engine's call, then the call screen. */
    private Activity callBob(boolean isVideo) {
        // The callee's record is stored in ConfUIConfig before the engine call starts, as the
        // host's dialer does.
        ConfUIConfig.getInstance().setCallRecordModel(new CallRecordModel("Bob", "+8620004"));
        NativeSDK.getCallApi().startCall("+8620004", "Bob", isVideo, false, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The call screen is routed only after the engine accepts the call; a failure
                // fails the test at once.
                ConfRouter.actionStartCall(isVideo, "Bob");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                throw new AssertionError("startCall failed: " + retCode);
            }
        });
        idle();
        // The router starts the call screen from home, so the intent is taken from there.
        return startNext(home);
    }

    private static AttendeeModel person(String name, String number) {
        AttendeeModel model = new AttendeeModel();
        model.setName(name);
        model.setNumber(number);
        return model;
    }

    @Test
    public void invitingTwoFromAnAudioCallMakesAMeetingOfFour() {
        // the host app's contact picker: adds Zoe and Yan to the pre-selected (Bob and self)
        ConfUI.setAddAttendees(new IAddAttendeesHandle() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
            }

            @Override
            public void dealContactSelect(Intent data) {
            }

            @Override
            public void doAddAttendees(Activity activity, List<AttendeeModel> selected, String param, boolean isScheled,
                    HwmCallback<List<AttendeeModel>> callback) {
                // Copies the pre-selected list, so the callback gets a new list of four: the two
                // pre-selected entries plus the two added.
                List<AttendeeModel> chosen = new ArrayList<>(selected);
                chosen.add(person("Zoe", "+8620005"));
                chosen.add(person("Yan", "+8620006"));
                callback.onSuccess(chosen);
            }
        });
        Activity screen = callBob(false);
        // Two seconds lets the outgoing call connect before the invite menu is used.
        wait(2000);

        screen.findViewById(R.id.hwmconf_menu_invite).performClick();
        wait(2000);

        // Inviting turns the call into a meeting: no call remains, and the roster lists self, the
        // callee and the two added people in that order.
        assertFalse(NativeSDK.getCallApi().isInCall());
        List<String> roster = new ArrayList<>();
        for (AttendeeInfo a : NativeSDK.getConfStateApi().getAttendeeList()) {
            roster.add(a.getName() + "/" + a.getNumber());
        }
        assertEquals(Arrays.asList("User 01/+8610001", "Bob/+8620004", "Zoe/+8620005", "Yan/+8620006"), roster);
    }

    @Test
    public void peerAskingForVideoIsRejectedDroppedOrAcceptedInTheDialog() {
        Activity screen = callBob(false);
        wait(2000);

        FarSide.peerAsksForVideo(true);
        idle();
        // The first request is refused through the dialog's reject row, and the call stays audio.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.hwmconf_reject));
        assertFalse(NativeSDK.getCallApi().isVideoCall());

        FarSide.peerAsksForVideo(true);
        idle();
        Dialog asking = ShadowDialog.getLatestDialog();
        // A withdrawn request must close the open dialog without any click.
        FarSide.peerAsksForVideo(false);
        idle();
        assertFalse(asking.isShowing());

        FarSide.peerAsksForVideo(true);
        idle();
        // Accepting the third request switches the call to video and brings up the toolbar.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.hwmconf_accept));
        assertTrue(NativeSDK.getCallApi().isVideoCall());
        assertTrue(screen.findViewById(R.id.conf_toolbar).isShown());
    }

    @Test
    public void startedVideoCallShowsCallingThenInCallAndHangsUp() {
        Activity screen = callBob(true);
        View toolbar = screen.findViewById(R.id.conf_toolbar);
        // Before the peer answers, the subject reads as calling; after 2000 ms of simulated time
        // it reads as in call.
        assertEquals("Calling Bob", text(toolbar, R.id.hwmconf_conf_subject));

        wait(2000);
        assertTrue(NativeSDK.getCallApi().isCallConnected());
        assertEquals("In call with Bob", text(toolbar, R.id.hwmconf_conf_subject));

        // The leave button hangs up an outgoing call and finishes the screen.
        toolbar.findViewById(R.id.hwmconf_inmeeting_leave_btn).performClick();
        idle();
        assertFalse(NativeSDK.getCallApi().isInCall());
        assertTrue(screen.isFinishing());
    }
}
