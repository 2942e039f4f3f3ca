/*
 * Holds one supply-chain order as plain serializable data: buyer, payment and fees, goods,
 * receiver, shipping times and after-sale state, with an optional nested goods summary. Every
 * value is kept as a string, including money, counts and times, so callers must parse them before
 * any arithmetic or comparison.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Every constructor parameter has a default, so the JVM class also gets a no-argument constructor.
 * Most strings start empty, but after_type starts at "0". goods_images and item stay null until
 * they are set.
 */
class SupplyChainOrderBean(
        var billno: String = "",
        var trade_no: String = "",
        var user_id: String = "",
        var refund_status_text: String = "",     //售后信息
        var status_text: String = "",            //订单信息
        var status: String = "",                 //订单状态
        var after_type: String = "0",            // 售后类型
        var after_sale: String = "",
        var sale_type: String = "",
        var refund_bn: String = "",              //退款订单号
        var refund_status: String = "",          //退款状态
        var refund_reason: String = "",          //售后原因
        var pay_app: String = "",
        var pay_method: String = "",
        var amount: String = "",
        var order_fee: String = "",
        var post_fee: String = "",
        var handling_fee: String = "",
        var handling_rate: String = "",
        var discount_fee: String = "",
        var item_id: String = "",
        var gcid_1: String = "",
        var gcid_2: String = "",
        var goods_title: String = "",
        var goods_content: String = "",
        var goods_cover: String = "",
        var goods_video: String = "",
        var goods_images: ArrayList<String>? = null,
        var goods_price: String = "",
        var promoter_state: String = "",
        var quantity: String = "",
        var receiver_name: String = "",
        var receiver_area: String = "",
        var receiver_address: String = "",
        var receiver_zip: String = "",
        var receiver_tel: String = "",
        var order_memo: String = "",
        var buyer_message: String = "",
        var platform_memo: String = "",
        var shipping_type: String = "",
        var ip: String = "", //IP地址
        var payed_time: String = "",
        var end_time: String = "",
        var consign_time: String = "",
        var arrive_time: String = "",
        var allow_after_sale: String = "",   //允许申请售后
        var created_at: String = "",

        var item: ItemGoodBean? = null,
        var id: String = ""
) : Serializable {

    // This class is the type of the outer item field and must be Serializable; otherwise Java
    // serialization of an order with item set would fail.
    class ItemGoodBean(
        var id: String = "",
        var cover: String = "",
        var item_number: String = "",
        var item_number_substr: String = ""
    ) : Serializable

    // Holds one shipment's courier name and code, tracking number, delivery remark and delivery
    // time, all as strings that default to empty.
    class ItemBean(
        var express_name: String = "",
        var express_code: String = "",
        var express_number: String = "",
        var deliver_remark: String = "",//备注
        var deliver_time: String = ""//时间
    ) : Serializable
}
