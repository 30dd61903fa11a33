/*
 * Loads a language-specific timezone XML resource once into lookup tables and serves them through
 * a lazily built singleton. The constructor parses every timezone element into a
 * position-to-description map, a position-to-zone map and a display list. Nothing reloads these
 * tables, so a later language change does not refresh them. A separate fixed table of UTC offsets
 * in hours lets getDefaultTimeZonePos map the device's current offset to an index.
 */
package com.huawei.hwmconf.presentation.util;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.mapp.hccommonui.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TimeZoneUtil {
    private static final String TAG = TimeZoneUtil.class.getSimpleName();

    private static volatile TimeZoneUtil instance;
    private Map<Integer, String> mPos2Name = new HashMap<>();
    private Map<Integer, String> mPos2Zone = new HashMap<>();
    private List<String> timezoneNames = new ArrayList<>();
    /**
     * Offsets in hours, searched with indexOf, so only the first index of a repeated value can be
     * returned; for 8.0 that is index 55.
     */
    private List<Double> timeOffset = Arrays.asList(-12.0, -11.0, -10.0, -9.0, -8.0, -7.0, -7.0, -6.0, -6.0, -6.0, -6.0, -5.0, -5.0, -5.0
            , -4.0, -4.0, -4.0, -3.5, -3.0, -3.0, -3.0, -2.0, -1.0, -1.0, 0.0, 0.0, 1.0, 1.0, 1.0, 1.0, 1.0, 2.0, 2.0, 2.0, 2.0, 2.0, 2.0, 3.0, 3.0, 3.0, 3.0, 3.5, 4.0, 4.0, 4.5, 5.0, 5.0, 5.5, 5.75, 6.0, 6.0, 6.0, 6.5, 7.0, 7.0, 8.0, 8.0, 8.0, 8.0,
            9.0, 9.0, 9.0, 9.5, 9.5, 10.0, 10.0, 10.0, 10.0, 11.0, 11.0, 12.0, 12.0, 13.0);

    private TimeZoneUtil() {
        initTimeZoneData();
    }

    /**
     * Construction reads app resources through Utils.getApp(), so the first call needs the
     * application context to be set up.
     */
    public static synchronized TimeZoneUtil getInstance() {
        if (instance == null) {
            synchronized (TimeZoneUtil.class) {
                if (instance == null) {
                    instance = new TimeZoneUtil();
                }
            }
        }
        return instance;
    }

    private void initTimeZoneData() {
        XmlResourceParser xrp = null;
        try {
            Resources res = Utils.getApp().getResources();
            String currentLanguage = LanguageUtil.getSelectedLanguage(Utils.getApp());
            // Simplified Chinese and every language other than exact US English load the zh_rcn
            // resource.
            if (currentLanguage.equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())) {
                xrp = res.getXml(R.xml.hwmconf_timezone_zh_rcn);
            } else if (currentLanguage.equals(Locale.US.toLanguageTag())) {
                xrp = res.getXml(R.xml.hwmconf_timezone);
            } else {
                xrp = res.getXml(R.xml.hwmconf_timezone_zh_rcn);
            }
            // Walks pull-parser events until END_DOCUMENT. Only start tags named timezone are
            // read, by attribute index 0, 1 and 2, so attribute order in the XML matters.
            while (true) {
                if (xrp.getEventType() == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (xrp.getEventType() == XmlPullParser.START_TAG) {
                    String tag = xrp.getName();
                    if ("timezone".equals(tag)) {
                        int pos = Integer.parseInt(xrp.getAttributeValue(0));
                        mPos2Name.put(pos, xrp.getAttributeValue(1));
                        mPos2Zone.put(pos, xrp.getAttributeValue(2));
                        // Display entries are the zone, a space, then the description, in document
                        // order.
                        timezoneNames.add(xrp.getAttributeValue(2) + " " + xrp.getAttributeValue(1));
                    }
                }
                xrp.next();
            }
            xrp.close();
        } catch (Exception e) {
            HCLog.e(TAG, "[initTimeZoneData]: " + e.toString());
        }
    }

    /**
     * 获取指定时区值对应的时区描述信息
     *
     * @param pos 指定时区值
     * @return 时区描述信息
     */
    public String getTimeZoneDesByPos(int pos) {
        return mPos2Name.get(pos);
    }

    /**
     * 获取指定时区值对应的时区
     *
     * @param pos 指定时区值
     * @return 时区
     */
    public String getTimeZoneByPos(int pos) {
        return mPos2Zone.get(pos);
    }

    /**
     * 获取默认时区
     *
     * @return 默认时区
     */
    public int getDefaultTimeZonePos() {
        Date dates = new Date();
        double timeZoneOffset = -dates.getTimezoneOffset() / 60.0;
        // Date gives minutes behind UTC, so the value is negated and divided by 60. UTC+8 gives
        // -480, which becomes 8.0 and returns 55; an offset absent from the table returns -1.
        return timeOffset.indexOf(timeZoneOffset);
    }

    /**
     * Returns the internal map itself, so changes made by a caller alter the shared singleton
     * state.
     */
    public Map<Integer, String> getmPos2Name() {
        return mPos2Name;
    }

    public void setmPos2Name(Map<Integer, String> mPos2Name) {
        this.mPos2Name = mPos2Name;
    }

    public Map<Integer, String> getmPos2Zone() {
        return mPos2Zone;
    }

    public void setmPos2Zone(Map<Integer, String> mPos2Zone) {
        this.mPos2Zone = mPos2Zone;
    }

    public List<String> getTimezoneNames() {
        return timezoneNames;
    }

    public void setTimezoneNames(List<String> timezoneNames) {
        this.timezoneNames = timezoneNames;
    }

    public List<Double> getTIME_OFFSET() {
        return timeOffset;
    }

    public void setTIME_OFFSET(List<Double> TIME_OFFSET) {
        this.timeOffset = TIME_OFFSET;
    }
}
