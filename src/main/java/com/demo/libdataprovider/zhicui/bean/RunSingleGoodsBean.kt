/*
 * Holds one goods item's display and sale-state fields as nullable strings that default to empty,
 * and is Serializable so an instance can travel through Java serialization.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Not a data class, so equals and hashCode compare identity, and with every parameter defaulted it
 * can be built with no arguments.
 */
class RunSingleGoodsBean(
    var cover: String? = "",
    var goods_price: String? = "",
    var goods_sale_state: String? = "",
    var goods_title: String? = "",
    var id: String? = "",
    var sale_voucher: String? = "",
    var goods_cover: String? = "",
    var item_number: String? = "",
    var item_number_substr: String? = "",
    var promoter_state: String? = "",
    var sale_price: String? = "",
    var sale_state: String? = "",
    var sale_state_text: String? = "",
    var sneak_onsale_state: String? = "",
    var sneak_onsale_state_text: String? = "",
    var sneak_publish_at: String? = "",
    var sneak_sign: String? = ""
): Serializable
