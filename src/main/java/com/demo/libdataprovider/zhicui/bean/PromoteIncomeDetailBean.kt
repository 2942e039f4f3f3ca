/*
 * Holds a promotion income summary and one page of income records, each linking nested buyer, item
 * and order details. Every class is Serializable, and its fields default to empty strings, zero or
 * null. The page wrapper uses its counters to work out whether another page follows and which last
 * page number to report.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

class PromoteIncomeDetailBean(
        var total: String = "",
        var estimate_amount: String = "",
        var reward_amount: String = "",
        var lists: ResultListBean? = null) : Serializable {

    class ResultListBean(
            var data: ArrayList<IncomeBean>? = null,
            var current_page: Int? = 0,
            var from: Int? = 0,
            var last_page: Int? = 0,
            var per_page: Int? = 0,
            var to: Int? = 0,
            var total: Int? = 0,
            var total_comment: Int? = 0) : Serializable {
        val isHasNext: Boolean
            get() {
                // Items covered so far equal current_page times per_page, with nulls counted as 0.
                // For example, page 2 at 10 per page with total 25 gives 20 < 25, so true, while
                // page 3 gives 30, so false.
                val i = (current_page ?: 0) * (per_page ?: 0)
                return i < (total ?: 0)
            }

        // A reported last_page of 0 while more items remain counts as one page
        fun getLast_page_2(): Int {
            // A null last_page fails the == 0 test and returns 0 from the else branch. For
            // example, last_page 0, page 1, per_page 10 and total 25 gives 10 < 25, so 1.
            return if (last_page == 0 && (current_page ?: 0) * (per_page ?: 0) < (total ?: 0)) {
                1
            } else {
                last_page ?: 0
            }
        }
    }

    class IncomeBean(
            var amount: String = "",
            var billno: String = "",
            var buyer: Buyer? = null,
            var change: String = "",
            var created_at: String = "",
            var id: String = "",
            var income_time: String = "",
            var item: Item? = null,
            var item_id: String = "",
            var level: String = "",
            var order: Order? = null,
            var owner_id: String = "",
            var pid: String = "",
            var remark: String = "",
            var state: String = "",
            var updated_at: String = "",
            var user_id: String = "") : Serializable

    class Buyer(
            var id: String = "",
            var mobile: String = "",
            var nickname: String = "") : Serializable

    class Item(
            var cover: String = "",
            var id: String = "",
            var item_number: String = "",
            var item_number_substr: String = "") : Serializable

    class Order(
            var billno: String = "",
            var id: String = "",
            var payed_time: String = "") : Serializable
}
