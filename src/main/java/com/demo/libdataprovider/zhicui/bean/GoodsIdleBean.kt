package com.demo.libdataprovider.zhicui.bean

/**
 * 商品信息实体类
 */
data class GoodsIdleBean (
    var channel_id: Any,
    var content: String,
    var cover: String,
    var created_at: String,
    var deleted_at: Any,
    var id: Int,
    var price: String,
    var sale_status: Int,
    var style_text: String,
    var status: Int,
    var style_attr: String,
    var style_id: Int,
    var title: String,
    var topics: Any,
    var updated_at: String,
    var user_id: Int
)
