package com.example.zhicui.bean

/**
 * 支付页面支付渠道数据类
 */
class PageBean(
    var name: String = "",
    var aClass: Class<*>? = null
)
