/*
 * Holds one refund record as a mutable, Java-serializable data class with generated equality,
 * hashing and copy.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Equality and hashCode cover all 21 properties, each a var, so changing a field after using an
 * instance as a hash key breaks lookup; serializing succeeds only if the runtime values in the
 * Any-typed reject fields and the list are themselves Serializable.
 */
data class RefundsBean(var billno: String,
                       var created_at: String,
                       var id: Int,
                       var order_price: Int,
                       var owner_id: Int,
                       var post_fee: Int,
                       var refund_bn: String,
                       var refund_fee: Double,
                       var refunds_reason: String,
                       var refunds_supplement: String,
                       var refunds_type: Int,
                       var reject_imgs: Any,
                       var reject_reason: Any,
                       var reject_supplement: Any,
                       var return_post: Int,
                       var status: Int,
                       var total_price: Int,
                       var trade_no: String,
                       var updated_at: String,
                       var user_id: Int,
                       var vouchers_imgs: MutableList<String>) : Serializable
