/*
 * Declares one mutable data holder that pairs an item's price, status, cover and image text with a
 * user's profile fields and counters.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * As a data class, equals, hashCode, toString and copy cover every property. All types are
 * non-null, so every argument except like_count, which defaults to 0, must be given, and the Any
 * fields take any non-null value.
 */
data class GoodsIdleDetailBean(
    var channel_id: Any,
    var content: String,
    var cover: String,
    var created_at: String,
    var deleted_at: Any,
    var id: Int,
    var price: String,
    var sale_status: Int,
    var status: Int,
    var style_attr: Any,
    var style_id: Int,
    var title: String,
    var topics: String,
    var updated_at: String,
    var user_id: Int,
    var address: String,
    var avatar_url: String,
    var birthday: String,
    var city: String,
    var disabled: Int,
    var favorite_count: Int,
    var grade_id: Int,
    var head_bg: String,
    var idle_id: Int,
    var images: String,
    var info: String,
    var is_approved: Int,
    var is_top: Int,
    var lat: String,
    var like_count: Int=0,
    var lng: String,
    var location: String,
    var mention_friend: Any,
    var music: Any,
    var nickname: String,
    var post_count: Int,
    var sex: String,
    var type: Int,
    var username: String,
    var video: Any,
    var view_count: Int,
    var weight: Int
)
