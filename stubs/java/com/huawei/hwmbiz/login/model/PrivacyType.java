/*
 * Stand-in for the sign-in service's PrivacyType (com.huawei.hwmbiz, not served): the privacy documents
 * a user signs.
 */
package com.huawei.hwmbiz.login.model;

public enum PrivacyType {
    MOBILE_PRIVACY_STATEMENT
}
