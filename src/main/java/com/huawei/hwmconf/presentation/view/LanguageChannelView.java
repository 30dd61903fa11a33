package com.huawei.hwmconf.presentation.view;

import com.huawei.hwmconf.presentation.adapter.SelectableItemAdapter;

import java.util.List;

/**
 * 会中语言通道选择对话框接口
 */
public interface LanguageChannelView extends InMeetingBaseView {
    /**
     * 更新语言列表
     *
     * @param languages 语言列表
     */
    void updateLanguageList(List<? extends SelectableItemAdapter.SelectableItemData> languages);

    /**
     * 更新选择语言
     *
     * @param language 选择语言
     */
    void setSelectedLanguage(int language);

    /**
     * 显示信息提示
     *
     * @param text 文案信息
     * @param position 类型
     * @param duration 显示时间
     */
    @Override
    void showToast(String text, int duration, int gravity);
}
