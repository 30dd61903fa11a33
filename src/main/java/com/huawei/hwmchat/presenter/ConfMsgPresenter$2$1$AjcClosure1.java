/*
 * Runs one click on the chat-settings popup for the AspectJ runtime by passing the saved state to
 * the static click body of ConfMsgPresenter$2$1.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ConfMsgPresenter$2$1$AjcClosure1 extends AroundClosure
{

    public ConfMsgPresenter$2$1$AjcClosure1(Object[] args)
    {
        super(args);
    }

    public Object run(Object[] args)
    {
        // This reads the state array given at construction, not the run argument, so indexes 0 to
        // 3 must match the array order built in ConfMsgPresenter$2$1.onItemClicked.
        Object[] closureState = super.state;
        ConfMsgPresenter$2$1.onItemClicked((ConfMsgPresenter$2$1) closureState[0], (PopWindowItem) closureState[1],
            Conversions.intValue(closureState[2]), (JoinPoint) closureState[3]);
        return null;
    }
}
