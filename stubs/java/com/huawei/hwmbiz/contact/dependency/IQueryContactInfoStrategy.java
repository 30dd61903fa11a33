/*
 * Stand-in for the contact service's IQueryContactInfoStrategy (com.huawei.hwmbiz, not served): how a
 * participant's avatar is looked up.
 */
package com.huawei.hwmbiz.contact.dependency;

import android.graphics.Bitmap;

public interface IQueryContactInfoStrategy {
    Bitmap queryContactAvatar(String account, String thirdAccount, String number);
}
