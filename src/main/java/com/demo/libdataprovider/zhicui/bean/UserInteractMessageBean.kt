/*
 * Carries the fields of one interaction message and implements Serializable, so instances can go
 * through Java serialization.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class UserInteractMessageBean(
    var cover: String? = "",
    var thread_id: Int? = -1,
    var thread_type: Int? = -1,
    var nickname: String? = "",
    var avatar_url: String? = "",
    var id: String? = "",
    var user_id: Int? = -1,
    var author_id: Int? = -1,
    var content_id: Int? = -1,
    var type: String? = "",
    var is_read: Int? = -1,
    var content: String? = "",
    var comment_id: Int? = -1,
    var comment_content: String? = "",
    var isAttention: Boolean = false,
    var created_at: String? = "",
    var updated_at: String? = ""

): Serializable {}
