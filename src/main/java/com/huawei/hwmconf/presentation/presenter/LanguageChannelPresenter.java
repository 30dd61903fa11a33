/*
 * Shows the conference's simultaneous-interpretation channels as a selectable list and sends the
 * user's choice to the native conference SDK. The constructor registers a state callback, turns
 * the SDK's channel info into list rows and sorts them. The same steps run again whenever the SDK
 * reports a change in interpretation. onResume pushes the list to the view and highlights the
 * current listen channel, or the original-audio channel when there is no self interpretation info.
 * onItemSelected sends the chosen channel and records its code, which onDestroy reports in a click
 * event after removing the callback.
 */
package com.huawei.hwmconf.presentation.presenter;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.cloudlink.permission.R;
import com.huawei.hwmcommonui.ui.popup.toast.ToastBuilder;
import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;
import com.huawei.hwmconf.presentation.constant.LanguageManager;
import com.huawei.hwmconf.presentation.model.LanguageModel;
import com.huawei.hwmconf.presentation.view.LanguageChannelView;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.LanguageUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfSupportLanguageType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.enums.SetLanguageChannelType;
import com.huawei.hwmsdk.model.param.LanguageChannelParam;
import com.huawei.hwmsdk.model.result.ConfLanguageChannelInfo;
import com.huawei.hwmsdk.model.result.InterpreInfo;
import com.huawei.hwmsdk.model.result.SimuInterpretInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageChannelPresenter extends InMeetingBasePresenter implements SelectableItemAdapter.OnItemSelectedListener {
    private static final String TAG = LanguageChannelPresenter.class.getSimpleName();

    private LanguageChannelView languageChannelView;
    /**
     * Rows in display order, so a list position here is the same position the view and
     * onItemSelected use.
     */
    private List<LanguageAdapterModel> languageList = new ArrayList<LanguageAdapterModel>();
    /**
     * Numeric value of the last selected channel that LanguageManager recognises; it stays 0 if
     * nothing valid was picked.
     */
    private int finalLanguage;
    /**
     * Registered in the constructor and removed in onDestroy, so events stop reaching a view that
     * has been cleared.
     */
    private ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        @Override
        public void onSelfInterpreChanged(InterpreInfo selfInterpreInfo) {
            // Ignores interpreter updates while simultaneous interpretation is off, and ignores
            // null info.
            if (!NativeSDK.getConfStateApi().getConfIsSimuInterpretOpened() || selfInterpreInfo == null) {
                return;
            }
            if (languageChannelView != null) {
                // getPositionByCode returns -1 when the listen channel has no row.
                languageChannelView.setSelectedLanguage(getPositionByCode(selfInterpreInfo.getListenChannel(), languageList));
            }
        }

        @Override
        public void onConfIsSimuInterpretOpenedChanged(boolean isSimuInterpretOpened) {
            // Closes the screen once the conference turns interpretation off, because no channel
            // can then be chosen.
            if (languageChannelView != null && isSimuInterpretOpened == false) {
                languageChannelView.finishUi();
            }
        }

        @Override
        public void onConfSimuInterpretChanged(SimuInterpretInfo simuInterpretInfo) {
            // Any change to the channel set rebuilds and re-sorts the whole list.
            updateLanguageList();
        }
    };

    public LanguageChannelPresenter(LanguageChannelView languageChannelView) {
        super(languageChannelView);
        this.languageChannelView = languageChannelView;

        // 注册回调
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);

        // A null channel list leaves languageList empty, because transformToLanguageModel then
        // returns an empty list.
        List<ConfLanguageChannelInfo> confLanguageChannelInfoList = null;
        if (NativeSDK.getConfStateApi().getConfSimuInterpret() != null) {
            confLanguageChannelInfoList = NativeSDK.getConfStateApi().getConfSimuInterpret();
        }
        List<LanguageAdapterModel> languageModelList = transformToLanguageModel(confLanguageChannelInfoList);
        if (languageModelList != null) {
            languageList.addAll(languageModelList);
            sortLanguageList(languageList);
        }
    }

    /**
     * Does nothing when the SDK has no channel list, so the rows already shown stay on screen.
     */
    private void updateLanguageList() {
        List<ConfLanguageChannelInfo> supportLanguageList = NativeSDK.getConfStateApi().getConfSimuInterpret();
        if (supportLanguageList == null) {
            return;
        }

        //先清空，让下面的sort方法重新进行排序
        languageList.clear();
        languageList.addAll(transformToLanguageModel(supportLanguageList));
        sortLanguageList(languageList);

        languageChannelView.updateLanguageList(languageList);
    }

    /**
     * Maps SDK channel entries to rows and drops any code LanguageManager does not know. For
     * example, three entries where one code is unknown give two rows.
     */
    private List<LanguageAdapterModel> transformToLanguageModel(List<ConfLanguageChannelInfo> customList) {
        if (customList == null) {
            // An empty list lets callers call addAll without a null check.
            return Collections.emptyList();
        }

        HCLog.i(TAG, "custom language size: " + customList.size());

        List<LanguageAdapterModel> list = new ArrayList<>();
        for (ConfLanguageChannelInfo info : customList) {
            LanguageModel language = LanguageManager.findLanguageByCode(info.getLanguageCode());
            if (language != null) {
                // The abbreviation is filled only for custom languages; built-in languages get an
                // empty string.
                LanguageAdapterModel model = new LanguageAdapterModel(language.getDarkImageId(), language.getLanguageName(),
                        language.isCustom() ? language.getAbbreviation() : "",
                        language.getCode(), language.isCustom());
                list.add(model);
            }
        }

        return list;
    }

    /**
     * Runs on every resume, so the highlight follows the listen channel the SDK currently holds.
     */
    @Override
    public void onResume() {
        languageChannelView.updateLanguageList(languageList);
        // 设置默认值。如果用户是口译员，显示界面的时候，显示为收听语言
        ConfSupportLanguageType confSupportLanguageType = ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN;
        // An interpreter opens the screen on their listen channel, not on the original audio.
        if (NativeSDK.getConfStateApi().getSelfInterpre() != null) {
            confSupportLanguageType = NativeSDK.getConfStateApi().getSelfInterpre().getListenChannel();
        }
        languageChannelView.setSelectedLanguage(getPositionByCode(confSupportLanguageType, languageList));
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消回调
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        // Cleared so later callbacks that check for null skip view updates.
        languageChannelView = null;
        // Logs the last recognised selection, or 0 if there was none, as the "language" value of
        // the click event.
        try {
            Foundation.getUTHandle()
                    .addUTUiUserClick("LanguageChannel", "LanguageChannel", new JSONObject().put("language", finalLanguage));
        } catch (JSONException e) {
            HCLog.e(TAG, "[addUTUi] json exception :" + e.toString());
        }
    }

    /**
     * Uses the same code for both the listen and the speak channel.
     */
    @Override
    public void onItemSelected(int position) {
        try {
            LanguageAdapterModel model = languageList.get(position);
            HCLog.i(TAG, "user change listen language: " + model.str + " code: " + model.code);

            boolean isInterpreter = false;
            InterpreInfo selfInterpreInfo = NativeSDK.getConfStateApi().getSelfInterpre();
            if (selfInterpreInfo != null) {
                // The user counts as an interpreter only when assigned and confirmed; either flag
                // alone sends false.
                isInterpreter = selfInterpreInfo.getIsInterpreter() && selfInterpreInfo.getHasConfirm();
            }
            HCLog.i(TAG, "is interpreter set language ? " + isInterpreter);

            LanguageChannelParam languageChannelParam = new LanguageChannelParam();
            languageChannelParam.setIsInterpreter(isInterpreter)
                    .setListenChannel(model.code)
                    .setSpeakChannel(model.code)
                    .setListenChannel(model.code);

            // The call is asynchronous: finalLanguage below is set before the SDK result arrives,
            // and a failure does not roll it back.
            NativeSDK.getConfCtrlApi().setLanguageChannel(languageChannelParam,
                    new SdkCallback<SetLanguageChannelType>() {
                        @Override
                        public void onFailed(SDKERR retCode) {
                            HCLog.i(TAG, "setLanguageChannel onFailed");
                            // Only a timeout shows a toast, for 2000 ms; other error codes are
                            // only logged.
                            if (retCode == SDKERR.SDK_CONFCTRL_TIMEOUT) {
                                String msg = Utils.getResContext().getString(R.string.hwmconf_select_listen_channel_time_out);
                                ToastBuilder.getInstance()
                                        .setmContextReference(Utils.getApp())
                                        .setmText(msg)
                                        .setmDuration(2000)
                                        .showToast();
                            }
                        }

                        @Override
                        public void onSuccess(SetLanguageChannelType setLanguageChannelType) {
                            HCLog.i(TAG, "setLanguageChannel onSuccess");

                        }
                    });

            // Records the value only for codes LanguageManager can resolve.
            if (LanguageManager.findLanguageByCode(languageChannelParam.getListenChannel()) != null) {
                finalLanguage = languageChannelParam.getListenChannel().getValue();
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            HCLog.e(TAG, e.toString());
        }
    }

    /**
     * Linear search by enum identity; returns -1 when no row has the code, for example when the
     * list is empty.
     */
    private int getPositionByCode(ConfSupportLanguageType code, List<LanguageAdapterModel> languageList) {
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).code == code) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Orders the list in place: head languages first, then the rest alphabetically, then custom
     * languages in their original order. The local reassignment at the sortList call does not
     * detach it, because sortList returns the same list object.
     */
    private void sortLanguageList(List<LanguageAdapterModel> list) {
        if (list == null) {
            return;
        }

        // 将最后的自定义语言排出
        List<LanguageAdapterModel> customList = new ArrayList<>();
        // Custom rows are taken out first so the alphabetical sort and the head reordering never
        // move them.
        Iterator<LanguageAdapterModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            LanguageAdapterModel model = iterator.next();
            if (model.isCustom) {
                customList.add(model);
                iterator.remove();
            }
        }

        // 根据app当前语言进行排序
        boolean isChinese = LanguageUtil.getLanguage(Utils.getApp()).startsWith("zh");
        // Under a Chinese UI locale the rows sort by the pinyin of their first character;
        // otherwise they sort by the plain string.
        list = sortList(list, isChinese);

        // 将原文、英文、中文调整至汉字序的最前端
        LanguageAdapterModel [] headModels = new LanguageAdapterModel[isChinese ? 3 : 2];
        Iterator<LanguageAdapterModel> headIterator = list.iterator();
        while (headIterator.hasNext()) {
            LanguageAdapterModel model = headIterator.next();
            if (model.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_ORIGIN) {
                headModels[0] = model;
                headIterator.remove();
            } else if (model.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_EN) {
                headModels[isChinese ? 2 : 1] = model;
                headIterator.remove();
            } else if (model.code == ConfSupportLanguageType.SUPPORT_LANGUAGE_TYPE_CN && isChinese) {
                headModels[1] = model;
                headIterator.remove();
            }
        }

        // Inserting each slot at index 0 from the last slot backward keeps slot order. For a
        // Chinese UI, English goes in first, then Chinese, then original, which gives original,
        // Chinese, English. Empty slots are skipped.
        for (int i = headModels.length - 1; i >= 0; i--) {
            if (headModels[i] != null) {
                list.add(0, headModels[i]);
            }
        }

        // 将自定义语言加在队尾
        list.addAll(customList);
    }

    /**
     * Sorts in place and returns the same list. Nulls go last.
     */
    private List<LanguageAdapterModel> sortList(List<LanguageAdapterModel> list, boolean isChinese) {
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (isChinese) {
                // Only the first character is compared, so names that share a first character's
                // pinyin compare equal. Collections.sort is stable, so those rows keep their
                // earlier relative order.
                String letter1 = Pinyin.toPinyin(o1.str.charAt(0));
                String letter2 = Pinyin.toPinyin(o2.str.charAt(0));
                return letter1.compareTo(letter2);
            }
            return o1.str.compareTo(o2.str);
        });
        return list;
    }

    /**
     * Adds the channel code and custom flag to the selectable item data; the name passed to the
     * superclass is the str field used for sorting and logging.
     */
    private static class LanguageAdapterModel extends SelectableItemAdapter.SelectableItemData {
        ConfSupportLanguageType code;
        boolean isCustom;

        public LanguageAdapterModel(int drawableRes, String name, String abbreviation, ConfSupportLanguageType code, boolean isCustom) {
            super(drawableRes, name, abbreviation);
            this.code = code;
            this.isCustom = isCustom;
        }
    }

}
