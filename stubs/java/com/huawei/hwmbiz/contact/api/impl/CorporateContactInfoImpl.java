/*
 * Stand-in for the contact service (com.huawei.hwmbiz, not served): look-ups search the contacts the start
 * adds and the meeting's attendees. A number or account nobody has answers an empty contact (no account),
 * which the callers read as "not a corporate contact".
 */
package com.huawei.hwmbiz.contact.api.impl;

import android.app.Application;

import com.huawei.hwmbiz.contact.cache.model.CorporateContactInfoModel;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;

public class CorporateContactInfoImpl {
    private static final CorporateContactInfoImpl INSTANCE = new CorporateContactInfoImpl();

    private final List<CorporateContactInfoModel> contacts = new CopyOnWriteArrayList<>();

    public static CorporateContactInfoImpl getInstance(Application application) {
        return INSTANCE;
    }

    public void addContact(CorporateContactInfoModel contact) {
        contacts.add(contact);
    }

    public void clear() {
        contacts.clear();
    }

    public Observable<CorporateContactInfoModel> queryUserDetailByNumber(String number) {
        return Observable.fromCallable(() -> {
            for (CorporateContactInfoModel contact : allContacts()) {
                if (number != null && (number.equals(contact.getBindNum())
                        || Arrays.asList(contact.getMobile().split("/")).contains(number))) {
                    return contact;
                }
            }
            return new CorporateContactInfoModel();
        });
    }

    public Observable<CorporateContactInfoModel> queryUserDetailByThirdAccount(String thirdAccountId) {
        return Observable.fromCallable(() -> {
            for (CorporateContactInfoModel contact : allContacts()) {
                if (thirdAccountId != null && thirdAccountId.equals(contact.getThirdAccountId())) {
                    return contact;
                }
            }
            return new CorporateContactInfoModel();
        });
    }

    private List<CorporateContactInfoModel> allContacts() {
        List<CorporateContactInfoModel> all = new ArrayList<>(contacts);
        List<AttendeeInfo> attendees = NativeSDK.getConfStateApi().getAttendeeList();
        if (attendees != null) {
            for (AttendeeInfo attendee : attendees) {
                CorporateContactInfoModel contact = new CorporateContactInfoModel();
                contact.setAccount(attendee.getAccountId());
                contact.setShowAccount(attendee.getAccountId());
                contact.setThirdAccountId(attendee.getThirdAccount());
                contact.setName(attendee.getName());
                contact.setBindNum(attendee.getNumber());
                all.add(contact);
            }
        }
        return all;
    }
}
