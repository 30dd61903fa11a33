/*
 * Filters and formats conference participant lists for display. Two search filters match a keyword
 * against a participant's name, a pinyin spelling of that name built by getRealPinyin, or the
 * participant's number. Another filter removes participants who have left, but only when the
 * ConfUI setting asks for it. processAttendeeName shortens long names. All methods are static and
 * share no state besides the log tag.
 */
package com.huawei.hwmconf.presentation.util;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.presentation.model.IAttendeeHeaderModel;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.enums.ConfAttendeeState;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ParticipantFilterUtil {

    private static final String TAG = ParticipantFilterUtil.class.getSimpleName();


    /**
     * 参会人列表过滤搜索
     * @param allList 全部参会人及分组头列表
     * @param str 搜索框内的关键字
     * @return 过滤后的参会人列表
     */
    public static List<AttendeeInfo> filterAttendeeList(List allList, CharSequence str) {
        if (allList == null) {
            return Collections.emptyList();
        }

        // An empty keyword returns a copy of the whole list, group headers and any other objects
        // included, so callers can change the result without touching allList.
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>(allList);
        }

        // The keyword is upper-cased once, so name and pinyin matching ignores case. For example,
        // "zh" becomes "ZH" and matches "Zhang" as "ZHANG". The number is compared with the
        // upper-cased keyword unchanged.
        String charString = str.toString().toUpperCase();
        List filteredList = new ArrayList();

        // 遍历所有参会人集合
        for (Object object : allList) {

            // 如果是分组头，直接加入
            if (object instanceof IAttendeeHeaderModel) {
                // Every group header is kept whatever the keyword, so a header can remain with no
                // matching attendees under it.
                filteredList.add(object);
                continue;
            }

            // 如果不是参会人类型，不操作
            if (!(object instanceof AttendeeInfo)) {
                continue;
            }

            AttendeeInfo attendeeInfo = (AttendeeInfo) object;
            if (attendeeInfo == null) {
                continue;
            }

            // 获取拼音
            String strPinyin = getRealPinyin(attendeeInfo.getName());

            // An attendee matches on any of the three fields. For example, if getRealPinyin gives
            // "zhangsan", the keyword "san" matches because "ZHANGSAN" contains "SAN".
            if ((attendeeInfo.getName() != null && attendeeInfo.getName().toUpperCase().contains(charString)) ||
                    (strPinyin != null && strPinyin.toUpperCase().contains(charString)) ||
                    (attendeeInfo.getNumber() != null && attendeeInfo.getNumber().contains(charString))) {
                filteredList.add(attendeeInfo);
            }
        }
        return filteredList;
    }

    public static List<AttendeeInfo> filterAudienceList(List<AttendeeInfo> allList, CharSequence str) {
        if (allList == null) {
            return Collections.emptyList();
        }

        // Works like filterAttendeeList, but the list holds only attendees, so there are no
        // headers to keep.
        if (TextUtils.isEmpty(str)) {
            return new ArrayList<>(allList);
        }

        String charString = str.toString().toUpperCase();
        List<AttendeeInfo> filteredList = new ArrayList();

        // 遍历所有参会人集合
        for (AttendeeInfo attendeeInfo : allList) {

            // Null entries are dropped from the result instead of failing on getName.
            if (attendeeInfo == null) {
                continue;
            }
            // 获取拼音
            String strPinyin = getRealPinyin(attendeeInfo.getName());

            if ((attendeeInfo.getName() != null && attendeeInfo.getName().toUpperCase().contains(charString)) ||
                    (strPinyin != null && strPinyin.toUpperCase().contains(charString)) ||
                    (attendeeInfo.getNumber() != null && attendeeInfo.getNumber().contains(charString))) {
                filteredList.add(attendeeInfo);
            }
        }
        return filteredList;
    }

    /**
     * 过滤掉已离会人员
     * @param attendeeInfoList 与会人员列表
     */
    public static void filterLeftAttendees(List<AttendeeInfo> attendeeInfoList) {
        // 隐藏所有已离会人员
        if (ConfUI.isHideAttendeeHasLeftConf()) {
            // Removes entries from the caller's own list. Removing through the iterator avoids a
            // ConcurrentModificationException. Nothing happens when the setting is off or the list
            // is null.
            if (attendeeInfoList != null) {
                Iterator<AttendeeInfo> iterator = attendeeInfoList.iterator();
                while (iterator.hasNext()) {
                    AttendeeInfo next = iterator.next();
                    if (next.getState() == ConfAttendeeState.CONF_ATTENDEE_STATE_LEAVED) {
                        HCLog.i(TAG, " filterParticipantInfos remove  " + next.getAccountId());
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * 处理编辑框名称，对名称超过一定长度的截取替换化
     * @param userName 名字
     * @return 显示用名称，超长时保留首尾各5个字符，中间以...代替
     */
    public static String processAttendeeName(String userName) {
        String str;

        if (StringUtil.isEmpty(userName)) {
            return "";
        }

        // Names shorter than the limit come back unchanged. Longer names keep their first five and
        // last five characters around "...", so a 20-character name becomes 13 characters.
        if (userName.length() < Constants.CONF_WAITING_ATTENDEE_NAME_MAX_LENGTH) {
            return userName;
        }

        String strStart = userName.substring(0, 5);
        String strEnd = userName.substring(userName.length() - 5);
        str = strStart + "..." + strEnd;
        HCLog.i(TAG, "processText start. processedText = " + str);

        return str;
    }

    /**
     * 获取姓名拼音
     * @param name 姓名
     * @return 姓名拼音
     */
    private static String getRealPinyin(String name) {
        // A null or empty name is returned as it is, which is why callers null-check the pinyin.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String strPinyin = "";
        for (int i = 0; i < name.length(); ++i) {
            Character curWord = name.charAt(i);
            if (Pinyin.isChinese(curWord)) {
                // Only the first comma-separated segment of the converted character is kept.
                // Non-Chinese characters are copied unchanged, so mixed names still match on their
                // Latin parts.
                String strTmp = Pinyin.toPinyin(curWord.toString(), ",");
                strPinyin += strTmp.split(",")[0];
            } else {
                strPinyin += curWord;
            }
        }
        return strPinyin;
    }
}
