/*
 * Holds the result of a supply-chain order check: fee figures as text at the top level plus an
 * optional list of Order records, each with its own goods details and fee fields. Both classes
 * implement java.io.Serializable, so a whole instance, nested orders included, can go through Java
 * serialization. Every field is a mutable var defaulting to an empty string or null, so any field
 * may be left unset, and nothing here validates or parses values.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * order_list defaults to null rather than an empty list, so callers must null-check it before
 * iterating.
 */
class SupplyChainCheckOrderBean(
    var express_fee: String = "", // 快递配送费
    var extra_fee: String = "", // 额外扣费
    var goods_price: String = "", // 商品总金额
    var handling_fee: String = "", // 处理费
    var handling_rate: String = "",
    var extra_fee_order: String = "",
    var order_below: String = "",
    var order_list: ArrayList<Order>? = null,
    var total_fee: String = ""
) : Serializable {

    /**
     * All amounts, such as goods_price, sale_price and total_fee, are Strings, so arithmetic needs
     * parsing first; goods_images may be null.
     */
    class Order(
        var anchor_video: String = "", // 主播视频
        var average_price: String = "",
        var buyer_message: String = "",
        var cover: String = "",
        var express_fee: String = "", // 快递费
        var extra_fee: String = "", // 额外费用
        var gcid_1: String = "",
        var gcid_2: String = "",
        var goods_content: String = "", // 商品详情
        var goods_cover: String = "",
        var goods_images: ArrayList<String>? = null,
        var goods_price: String = "",
        var goods_publish_at: String = "",
        var goods_sale_state: String = "", // 商品上下架
        var goods_sort: String = "",
        var goods_title: String = "",
        var goods_video: String = "", // 商品视频链接
        var handling_fee: String = "",
        var id: String = "",
        var is_sold: String = "",
        var item_number: String = "", // 商品编号
        var item_number_substr: String = "",
        var p_id: String = "",
        var promoter_state: String = "",
        var sale_price: String = "", // 促销价格
        var sale_state: String = "",
        var settlement: String = "",
        var shipping_type: String = "",
        var sneak_onsale_state: String = "",
        var sneak_publish_at: String = "", // 抢购开始时间
        var sneak_sign: String = "",
        var total_fee: String = "",
        var user_id: String = "",
        var voucher: String = ""
    ) : Serializable
}
