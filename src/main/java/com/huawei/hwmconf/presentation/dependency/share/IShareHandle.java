package com.huawei.hwmconf.presentation.dependency.share;

import android.content.Context;

import com.huawei.hwmcommonui.ui.dependency.IShareModel;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.hook.annotation.OpenSdkClass;

import java.util.List;

/**
 *   分享菜单处理
 */
@OpenSdkClass(name = "IShareHandle")
public interface IShareHandle {

    /**
     * 构建分享菜单数组
     * @param context 上下文
     * @param confInfo 会议信息
     * @param shareType 分享类型
     * @return 列表
     */
    List<IShareModel> buildShareItems(Context context, ConfInfo confInfo, ShareTypeEnum shareType);
}
