/*
 * Holds one topic's id, name, title and ad image, all non-null; Serializable.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class CommonTopicsBean(
    var ad_image: String,
    var id: Int,
    var name: String,
    var title: String
) : Serializable
