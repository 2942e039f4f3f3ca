/*
 * Serializable data class of seven nullable fields for bank card details.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class BankBindingPostBean(
    var act_type:Int?=1,
    var id:String?=null,
    var bank_name:String?=null,
    var bank_card_no:String?=null,
    var bank_code:String?=null,
    var mobile:String?=null,
    var true_name:String?=null
):Serializable
