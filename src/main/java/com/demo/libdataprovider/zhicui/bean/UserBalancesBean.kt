/*
 * Holds one mutable record that combines balance-change amounts with withdrawal, bank and review
 * details and a nested user. Only the first eight properties are nullable and have defaults.
 */
package com.demo.libdataprovider.zhicui.bean

/**
 * Every property after billno has no default, so callers must pass all of them. Data-class
 * equality and copy cover every property.
 */
data class UserBalancesBean(
    var id: Int? = 0,
    var user_id: Int? = 0,
    var type: Int? = 0,
    var source: Int? = 0,
    var change_amount: Double? = 0.00,
    var amount: Double? = 0.00,
    var remark: String? = "",
    var billno: String? = "",

    var created_at: String,
    var ip: String,
    var source_text: String,
    var type_text: String,
    var updated_at: String,
    var user: UserBean,

    var alipay_accounts: Any,
    var alipay_uid: Any,
    var apply_type: Int,
    var apply_type_text: String,
    var bank_card_no: String,
    var bank_code: String,
    var bank_name: String,
    var checker_id: Int,
    var examine_status: Int,
    var examine_time: Any,
    var reject_reason: Any,
    var sn: String,
    var status: Int,
    var status_text: String,
    var true_name: String,
)
