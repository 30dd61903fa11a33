/*
 * Title bar popup container that lets menu code locate built-in menu items by their
 * BuildInMenuType id and get their position among this layout's children.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.hwmconf.presentation.dependency.inmeeting.BuildInMenuType;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IMenuAction;

public class ConfTitlebarPopwindow extends LinearLayout implements IMenuAction {

    public ConfTitlebarPopwindow(Context context) {
        super(context);
    }

    public ConfTitlebarPopwindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfTitlebarPopwindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View findView(BuildInMenuType buildInMenuType) {
        return findViewById(buildInMenuType.getId());
    }

    @Override
    public int findViewIndex(BuildInMenuType buildInMenuType) {
        // Resolves the type to its id and reuses the id lookup.
        return findViewIndex(buildInMenuType.getId());
    }

    @Override
    public int findViewIndex(int id) {
        // findViewById searches all descendants, but indexOfChild counts only direct children, so
        // a nested match also yields -1.
        View view = findViewById(id);
        if (view == null) {
            return -1;
        } else {
            return indexOfChild(view);
        }
    }

    @Override
    public int findViewIndex(View v) {
        // Returns -1 when v is not a direct child.
        return indexOfChild(v);
    }
}
