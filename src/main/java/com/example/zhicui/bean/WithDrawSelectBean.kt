package com.example.zhicui.bean

import java.io.Serializable

//提现-到账方式 item
class WithDrawSelectBean(
    var icon: String? = "",
    var apply_type: String? = "",
    var user_bank_id: String? = "",
    var text: String? = ""
) : Serializable
