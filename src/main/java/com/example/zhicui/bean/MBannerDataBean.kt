package com.example.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * banner 点击传递数据
 * @property list ArrayList<PictureBean>? 原始对象数据list
 * @property selectPostion Int? 位置
 */
data class MBannerDataBean(
    var list: ArrayList<PictureBean>? = null,
    var selectPostion: Int? = 0
) : Serializable
