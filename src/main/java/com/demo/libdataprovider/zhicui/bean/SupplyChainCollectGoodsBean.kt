/*
 * Splits collected goods into two nullable lists, off and on, of CollectGoodsBean items. Each item
 * keeps text fields as strings and state fields as nullable Ints defaulting to 0.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class SupplyChainCollectGoodsBean(
    var off: ArrayList<CollectGoodsBean>? = null,
    var on: ArrayList<CollectGoodsBean>? = null
) : Serializable {

    /**
     * isCheck is a nullable Boolean defaulting to false, so a null value must be handled apart
     * from false.
     */
    class CollectGoodsBean(
        var cover: String = "",
        var goods_cover: String = "",
        var goods_price: String = "",
        var goods_sale_state: Int? = 0,
        var goods_title: String = "",
        var id: String = "",
        var is_sold: Int? = 0,
        var item_number: String = "",
        var promoter_state: Int? = 0,
        var sale_price: String = "",
        var sale_state: Int? = 0,
        var sneak_onsale_state: Int? = 0,
        var sneak_publish_at: String = "",
        var isCheck: Boolean? = false,
        var sneak_sign: Int? = 0
    ) : Serializable

}
