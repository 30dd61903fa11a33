/*
 * Carries no fields, so only the type of each instance has meaning.
 */
package com.huawei.hwmconf.presentation.eventbus;

public class LeaveOrEndConfActivelyState {
}
