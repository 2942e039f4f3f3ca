package com.example.zhicui.bean

import java.io.Serializable

/**
 * 音频、音乐、小视频、视频列表传递数据数据类
 */
data class FragmentMusicDataBean(
    //来源类型
    var type: Int = 0
) : Serializable
