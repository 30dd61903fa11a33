/*
 * Handles row clicks for SelectableItemAdapter by building an AspectJ join point for onClick,
 * packing it with the listener and view into a SelectableItemClickClosure, and passing that to
 * UiHook's around advice. The actual work, in onClickAroundBody, reports the holder's current
 * adapter position to the adapter's listener. The static initializer has to create the static part
 * before any click, because onClick reads it.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectableItemClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart;

    static {
        initStaticParts();
    }

    final SelectableItemAdapter adapter;

    final SelectableItemAdapter.SelectableItemViewHolder holder;

    SelectableItemClickListener(SelectableItemAdapter adapter, SelectableItemAdapter.SelectableItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    // The click is routed through the UiHook aspect, which then runs onClickAroundBody.
    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(clickStaticPart, this, this, v);
        UiHook hook = UiHook.aspectOf();
        // The order of this array must match the indexes that SelectableItemClickClosure.run reads
        // back.
        Object[] args = new Object[3];
        args[0] = this;
        args[1] = v;
        args[2] = point;
        hook.aroundJoinClickPoint(new SelectableItemClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    static final void onClickAroundBody(SelectableItemClickListener clickListener, View v, JoinPoint point) {
        if (clickListener.adapter.listener != null) {
            // The position is read at click time, so it reflects moves since binding; it can be -1
            // if the holder has no current position.
            clickListener.adapter.listener.onItemSelected(clickListener.holder.getAdapterPosition());
        }
    }

    private static void initStaticParts() {
        // These signature strings describe onClick, so the join point reports that method to the
        // advice.
        Factory factory = new Factory("SelectableItemAdapter.java", SelectableItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.huawei.hwmconf.presentation.adapter.SelectableItemClickListener",
                "android.view.View", "v", "", "void"), 45);
    }
}
