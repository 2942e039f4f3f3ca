/*
 * Holds one supply-chain goods record as mutable properties and implements Serializable, so the
 * whole object can be written and read with Java object serialization, for example when passed
 * between screens.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Parameters without defaults must be passed by every constructor call: average_price, gcid_1,
 * gcid_2, goods_content, goods_images, goods_price, goods_publish_at, goods_sale_state,
 * goods_sort, promoter_state, sale_state and sneak_sign.
 */
class SupplyChainGoodsBean(
    var average_price: String?,
    var cover: String? = "",
    var gcid_1: Int?,
    var gcid_1_text: String? = "",
    var gcid_2: Int?,
    var gcid_2_text: String? = "",
    var goods_content: String,
    var goods_cover: String? = "",
    var goods_images: ArrayList<String>?,
    var goods_price: String?,
    var goods_publish_at: String,
    var goods_sale_state: Int?,
    var goods_sale_state_text: String? = "",
    var goods_sort: Int?,
    var goods_title: String? = "",
    var goods_video: String? = "",
    var anchor_video: String? = "",
    var id: String? = "",
    var item_number: String? = "",
    var item_number_substr: String? = "",
    var promoter_state: Int?,
    var promoter_state_text: String? = "",
    var sale_state: Int?,
    var sale_state_text: String? = "",
    var sneak_sign: Int?
): Serializable {
}
