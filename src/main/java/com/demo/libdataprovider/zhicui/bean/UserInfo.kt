/*
 * Holds four nullable profile strings; the data class supplies value equality and copy.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserInfo (
    var username: String?,
    var nickname: String?,
    var avatar_url: String?,
    var city: String?
)
