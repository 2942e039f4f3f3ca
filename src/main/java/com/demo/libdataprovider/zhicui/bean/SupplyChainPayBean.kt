/*
 * Pairs a bill number with the signed parameters needed to start a WeChat payment; both classes
 * are Serializable.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 微信支付实体类
 */
class SupplyChainPayBean (
        var billno: String = "",
        var content: Content? = null
) : Serializable {

    /**
     * package is backquoted because it is a Kotlin keyword. Every value, including timestamp,
     * stays a string.
     */
    class Content(
            var appid: String = "",
            var noncestr: String = "",
            var `package`: String = "",
            var partnerid: String = "",
            var prepayid: String = "",
            var sign: String = "",
            var timestamp: String = ""
    ) : Serializable
}
