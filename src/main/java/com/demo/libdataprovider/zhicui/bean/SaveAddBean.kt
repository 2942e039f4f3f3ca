/*
 * Pairs a music name, empty by default, with an optional AddPostBean in one Serializable value.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class SaveAddBean(
    var musicName: String? = "",
    var postBean: AddPostBean? = null
) : Serializable
