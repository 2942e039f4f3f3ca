/*
 * Holds one promotable supply-chain product as mutable properties, each nullable, and implements
 * Serializable so instances can pass through Java object serialization.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * Every string defaults to empty and goods_images to null, so a no-argument instance holds blanks;
 * java.util.ArrayList is itself Serializable.
 */
class SupplyChainPromoteGoodBean constructor(var id: String? = "", var sale_price: String? = "", var item_number: String? = "",
                                             var goods_sale_state: String? = "", var goods_title: String? = "", var goods_content: String? = "", var goods_cover: String? = "",
                                             var goods_video: String? = "", var goods_images: ArrayList<String>? = null, var goods_price: String? = "",
                                             var promoter_state: String? = "", var user_id: String? = "",
                                             var created_at: String? = "", var share_amount: String? = "") : Serializable
