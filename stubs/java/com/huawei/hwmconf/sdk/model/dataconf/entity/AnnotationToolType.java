/*
 * Stand-in for the SDK's AnnotationToolType (com.huawei.hwmconf.sdk, not served): the annotation tool in hand.
 */
package com.huawei.hwmconf.sdk.model.dataconf.entity;

public enum AnnotationToolType {
    ANNO_TOOL_TYPE_PEN,
    ANNO_TOOL_TYPE_ERASER
}
