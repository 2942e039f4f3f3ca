package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.HashMap

/**
 * Every field has a default, so callers set only what a post needs; type and style_attr start
 * null, other text fields empty, lat and lng 0.0.
 */
data class AddPostBean(
    var id: String? = "",//内容ID
    var type: String? = null,//类型
    var address: String? = "",//地点
    var content: String? = "",//内容
    var cover: String? = "",//内容封面
    var images: String? = "",//	图片地址
    var lat: Double? = 0.0,//纬度
    var lng: Double? = 0.0,//经度
    var location: String? = "",//信息
    var mention_friend: String? = "",//提到好友
    var music: String? = "",//	音乐内容
    var price: String? = "",//订阅价格
    var style_attr: HashMap<String, String>? = null,//其他属性
    var style_id: Int? = 0,//应用样式ID
    var title: String? = "",//标题
    var topics: String? = "",//	话题
    var video: String? = ""//	视频地址

) : Serializable {

}
