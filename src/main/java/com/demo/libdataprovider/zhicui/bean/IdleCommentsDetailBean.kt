/*
 * Holds one comment record as plain mutable properties: its text and pictures, a reply's text,
 * pictures and time, two UserBean references (user and owner), and price, quantity and style
 * details.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

/**
 * Equality, hashCode and copy cover every constructor property. None of them accepts null, and
 * channel_id is typed Any, so it can hold a value of any type.
 */
data class IdleCommentsDetailBean(
    var anony: Int,
    var billno: String,
    var channel_id: Any,
    var comment_pic: ArrayList<String>,
    var content: String,
    var cover: String,
    var created_at: String,
    var disabled: Int,
    var evaluate: Int,
    var id: Int,
    var idle_id: Int,
    var is_append: Int,
    var is_reply: Int,
    var owner: UserBean,
    var owner_id: Int,
    var price: Double,
    var pv: Int,
    var quantity: Int,
    var reply_comment_pic: java.util.ArrayList<String>,
    var reply_content: String,
    var reply_time: String,
    var style_attr: String,
    var style_id: Int,
    var title: String,
    var type: Int,
    var updated_at: String,
    var upvote: Int,
    var user: UserBean,
    var user_id: Int,
    var virtual: Int
)
