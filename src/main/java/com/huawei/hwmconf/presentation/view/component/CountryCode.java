/*
 * Country code picker built in code as a FrameLayout holding one full-size RecyclerView.
 * getCountryList fills it from a string array, sorts by an uppercase key and binds a
 * CountryAdapter whose clicks report the entry's number to the Listener. Nothing appears until
 * getCountryList is called.
 */
package com.huawei.hwmconf.presentation.view.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hwmcommonui.ui.view.ComponentHelper;
import com.huawei.hwmconf.presentation.adapter.CountryAdapter;
import com.huawei.hwmconf.presentation.model.CountrySortModel;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择国家/地区码的页面，列表按名称首字母排序
 */
public class CountryCode extends FrameLayout {
    private final RecyclerView mCountryList;
    private Listener mListener;
    /**
     * Helper bound to this view that reports an empty title.
     */
    private final ComponentHelper componentHelper = new ComponentHelper(this) {
        @Override
        public String getTitle() {
            return "";
        }
    };

    public interface Listener {
        void onSelectCountryCode(String countryCode);
    }

    public CountryCode(@NonNull Context context) {
        this(context, null);
    }

    public CountryCode(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mCountryList = new RecyclerView(context);
        mCountryList.setLayoutManager(new LinearLayoutManager(context));
        addView(mCountryList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public ComponentHelper getComponentHelper() {
        return componentHelper;
    }

    /**
     * 读取国家/地区码列表（每项为"名称*区号"）并显示
     */
    public void getCountryList() {
        List<CountrySortModel> countries = new ArrayList<>();
        for (String country : getResources().getStringArray(R.array.hwmconf_country_code_list)) {
            // The asterisk is escaped because split takes a regex: "Alpha * 123" becomes name
            // "Alpha" and code "123" after trimming, and entries without a second part are
            // skipped.
            String[] item = country.split("\\*");
            if (item.length >= 2) {
                String name = item[0].trim();
                countries.add(new CountrySortModel(getSortLetters(name), name, item[1].trim()));
            }
        }
        // String.compareTo orders by UTF-16 code unit, so "#" sorts before letters, and equal keys
        // keep their resource order because the sort is stable.
        Collections.sort(countries, (first, second) -> first.sortLetters.compareTo(second.sortLetters));
        CountryAdapter adapter = new CountryAdapter(countries);
        adapter.setOnItemClickListener((View view, int position) -> {
            // The position is checked against the same list the adapter was built from;
            // out-of-range positions and a missing listener are ignored.
            if (mListener != null && position >= 0 && position < countries.size()) {
                mListener.onSelectCountryCode(countries.get(position).countryNumber);
            }
        });
        mCountryList.setAdapter(adapter);
    }

    private static String getSortLetters(String name) {
        if (name.isEmpty()) {
            return "#";
        }
        // Only the first character decides: a name starting with a Chinese character is converted
        // whole to pinyin with no separators, and any other name is kept as is.
        String letters = Pinyin.isChinese(name.charAt(0)) ? Pinyin.toPinyin(name, "") : name;
        // The English locale keeps uppercasing independent of the device language.
        return letters.toUpperCase(Locale.ENGLISH);
    }
}
