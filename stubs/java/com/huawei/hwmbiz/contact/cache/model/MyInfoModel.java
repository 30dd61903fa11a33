/*
 * Stand-in for the contact service's MyInfoModel (com.huawei.hwmbiz, not served): the signed-in user,
 * with the same details as any corporate contact.
 */
package com.huawei.hwmbiz.contact.cache.model;

public class MyInfoModel extends CorporateContactInfoModel {
}
