/*
 * A marker for methods that stays readable at runtime and carries a repeat-click interval, which
 * defaults to 1000; the annotation stores the value and enforces nothing itself.
 */
package com.huawei.hwmconf.presentation.util.singleclick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.METHOD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface SingleClick {
    /**
     * 默认 1000
     * @return 多击间隔时间长
     */
    long value() default 1000;
}
