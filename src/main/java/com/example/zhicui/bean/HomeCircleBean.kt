package com.example.zhicui.bean

/**
 * 圈子热门条目
 */
data class HomeCircleBean(
    var picture: String? = "",
    var avatar: String? = "",
    var name: String? = "",
    var title: String? = "",
    var num: Int = 0,
    var isAttention: Boolean = false,
    var isHeart: Boolean = false
)
