/*
 * Robolectric tests for the network detection screen, reached by routing a URL from the home
 * screen or from a meeting. The probed servers come from two settings, the UsgConfigImpl internet
 * server and the cached LoginSetting, and pointSettingsAt aims both at one loopback port. Probes
 * on the RxJava io scheduler are diverted to a TestScheduler, so a test can click start, see the
 * in-progress state, then run the probes with triggerActions and idle before checking results.
 * After each test the scheduler hook and both settings are reset.
 */
package com.huawei.hwmconf.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.login.model.LoginSetting;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;
import com.huawei.hwmconf.presentation.MeetingTestSupport;
import com.huawei.hwmfoundation.utils.route.Router;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The network detection screen: it probes the servers the settings name (here a socket on 127.0.0.1, or a
 * port nobody listens on) and shows the results.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectionActivityTest extends MeetingTestSupport {
    /**
     * A TestScheduler runs queued work only when triggerActions is called, which keeps the
     * "Detecting…" state visible until the test chooses to finish the probes.
     */
    private final TestScheduler io = new TestScheduler();

    @After
    public void restoreSettings() {
        // Reset first so later tests get the real io scheduler; the settings are then blanked so
        // no test inherits this one's loopback server.
        RxJavaPlugins.reset();
        UsgConfigImpl.getInstance(null).setConfig(UsgConfigImpl.INTERNET_SERVER, "");
        LoginSettingCache.getInstance(null).setCacheData(new LoginSetting());
    }

    @Test
    public void detectionOfReachableServersShowsANormalNetwork() throws IOException {
        // Port 0 lets the system pick a free port, bound only to loopback with a backlog of 5;
        // while the socket is open, a probe's connect is queued and succeeds even though nothing
        // calls accept.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            pointSettingsAt(server.getLocalPort());
            Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=1");
            NetworkDetectionActivity screen = (NetworkDetectionActivity) startNext(home);
            assertEquals("Network check", screen.getTitle().toString());

            screen.findViewById(R.id.hwmconf_networkdetection_detect_start).performClick();
            // Before triggerActions the probes have not run, so the screen must still be in
            // progress with the start button disabled against a second click.
            assertEquals("Detecting…", text(screen, R.id.network_detection_text));
            assertFalse(screen.findViewById(R.id.hwmconf_networkdetection_detect_start).isEnabled());
            // Runs the queued probes; idle then lets their results reach the views.
            io.triggerActions();
            idle();

            assertTrue(screen.findViewById(R.id.network_detection_complete_container).isShown());
            assertEquals("Network normal", text(screen, R.id.network_status_text));
            assertEquals("Normal", text(screen, R.id.network_internet_connection_address_status));
            assertEquals("Normal", text(screen, R.id.network_server_connection_status));
            // Only the " ms" suffix is checked because the measured time differs from run to run.
            assertTrue(text(screen, R.id.network_time_consuming_status).endsWith(" ms"));
            assertEquals("Detect again", text(screen, R.id.hwmconf_networkdetection_detect_restart));
        }
    }

    @Test
    public void detectionWithoutAnswerShowsAnAbnormalNetworkAndMayRunAgain() throws IOException {
        int closedPort;
        // The socket is opened only to learn a free port and is closed at once, leaving a port
        // with no listener so every probe is refused.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            closedPort = server.getLocalPort();
        }
        pointSettingsAt(closedPort);
        Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=1");
        NetworkDetectionActivity screen = (NetworkDetectionActivity) startNext(home);

        screen.findViewById(R.id.hwmconf_networkdetection_detect_start).performClick();
        io.triggerActions();
        idle();

        assertEquals("Network abnormal", text(screen, R.id.network_status_text));
        assertEquals("Network error", text(screen, R.id.network_internet_connection_address_status));
        assertTrue(screen.findViewById(R.id.network_internet_connection_address_detail).isShown());
        assertEquals("Network error", text(screen, R.id.network_server_connection_status));
        // With no answer there is no time to show, so the field reads "--".
        assertEquals("--", text(screen, R.id.network_time_consuming_status));

        // No triggerActions follows, so a second run stays in progress, with the earlier results
        // hidden.
        screen.findViewById(R.id.hwmconf_networkdetection_detect_restart).performClick();
        assertEquals("Detecting…", text(screen, R.id.network_detection_text));
        assertFalse(screen.findViewById(R.id.network_detection_complete_container).isShown());
    }

    @Test
    public void detectionOpenedInAMeetingClosesWhenTheMeetingEnds() {
        Activity meeting = startMeeting("Review", true);
        // entrance=2 with the meeting's confId ties the screen to that meeting, which is what lets
        // the meeting's end close it.
        Router.openUrl("cloudlink://hwmeeting/networkdetection?entrance=2&confId="
                + NativeSDK.getConfStateApi().getMeetingInfo().getConfId());
        NetworkDetectionActivity screen = (NetworkDetectionActivity) startNext(meeting);
        assertFalse(screen.isFinishing());

        FarSide.hostEndsConf(false);
        idle();

        assertTrue(screen.isFinishing());
    }

    /** The settings name servers at this port of 127.0.0.1; the test steps the probes. */
    private void pointSettingsAt(int port) {
        // Installed before the screen opens so that every Schedulers.io() call it makes returns
        // the test scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        // The internet server takes a single "host:port" string, while LoginSetting keeps host and
        // port apart, with the port as text.
        UsgConfigImpl.getInstance(null).setConfig(UsgConfigImpl.INTERNET_SERVER, "127.0.0.1:" + port);
        LoginSetting setting = new LoginSetting();
        setting.setServerAddress("127.0.0.1");
        setting.setServerPort(String.valueOf(port));
        LoginSettingCache.getInstance(null).setCacheData(setting);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
