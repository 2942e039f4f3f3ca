package com.example.zhicui.bean

/**
 * 详情页点赞用户头像
 */
data class DetailLikeBean(
    var image: String? = ""
)
