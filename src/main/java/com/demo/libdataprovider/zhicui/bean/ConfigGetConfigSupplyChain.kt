/*
 * Holds supply-chain fee settings as nullable strings that default to empty, so any numeric
 * parsing must handle both empty and null.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class ConfigGetConfigSupplyChain : Serializable {
    /**
     * 额外收取的运费
     */
    var extra_fee: String? = ""
    /**
     * 固定运费
     */
    var express_fee: String? = ""
    /**
     * 订单总金额低于此值时收取服务费
     */
    var order_below: String? = ""
    /**
     * 供应链中订单总金额的手续费
     */
    var handling_fee: String? = ""
}
