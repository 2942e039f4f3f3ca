/*
 * Groups nullable, mutable profile fields, each defaulting to an empty string, into one
 * Java-serializable value.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Null and empty are separate states here, because callers may assign null explicitly.
 */
data class UpdateInfoPostBean(
    var nickname: String? = "",
    var avatar_url: String? = "",
    var sex: String? = "",
    var birthday: String? = "",
    var city: String? = "",
    var head_bg: String? = "",
    var info: String? = ""
) : Serializable
