/*
 * Formats chat timestamps for display and decides when two messages are far enough apart in time;
 * getConvertStringDate picks a today, yesterday or full form and builds the text through format.
 */
package com.huawei.hwmchat.util;

import android.content.res.Resources;

import com.huawei.cloudlink.permission.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTools
{
    public static final String FMT_YMD_HM = "yyyy/MM/dd HH:mm";

    public static boolean compareChatTime(Timestamp firstTime, Timestamp lastTime)
    {
        if (firstTime != null && lastTime != null)
        {
            // Returns true only when firstTime is more than 180000 ms (three minutes) after
            // lastTime; a 200000 ms gap gives true, while a negative gap or a null argument gives
            // false.
            long chatTime = firstTime.getTime() - lastTime.getTime();
            return chatTime > 180000L;
        }
        return false;
    }

    public static String getConvertStringDate(Resources resources,Date date)
    {
        if (date == null)
        {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        // Yesterday is matched by day of year within one year, so a date on the last day of the
        // previous year, seen on the first day of the new year, gets the full form; any other past
        // or future day gets it too.
        if (currentYear == calendar.get(Calendar.YEAR))
        {
            if (currentDayOfYear == calendar.get(Calendar.DAY_OF_YEAR))
            {
                return format(date, "HH:mm");
            }
            else if (currentDayOfYear == (calendar.get(Calendar.DAY_OF_YEAR) + 1))
            {
                return resources.getString(R.string.hwmconf_yesterday) + " "
                    + format(date, "HH:mm");
            }
            else
            {
                return format(date, FMT_YMD_HM);
            }
        }
        else
        {
            return format(date, FMT_YMD_HM);
        }
    }

    public static synchronized String format(Date date, String format)
    {
        // Builds a fresh formatter with the default locale on each call.
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(format);
        return formatter.format(date);
    }
}
