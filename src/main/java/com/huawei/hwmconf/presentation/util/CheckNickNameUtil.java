/*
 * Keeps up to five recent nicknames per key as a Gson JSON string array in the mjet_preferences
 * store. The logged-in key adds the account id, read on each call, so switching accounts switches
 * lists. Every change reads the whole list, edits it and writes it back.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会中改名的历史记录，登录用户按帐号保存，匿名入会单独保存，最近使用的在前
 */
public class CheckNickNameUtil {
    private static final String PREFERENCES = "mjet_preferences";
    private static final String KEY_NICK_NAME = "nick_name_record";
    private static final String KEY_NICK_NAME_ANONYMOUS = "nick_name_record_anonymous";
    private static final int MAX_RECORD_COUNT = 5;

    public static List<String> getNickNameListInPreference() {
        return readList(accountKey());
    }

    public static List<String> getNickNameListInPreferenceAnonymous() {
        return readList(KEY_NICK_NAME_ANONYMOUS);
    }

    public static void doSaveNickNameRecord(String nickName) {
        saveRecord(accountKey(), nickName);
    }

    public static void doSaveNickNameRecordAnonymous(String nickName) {
        saveRecord(KEY_NICK_NAME_ANONYMOUS, nickName);
    }

    public static void doDeleteNickNameRecord(String nickName, boolean isAnonymous) {
        String key = isAnonymous ? KEY_NICK_NAME_ANONYMOUS : accountKey();
        List<String> list = readList(key);
        // Removes the first equal entry only; a name that is not there leaves the list unchanged,
        // but it is still written back.
        list.remove(nickName);
        writeList(key, list);
    }

    private static void saveRecord(String key, String nickName) {
        // Blank or whitespace-only names are ignored, but a kept name is saved untrimmed, so " A"
        // and "A" are separate entries.
        if (TextUtils.isEmpty(nickName) || TextUtils.isEmpty(nickName.trim())) {
            return;
        }
        // Moves an existing entry to the front instead of duplicating it: saving c into
        // [a,b,c,d,e] gives [c,a,b,d,e]; saving f gives [f,a,b,c,d,e], trimmed to [f,a,b,c,d].
        List<String> list = readList(key);
        list.remove(nickName);
        list.add(0, nickName);
        while (list.size() > MAX_RECORD_COUNT) {
            list.remove(list.size() - 1);
        }
        writeList(key, list);
    }

    private static String accountKey() {
        String accountId = ConfUIConfig.getInstance().getAccountID();
        // A null account id yields the bare base key.
        return KEY_NICK_NAME + (accountId == null ? "" : accountId);
    }

    private static List<String> readList(String key) {
        String str = PreferenceUtils.read(PREFERENCES, key, "", Utils.getApp());
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(str, new TypeToken<List<String>>() {
        }.getType());
        // Gson returns null for a stored JSON null, so both that and a missing value give a new
        // empty mutable list.
        return list == null ? new ArrayList<>() : list;
    }

    private static void writeList(String key, List<String> list) {
        PreferenceUtils.save(PREFERENCES, key, new Gson().toJson(list), Utils.getApp());
    }
}
