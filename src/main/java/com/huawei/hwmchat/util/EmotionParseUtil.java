/*
 * Finds emotion tokens in text with one precompiled regex and turns them into image spans,
 * placeholder text, or a list of alternating text and emotion segments. The pattern is built once
 * at class load from EmotionDrawable.getAllEmotion, so loading this class also loads
 * EmotionDrawable and decodes its bitmap. Only the tokens in EMOTION_STR are matched, not the
 * bracketed entries of EMOTION_CN_STR. parseStringToEmotion instead delegates to one shared
 * SpannableStringParser.
 */
package com.huawei.hwmchat.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmchat.view.widget.EmotionImageSpan;
import com.huawei.hwmconf.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmotionParseUtil {
    private static final Pattern M_PATTERN = buildPattern();
    private static final SpannableStringParser S_PARSER = new SpannableStringParser(false);

    private static Pattern buildPattern() {
        String[] strings = EmotionDrawable.getAllEmotion();

        StringBuilder patternString = new StringBuilder(strings.length * 3);
        patternString.append('(');
        for (String s : strings) {
            // Pattern.quote makes characters in the tokens such as '*', '$', '?' and '\' match
            // literally.
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replaces the trailing '|' with ')' to close the group.
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        return Pattern.compile(patternString.toString());
    }

    /**
     * str to emotions parser
     *
     * @param text CharSequence
     * @return CharSequence
     */
    public static CharSequence strToEmotions(CharSequence text) {
        // Spans go onto a new SpannableStringBuilder built from the input rather than onto the
        // input itself.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        Matcher matcher = M_PATTERN.matcher(text);
        while (matcher.find()) {
            EmotionImageSpan emotionSpan = EmotionDrawable.getEmotionSpan(matcher.group());
            builder.setSpan(emotionSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    public static String strToEmotionsType(CharSequence text) {
        if (null == text) {
            return null;
        }
        // For example, "hi" + token + "!" becomes "hi", then the emotion placeholder string, then
        // "!". Null input returns null.
        List<TextItem> list = parseEmotionList(text);
        StringBuilder sb = new StringBuilder();
        for (TextItem e : list) {
            if (e.isFace) {
                sb.append(Utils.getResContext().getString(R.string.hwmconf_chat_contain_emotion));
            } else {
                sb.append(e.text);
            }
        }
        return sb.toString();
    }

    public static List<TextItem> parseEmotionList(CharSequence text) {
        List<TextItem> list = new ArrayList<TextItem>();
        Matcher matcher = M_PATTERN.matcher(text);
        int end = 0;
        while (matcher.find()) {
            // Text before a match becomes a plain item only when it is non-empty, so adjacent
            // tokens give two face items with nothing between them. Empty input gives an empty
            // list.
            if (matcher.start() > end) {
                CharSequence content = text.subSequence(end, matcher.start());
                list.add(new TextItem(content, false));
            }
            CharSequence emotion = text.subSequence(matcher.start(), matcher.end());
            list.add(new TextItem(emotion, true));
            end = matcher.end();
        }
        // Adds any text after the last match, so text with no match yields a single plain item.
        if (end < text.length()) {
            list.add(new TextItem(text.subSequence(end, text.length()), false));
        }
        return list;
    }

    public static class TextItem {
        public CharSequence text;
        public boolean isFace;

        public TextItem(CharSequence msg, boolean isFace) {
            this.text = msg;
            this.isFace = isFace;
        }

        /**
         * 判断是否不需要发送翻译
         *
         * @return boolean
         */
        public boolean isUntranslatable() {
            // Returns true for emotions and for empty or whitespace-only text, so only items with
            // visible text need translation.
            if (isFace) {
                return true;
            } else if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.toString().trim())) {
                return true;
            }
            return false;
        }
    }

    /**
     * parse string to emotion
     *
     * @param text String
     * @return SpannableString
     */
    public static SpannableString parseStringToEmotion(String text) {
        return S_PARSER.parseEmotion(text);
    }
}
