package com.huawei.hwmconf.presentation.example;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfMediaType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ConfCommonParam;
import com.huawei.hwmsdk.model.param.CreateConfParam;
import com.huawei.hwmsdk.model.result.ConfDeviceConfig;
import com.huawei.hwmsdk.model.result.CreateConfResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, run in Robolectric (the host here): the manifest's Application boots, a plain activity
 * stands for the host app's home page, creates a meeting through the engine and calls
 * ConfRouter.actionStartConf, as the host app did; then the meeting screen opens and is printed.
 * Run: mvn -B -q test -Dtest=StartMeetingExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingExample {
    public static class HomeActivity extends Activity {
    }

    @Test
    public void startMeeting() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NativeSDK.getConfMgrApi().createConf(new CreateConfParam()
                .setConfCommonParam(new ConfCommonParam().setSubject("Weekly sync").setConfMediaType(ConfMediaType.CONF_MEDIA_VIDEO))
                .setDevice(new ConfDeviceConfig().setIsMicOn(true).setIsCamOn(true)),
            new SdkCallback<CreateConfResult>() {
                @Override
                public void onSuccess(CreateConfResult result) {
                    ConfRouter.actionStartConf("Weekly sync", true, true, true);
                }

                @Override
                public void onFailed(SDKERR retCode) {
                    System.out.println("createConf failed: " + retCode);
                }
            });
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("the meeting screen was not started", intent);
        InMeetingActivity meeting = Robolectric.buildActivity(InMeetingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Meeting screen: " + meeting.getClass().getSimpleName());
        print(meeting.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
