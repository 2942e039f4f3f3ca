package com.example.zhicui.bean

import java.io.Serializable

/**
 * 兑换券列表数据
 */
class MoreVoucherDataBean(
    var billno: String? = "",//原始数据
    var type: Int? = 0//来源类型
) : Serializable
