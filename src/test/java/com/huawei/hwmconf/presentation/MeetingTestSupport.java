package com.huawei.hwmconf.presentation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmfoundation.utils.route.HCActivityManager;
import com.huawei.hwmsdk.FarSide;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.common.SdkCallbackWithErrorData;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.param.JoinConfByIdParam;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.CreateConfResult;
import com.huawei.hwmsdk.model.result.JoinConfFailedInfo;
import com.huawei.hwmsdk.model.result.JoinConfResultInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screen tests: a clean engine before each test, every activity a test started is destroyed
 * after it, and the host app's part of starting a meeting (create it, then ConfRouter.actionStartConf
 * from the current activity, as the home page did).
 */
public abstract class MeetingTestSupport {
    /**
     * A bare activity standing for the host app's home page. It is the current activity that
     * ConfRouter starts the meeting screen from.
     */
    public static class HomeActivity extends Activity {
    }

    /**
     * Controllers are kept in start order. Teardown walks this list backwards, so the newest
     * screen is destroyed first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected Activity home;

    @Before
    public void startHome() {
        // The engine and the activity stack are reset before home starts, so neither holds
        // anything from an earlier test.
        FarSide.reset();
        HCActivityManager.getActivityStack().clear();
        home = start(HomeActivity.class, null);
    }

    @After
    public void destroyActivities() {
        // Screens are destroyed in reverse start order. Those a test already destroyed are
        // skipped.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // This runs what the destroys posted before the engine is reset under it.
        idle();
        FarSide.reset();
        // the engine's reset ends the meeting unannounced: drop its UI state as a meeting's end does
        ConfUIConfig.getInstance().clearConfUIResource();
    }

    /** Starts an activity as Android would, and keeps it to destroy it after the test. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, as a real launch
        // would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity that {@code from} asked Android to start last. */
    protected Activity startNext(Activity from) {
        // Robolectric removes the intent from the queue here, so a second call returns the next
        // started intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started from " + from.getClass().getSimpleName());
        }
        try {
            // The class comes from the intent's component, so only explicit intents can be started
            // this way.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is posted to the main thread now. */
    protected static void idle() {
        // Only tasks that are due now run. Delayed ones wait until wait() moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock run, so that the engine's delayed answers (a meeting connecting, the far side) arrive. */
    protected static void wait(int millis) {
        // The main looper's clock moves forward by millis, and everything that falls due in that
        // span runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first view under root that shows this text, or null. */
    protected static TextView findText(View root, String text) {
        // The search is depth-first, in child order. A view that is not shown, itself or through a
        // hidden ancestor, never matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the row (the clickable view around the text) that shows this text, as a finger would. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text);
        }
        // The text view is clicked if it has a listener of its own. Otherwise its nearest ancestor
        // with a listener is clicked.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** The host app creates a meeting and opens the meeting screen; it is connected on return. */
    protected InMeetingActivity startMeeting(String subject, boolean isVideo) {
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam()
                .setConfCommonParam(new ConfCommonParam().setSubject(subject)
                    .setConfMediaType(isVideo ? ConfMediaType.CONF_MEDIA_VIDEO : ConfMediaType.CONF_MEDIA_AUDIO))
                .setDevice(new ConfDeviceConfig().setIsMicOn(true).setIsCamOn(isVideo)),
            new SdkCallback<CreateConfResult>() {
                @Override
                public void onSuccess(CreateConfResult result) {
                    // The router is called only once the engine reports the meeting created. It
                    // starts the meeting screen from home.
                    ConfRouter.actionStartConf(subject, isVideo, isVideo, true);
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    throw new AssertionError("createConf failed: " + retCode);
                }
            });
        // This lets the engine's answer and the router's startActivity run, so the intent is
        // queued on home.
        idle();
        InMeetingActivity meeting = (InMeetingActivity) startNext(home);
        // One second lets the meeting connect, so callers get a connected screen.
        wait(1000);
        return meeting;
    }

    /** The host app joins a meeting by id (its join page) and opens the meeting screen; connected on return. */
    protected InMeetingActivity joinMeeting(String confId, String password) {
        NativeSDK.getConfMgrApi().joinConfById(new JoinConfByIdParam().setConfId(confId).setConfPassword(password)
                .setIsMicOn(true).setIsCamOn(false), new SdkCallbackWithErrorData<JoinConfResultInfo, JoinConfFailedInfo>() {
                    @Override
                    public void onSuccess(JoinConfResultInfo result) {
                        ConfRouter.actionJoinConfById(result);
                    }

                    @Override
                    public void onFailed(SDKERR error, JoinConfFailedInfo info) {
                        throw new AssertionError("join failed: " + error);
                    }
                });
        idle();
        InMeetingActivity meeting = (InMeetingActivity) startNext(home);
        wait(1000);
        return meeting;
    }
}
