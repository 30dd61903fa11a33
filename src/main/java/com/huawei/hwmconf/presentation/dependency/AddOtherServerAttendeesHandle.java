/*
 * Base class for adding attendees that come from another server. The public doAddAttendees wraps
 * the caller's callback in an AddAttendeesCallback and hands it to the subclass's abstract
 * overload. On success, that wrapper forwards the list, keeps it in a shared pending list, and
 * runs checkAttendees. checkAttendees reads the current meeting from the native SDK, passes the
 * attendees with an empty number to handleParticipantWithNoSipNumber, and then clears the list.
 * checkRemoveAttendees prunes that same list by account id or user UUID.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AddOtherServerAttendeesHandle implements IAddAttendeesHandle {
    private final static String TAG = AddOtherServerAttendeesHandle.class.getSimpleName();

    /**
     * Non-static inner class, so it can reach the enclosing handle's pending list.
     */
    public class AddAttendeesCallback implements HwmCallback<List<AttendeeModel>> {
        HwmCallback<List<AttendeeModel>> callback;
        public AddAttendeesCallback(HwmCallback<List<AttendeeModel>> hwmCallback) {
            callback = hwmCallback;
        }
        @Override
        public void onSuccess(List<AttendeeModel> formatedDatas) {
            // The caller is told of success first; only then are the returned attendees stored and
            // checked. If the check finds no meeting ID, they stay pending for a later check.
            callback.onSuccess(formatedDatas);
            allAttendeesFromOtherServer.addAll(formatedDatas);
            checkAttendees();
        }

        @Override
        public void onFailed(int retCode, String desc) {
            // Failures are only passed through, and nothing is added to the pending list.
            callback.onFailed(retCode, desc);
        }

    }
    /**
     * Attendees gathered across successful adds. The list is emptied after each completed check
     * and pruned by checkRemoveAttendees.
     */
    private List<AttendeeModel> allAttendeesFromOtherServer = new ArrayList<>();



    @Override
    public final void doAddAttendees(Activity curActivity, List<AttendeeModel> selectedAccount,
                                      String selectFrom, boolean needCheckUnique,
                                      HwmCallback<List<AttendeeModel>> hwmCallback) {
        AddAttendeesCallback addAttendeesCallback = new AddAttendeesCallback(hwmCallback);
        // Resolves to the abstract overload because the argument's static type is
        // AddAttendeesCallback.
        doAddAttendees(curActivity, selectedAccount, selectFrom, needCheckUnique, addAttendeesCallback);
    }


    @Override
    public final void dealContactSelect(Intent data) {
        HCLog.i(TAG, "deal contact select");
    }

    public abstract void doAddAttendees(Activity curActivity, List<AttendeeModel> selectedAccount,
                                        String selectFrom, boolean needCheckUnique,
                                        AddAttendeesCallback callback);

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 处理无号码参会人。
     */
    public abstract void handleParticipantWithNoSipNumber(List<AttendeeModel> noSipNumAttendees,
                                                          ConfInfo confInfo);

    /**
     * Returns early and leaves the list intact when it is empty, or when there is no meeting or
     * meeting ID. For example, three stored attendees where one has an empty number hand a
     * one-element list to the subclass, and all three are then cleared.
     */
    public final void checkAttendees() {
        ConfInfo confInfo = ConfInfo.newInstance(NativeSDK.getConfStateApi().getMeetingInfo());
        if (allAttendeesFromOtherServer == null || allAttendeesFromOtherServer.size() == 0
                || confInfo == null || confInfo.getConfId() == null) {
            return;
        }

        List<AttendeeModel> noSipNumAttendees = new ArrayList<>();
        for (AttendeeModel attendeeModel : allAttendeesFromOtherServer) {
            if (TextUtils.isEmpty(attendeeModel.getNumber())) {
                noSipNumAttendees.add(attendeeModel);
            }
        }
        handleParticipantWithNoSipNumber(noSipNumAttendees, confInfo);
        allAttendeesFromOtherServer.clear();
    }

    /**
     * Skips the SDK lookup and the filtering, since the caller supplies the list and the meeting.
     * The pending list is cleared whatever it held.
     */
    public final void checkAttendees(List<AttendeeModel> noSipNumAttendees, ConfInfo confInfo) {
        handleParticipantWithNoSipNumber(noSipNumAttendees, confInfo);
        allAttendeesFromOtherServer.clear();
    }


    public final void checkRemoveAttendees(AttendeeModel attendeeModel) {
        if(allAttendeesFromOtherServer!=null){
            Iterator<AttendeeModel> iter = allAttendeesFromOtherServer.iterator();
            while (iter.hasNext()) {
                AttendeeModel atte = iter.next();
                if(atte == null) continue;
                // An entry is removed on a match of either a non-null account id or a non-null
                // user UUID, and null entries are skipped. Removing through the iterator lets the
                // list change while it is being walked.
                if(atte.getAccountId() != null && atte.getAccountId().equals(attendeeModel.getAccountId()) ||
                        atte.getUserUuid() != null && atte.getUserUuid().equals(attendeeModel.getUserUuid())){
                    iter.remove();
                }
            }
        }
    }

}
