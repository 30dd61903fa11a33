/*
 * Shows a single-choice RecyclerView list where each row has an icon image, icon text, a label and
 * a check mark shown only on the selected row. The whole list is replaced through updateDataList,
 * and the selection is set from outside through setSelectedPosition, which redraws only the old
 * and new rows. A row click does not move the check by itself: each holder's
 * SelectableItemClickListener passes the row's adapter position to the OnItemSelectedListener,
 * which has to call setSelectedPosition to move it.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableItemAdapter extends RecyclerView.Adapter<SelectableItemAdapter.SelectableItemViewHolder> {

    /**
     * Receives the holder's adapter position at click time, which RecyclerView reports as
     * NO_POSITION (-1) when the holder is not bound to a current position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    static class SelectableItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;

        TextView iconText;

        TextView text;

        ImageView checkView;

        public SelectableItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.selectable_item_icon_image);
            iconText = itemView.findViewById(R.id.selectable_item_icon_text);
            text = itemView.findViewById(R.id.selectable_item_text);
            checkView = itemView.findViewById(R.id.selectable_item_check);
        }
    }

    public static class SelectableItemData {

        public SelectableItemData(@DrawableRes int drawableRes, String str, String iconText) {
            this.drawableRes = drawableRes;
            this.str = str;
            this.iconText = iconText;
        }

        public int drawableRes;

        public String str;

        public String iconText;
    }

    /**
     * Package-private so SelectableItemClickListener can read it when a click happens; it may be
     * null, and the click path checks for that.
     */
    OnItemSelectedListener listener;

    private List<SelectableItemData> dataList = new ArrayList<>();

    /**
     * -1 means nothing is selected, and any index outside the list simply shows no check on any
     * row.
     */
    private int selectedPosition = -1;

    private Context context;


    public SelectableItemAdapter(Context context, OnItemSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SelectableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hwmconf_adapter_selectable_item, parent, false);
        SelectableItemViewHolder holder = new SelectableItemViewHolder(view);
        // One listener per holder, and it reads the position only when clicked, so it stays
        // correct after the holder is rebound to other rows.
        view.setOnClickListener(new SelectableItemClickListener(this, holder));
        return holder;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectableItemViewHolder selectableItemViewHolder, int position) {
        SelectableItemData data = dataList.get(position);
        if (data != null) {
            selectableItemViewHolder.text.setText(data.str);
            selectableItemViewHolder.iconText.setText(data.iconText);
            selectableItemViewHolder.iconImage.setImageResource(data.drawableRes);
            // INVISIBLE rather than GONE keeps the check's space, so labels line up whether or not
            // a row is selected.
            selectableItemViewHolder.checkView.setVisibility((position == selectedPosition) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the caller's
     * list are not shown; selectedPosition is kept as is, even if it now falls past the new end.
     */
    public void updateDataList(List<? extends SelectableItemData> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Redraws the old row to hide its check, then the new row to show it. For example, moving from
     * 2 to 5 with 4 items redraws row 2 only, and no check is then visible.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition >= 0 && selectedPosition < dataList.size()) {
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        if (position >= 0 && position < dataList.size()) {
            notifyItemChanged(position);
        }
    }
}
