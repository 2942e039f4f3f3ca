/*
 * Holds the detail record of one supply-chain goods item, with every property defaulted, and
 * customizes Java serialization for the anchor_info JSON tree. writeObject stores the default
 * fields with anchor_info cleared and then appends that JSON as a string. readObject reads back in
 * the same order and parses the string into a tree.
 */
package com.demo.libdataprovider.zhicui.bean

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OptionalDataException
import java.io.Serializable

class SupplyChainGoodsDetailBean(
    var average_price: Int? = 0,
    var consignment_price: Int? = 0,
    var cover: String? = "",
    var express_fee: String? = "",
    var gcid_1: Int? = 0,
    var gcid_1_text: String? = "",
    var gcid_2: Int? = 0,
    var gcid_2_text: String? = "",
    var goods_content: String? = "",
    var goods_cover: String? = "",
    var sale_voucher: String? = "",
    var goods_images: ArrayList<String>? = null,
    var goods_price: String? = "",
    var goods_publish_at: String? = "",
    var goods_sale_state: Int? = -1,
    var goods_sort: Int? = 0,
    var goods_title: String? = "",
    var goods_video: String? = "",
    var anchor_video: String? = "",
    var handling_fee: String? = "",
    var id: String? = "",
    var item_number: String? = "",
    var item_number_substr: String? = "",
    var live_price: String? = "",
    var promoter_state: Int? = 0,
    var sale_state: Int? = 0,
    var sale_state_text: String? = "",
    var sneak_sign: Int? = 0,
    var total_fee: String? = "",
    var anchor_info: JsonElement? = null,
    var is_favorite: String? = "",
    var sneak_onsale_state: String? = ""
): Serializable {

    /**
     * Java serialization calls this private method by reflection. The finally block restores
     * anchor_info even if the default write throws, so the live object keeps its value.
     */
    private fun writeObject(out: ObjectOutputStream) {
        val info = anchor_info
        anchor_info = null
        try {
            out.defaultWriteObject()
        } finally {
            anchor_info = info
        }
        // A null anchor_info writes a null reference, which readObject turns back into null.
        out.writeObject(info?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // A stream that ends without the trailing object raises OptionalDataException, which
        // leaves anchor_info null instead of failing the read.
        val text = try {
            input.readObject() as String?
        } catch (e: OptionalDataException) {
            null
        }
        // The stored text is parsed back into a JsonElement, so a JSON object string becomes a
        // JsonObject.
        anchor_info = text?.let { JsonParser().parse(it) }
    }

    /**
     * This is a typed holder for the anchor fields, but this class never builds it from
     * anchor_info.
     */
    class AnchorInfo(
        var anchor_avatar: String? = "",
        var anchor_live_time: String? = "",
        var anchor_name: String? = "",
        var platform: String? = "",
        var shop_link: String? = ""
    ): Serializable

}
