/*
 * Action-mode callback that lets the standard action mode start but disables its share item on API
 * 23 and later, leaving item clicks to the default handling.
 */
package com.huawei.hwmchat.view.widget;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public class ForbidShareActionMode implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Returning true lets the action mode start, so the menu still appears.
        return true;
    }

    @TargetApi(23)
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // The shareText item id only exists from API 23, so older devices return before looking it
        // up.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }

        MenuItem shareItem = menu.findItem(android.R.id.shareText);

        if (shareItem != null) {
            shareItem.setEnabled(false);
        }

        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
