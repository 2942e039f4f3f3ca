/*
 * Holds seven nullable strings defaulting to empty; package is backticked because it is a Kotlin
 * keyword.
 */
package com.demo.libdataprovider.zhicui.bean

data class ContentBean(
    var appid: String? = "",
    var noncestr: String? = "",
    var `package`: String? = "",
    var partnerid: String? = "",
    var prepayid: String? = "",
    var sign: String? = "",
    var timestamp: String? = ""
)
