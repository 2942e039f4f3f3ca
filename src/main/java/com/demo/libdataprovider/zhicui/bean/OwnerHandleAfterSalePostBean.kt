/*
 * Mutable holder of six nullable fields, each starting null and set one by one after construction.
 */
package com.demo.libdataprovider.zhicui.bean

class OwnerHandleAfterSalePostBean {

    var billno: String? = null
    var after_sale_type: String? = null
    var act_type: Int? = null
    var reject_reason: String? = null
    var reject_imgs: ArrayList<String>? = null
    var reject_supplement:String?=null
}
