/*
 * Holds a buyer's order counts by status, each nullable and defaulting to zero.
 */
package com.demo.libdataprovider.zhicui.bean

data class BuyerOrderInfo(

    //售后数量
    var by_afs: Int? = 0,

    //评论数量
    var by_comments: Int? = 0,

    //确认收货中的订单数量
    var by_confirm: Int? = 0,

    //待发货订单的数量
    var by_send: Int? = 0,

    //未支付订单数量
    var by_unpay: Int? = 0
)
