/*
 * Shows time zone names as CheckedTextView rows in a list adapter, with at most one row checked,
 * the one at checkedPos. Rows are reused through a ViewHolder kept in each view's tag.
 * updateCheckedTimeZonePos changes the checked row and redraws the list, while
 * setCheckedAtPosition only stores the new position, so the change appears only when rows are next
 * drawn.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.huawei.hwmmobileconfui.R;

import java.util.List;

public class TimeZoneAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1, or any index outside the list, leaves every row unchecked.
     */
    private int checkedPos = -1;
    private ViewHolder viewHolder;

    public TimeZoneAdapter(Context context, List<String> list, int checkedPos) {
        this.context = context;
        this.list = list;
        this.checkedPos = checkedPos;
    }

    public void updateCheckedTimeZonePos(int pos) {
        this.checkedPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is created on every call but is thrown away when a reused view supplies its
        // tagged one.
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hwmconf_time_zone_item, null);
            viewHolder.checkedTextView = convertView.findViewById(R.id.timezone_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.checkedTextView.setText(list.get(position));
        // Both states are set explicitly because a reused view keeps the checked state of the row
        // it last showed.
        if (this.checkedPos == position) {
            viewHolder.checkedTextView.setChecked(true);
        } else {
            viewHolder.checkedTextView.setChecked(false);
        }
        return convertView;
    }

    public void setCheckedAtPosition(int position) {
        this.checkedPos = position;

    }

    class ViewHolder {
        CheckedTextView checkedTextView;
    }

}
