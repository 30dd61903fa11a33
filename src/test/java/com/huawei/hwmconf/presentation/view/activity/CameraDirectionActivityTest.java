/*
 * Drives the camera-direction screen under Robolectric and checks three things after each action:
 * the orientation last handed to the device-manager engine, which image and auto state the screen
 * shows, and the direction kept in preferences. Each test opens the screen by its route, clicks
 * the rotation or auto view, and then presses back or lets a far-side event close the screen. The
 * orientation is read back by reflection, so every test depends on the engine object's private
 * field name.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Surface;
import android.view.View;

import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmconf.presentation.util.RotationUtil;
import com.huawei.hwmconf.sdk.model.conf.entity.DisplayRotation;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.DeviceOrient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CameraDirectionActivityTest extends MeetingTestSupport {

    @Test
    public void aFixedDirectionTurnsTheCameraAndIsStoredOnBack() throws Exception {
        Activity screen = open(home);

        // One tap from the starting state gives 90 degrees, which the engine receives as
        // landscape.
        screen.findViewById(R.id.camera_direction_rotation).performClick();

        assertEquals(DeviceOrient.DEVICE_ORIENT_LANDSCAPE, orient());
        assertShows(screen, false, R.drawable.hwmconf_camera_direction_fixed_90);
        screen.onBackPressed();
        idle();
        assertTrue(screen.isFinishing());
        // The preference is read only after back and idle, so the value checked is the one kept
        // once the screen has closed.
        assertEquals(DisplayRotation.ROTATION_90.getIndex(), RotationUtil.getCameraDirectionFromPreference());
    }

    @Test
    public void eachTapTurnsTheCameraAQuarterFurther() throws Exception {
        Activity screen = open(home);
        View rotation = screen.findViewById(R.id.camera_direction_rotation);
        // The fifth entry repeats the first: after 90, 180, 270 and 0, the next tap wraps back to
        // 90.
        int[] images = {R.drawable.hwmconf_camera_direction_fixed_90, R.drawable.hwmconf_camera_direction_fixed_180,
            R.drawable.hwmconf_camera_direction_fixed_270, R.drawable.hwmconf_camera_direction_fixed_0,
            R.drawable.hwmconf_camera_direction_fixed_90};
        // Pairs index by index with the images: 90 is landscape, 180 reverse portrait, 270 reverse
        // landscape and 0 portrait.
        DeviceOrient[] orients = {DeviceOrient.DEVICE_ORIENT_LANDSCAPE, DeviceOrient.DEVICE_ORIENT_REVERSE_PORTRAIT,
            DeviceOrient.DEVICE_ORIENT_REVERSE_LANDSCAPE, DeviceOrient.DEVICE_ORIENT_PORTRAIT,
            DeviceOrient.DEVICE_ORIENT_LANDSCAPE};

        for (int i = 0; i < images.length; i++) {
            rotation.performClick();
            // The message names the tap, so a failure shows which step in the cycle went wrong.
            assertEquals("tap " + (i + 1), orients[i], orient());
            assertShows(screen, false, images[i]);
        }
    }

    @Test
    public void theStoredDirectionIsShownAndSetAgainWhenTheScreenReopens() throws Exception {
        Activity screen = open(home);
        screen.findViewById(R.id.camera_direction_rotation).performClick();
        screen.findViewById(R.id.camera_direction_rotation).performClick();
        screen.onBackPressed();
        // Resetting the engine to portrait means the check below passes only if reopening the
        // screen hands the stored 180 degrees to the engine again.
        NativeSDK.getDeviceMgrApi().modifyCameraOrient(DeviceOrient.DEVICE_ORIENT_PORTRAIT);

        Activity again = open(home);

        assertShows(again, false, R.drawable.hwmconf_camera_direction_fixed_180);
        assertEquals(DeviceOrient.DEVICE_ORIENT_REVERSE_PORTRAIT, orient());
    }

    @Test
    public void autoHandsTheEngineTheScreensRotationAndIsStored() throws Exception {
        // With the display at 270 degrees, choosing auto must hand the engine reverse landscape.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        Activity screen = open(home);
        // A first tap moves to a fixed direction, so choosing auto afterwards is a real change of
        // state.
        screen.findViewById(R.id.camera_direction_rotation).performClick();

        screen.findViewById(R.id.camera_direction_auto).performClick();

        assertEquals(DeviceOrient.DEVICE_ORIENT_REVERSE_LANDSCAPE, orient());
        // In auto mode the auto view is selected and the rotation view shows the plain fixed image
        // rather than a numbered one.
        assertShows(screen, true, R.drawable.hwmconf_camera_direction_fixed);
        screen.onBackPressed();
        assertTrue(RotationUtil.isAutoCameraDirection());
    }

    @Test
    public void theScreenKeepsTheDirectionAndClosesWhenTheHostRemovesYou() throws Exception {
        InMeetingActivity meeting = startMeeting("Weekly sync", true);
        Activity screen = open(meeting);
        screen.findViewById(R.id.camera_direction_rotation).performClick();

        // Passing true has the host remove this device, so the screen must close by itself with no
        // back press and still keep the 90 degrees chosen.
        FarSide.hostEndsConf(true);
        wait(1000);

        assertTrue(screen.isFinishing());
        assertEquals(DisplayRotation.ROTATION_90.getIndex(), RotationUtil.getCameraDirectionFromPreference());
    }

    private Activity open(Activity from) {
        Router.openUrl("cloudlink://hwmeeting/cameradirection");
        // The route only requests the screen; startNext then returns the activity started from the
        // given one.
        return startNext(from);
    }

    private static void assertShows(Activity screen, boolean auto, int image) {
        // Checks both the auto view's selection and the drawable resource that the rotation view's
        // background was created from.
        assertEquals(auto, screen.findViewById(R.id.camera_direction_auto).isSelected());
        assertEquals(image, shadowOf(screen.findViewById(R.id.camera_direction_rotation).getBackground())
                .getCreatedFromResId());
    }

    /** The direction the engine was last told to turn the camera to. */
    private static DeviceOrient orient() throws ReflectiveOperationException {
        // Renaming the engine's private orient field breaks every test here with
        // NoSuchFieldException.
        Field field = NativeSDK.getDeviceMgrApi().getClass().getDeclaredField("orient");
        field.setAccessible(true);
        return (DeviceOrient) field.get(NativeSDK.getDeviceMgrApi());
    }
}
