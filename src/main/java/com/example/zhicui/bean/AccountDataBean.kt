package com.example.zhicui.bean

import java.io.Serializable

/**
 * 近期账单参数
 */
data class AccountDataBean(
    var type:Int? = 0 // 0近期帐单，1全部帐单
):Serializable
