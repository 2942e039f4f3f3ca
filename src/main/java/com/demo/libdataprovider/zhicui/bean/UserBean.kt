/*
 * Holds one user's profile and account fields as a serializable Kotlin data class, so equals,
 * hashCode, copy and toString cover every constructor property.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Only the properties with defaults may be omitted when constructing. Java serialization also
 * writes `source`, typed Any, so whatever is assigned to it must itself be Serializable or writing
 * throws NotSerializableException.
 */
data class UserBean(
    var avatar_url: String,
    var balance: Double,
    var birthday: String? = "",
    var city: String? = "",
    var close_account: Int,
    var created_at: String,
    var disabled: Int,
    var email: String,
    var experience: Int,
    var fans_count: Int,
    var follow_count: Int,
    var grade_id: Int,
    var head_bg: String,
    var id: Int,
    var info: String? = "",
    var inviter_id: Int,
    var is_promoter: Int,
    var is_virtual: Int,
    var is_follow: Int,
    var like_count: Int,
    var like_count_virtual: Int? = 0,
    var official: Int? = 0,
    var mobile: String,
    var nickname: String? = "",
    var partner_id: Int,
    var partner_role: Int,
    var partner_status: Int,
    var points: Int,
    var sex: String? = "",
    var source: Any,
    var source_aid: Int,
    var source_gid: Int,
    var updated_at: String,
    var extra_no: String? = "",
    var user_sig: String,
    var lives_platform: String? = null,
    var anchor: Int? = 0,
    var is_im: Int,
    var new_system_msg_count: Int,
    var username: String

) : Serializable
