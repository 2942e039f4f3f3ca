/*
 * Each Errors property is null unless the server sent a message for the delivery field of the same
 * name.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * consign/deliverItems 失败时 result 里的字段错误，每个字段一条提示
 */
class ConsignDeliverItemsErrorBean(
    var errors: Errors? = null
) {
    class Errors(
        var addrs_id: String? = null,
        var express_code: String? = null,
        var express_number: String? = null,
        var deliver_ids: String? = null
    )
}
