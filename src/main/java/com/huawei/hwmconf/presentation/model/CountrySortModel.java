/*
 * Public-field record of a country name, its number and its sort letters; note the constructor
 * takes the sort letters first.
 */
package com.huawei.hwmconf.presentation.model;

public class CountrySortModel {

    public String countryName;
    public String countryNumber;
    public String sortLetters; //显示数据拼音的首字母

    public CountrySortModel(String pinyinFirst, String countryName, String countryNumber) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.sortLetters = pinyinFirst;
    }
}
