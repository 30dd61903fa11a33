/*
 * Shows countries with their dialling numbers in a RecyclerView and maps list positions to first
 * sort letters for a fast-scroll index. Each row is bound from the CountrySortModel at the same
 * position. A tap reports that position to the listener from setOnItemClickListener, which must be
 * set before the first tap. The section methods treat a section as a character code, not as an
 * index into getSections.
 */
package com.huawei.hwmconf.presentation.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.huawei.hwmconf.presentation.model.CountrySortModel;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements SectionIndexer {
    private List<CountrySortModel> mList;

    private OnItemClickListener onItemClickListener;

    /**
     * A null list becomes an empty one, so binding and counting never see null; a non-null list is
     * kept by reference, not copied.
     */
    public CountryAdapter(List<CountrySortModel> mList) {
        if (mList == null)
            this.mList = new ArrayList<>();
        else
            this.mList = mList;
    }

    @Override
    @NonNull
    public CountryAdapter.CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwmconf_country_code_item_layout, parent, false);
        final CountryViewHolder viewHolder = new CountryViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(view -> {
            // The position is read at click time because a holder is reused for different rows; it
            // can be -1 while an update is pending, and it is passed on unchanged.
            int position = viewHolder.getAdapterPosition();
            onItemClickListener.onItemClick(view, position);
        });
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAdapter.CountryViewHolder viewHolder, int position) {
        viewHolder.mCountryName.setText(mList.get(position).countryName);
        viewHolder.mCountryNumber.setText(mList.get(position).countryNumber);
    }

    public Object[] getSections() {
        return new Object[0];
    }

    public int getSectionForPosition(int position) {
        // Returns the raw character code of the first sort letter with no case change, so
        // sortLetters "b" gives 98.
        return mList.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mList.get(i).sortLetters;
            // Upper-casing lets lower-case sort letters match: for section 66 ('B'), the first row
            // with sortLetters "b" returns its index, and with no match position 0 is returned.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return 0;
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView mCountryName;
        TextView mCountryNumber;

        CountryViewHolder(View itemView) {
            super(itemView);
            mCountryName = itemView.findViewById(R.id.conf_country_name);
            mCountryNumber = itemView.findViewById(R.id.conf_country_number);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
