package com.demo.libdataprovider.zhicui.bean

/**
 * 寄卖物品发货 POST body（market/v1/consign/deliverItems）
 *
 * deliver_ids lists the ids of all the consigned items sent in this one parcel.
 */
class ConsignDeliverItemsPostBean(
    //回退地址id
    var addrs_id: Int? = 0,
    //快递公司编码
    var express_code: String? = null,
    //快递单号
    var express_number: String? = null,
    var deliver_ids: List<Int>? = null
)
