/*
 * Mutable holder for one music entry, with every property nullable and given a default.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * As a data class, equality includes isCollect and isSelect, so toggling either changes equals and
 * hashCode.
 */
data class SelectMusicBean(
    var created_at: String? = "",
    var id: Int? = 0,
    var listorder: Int? = 0,
    var name: String? = "",
    var url: String? = "",

    var musicUrl: String? = null,
    var imageUrl: String? = null,
    var title: String? = null,
    var time: String? = null,

    var isCollect: Boolean? = false,
    var isSelect: Boolean? = false) {
}
