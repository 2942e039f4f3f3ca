/*
 * Serializable holder for one titled evaluation, with its type, text and user id.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class FragmentMyPageAppraiseBean(
    var title: String = "", //标题
    var type: String = "", //类型
    var evaluate: String = "", //评论内容
    var user_id: String = ""
) : Serializable
