/*
 * Holds one supply-chain order's details as mutable, nullable properties, with nested Item and
 * RefundInfo objects for the linked item and refund record. Every constructor parameter has a
 * default, so an instance can be created empty and filled in later, and Kotlin also emits a
 * no-argument constructor. The outer class and both nested classes implement Serializable, so the
 * whole object graph passes through Java serialization together. Most amounts and all timestamps
 * are strings, leaving parsing and arithmetic to callers.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * A bean built without a refund_status gets -1, unlike the other Int properties here and
 * RefundInfo.refund_status, which default to 0. No serialVersionUID is declared, so Java
 * serialization derives one from the class shape, and adding, removing or retyping a property
 * makes previously serialized instances unreadable.
 */
class SupplyChainOrderDetailBean(
    var after_sale: Int? = 0,
    var after_sale_text: String? = "",
    var after_type: Int? = 0,
    var after_type_text: String? = "",
    var allow_after_sale: Int? = 0,
    var amount: String? = "",
    var arrive_time: String? = "",
    var billno: String? = "",
    var close_memo: String? = "",
    var buyer_comments: String? = "",
    var buyer_message: String? = "",
    var consign_time: String? = "",
    var created_at: String? = "",
    var deliver_remark: String? = "",
    var deliver_time: String? = "",
    var discount_fee: String? = "",
    var discount_fee_split: String? = "",
    var effective: String? = "",
    var end_time: String? = "",
    var express_code: String? = "",
    var express_name: String? = "",
    var express_number: String? = "",
    var gcid_1: String? = "",
    var gcid_2: String? = "",
    var goods_content: String? = "",
    var goods_cover: String? = "",
    var goods_price: String? = "",
    var goods_title: String? = "",
    var goods_video: String? = "",
    var handling_fee: String? = "",
    var handling_rate: String? = "",
    var id: Int? = 0,
    var invoice_info: String? = "",
    var ip: String? = "",
    var item: Item? = null,
    var item_id: String? = "",
    var need_invoice: String? = "",
    var order_fee: String? = "",
    var order_memo: String? = "",
    var owner_comments: String? = "",
    var pay_app: String? = "",
    var pay_method: String? = "",
    var pay_method_text: String? = "",
    var payed_time: String? = "",
    var platform_memo: String? = "",
    var post_fee: String? = "",
    var promoter_state: String? = "",
    var quantity: String? = "",
    var received_end_time: String? = "",
    var receiver_address: String? = "",
    var receiver_area: String? = "",
    var receiver_name: String? = "",
    var receiver_tel: String? = "",
    var receiver_zip: String? = "",
    var refund_bn: String? = "",
    var refund_info: RefundInfo? = null,
    var refund_status: Int? = -1,
    var refund_status_text: String? = "",
    var sale_type: Int? = 0,
    var sale_type_text: String? = "",
    var shipping_type: Int? = 0,
    var shipping_type_text: String? = "",
    var status: String? = "",
    var status_text: String? = "",
    var trade_no: String? = "",
    var updated_at: String? = "",
    var user_addrs_id: String? = "",
    var user_id: String? = ""
) : Serializable {
    // Must stay Serializable because the order holds it in item: writing an order whose item is a
    // non-null, non-Serializable object throws NotSerializableException.
    class Item(
        var cover: String? = "",
        var id: Int? = 0,
        var item_number: String? = "",
        var item_number_substr: String? = ""
    ) : Serializable

    // Repeats several order fields, such as billno, trade_no and the express fields, for the
    // refund itself. extra_fee is its only Double, while the other fees are strings. vouchers_imgs
    // starts as an empty ArrayList rather than null, and ArrayList is a concrete Serializable
    // type.
    class RefundInfo(
        var after_type: Int? = 0,
        var billno: String? = "",
        var created_at: String? = "",
        var deliver_remark: String? = "",
        var deliver_time: String? = "",
        var delivery: Int? = 0,
        var express_code: String? = "",
        var express_name: String? = "",
        var express_number: String? = "",
        var handle_time: String? = "",
        var id: Int? = 0,
        var memo: String? = "",
        var order_price: String? = "",
        var owner_id: String? = "",
        var post_fee: String? = "",
        var refund_bn: String? = "",
        var extra_fee: Double? = 0.0,
        var refund_fee: String? = "",
        var refund_status: Int? = 0,
        var refunds_reason: String? = "",
        var refunds_supplement: String? = "",
        var reject_imgs: String? = "",
        var reject_reason: String? = "",
        var reject_supplement: String? = "",
        var return_post: String? = "",
        var status: String? = "",
        var total_price: String? = "",
        var trade_no: String? = "",
        var updated_at: String? = "",
        var user_id: String? = "",
        var vouchers_imgs: ArrayList<String>? = arrayListOf()
    ) : Serializable
}
