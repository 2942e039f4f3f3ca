/*
 * Holds a promotion order summary and one page of order rows, each carrying goods, amounts and
 * status as strings. All classes are Serializable, with empty, zero or null defaults. The page
 * wrapper repeats the income detail's paging checks unchanged.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

class PromoteOrderBean(
        var total: String = "",
        var estimate_amount: String = "",
        var reward_amount: String = "",
        var lists: ResultListBean? = null) : Serializable {

    class ResultListBean(
            var data: ArrayList<OrderBean>? = null,
            var current_page: Int? = 0,
            var from: Int? = 0,
            var last_page: Int? = 0,
            var per_page: Int? = 0,
            var to: Int? = 0,
            var total: Int? = 0,
            var total_comment: Int? = 0) : Serializable {
        val isHasNext: Boolean
            get() {
                // With a null total the product is compared against 0, so no next page is
                // reported. A null page or page size makes the product 0, so any positive total
                // reports one.
                val i = (current_page ?: 0) * (per_page ?: 0)
                return i < (total ?: 0)
            }

        // A reported last_page of 0 while more items remain counts as one page
        fun getLast_page_2(): Int {
            return if (last_page == 0 && (current_page ?: 0) * (per_page ?: 0) < (total ?: 0)) {
                1
            } else {
                last_page ?: 0
            }
        }
    }

    class OrderBean(
            var id: String = "",
            var billno: String = "",
            var status: String = "",
            var after_sale: String = "",
            var amount: String = "",
            var goods_title: String = "",
            var goods_cover: String = "",
            var goods_price: String = "",
            var amount_reward: String = "",
            var status_text: String = "" ) : Serializable
}
