/*
 * Data class whose fields all start null; value is typed Any?, so it can hold any object.
 */
package com.demo.libdataprovider.zhicui.bean

data class Attr(
    var id: Int? = null,
    var name: String? = null,
    var type: String? = null,
    var value: Any? = null,
    var selectValue:String?=null,
)
