/*
 * Models one goods record as a mutable Serializable object with a default for every property, so
 * it can be built with no arguments and filled in later.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Java serialization also writes express_voucher and item, so both must stay Serializable;
 * ArrayList and ItemBean are, and a different type there could make serialization throw.
 */
class MyGoodsBean(var user_id: String = "", var item_id: String = "", var sale_type: String = "", var live_state: String = "",
                  var send_back_state: String = "", var consignment_time: String = "", var consignment_price: String = "",
                  var old_price: String = "", var item_number: String = "", var cover: String = "", var settlement_price: String = "",
                  var settlement_time: String = "", var deliver_time: String = "", var consignee: String = "", var mobile: String = "",
                  var adr: String = "", var express_number: String = "", var express_code: String = "", var express_name: String = "",
                  var express_voucher: ArrayList<String> = ArrayList(), var price: String = "", var voucher: String = "",
                  var platform: String = "", var created_at: String = "", var state: String = "", var hire_state: String = "",
                  var item: ItemBean = ItemBean(), var id: String = "") : Serializable {

    /**
     * ItemBean has its own defaults, so the outer default for item builds a fresh ItemBean and
     * item is never null.
     */
    class ItemBean(var item_number_substr: String = "", var cover: String = "", var item_number: String = "",
                   var reference_price: String = "", var shine: String = "", var id: String = "") : Serializable
}
