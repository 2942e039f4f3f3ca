package com.demo.libdataprovider.zhicui.bean

/**
 * 商品信息实体类
 */
class GoodsIdleListsBean (
    var avatar_url: String,
    var birthday: String,
    var channel_id: Any,
    var city: String,
    var content: String,
    var cover: String,
    var created_at: String,
    var deleted_at: String,
    var disabled: Int,
    var grade_id: Int,
    var head_bg: String,
    var id: Int,
    var info: String,
    var nickname: String,
    var price: String,
    var sale_status: Int,
    var sex: String,
    var status: Int,
    var style_attr: String,
    var style_id: Int,
    var title: String,
    var topics: String,
    var updated_at: String,
    var user_id: Int,
    var want: String? = "0"
)
