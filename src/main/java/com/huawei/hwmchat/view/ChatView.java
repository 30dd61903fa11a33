/*
 * Declares what a chat screen offers the code that drives it: setting the input box's text, hint,
 * selection, focus and enabled state, filling the message list, reporting whether the list is at
 * its top or bottom, and a popup menu and query-message banner.
 */
package com.huawei.hwmchat.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.widget.pulltorefresh.SoftDownListView;

import java.util.List;

public interface ChatView {
    void setInputText(String text);

    void setMessageData(final List<ChatItemModel> messageData);

    void select(int start, int end);

    SoftDownListView getListView();

    /**
     * Takes a plain Object; ChatAdapter's method of the same name ignores anything that is not a
     * ChatItemModel.
     */
    void updateMessageStatus(Object obj);

    void setEditTextHint(String text);

    void setEditTextEnabled(boolean enabled);

    void setEditTextInput(String content);

    void hideSoftBoard();

    void setSendBtnEnabled(boolean enabled);

    String getEditViewInput();

    void setEditTextSelection(int index);

    void requestEditTextFocus();

    boolean isLocatedAtBottom();

    boolean isLocatedAtTop();

    void showPopupWindow(View parent, List<String> contentList, AdapterView.OnItemClickListener itemClickListener);

    void hidePopupWindow();

    void setNavigationBackgroundColor(int id);

    void setQueryRtmMessageVisibility(int visible);

    void setQueryRtmMessageText(String text);
}
