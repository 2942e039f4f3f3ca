/*
 * Holds one follow-list entry; only extra_no has a default, an empty string, so the other ten
 * fields must be passed.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserFollowListsBean(
    var avatar_url: String,
    var created_at: String,
    var fid: Int,
    var id: Int,
    var extra_no: String="",
    var is_mutual: Int,
    var nickname: String,
    var info: String,
    var total_fans: String,
    var uid: Int,
    var updated_at: String,
)
