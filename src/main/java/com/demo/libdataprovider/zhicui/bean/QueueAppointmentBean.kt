package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 预约列表（supplyChainManaged/reserveItemsLists）；QueueGoodsBean is also the row of
 * supplyChainManaged/reserveSearch.
 */
class QueueAppointmentBean(
    var list: ArrayList<QueueGoodsBean>? = null
) : Serializable {

    /**
     * Flags come as text: state "1" is an active appointment, "0" one that can be deleted;
     * sneak_onsale_state "2" means the goods are on sale now; collected "1" means collected (the
     * adapter sets it to "1"/"0" after a collect call succeeds). An empty goods_title or
     * goods_cover falls back to item_number or cover.
     */
    class QueueGoodsBean(
        var id: String? = "",
        var goods_title: String? = "",
        var item_number: String? = "",
        var goods_price: String? = "",
        var goods_cover: String? = "",
        var cover: String? = "",
        var state: String? = "",
        var sneak_onsale_state: String? = "",
        var collected: String? = ""
    ) : Serializable
}
