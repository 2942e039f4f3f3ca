/*
 * Holds one advertisement's image, text, visibility flag, sort order and timestamps.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * No defaults: every field must be supplied.
 */
data class AdvertisementsBean(
    var ad_image: String,
    var content: String,
    var created_at: String,
    var des: Any,
    var extend: Any,
    var id: Int,
    var is_show: Int,
    var is_show_text: String,
    var name: String,
    var sort: Int,
    var updated_at: String
)
