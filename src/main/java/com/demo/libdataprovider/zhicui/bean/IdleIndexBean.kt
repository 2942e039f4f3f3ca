package com.demo.libdataprovider.zhicui.bean

/**
 *  闲置首页的买家与卖家订单信息
 */
data class IdleIndexBean(
    var buyer_order_info: BuyerOrderInfo,
    var owner_order_info: OwnerOrderInfo
)
