/*
 * Serializable data class of five nullable strings defaulting to empty, plus an id defaulting to
 * 0.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class ArticlesBean(
    var title:String?="",
    var cat_id:String?="",
    var article_url:String?="",
    var content:String?="",
    var cat_name:String?="",
    var id:Int?=0
):Serializable
