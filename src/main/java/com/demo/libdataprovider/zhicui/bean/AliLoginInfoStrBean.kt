/*
 * Data class wrapping one required, non-null string field, ali_auth_str.
 */
package com.demo.libdataprovider.zhicui.bean

data class AliLoginInfoStrBean(
    var ali_auth_str:String
)
