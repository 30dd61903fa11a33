/*
 * Adds a share popup in a context, given one model per channel: WeChat, SMS, email, copy, and IM
 * chat. Implementations decide how each channel is shown; the interface only fixes that all five
 * models arrive in one call.
 */
package com.huawei.hwmconf.presentation.dependency;

import android.content.Context;

import com.huawei.hwmconf.presentation.dependency.share.model.CopyShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.EmailShareModel;
import com.huawei.hwmconf.presentation.model.ImChatShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.SmsShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.WeChatShareModel;

public interface ISharePopHandle {
    void addSharePop(Context context, WeChatShareModel weChatShareModel, SmsShareModel smsShareModel,
                     EmailShareModel emailShareModel, CopyShareModel copyShareModel, ImChatShareModel imChatShareModel);
}
