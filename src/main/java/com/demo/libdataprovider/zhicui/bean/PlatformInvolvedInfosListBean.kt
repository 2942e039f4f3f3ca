/*
 * One involvement entry; unlike PlatformInvolvedInfo, vouchers form a string list and user details
 * sit in UserBean.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

data class PlatformInvolvedInfosListBean(
    var Type_text: String,
    var billno: String,//单据号码
    var created_at: String,
    var id: Int,
    var involved_reason: String,
    var involved_vouchers: ArrayList<String>,
    var type: Int,
    var updated_at: String,
    var user: UserBean,
    var user_id: Int
)
