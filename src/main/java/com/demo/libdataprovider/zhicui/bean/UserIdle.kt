/*
 * Holds an integer id plus cover and price, both kept as strings.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserIdle (
    var id: Int,
    var cover: String,
    var price: String
)
