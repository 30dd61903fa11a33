/*
 * Lets a user invite more participants to the running conference. goRouteAddAttendeesPage reads
 * the current attendee list from the native conference state, copies identifying fields into
 * AttendeeModels and hands them to the configured add-attendees handler. On success, the returned
 * selection is stripped of people already present and sent to native conference control, and
 * failures are shown as centered toasts. All methods are static and share no state beyond TAG.
 */
package com.huawei.hwmconf.presentation.interactor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.dependency.AddOtherServerAttendeesHandle;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.AddAttendeeList;
import com.huawei.hwmsdk.model.result.AttendeeBaseInfo;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.List;

public class ParticipantAddHelper {
    private static final String TAG = ParticipantAddHelper.class.getSimpleName();

    /**
     * Entry point, run from the given Activity. A null attendee list from the SDK is treated as
     * empty, so the handler still opens with nothing preselected.
     */
    public static void goRouteAddAttendeesPage(final Activity currentActivity) {
        final List<AttendeeInfo> attendeeInfos = new ArrayList<>();
        List<AttendeeInfo> attendeeSet = NativeSDK.getConfStateApi().getAttendeeList();
        attendeeSet = attendeeSet != null ? attendeeSet : new ArrayList<>();
        attendeeInfos.addAll(attendeeSet);
        final List<AttendeeModel> attendeeModels = new ArrayList<>();
        // Only number, accountId and orgId are carried over, and the models list stays
        // index-aligned with attendeeInfos.
        for (int i = 0; i < attendeeInfos.size(); i++) {
            AttendeeModel attendeeModel = new AttendeeModel();
            AttendeeInfo attendeeInfo = attendeeInfos.get(i);
            attendeeModel.setNumber(attendeeInfo.getNumber());
            attendeeModel.setAccountId(attendeeInfo.getAccountId());
            attendeeModel.setOrgId(attendeeInfo.getOrgId());
            attendeeModels.add(attendeeModel);
        }
        doAddAttendees(attendeeInfos, attendeeModels, currentActivity);
    }

    /**
     * attendeeInfos is the snapshot taken before the handler ran; it is kept so the returned
     * selection can be compared against who was already in the conference.
     */
    private static void doAddAttendees(final List<AttendeeInfo> attendeeInfos, List<AttendeeModel> attendeeModels,
            Activity currentActivity) {
        ConfUI.getInstance().getAddAttendees().doAddAttendees(currentActivity, attendeeModels, "",
                false, new HwmCallback<List<AttendeeModel>>() {
                    @Override
                    public void onSuccess(List<AttendeeModel> attendeeModelList) {
                        // The returned selection can contain the current attendees, so matching
                        // entries are removed before anything is sent.
                        final List<AttendeeBaseInfo> ckAttendees = AttendeeModel.transform(attendeeModelList);
                        // For each current attendee, the first selected entry with the same
                        // number, or with a non-empty accountId equal to the attendee's userId, is
                        // removed and the inner loop stops. Example: attendees A (number 100) and
                        // B (number 300, userId u2) with selection [100, 200, accountId u2] leaves
                        // [200].
                        for (int i = 0; i < attendeeInfos.size(); i++) {
                            for (int j = 0; j < ckAttendees.size(); j++) {
                                if (attendeeInfos.get(i).getNumber().equals(
                                        ckAttendees.get(j).getNumber()) ||
                                        // 增加accountId的判断，去掉已存在和勾选的与会者
                                        !TextUtils.isEmpty(ckAttendees.get(j).getAccountId()) &&
                                                ckAttendees.get(j).getAccountId().equals(attendeeInfos.get(i).getUserId())) {
                                    ckAttendees.remove(j);
                                    break;
                                }
                            }
                        }
                        // The add request is made even if every selected entry was filtered out.
                        addAttendees(ckAttendees);

                        // Only a handler of type AddOtherServerAttendeesHandle gets the extra
                        // checkAttendees call, made after the asynchronous add request has been
                        // issued.
                        if (ConfUI.getInstance().getAddAttendees() instanceof AddOtherServerAttendeesHandle) {
                            AddOtherServerAttendeesHandle addOtherServerAttendeesHandle =
                                    (AddOtherServerAttendeesHandle) ConfUI.getInstance().getAddAttendees();
                            addOtherServerAttendeesHandle.checkAttendees();
                        }
                    }

                    @Override
                    public void onFailed(int retCode, String desc) {
                    }
                });
    }

    /**
     * Wraps the list in an AddAttendeeList whose size comes from the list and sends it through
     * native conference control; success is only logged.
     */
    private static void addAttendees(List<AttendeeBaseInfo> attendeeBaseInfos) {
        AddAttendeeList addAttendeeSet = new AddAttendeeList();
        addAttendeeSet.setAttendeeSize(attendeeBaseInfos.size());
        addAttendeeSet.setAttendees(attendeeBaseInfos);
        NativeSDK.getConfCtrlApi().addAttendee(addAttendeeSet, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                HCLog.i(TAG, "addAttendee onSuccess");
            }

            @Override
            public void onFailed(SDKERR retCode) {
                HCLog.i(TAG, "addAttendee onFailed");
                // A timeout shows a retry hint made by formatting the invite button label into the
                // time-out string. Other errors show the factory message, and nothing if that
                // message is empty. Both toasts use duration 2000 and center gravity.
                if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                    String hint = String.format(Utils.getResContext()
                            .getString(R.string.hwmconf_operation_time_out_try_again), Utils.getResContext()
                            .getString(R.string.hwmconf_toolbar_btn_invite_str));
                    showToast(hint, 2000, Gravity.CENTER);
                } else {
                    String msg = ErrorMessageFactory.create(retCode);
                    if (!TextUtils.isEmpty(msg)) {
                        showToast(msg, 2000, Gravity.CENTER);
                    }
                }
            }
        });
    }
    /**
     * Uses the application context from Utils.getApp(), so no Activity is needed to show the
     * toast.
     */
    private static void showToast(String msg, int time, int gravity) {
        ToastBuilder.getInstance()
                .setmContextReference(Utils.getApp())
                .setmText(msg)
                .setmDuration(time)
                .setmGravity(gravity)
                .showToast();
    }
}
