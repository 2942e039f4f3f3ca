/*
 * Holds one reply record, with the replier and the replied-to user as UserBean values, typed as a
 * ReplyItem so it can go wherever the commentview library expects one.
 */
package com.demo.libdataprovider.zhicui.bean

import com.jidcoo.android.widget.commentview.model.ReplyItem

/**
 * Only like_count_virtual has a default, so every other field must be passed when constructing;
 * deleted_at and reply accept any type.
 */
data class ReplyBean(
    var content: String,
    var created_at: String,
    var deleted_at: Any,
    var id: Int,
    var ip: String,
    var is_approved: Int,
    var is_comment: Int,
    var is_first: Int,
    var like_count: Int,
    var like_count_virtual: Int? = 0,
    var reply: Any,
    var reply_count: Int,
    var reply_id: Int,
    var reply_user_id: Int,
    var reply_userinfo: UserBean,
    var thread_id: Int,
    var updated_at: String,
    var user_id: Int,
    var userinfo: UserBean
) : ReplyItem()
