/*
 * Mutable Serializable holder of nullable fields; some default to empty strings and others to
 * null.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable
import java.util.ArrayList

/**
 * As a plain class, equals and hashCode stay identity-based; the ArrayList of String still
 * serializes with the object.
 */
class SupplyChainAfterSaleBean(
    var billno: String? = "",
    var type: String? = "",
    var delivery: String? = null,
    var refunds_reason: String? = "",
    var vouchers_imgs: ArrayList<String>? = null,
    var express_code: String? = null,
    var express_number: String? = null
) : Serializable {

}
