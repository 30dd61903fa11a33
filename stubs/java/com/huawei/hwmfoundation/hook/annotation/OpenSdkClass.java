/*
 * Stand-in for the maker's OpenSdkClass annotation (com.huawei.hwmfoundation, not served): marks a class open to SDK users.
 */
package com.huawei.hwmfoundation.hook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface OpenSdkClass {
    String name();
}
