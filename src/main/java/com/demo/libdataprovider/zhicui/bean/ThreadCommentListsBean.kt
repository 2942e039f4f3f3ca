/*
 * Maps one thread comment, with its author and nested replies, onto the comment library's
 * CommentBase model.
 */
package com.demo.libdataprovider.zhicui.bean

import com.jidcoo.android.widget.commentview.model.CommentBase
import com.jidcoo.android.widget.commentview.model.ReplyItem

data class ThreadCommentListsBean(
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
        var reply: List<ReplyBean>,
        var reply_count: Int,
        var reply_id: Int,
        var reply_user_id: Int,
        var reply_userinfo: Any,
        var thread_id: Int,
        var updated_at: String,
        var user_id: Int,
        var userinfo: UserBean
) : CommentBase() {
    /**
     * Hands back the reply list cast to whatever ReplyItem type the caller asks for; the cast is
     * unchecked, so a mismatch surfaces only when an element is used.
     */
    override fun <T : ReplyItem> getReplies(): List<T> {
        @Suppress("UNCHECKED_CAST")
        return reply as List<T>
    }
}
