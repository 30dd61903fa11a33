/*
 * Puts a watermark on a conference ImageView, but only when the native SDK reports that the
 * conference supports watermarks. If ConfUI has a watermark handle, that handle's bitmap is shown.
 * Otherwise a watermark text is built asynchronously and set as the view's background on the main
 * thread. The join type chooses where the text comes from: anonymous joins read phone number,
 * country code and nickname from ConfSysDaoImpl, and other joins read the cached profile from
 * MyInfoCache. Phone numbers are grouped for display by formatPhoneNumber, using the country code
 * list in the app resources.
 */
package com.huawei.hwmconf.presentation.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmbiz.contact.cache.MyInfoCache;
import com.huawei.hwmbiz.contact.cache.model.MyInfoModel;
import com.huawei.hwmcommonui.utils.WaterMarkBg;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.sdk.dao.impl.ConfSysDaoImpl;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.utils.StringUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.model.result.MeetingInfo;
import com.huawei.hwmsdk.model.result.NameInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;

public class WaterMarkStrategy {
    private static final String TAG = WaterMarkStrategy.class.getSimpleName();

    /**
     * When the SDK reports no watermark support, neither branch runs, so the view keeps its
     * current image and visibility.
     */
    public static void setWaterMark(Activity activity, ImageView watermarkImg) {
        if (activity == null || watermarkImg == null) {
            HCLog.e(TAG, " activity or watermarkImg is null ");
            return;
        }
        if (NativeSDK.getConfStateApi().getConfSupportWatermark()) {
            if (ConfUI.getWatermarkHandle() != null) {
                Bitmap bitmap = ConfUI.getWatermarkHandle().getWatermarkBitMap(activity);
                watermarkImg.setImageBitmap(bitmap);
                // CENTER shows the handle's bitmap at its own size, with no scaling.
                watermarkImg.setScaleType(ImageView.ScaleType.CENTER);
            } else {
                setDefaultWaterMark(watermarkImg);
            }
            // The view becomes visible at once, before the default text, which arrives
            // asynchronously, has been set as its background.
            watermarkImg.setVisibility(View.VISIBLE);
        }
    }

    private static void setDefaultWaterMark(View waterMarkView) {
        if (waterMarkView == null) {
            HCLog.e(TAG, "setDefaultWaterMark waterMarkView is null");
            return;
        }
       // Results are observed on the main thread because setBackground touches the view; errors
       // are only logged.
       setDefaultWaterMark()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    HCLog.i(TAG, "show waterMark is empty : " + TextUtils.isEmpty(s));
                    // An empty text leaves the background unchanged and adds to the
                    // watermark-failed usage counter.
                    if (!TextUtils.isEmpty(s)) {
                        WaterMarkBg waterMarkBg = new WaterMarkBg(Utils.getApp()).setWaterMarkTxt(s);
                        waterMarkView.setBackground(waterMarkBg);
                    } else {
                        Foundation.getUTHandle().addUTActionCounter("ut_event_common_conf_watermark_failed", null);
                    }
                }, throwable -> HCLog.e(TAG, throwable.toString()));
    }

    /**
     *  匿名入会：国家代码+手机号码，或会议号+昵称
     *  其他：手机号码、邮箱，或会议号+昵称
     * @return 水印文字
     */
    private static Observable<String> setDefaultWaterMark() {
        // The join type recorded by ConfRouter decides whether the anonymous or the profile-based
        // text is built.
        if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(ConfRouter.getJoinConfType())) {
            return anonymityStrategy();
        } else {
            return commonStrategy();
        }
    }

    private static Observable<String> anonymityStrategy() {
        StringBuilder waterMarkText = new StringBuilder();
        // zip emits once each of the three DAO observables has emitted, pairing their values in
        // order; each combined text goes to the outer emitter, and an error from any source is
        // passed on as onError.
        return Observable.create(observableEmitter -> Observable.zip(ConfSysDaoImpl.getInstance(Utils.getApp()).getPhoneNumber(),
                ConfSysDaoImpl.getInstance(Utils.getApp()).getCountryCode(), ConfSysDaoImpl.getInstance(Utils.getApp()).getNickName(),
                (phoneNumber, countryCode, nickName) -> {
                    if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(countryCode)) {
                        // The builder is shared by every zipped emission, so it is cleared here
                        // before the phone text is written.
                        waterMarkText.setLength(0);
                        waterMarkText.append(countryCode).append(phoneNumber);
                        return formatPhoneNumber(waterMarkText.toString());
                    } else {
                        // Without both phone and country code, the text becomes the conference ID,
                        // a space, and a name. The SDK's self name is preferred over the DAO
                        // nickname. With no conference ID, nothing is appended here.
                        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
                        String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
                        if (!TextUtils.isEmpty(confId)) {
                            waterMarkText.append(confId).append(" ");
                            NameInfo nameInfo = NativeSDK.getConfStateApi().getSelfName();
                            String cacheSelfNickname = nameInfo != null ? nameInfo.getName() : "";
                            if (!TextUtils.isEmpty(cacheSelfNickname)) {
                                waterMarkText.append(cacheSelfNickname);
                            } else if (!TextUtils.isEmpty(nickName)) {
                                waterMarkText.append(nickName);
                            }
                        }
                    }
                    return waterMarkText.toString();
        }).subscribe(waterMark -> {
            observableEmitter.onNext(waterMark);
        }, throwable -> {
            observableEmitter.onError(throwable);
        }));
    }

    private static Observable<String> commonStrategy() {
       StringBuilder waterMarkText = new StringBuilder();
       // Profile data is preferred in this order: mobile number (formatted), then email, then
       // conference ID plus a name.
       return Observable.create(observableEmitter -> MyInfoCache.getInstance(Utils.getApp()).getCacheDataAsyncBlock().subscribe(myInfoModel -> {
           String mobile = myInfoModel.getMobile();
           String email = myInfoModel.getEmail();
           String nickName = myInfoModel.getName();
           waterMarkText.setLength(0);// 初始化内容
           if (!TextUtils.isEmpty(mobile)) {
               waterMarkText.append(formatPhoneNumber(mobile));
           } else if (!TextUtils.isEmpty(email)) {
               waterMarkText.append(email);
           } else if (!TextUtils.isEmpty(nickName)) {
               MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
               String confId = meetingInfo != null ? meetingInfo.getConfId() : "";
               // With no conference ID the text stays empty, which setDefaultWaterMark counts as a
               // failure.
               if (!TextUtils.isEmpty(confId)) {
                   waterMarkText.append(confId).append(" ");
                   NameInfo nameInfo = NativeSDK.getConfStateApi().getSelfName();
                   String cacheSelfNickname = nameInfo != null ? nameInfo.getName() : "";
                   if (!TextUtils.isEmpty(cacheSelfNickname)) {
                       waterMarkText.append(cacheSelfNickname);
                   } else {
                       waterMarkText.append(nickName);
                   }
               }
           }
           observableEmitter.onNext(waterMarkText.toString());
       }, throwable -> observableEmitter.onError(throwable)));
    }

    /**
     * 格式化用户手机号码
     * @param  phoneNum 用户手机号码
     * @return 格式化后的手机号码
     */
    private static String formatPhoneNumber(@NonNull String phoneNum) {
        // Empty input returns an empty string at once, so the resource lookup below is skipped.
        if (StringUtil.isEmpty(phoneNum)) {
            return "";
        }
        String phoneNumber;
        String countryCode = "";
        StringBuilder result = new StringBuilder();
        // Each resource entry is split on '*', and its second part, trimmed, is treated as a
        // dialing code; entries with fewer than two parts are skipped.
        String[] countries = Utils.getApp().getResources().getStringArray(R.array.hwmconf_country_code_list);
        int maxlength = 0;
        for (String country : countries) {
            String[] item = country.split("\\*");
            if (item.length >= 2) {
                String code = item[1].trim();
                // The longest matching prefix wins, so a longer code that begins with a shorter
                // code is chosen over it.
                if (phoneNum.startsWith(code) && maxlength < code.length()) {
                    countryCode = code;
                    maxlength = code.length();
                }
            }
        }
        // Example: if the list yields code 86 for input 8613912345678, then countryCode is 86 and
        // phoneNumber is 13912345678. The result becomes "86 139" and the rest, 12345678, becomes
        // "1234 5678 ", giving "86 139 1234 5678 " with a trailing space.
        phoneNumber = phoneNum.substring(countryCode.length());
        if (!TextUtils.isEmpty(countryCode)) {
            result.append(countryCode);
        }
        // A remainder shorter than three characters is appended unsplit. With no matched code the
        // result starts with a space, as in " 12" for input 12.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 3) {
            String replaceStr = phoneNumber.substring(0,3);
            result.append(" ").append(replaceStr);
            phoneNumber = phoneNumber.substring(3);
            String regex = "(.{4})";
            phoneNumber = phoneNumber.replaceAll(regex, "$1 ");
        }
        result.append(" ").append(phoneNumber);
        return  result.toString();
    }
}
