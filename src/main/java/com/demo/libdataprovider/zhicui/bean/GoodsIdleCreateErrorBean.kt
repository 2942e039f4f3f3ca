/*
 * Each Errors property is null unless the server sent a message for the idle-goods field of the
 * same name.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * goodsIdle/create、goodsIdle/update 失败时 result 里的字段错误，每个字段一条提示
 */
class GoodsIdleCreateErrorBean(
    var errors: Errors? = null
) {
    class Errors(
        var title: String? = null,
        var content: String? = null,
        var cover: String? = null,
        var price: String? = null,
        var style_id: String? = null
    )
}
