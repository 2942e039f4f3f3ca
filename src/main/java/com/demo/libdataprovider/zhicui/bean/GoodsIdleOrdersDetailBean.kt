/*
 * Carries one order record as a flat, mutable value object with no behaviour of its own, holding
 * buyer and seller users, receiver fields, payment and time stamps, after-sale, refund and
 * platform-review values, and lists of logistics and platform-involvement entries. Every property
 * is a nullable var defaulting to null, so any field may be absent, and callers must null-check
 * before use. Nothing in the class checks that amounts, counts or status values agree with each
 * other.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Because every constructor parameter has a default, the class can be built with no arguments and
 * filled in afterwards. Being a data class, equals, hashCode, toString, copy and componentN cover
 * every constructor property, and copy is shallow, so a copy shares the same lists and nested
 * beans. Since the properties are vars, changing one after the object is placed in a HashSet or
 * used as a HashMap key changes its hashCode and breaks later lookups. Java serialization succeeds
 * only if every non-null value reachable from here is itself serializable, including nested beans,
 * list elements and whatever runtime object sits in an Any? field.
 */
data class GoodsIdleOrdersDetailBean(var after_sale: Int? = null,
                                     var after_sale_type: Int? = null,
                                     var after_sale_type_text: String? = null,
                                     var amount: Double? = null,//总价
                                     var arrive_time: String? = null,//签收时间
                                     var billno: String? = null,
                                     var buyer_comments: Int? = null,
                                     var buyer_message: Any? = null,
                                     var consign_time: Any? = null,//发货时间
                                     var cover: String? = null,
                                     var created_at: String? = null,
                                     var disable: Int? = null,
                                     var end_time: Any? = null,
                                     var id: Int? = null,
                                     var idle_id: Int? = null,
                                     var ip: String? = null,
                                     var logistics_details: ArrayList<LogisticsDetailsBean>? = null,
                                     var order_fee: Int? = null,
                                     var order_memo: Any? = null,//订单备注
                                     var owner: UserBean? = null, //卖家
                                     var owner_addrs: Any? = null,
                                     var owner_addrs_id: Int? = null,
                                     var owner_comments: Int? = null,
                                     var owner_id: Int? = null,
                                     var owner_memo: Any? = null,//卖家备注
                                     var pay_app: String? = null,
                                     var pay_close_end_time: String? = null,
                                     var pay_method: String? = null,//支付方式
                                     var payed_time: String? = null,
                                     var platform_involved: Int? = null,
                                     var platform_involved_time: Any? = null,//平台客服介入时间
                                     var platform_review_results: Int? = null,//平台客服审核结果
                                     var price: Double? = null,//单价
                                     var receiver_address: String? = null,
                                     var receiver_area: String? = null,
                                     var receiver_name: String? = null,
                                     var receiver_tel: String? = null,
                                     var receiver_zip: String? = null,
                                     var refund_bn: Any? = null,
                                     var refund_status: Int? = null,
                                     var send_platform: Int? = null,
                                     var status: String? = null,//订单状态
                                     var status_text: String? = null,
                                     var title: String? = null,
                                     var trade_no: String? = null,
                                     var user: UserBean? = null,//买家
                                     var user_addrs_id: Int? = null,
                                     var user_id: Int? = null,
                                     var allow_after_sale: Int? = null,//是否允许售后
                                     var cancel_reason: Any? = null,
                                     var channel_id: Any? = null,
                                     var discount_fee: Int? = null,
                                     var discount_fee_split: Any? = null,
                                     var invoice_info: Any? = null,
                                     var need_invoice: Int? = null,
                                     var operator: Any? = null,
                                     var post_fee: Int? = null,//该订单下的运费
                                     var quantity: Int? = null,//商品数量
                                     var shipping_type: Int? = null,//配送方式
                                     var style_attr: Any? = null,
                                     var style_id: Int? = null,
                                     var sup: Int? = null,
                                     var updated_at: String? = null,
                                     var platform_involved_infos:ArrayList<PlatformInvolvedInfo>? = null,
                                     var received_end_time: String? = null,//收货超时
                                     var refund_info: RefundsBean? = null): Serializable {}
