/*
 * Stand-in for the business SDK event LanguageChangeEvent (com.huawei.hwmbiz, not served): posted when the
 * app language changes.
 */
package com.huawei.hwmbiz.eventbus;

public class LanguageChangeEvent {
}
