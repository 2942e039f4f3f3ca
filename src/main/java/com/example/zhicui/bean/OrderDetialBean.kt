package com.example.zhicui.bean

import java.io.Serializable

/**
 * 订单详情传递数据类
 */
class OrderDetialBean( //左部
    var left: String = "", //右部
    var right: String = ""
) : Serializable
