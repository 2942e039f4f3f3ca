package com.example.zhicui.bean

/**
 * 闲置列表条目下的一条评论：评论人昵称与内容
 */
data class HomeUnusedCommentBean(
    var name: String? = "",
    var comment: String? = ""
)
