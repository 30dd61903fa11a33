/*
 * A delayed task that shows the chat-settings popup with the prepared items and a click callback;
 * the view is checked when the task runs, so nothing shows if it is null then.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.sdk.util.Utils;

import java.util.List;

class ConfMsgPresenter$2
    implements Runnable
{

    final ConfMsgPresenter presenter;
    final List itemList;

    ConfMsgPresenter$2(ConfMsgPresenter presenter, List itemList)
    {
        this.presenter = presenter;
        this.itemList = itemList;
    }

    public void run()
    {
        if (presenter.mConfMsgView != null)
        {
            presenter.mConfMsgView.showPopWindow(itemList, Utils.getResContext().getString(R.string.hwmconf_chat_settings), new ConfMsgPresenter$2$1(this));
        }
    }
}
