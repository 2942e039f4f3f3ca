/*
 * Serializable data class of three nullable strings, each defaulting to an empty string.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class ApplyWithdrawMoneyPostBean(
    var apply_type:String?="",
    var user_bank_id:String?="",
    var apply_amount:String?=""
):Serializable
