package com.example.zhicui.bean

import java.io.Serializable

/**
 * 视频、图片来源数据类
 */
data class PictureBean(
    var image: String? = "",//图片地址
    var isVideo: Boolean? = false, //是否是视频  false 图片  true  视频
    var video: String? = "" //视频
) : Serializable {

    //构造
    constructor(image: String) : this(image, false, "")
}
