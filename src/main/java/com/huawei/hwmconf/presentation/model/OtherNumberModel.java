/*
 * Holds a phone number with a numeric type code and builds a localized label for it by filling the
 * number into a string resource chosen by that code.
 */
package com.huawei.hwmconf.presentation.model;

import android.text.TextUtils;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmconf.presentation.constant.Constants;
import com.huawei.hwmconf.sdk.util.Utils;

public class OtherNumberModel {
    private String number;
    private int type;       //1:家用 2:办公室 0:mobile 3:otherPhone 4:otherPhone_2
    // 5:shortNumber 短号

    public OtherNumberModel(String number, int type) {
        // Both values are stored as given, with no checks; a null number is allowed, and getDesc
        // treats it like an empty one.
        this.number = number;
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The type is compared against the Constants.OtherNumberType values in order, and the first
     * match picks the resource used as the label template.
     */
    public String getDesc() {

        String desc = "";
        // A null or empty number returns before any resource lookup, so no label is built around a
        // blank number.
        if (TextUtils.isEmpty(number)) {
            return desc;
        }
        if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_HOME) {
            // The resource text serves as the format pattern, so it must hold a placeholder that
            // takes the number string.
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_home_number), number);
        } else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_MOBILE){
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_phone_mobile), number);
        } else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_OFFICE){
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_phone_office), number);
        } else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_OTHER){
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_other_phone_number), number);
        } else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_OTHER_2){
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_other_phone_number_two), number);
        }  else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_SHORT){
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_short_number), number);
        }  else if (type == Constants.OtherNumberType.OTHER_NUMBER_TYPE_IP_PHONE){ // ip外呼呼叫号码
            desc = String.format(Utils.getResContext().getString(R.string.hwmconf_ip_phone_number), number);
        }
        // A type matching none of the seven branches leaves desc empty, so callers get an empty
        // label rather than an error.
        return desc;
    }
}
