/*
 * Tests the car-display meeting screen against a meeting already running on the phone. Each test
 * starts a meeting through MeetingTestSupport; openOnCar then adds a second Robolectric display
 * and launches HiCarInMeetingActivity on it with the return-to-conference action. The checks cover
 * three cases: the phone screen finishing when the car screen takes over, a later phone screen
 * refusing to open with a toast while the meeting stays, and leaving from the car after a
 * confirmation dialog. The car controller is built outside the base class's list, so it is kept in
 * a field for closeCar to destroy.
 */
package com.huawei.hwmconf.presentation.hicar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hwmcommonui.ui.popup.dialog.hicar.HiCarDialog;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

/** The car screen: HiCar opens HiCarInMeetingActivity on the car's display while a meeting runs on the phone. */
@RunWith(RobolectricTestRunner.class)
public class HiCarInMeetingActivityTest extends MeetingTestSupport {
    /**
     * Set by openOnCar and read by closeCar; it stays null in a test that never opens the car
     * screen.
     */
    private ActivityController<HiCarInMeetingActivity> car;

    /** What HiCar does: opens the car screen on the car's display. */
    private HiCarInMeetingActivity openOnCar() {
        // The qualifier string sizes the new display, and the id it returns routes the launch to
        // that display through ActivityOptions.
        int carDisplay = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HiCarInMeetingActivity.class)
                .setAction(ConfRouter.ACTION_RETURN_TO_CONF);
        car = Robolectric.buildActivity(HiCarInMeetingActivity.class, intent,
                ActivityOptions.makeBasic().setLaunchDisplayId(carDisplay).toBundle()).setup();
        // Advances 100 ms so that work posted during setup has run before the caller checks either
        // screen.
        wait(100);
        return car.get();
    }

    @After
    public void closeCar() {
        // Skips a controller whose activity is already destroyed, and does nothing when no car
        // screen was opened.
        if (car != null && !car.get().isDestroyed()) {
            car.pause().stop().destroy();
        }
    }

    @Test
    public void carScreenTakesOverRunningMeeting() {
        InMeetingActivity phone = startMeeting("Weekly sync", true);

        HiCarInMeetingActivity screen = openOnCar();

        // The phone screen must finish once the car screen is up, while the car screen stays and
        // shows the formatted meeting id.
        assertTrue(phone.isFinishing());
        assertFalse(screen.isFinishing());
        String confId = NativeSDK.getConfStateApi().getMeetingInfo().getConfId();
        assertEquals("ID: " + StringUtil.formatConfId(confId),
                ((TextView) screen.findViewById(R.id.conf_id_text)).getText().toString());
    }

    @Test
    public void phoneMeetingScreenRefusedWhileOnCar() {
        startMeeting("Weekly sync", true);
        openOnCar();

        ConfRouter.returnToConf();
        idle();
        // returnToConf starts its intent from the application context, so the intent is read from
        // the application's shadow, not from home.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity phone = start(InMeetingActivity.class, intent);

        assertTrue(phone.isFinishing());
        assertEquals("The meeting is open on the car screen.", ShadowToast.getTextOfLatestToast());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
    }

    @Test
    public void leaveOnCarAsksThenLeavesAndCloses() {
        startMeeting("Weekly sync", true);
        HiCarInMeetingActivity screen = openOnCar();

        screen.findViewById(R.id.conf_menu_leave).performClick();
        idle();
        HiCarDialog dialog = (HiCarDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the meeting?", dialog.getMessageView().getText().toString());
        assertTrue(NativeSDK.getConfMgrApi().isInConf());
        // The second button of the leave dialog confirms; the meeting must still be running until
        // it is clicked.
        Button confirm = dialog.getButtons().get(1);
        confirm.performClick();
        idle();

        assertFalse(NativeSDK.getConfMgrApi().isInConf());
        assertTrue(screen.isFinishing());
    }
}
