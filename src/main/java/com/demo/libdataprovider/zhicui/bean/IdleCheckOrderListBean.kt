/*
 * Mutable data holder; Kotlin generates equals, hashCode, toString and copy from all thirteen
 * properties.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * Callers must pass every field, since none has a default; channel_id takes any non-null value.
 */
data class IdleCheckOrderListBean(
    var amount: Double,
    var channel_id: Any,
    var cover: String,
    var idle_id: Int,
    var owner_id: Int,
    var price: String,
    var quantity: Int,
    var style_attr: String,
    var style_id: Int,
    var title: String,
    var total_fee: Double,
    var user_addrs_id: Int,
    var user_id: Int
)
