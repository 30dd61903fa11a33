/*
 * Supplies display data for conference audio languages. A fixed table of twelve built-in entries
 * pairs each language code with a localized name and four drawables. A lookup checks that table
 * first and, for codes it lacks, falls back to the language channels reported by the native SDK.
 * The table is filled once when the class loads, and lookups only read it.
 */
package com.huawei.hwmconf.presentation.constant;

import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class LanguageManager {

    /**
     * Built in the static block and never replaced; lookups hand out these shared instances, so a
     * caller that changes one also changes what every later lookup returns.
     */
    private static List<LanguageModel> languageModelList;
    static {
        // Runs on first use of the class and calls Utils.getResContext() for every name, so that
        // context must be ready before anything touches LanguageManager. The names are resolved
        // only once, so they stay in whatever language was active at load time.
        languageModelList = new ArrayList<>();
        // The original-audio entry uses one drawable in all four slots; every other entry has
        // separate in-meeting, list, attendee-list and dark drawables, in that order.
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN, Utils.getResContext().getString(R.string.hwmconf_original_audio),
                R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio, R.drawable.hwmconf_original_audio));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN,  Utils.getResContext().getString(R.string.hwmconf_chinese),
                R.drawable.hwmconf_ch_in_meeting, R.drawable.hwmconf_ch_list, R.drawable.hwmconf_ch_attendee_list, R.drawable.hwmconf_ch_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN,  Utils.getResContext().getString(R.string.hwmconf_english),
                R.drawable.hwmconf_en_in_meeting, R.drawable.hwmconf_en_list, R.drawable.hwmconf_en_attendee_list, R.drawable.hwmconf_en_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_FR,  Utils.getResContext().getString(R.string.hwmconf_french),
                R.drawable.hwmconf_fr_in_meeting, R.drawable.hwmconf_fr_list, R.drawable.hwmconf_fr_attendee_list, R.drawable.hwmconf_fr_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_DE,  Utils.getResContext().getString(R.string.hwmconf_german),
                R.drawable.hwmconf_de_in_meeting, R.drawable.hwmconf_de_list, R.drawable.hwmconf_de_attendee_list, R.drawable.hwmconf_de_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_RU,  Utils.getResContext().getString(R.string.hwmconf_russian),
                R.drawable.hwmconf_ru_in_meeting, R.drawable.hwmconf_ru_list, R.drawable.hwmconf_ru_attendee_list, R.drawable.hwmconf_ru_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ES,  Utils.getResContext().getString(R.string.hwmconf_spanish),
                R.drawable.hwmconf_es_in_meeting, R.drawable.hwmconf_es_list, R.drawable.hwmconf_es_attendee_list, R.drawable.hwmconf_es_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_PT,  Utils.getResContext().getString(R.string.hwmconf_portuguese),
                R.drawable.hwmconf_pt_in_meeting, R.drawable.hwmconf_pt_list, R.drawable.hwmconf_pt_attendee_list, R.drawable.hwmconf_pt_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_JA,  Utils.getResContext().getString(R.string.hwmconf_japanese),
                R.drawable.hwmconf_jp_in_meeting, R.drawable.hwmconf_jp_list, R.drawable.hwmconf_jp_attendee_list, R.drawable.hwmconf_jp_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_KO,  Utils.getResContext().getString(R.string.hwmconf_korean),
                R.drawable.hwmconf_kr_in_meeting, R.drawable.hwmconf_kr_list, R.drawable.hwmconf_kr_attendee_list, R.drawable.hwmconf_kr_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_AR,  Utils.getResContext().getString(R.string.hwmconf_arabic),
                R.drawable.hwmconf_ar_in_meeting, R.drawable.hwmconf_ar_list, R.drawable.hwmconf_ar_attendee_list, R.drawable.hwmconf_ar_dark));
        languageModelList.add(new LanguageModel(ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_IT,  Utils.getResContext().getString(R.string.hwmconf_italian),
                R.drawable.hwmconf_it_in_meeting, R.drawable.hwmconf_it_list, R.drawable.hwmconf_it_attendee_list, R.drawable.hwmconf_it_dark));
    }

    /**
     * Returns the built-in entry whose code matches by identity, which is exact for enum
     * constants. Otherwise it asks the native conference state API for its channel list and builds
     * a model from the first non-null channel with a matching code. A built-in entry always wins,
     * even when the SDK also lists that code. Returns null when neither source matches, including
     * when the SDK list is null. For example, SUPPORT_LANGUAGE_TYPE_EN returns the preset entry
     * without calling the SDK.
     */
    public static LanguageModel findLanguageByCode(ConfSupportLanguageType code) {
        for (LanguageModel languageModel : languageModelList) {
            if (languageModel.getCode() == code) {
                return languageModel;
            }
        }

        List<ConfLanguageChannelInfo> languageChannelInfoList = NativeSDK.getConfStateApi().getConfSimuInterpret();
        if (languageChannelInfoList != null) {
            for (ConfLanguageChannelInfo languageChannelInfo : languageChannelInfoList) {
                if (languageChannelInfo != null && languageChannelInfo.getLanguageCode() == code) {
                    // A new object is built on each call, so two lookups of the same custom code
                    // return separate instances. Its attendee-list drawable is 0, meaning no
                    // resource, and the other three slots use generic backgrounds.
                    LanguageModel model = new LanguageModel(
                        code,
                        languageChannelInfo.getLanguageName(),
                        R.drawable.hwmconf_language_in_meeting_background,
                        R.drawable.hwmconf_language_list_background,
                        0, R.drawable.hwmconf_language_dark_background);
                    model.setAbbreviation(languageChannelInfo.getAbbreviation());
                    model.setCustom(true);
                    return model;
                }
            }
        }

        return null;
    }
}
