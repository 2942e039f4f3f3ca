/*
 * Balance summary with two Int binding flags, the only fields without defaults, so both are
 * required.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserBillboardBean(
    var alipay_binding: Int,
    var balance: Double? = 0.0,
    var bank_binding: Int,
    var waiting_settlement_amount: Double? = 0.0,
    var withdraw_amount: Double? = 0.0,
    var alipay_accounts: String? = ""
)
