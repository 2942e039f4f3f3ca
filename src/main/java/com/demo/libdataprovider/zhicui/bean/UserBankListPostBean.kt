/*
 * Bank-list query filters and paging; all five fields default, allowing a no-argument constructor.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class UserBankListPostBean(
    var mobile: String? = "",
    var bank_name: String? = "",
    var bank_code: String? = "",
    var page: Int?= 0,
    var page_size: Int?= 0
): Serializable
