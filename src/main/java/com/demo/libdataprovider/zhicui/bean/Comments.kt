/*
 * Holds one comment: numeric id, nullable text, and a required UserInfo.
 */
package com.demo.libdataprovider.zhicui.bean

data class Comments(
    var id: Int,
    var content: String?,
    var userinfo: UserInfo
)
