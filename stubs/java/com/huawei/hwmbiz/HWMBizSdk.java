/*
 * Stand-in for the business SDK's entry (com.huawei.hwmbiz, not served): holds the Application that the
 * start hands in, starts the AI-model download and answers the sign-in, settings and contact services below.
 */
package com.huawei.hwmbiz;

import android.app.Application;

import com.huawei.hwmbiz.contact.api.impl.CorporateContactInfoImpl;
import com.huawei.hwmbiz.contact.api.impl.HeadPortraitInfoImpl;
import com.huawei.hwmbiz.dynamicmodel.DynamicModelManager;
import com.huawei.hwmbiz.feedback.api.impl.FeedbackImpl;
import com.huawei.hwmbiz.login.api.impl.PrivacyImpl;
import com.huawei.hwmbiz.setting.api.impl.ConfSysDaoApiImpl;
import com.huawei.hwmbiz.setting.api.impl.PrivateConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.PublicConfigImpl;
import com.huawei.hwmbiz.setting.api.impl.UsgConfigImpl;

public class HWMBizSdk {
    private static Application application;
    private static BizSdkConfig bizSdkConfig;

    public static void init(Application app) {
        application = app;
        DynamicModelManager.getInstance().startDownload();
    }

    public static Application getApplication() {
        return application;
    }

    public static BizSdkConfig getBizSdkConfig() {
        return bizSdkConfig;
    }

    public static PrivateConfigImpl getPrivateConfigApi() {
        return PrivateConfigImpl.getInstance();
    }

    public static PublicConfigImpl getPublicConfigApi() {
        return PublicConfigImpl.getInstance();
    }

    public static ConfSysDaoApiImpl getConfSysDaoApi() {
        return ConfSysDaoApiImpl.getInstance();
    }

    public static UsgConfigImpl getUsgConfigApi() {
        return UsgConfigImpl.getInstance(application);
    }

    public static FeedbackImpl getFeedbackApi() {
        return FeedbackImpl.getInstance();
    }

    public static PrivacyImpl getPrivacyApi() {
        return PrivacyImpl.getInstance();
    }

    public static HeadPortraitInfoImpl getHeadPortraitInfoApi() {
        return HeadPortraitInfoImpl.getInstance(application);
    }

    public static CorporateContactInfoImpl getCorporateContactInfoApi() {
        return CorporateContactInfoImpl.getInstance(application);
    }
}
