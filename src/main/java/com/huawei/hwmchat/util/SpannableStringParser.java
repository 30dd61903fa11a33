package com.huawei.hwmchat.util;

import android.text.SpannableString;
import android.text.TextUtils;

import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableStringParser implements EmotionParser {

    private static final String TAG = SpannableStringParser.class.getSimpleName();

    private static final String URL_RE = "(http://|https://|ftp://|www\\.)"
            + "[\\w$\\-_+*'=\\|\\/\\\\(){}\\[\\]^%@&#~,:;.!?]{2,}"
            + "[\\w$\\-_+*=\\|\\/\\\\({^%@&#~]";
    private static final Pattern URL_PATTERN = Pattern.compile(URL_RE, Pattern.CASE_INSENSITIVE);

    private static final String EMOTION_RE = "(\\u2060)*(/:D|/:\\)|/:\\*|/:8|/D~|/\\-\\(|/\\-O|/:\\$|/YD|/;\\)|/;P|"
            + "/:!|/:0|/GB|/:S|/:\\?|/:Z|/88|/SX|/TY|/OT|/NM|/\\:X|/DR|/:<|/ZB|/BH|/"
            + "HL|/XS|/YH|/KI|/DX|/KF|/KL|/LW|/PG|/XG|/CF|/TQ|/DH|/\\*\\*|/@@|/:\\{|/FN|/0\\(|/;>|/FD|/ZC|/JC|/ZK|/:\\(|"
            + "/LH|/SK|/\\$D|/CY|/\\%S|/LO|/PI|/DB|"
            + "/MO|/YY|/FF|/ZG|/;I|/XY|/MA|/GO|/\\%@|/"
            + "ZD|/SU|/MI|/BO|/GI|/DS|/YS|/DY|/SZ|/DP|/"
            + "KB|/NL|/SA|/GZ|/OK|/WS|/SL|/JB|/JJ|/LP|/"
            + "XL|/BS|/PT|/TS|/LI|/KJ|/SW|/WY|/HH|/WL|/"
            + "JX|/JZ|/ZM|/YE|/GH|/HS|/QZ|/QU|/LU|/BQ|/:\\\\)";
    private static final Pattern EMOTION_PATTERN = Pattern.compile(EMOTION_RE);

    /**
     * Constructor
     */
    public SpannableStringParser() {
        this(true);
    }

    /**
     * Constructor
     *
     * @param showUnderLine showUnderLine
     */
    public SpannableStringParser(boolean showUnderLine) {
        this(showUnderLine, false);
    }

    /**
     * Constructor
     *
     * @param showUnderLine      showUnderLine
     * @param checkDoubleClick checkDoubleClick
     */
    public SpannableStringParser(boolean showUnderLine, boolean checkDoubleClick) {

    }

    public static String parseEmojiToCN(CharSequence s) {
        return "";
    }

    /**
     * Get tag
     *
     * @param s       s
     * @param pattern pattern
     * @return list
     */
    private static List<Tag> getTags(CharSequence s, Pattern pattern) {
        List<Tag> listTag = new ArrayList<>();
        if (s == null || s.length() == 0) {
            return null;
        }
        Matcher m = pattern.matcher(s);
        String string = s.toString();
        while (m.find()) {
            int indexBegin = m.start();
            int indexEnd = m.end();
            Tag t = new Tag();
            t.setIndexBegin(indexBegin);
            t.setIndexEnd(indexEnd);
            t.setTagStr(string.length() > 0 ? string.substring(indexBegin, indexEnd) : string);
            listTag.add(t);
        }
        return listTag;
    }

    /**
     * Parse span
     *
     * @param text   text
     * @param isSend isSend
     * @return text
     */
    public CharSequence parseSpan(String text, boolean isSend) {
        return parseSpan(text, isSend, false);
    }

    /**
     * Parse span
     *
     * @param text            text
     * @param isSend          isSend
     * @param isSolidContent solidContent
     * @return CharSequence
     */
    public CharSequence parseSpan(String text, boolean isSend, boolean isSolidContent) {
        // 空字符串，直接返回
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        SpannableString ss = null;
        // box the content to white list
        List<Tag> filter = new ArrayList<>();
        try {
            ss = parseEmotion(text);
            collectTag(ss, filter, EmotionImageSpan.class);
            ss = parseUrl(ss, text, isSend, filter);
            ss = parseNumber(ss, text, isSend, filter);
        } catch (Exception e) {
            HCLog.e(TAG, " ");
        }
        return ss == null ? text : ss;
    }

    /**
     * Parse number
     *
     * @param ss     ss
     * @param text   text
     * @param isSend isSend
     * @param filter filter
     * @return spannableString
     */
    private SpannableString parseNumber(SpannableString ss, String text, boolean isSend, List<Tag> filter) {
        return ss;
    }

    /**
     * Collect the positions of spans of the given type as tags
     *
     * @param ss     ss
     * @param filter filter
     * @param clazz  clazz
     */
    private void collectTag(SpannableString ss, List<Tag> filter, Class<?> clazz) {
        if (null == ss || ss.length() == 0) {
            return;
        }

        Object[] spans = ss.getSpans(0, ss.length() - 1, clazz);
        if (null != spans && spans.length > 0) {
            for (Object e : spans) {
                Tag tag = new Tag();
                tag.setIndexBegin(ss.getSpanStart(e));
                tag.setIndexEnd(ss.getSpanEnd(e));
                filter.add(tag);
            }
        }
    }

    /**
     * Parse url
     *
     * @param ss       ss
     * @param text     text
     * @param isSelf   isSelf
     * @param tagInSet set of tag
     * @return SpannableString
     */
    private SpannableString parseUrl(SpannableString ss, String text, boolean isSelf, List<Tag> tagInSet) {
        return ss;
    }

    /**
     * Parse emotion string to emoji
     *
     * @param content emotion string
     * @return emoji
     */
    @Override
    public SpannableString parseEmotion(CharSequence content) {
        return new SpannableString(EmotionParseUtil.strToEmotions(content));
    }

    /**
     * Get content of the CharSequence
     *
     * @param content content of the CharSequence to be got
     * @return  content if emotion else content of charsequence type
     */
    public String getContent(CharSequence content) {
        String emotionCN = null;

        emotionCN = parseEmotionToCN(content);
        if (!TextUtils.isEmpty(emotionCN)) {
            return emotionCN;
        }

        return String.valueOf(content);
    }

    /**
     * parse emotion to content
     *
     * @param content content
     * @return string content
     */
    @Override
    public String parseEmotionToCN(CharSequence content) {
        return parseEmojiToCN(content);
    }

    /**
     * parse emotion span
     *
     * @param emoji emoji
     * @return SpannableString
     */
    public SpannableString parseEmotionSpan(CharSequence emoji) {
        return null;
    }

    /**
     * Whether is single url string
     *
     * @param text content
     * @return true:is url; false:not url
     */
    public boolean isSingleUrl(String text) {
        boolean result = false;
        if (TextUtils.isEmpty(text)) {
            return result;
        }

        List<Tag> tags = getTags(text, URL_PATTERN);
        if (null == tags) {
            return result;
        }
        if (tags.size() == 1) {
            Tag t = tags.get(0);
            result = (0 == t.getIndexBegin()
                    && text.length() == t.getIndexEnd());
        }
        return result;
    }

    /**
     * get last emotion
     *
     * @param text msg
     * @return last emotion
     */
    public String getLastEmotion(String text) {
        List<Tag> tags = getTags(text, EMOTION_PATTERN);
        if (tags == null || tags.isEmpty()) {
            return null;
        }
        return tags.get(tags.size() - 1).getTagStr();
    }

    /**
     * Class of tag
     *
     */
    private static class Tag {
        int indexBegin;
        int indexEnd;
        String tagStr;

        /**
         * get indexBegin
         *
         * @return idx
         */
        public int getIndexBegin() {
            return indexBegin;
        }

        public void setIndexBegin(int indexBegin) {
            this.indexBegin = indexBegin;
        }

        public int getIndexEnd() {
            return indexEnd;
        }

        public void setIndexEnd(int indexEnd) {
            this.indexEnd = indexEnd;
        }

        public String getTagStr() {
            return tagStr;
        }

        public void setTagStr(String tagStr) {
            this.tagStr = tagStr;
        }
    }
}
