/*
 * Tests the phone verification that an anonymous join asks for, from typing a number to joining
 * the meeting with a texted code. Before each test, the engine starts joining a scheduled meeting
 * as Bob and a failure is expected. A sticky event then tells the phone page which meeting it is
 * for. Each test opens the phone page through a router URL, types a number, taps Next to reach the
 * code page, and types codes that FarSide reports as sent. Resending or asking a second time goes
 * through a slider puzzle, which the tests solve by setting its seek bar to the gap position read
 * reflectively from the engine.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.hwmbiz.eventbus.AnonymousJoinConfInfoState;
import com.huawei.hwmcommonui.ui.popup.dialog.slider.SliderDialog;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.JoinConfParam;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest extends MeetingTestSupport {
    /**
     * Accepted with the page's default country code, which the first test's expected text shows as
     * +86.
     */
    private static final String PHONE = "13800138000";

    /**
     * Set from FarSide.scheduleConf in setup; the first test checks that the joined meeting
     * reports this id.
     */
    private String confId;

    /** The host app's anonymous join page tried the meeting (the engine keeps it pending) and asks for the phone. */
    @Before
    public void anonymousJoinAsksForThePhone() {
        // no number kept from an earlier test: the DAO outlives each test's Application
        ConfSysDaoImpl.getInstance(Utils.getApp()).savePhoneNumber("").blockingFirst();
        // The country code is cleared too, so the page starts on its default country and not on
        // one picked in an earlier test, such as Germany.
        ConfSysDaoImpl.getInstance(Utils.getApp()).saveCountryCode("").blockingFirst();
        confId = FarSide.scheduleConf("Town hall", "Alice", "123456", "654321", false, false);
        // The mic is off and the camera on, so the first test can check that these choices survive
        // the verification and reach the meeting.
        NativeSDK.getConfMgrApi().joinConfDirect(new JoinConfParam().setConfId(confId).setNickname("Bob")
                .setIsMicOn(false).setIsCamOn(true),
            new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                @Override
                public void onSuccess(JoinConfResultInfo result) {
                    // A success here would mean the join went through before any verification, so
                    // the test fails at once.
                    throw new AssertionError("joined without a password");
                }

                @Override
                public void onFailed(SDKERR retCode, JoinConfFailedInfo errorData) {
                }
            });
        // Runs the main looper so the join's callback has fired before the event is posted.
        idle();
        // Posting it sticky means the phone page, created later by the router, still gets the
        // event when it subscribes.
        EventBus.getDefault().postSticky(new AnonymousJoinConfInfoState(confId, false, true));
    }

    @After
    public void forgetTheJoin() {
        // Sticky events stay in the default EventBus between tests, so each test removes its own
        // and the next setup starts from none.
        EventBus.getDefault().removeStickyEvent(AnonymousJoinConfInfoState.class);
    }

    @Test
    public void thePhoneGetsACodeAndTheTextedCodeJoinsTheMeeting() {
        Activity phone = openPhonePage();

        // Next closes the phone page and opens the code page, so the phone page is finishing at
        // this point.
        Activity input = next(phone, PHONE);
        assertTrue(phone.isFinishing());
        assertEquals("Verification code sent to +86 138 0013 8000", text(input, R.id.conf_include_phone_vertify_info));

        // Typing the whole code is enough and no button is pressed; the helper sets the text and
        // waits for the page to act on it.
        type(input, FarSide.smsCode());

        assertTrue(input.isFinishing());
        Activity meeting = startNext(input);
        // Gives the join started by the correct code time to complete before the meeting's state
        // is read.
        wait(1000);
        assertTrue(meeting instanceof InMeetingActivity);
        assertEquals(confId, NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
        assertEquals("Town hall", text(meeting.findViewById(R.id.conf_toolbar), R.id.hwmconf_conf_subject));
        assertEquals("Bob", NativeSDK.getConfStateApi().getSelfName().getName());
        assertFalse(NativeSDK.getDeviceMgrApi().getMicState());
        assertTrue(NativeSDK.getDeviceMgrApi().getCameraState());
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() {
        Activity input = next(openPhonePage(), PHONE);
        // Chooses a six-digit code that differs from the one FarSide sent, whatever that code is.
        String wrong = "000000".equals(FarSide.smsCode()) ? "111111" : "000000";

        type(input, wrong);

        assertEquals("Incorrect verification code.", ShadowToast.getTextOfLatestToast());
        // The field is emptied after the refusal so the user can type again.
        assertEquals("", ((EditText) input.findViewById(R.id.verify_code_input)).getText().toString());
        assertFalse(input.isFinishing());
        // No meeting info means the wrong code did not let the join through.
        assertNull(NativeSDK.getConfStateApi().getMeetingInfo());
    }

    @Test
    public void nextWaitsForAValidChineseMobileNumber() {
        Activity phone = openPhonePage();
        EditText number = phone.findViewById(R.id.conf_phone_number);
        View next = phone.findViewById(R.id.conf_btn_one);

        // Ten digits starting with 2 keep Next disabled; the eleven-digit PHONE enables it.
        number.setText("2380013800");
        assertFalse(next.isEnabled());
        number.setText(PHONE);
        assertTrue(next.isEnabled());
    }

    @Test
    public void anotherCountryTakesSixDigitsAndTheCodeGoesToThatCountry() {
        Activity phone = openPhonePage();
        phone.findViewById(R.id.conf_select_country_code).performClick();
        // The country list is the first child of the country page, and that page replaces the
        // phone form while it is shown.
        RecyclerView countries = (RecyclerView) ((ViewGroup) phone.findViewById(R.id.conf_country_code_page)).getChildAt(0);
        assertTrue(countries.isShown());
        assertFalse(phone.findViewById(R.id.conf_vertify_phone_page).isShown());

        row(countries, "Germany").performClick();
        idle();

        assertEquals("+49", text(phone, R.id.conf_country_code));
        assertTrue(phone.findViewById(R.id.conf_vertify_phone_page).isShown());
        EditText number = phone.findViewById(R.id.conf_phone_number);
        // With +49, five digits still leave Next disabled, while the six digits passed to next
        // enable it, as that helper asserts.
        number.setText("15123");
        assertFalse(phone.findViewById(R.id.conf_btn_one).isEnabled());
        Activity input = next(phone, "151234");
        assertEquals("Verification code sent to +49 151234", text(input, R.id.conf_include_phone_vertify_info));
    }

    @Test
    public void resendingAfterAMinuteAsksForTheSliderThenANewCodeJoins() {
        Activity input = next(openPhonePage(), PHONE);
        TextView resend = input.findViewById(R.id.conf_get_verification_time);
        // The countdown starts at 59s and the text cannot be clicked until it ends.
        assertEquals("Resend in 59s", resend.getText().toString());
        assertFalse(resend.isClickable());
        // Advancing sixty seconds runs the countdown out, so the text turns into a clickable
        // Resend.
        wait(60000);
        assertEquals("Resend", resend.getText().toString());
        String first = FarSide.smsCode();

        resend.performClick();
        idle();
        SliderDialog slider = (SliderDialog) ShadowDialog.getLatestDialog();
        assertTrue(slider.isShowing());
        // Solving the puzzle closes the dialog, sends a new code and restarts the countdown; the
        // old code is then replaced by the new one.
        slide(slider, gap());

        assertFalse(slider.isShowing());
        assertNotEquals(first, FarSide.smsCode());
        assertEquals("Resend in 59s", resend.getText().toString());
        type(input, FarSide.smsCode());
        assertTrue(input.isFinishing());
    }

    @Test
    public void aMissedSliderSendsNoCodeAndShowsANewPuzzle() {
        Activity input = next(openPhonePage(), PHONE);
        wait(60000);
        String first = FarSide.smsCode();
        input.findViewById(R.id.conf_get_verification_time).performClick();
        idle();
        SliderDialog slider = (SliderDialog) ShadowDialog.getLatestDialog();

        slide(slider, gap() + (gap() > 150 ? -40 : 40)); // off the gap, away from the bar's end

        // A missed puzzle sends nothing, so FarSide still reports the first code.
        assertEquals(first, FarSide.smsCode());
        assertTrue(slider.isShowing());
        // The bar is reset to zero so the user can try the new puzzle.
        assertEquals(0, seekBar(slider).getProgress());
        slide(slider, gap());
        assertFalse(slider.isShowing());
        assertNotEquals(first, FarSide.smsCode());
    }

    @Test
    public void backToThePhonePageKeepsTheNumberAndASecondCodeNeedsTheSlider() {
        Activity input = next(openPhonePage(), PHONE);

        // Back finishes the code page and starts a new phone page, which must show the number
        // typed before.
        input.onBackPressed();
        idle();
        Activity phone = startNext(input);
        assertTrue(input.isFinishing());
        assertEquals(PHONE, text(phone, R.id.conf_phone_number));
        assertTrue(phone.findViewById(R.id.conf_btn_one).isEnabled());

        // A code was already sent for this number, so Next now shows the slider before it opens
        // the code page.
        phone.findViewById(R.id.conf_btn_one).performClick();
        idle();
        SliderDialog slider = (SliderDialog) ShadowDialog.getLatestDialog();
        assertTrue(slider.isShowing());
        slide(slider, gap());

        assertTrue(startNext(phone) instanceof PhoneVerifyInputActivity);
    }

    private Activity openPhonePage() {
        // The router starts the phone page from home, and startNext returns the activity that was
        // started.
        Router.openUrl("cloudlink://hwmeeting/conf?action=phoneverification");
        return startNext(home);
    }

    /** Types the number on the phone page and taps Next; returns the code page that opens. */
    private Activity next(Activity phone, String number) {
        ((EditText) phone.findViewById(R.id.conf_phone_number)).setText(number);
        // Fails with a readable message when the number is refused, rather than clicking a
        // disabled button.
        assertTrue("Next is enabled", phone.findViewById(R.id.conf_btn_one).isEnabled());
        phone.findViewById(R.id.conf_btn_one).performClick();
        idle();
        return startNext(phone);
    }

    private static void type(Activity input, String code) {
        ((EditText) input.findViewById(R.id.verify_code_input)).setText(code);
        // Half a second lets the page check the full code and react, by opening the meeting or by
        // showing the refusal.
        wait(500);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Drags the piece to this x of the puzzle picture (in the picture's pixels), taking most of a second. */
    private static void slide(SliderDialog slider, int pictureX) {
        SeekBar bar = seekBar(slider);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // Picture pixels become bar progress through the captcha's private scale field; for
        // example, a gap at 120 with a scale of 0.5 gives a progress of 60.
        bar.setProgress(Math.round(pictureX * (float) field(slider.getCaptcha(), "scale")));
        wait(800);
        // The check runs when the touch ends, so the progress set above is what gets judged.
        listener.onStopTrackingTouch(bar);
        idle();
    }

    private static SeekBar seekBar(SliderDialog slider) {
        ViewGroup captcha = slider.getCaptcha();
        for (int i = 0; i < captcha.getChildCount(); i++) {
            if (captcha.getChildAt(i) instanceof SeekBar) {
                return (SeekBar) captcha.getChildAt(i);
            }
        }
        throw new AssertionError("no seek bar");
    }

    /** Where the gap is in the puzzle picture, as the user sees it. */
    private static int gap() {
        // The gap position is read from the engine's private sliderX field, so the tests always
        // know the right answer to the puzzle.
        return (int) field(NativeSDK.getConfMgrApi(), "sliderX");
    }

    /**
     * Turns reflection errors into AssertionError so the helpers that call it need no throws
     * clause.
     */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView list, String country) {
        // Idles first so the rows are laid out. Only attached children are searched, so the
        // country must be among the rows currently laid out.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.conf_country_name).equals(country)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + country);
    }
}
