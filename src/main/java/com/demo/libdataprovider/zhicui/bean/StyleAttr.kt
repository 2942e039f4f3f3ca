/*
 * Holds three optional string attributes, each null by default.
 */
package com.demo.libdataprovider.zhicui.bean

data class StyleAttr(
    var 圈口: String? = null,
    var 种水: String? = null,
    var 尺寸: String? = null,
) {

}
