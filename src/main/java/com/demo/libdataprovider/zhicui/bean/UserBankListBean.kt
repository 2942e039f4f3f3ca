/*
 * Holds one user's bank card record; all eleven properties are non-null with no defaults, so each
 * must be supplied.
 */
package com.demo.libdataprovider.zhicui.bean

data class UserBankListBean(
    var bank_card_no: String,
    var bank_code: String,
    var bank_name: String,
    var created_at: String,
    var id: Int,
    var mobile: String,
    var true_name: String,
    var updated_at: String,
    var user_id: Int,
    var enable: Int,
    var sort: Int
)
