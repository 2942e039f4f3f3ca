package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 快递公司（shop/v1/order/expressesList 的一项）
 *
 * The express list posts the chosen company on the "event_expresses" bus; the delivery screens
 * show express_name and send express_code.
 */
data class OrderExpressesListBean(
    //快递公司名称
    var express_name: String? = "",
    //快递公司编码
    var express_code: String? = ""
) : Serializable
