/*
 * Adds nothing to AudioStatsInfo; only its own runtime type sets it apart from a plain
 * AudioStatsInfo.
 */
package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.model.result.AudioStatsInfo;

public class AudioEmptyStatsInfo extends AudioStatsInfo {
}
