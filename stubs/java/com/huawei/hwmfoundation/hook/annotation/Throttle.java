/*
 * Stand-in for the maker's Throttle annotation (com.huawei.hwmfoundation, not served): marks a click
 * handler whose repeats UiHook.throttleClickAround drops.
 */
package com.huawei.hwmfoundation.hook.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Throttle {
}
