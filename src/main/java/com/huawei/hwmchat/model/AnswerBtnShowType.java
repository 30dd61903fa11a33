package com.huawei.hwmchat.model;

/**
 * 视频会议来电时接听按钮的显示方式
 */
public enum AnswerBtnShowType {
    // 只显示视频接听
    AnswerBtnShowTypeOnlyVideo,
    // 只显示音频接听
    AnswerBtnShowTypeOnlyAudio
}
