/*
 * Trims the text-selection menu of an ActionMode by using reflection on the menu's private item
 * list: it keeps a fixed number of leading items and then drops a share entry. Both steps log and
 * swallow reflection failures and return the ActionMode passed in.
 */
package com.huawei.hwmchat.util;

import android.view.ActionMode;
import android.view.Menu;

import com.huawei.hwmlogger.HCLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomViewUtils
{

    private static final String TAG = CustomViewUtils.class.getSimpleName();

    public CustomViewUtils()
    {
        HCLog.i(TAG, " CustomViewUtils ");
    }

    /**
     * Scans every item and overwrites the index on each match, so the last item whose mTitle
     * equals either string, ignoring case, wins. It returns -1 when nothing matches or when the
     * scan fails before a match, for example with a null list or an item class that does not
     * itself declare mTitle.
     */
    public static synchronized int findShareIndex(List list)
    {
        int index = -1;
        try
        {
            for (int i = 0; i < list.size(); i++)
            {
                Object item = list.get(i);
                Field field = list.get(i).getClass().getDeclaredField("mTitle");
                if (!field.isAccessible())
                {
                    field.setAccessible(true);
                }
                Object title = field.get(item);
                if (title instanceof String)
                {
                    String titleText = (String) title;
                    if ("\u5206\u4EAB".equalsIgnoreCase(titleText) || "share".equalsIgnoreCase(titleText))
                    {
                        index = i;
                    }
                }
            }
        }
        catch (Exception exception)
        {
            HCLog.e(TAG, " findShareIndex error " + exception.toString());
        }
        return index;
    }

    public static ActionMode resolveEditTextActionMode(ActionMode actionmode)
    {
        return resolveActionMode(actionmode, 4);
    }

    public static ActionMode resolveWebViewActionMode(ActionMode actionmode)
    {
        return resolveActionMode(actionmode, 3);
    }

    private static synchronized ActionMode resolveActionMode(ActionMode actionmode, int length)
    {
        if (null != actionmode)
        {
            try
            {
                Menu menu = actionmode.getMenu();
                Field field = menu.getClass().getDeclaredField("mItems");
                if (!field.isAccessible())
                {
                    field.setAccessible(true);
                }
                ArrayList items = (ArrayList) field.get(menu);
                // keep only the first "length" menu items
                if (items.size() > length)
                {
                    // Removing at index length on each pass trims the tail; with 6 items and
                    // length 4, index 4 is removed twice, leaving 4.
                    while (items.size() != length)
                    {
                        items.remove(length);
                    }
                }
                // The share search runs after trimming, so only a share item among the kept ones
                // is removed; with 4 kept and share at index 2, 3 remain.
                int shareIndex = findShareIndex(items);
                if (shareIndex >= 0)
                {
                    items.remove(shareIndex);
                }
                // The list was changed in place, and the same object is written back to mItems.
                field.set(menu, items);
            }
            catch (Exception e)
            {
                HCLog.e(TAG, "resolveActionMode error " + e.toString());
            }
        }
        return actionmode;
    }

}
