/*
 * Mutable holder for one style with its attribute list and a selection flag; every property is
 * nullable.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

data class Style(
    var attrs: ArrayList<Attr>? = null,
    var id: Int? = null,
    var name: String? = null,
    var style_attr: String? = null,
    var style_icon: String? = null,

    var isSelect: Boolean? = false) {
}
