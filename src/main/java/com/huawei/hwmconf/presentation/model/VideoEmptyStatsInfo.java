package com.huawei.hwmconf.presentation.model;

import com.huawei.hwmsdk.model.result.VideoStatsInfo;

/**
 * Adds nothing to VideoStatsInfo; only its own runtime type sets it apart from a plain
 * VideoStatsInfo.
 */
public class VideoEmptyStatsInfo extends VideoStatsInfo {
}
