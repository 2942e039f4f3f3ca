/*
 * Holds promotion-center totals and matching figures for invitations, orders, shares and amounts,
 * all as serializable strings.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Fields ending in bytime hold figures for a searched period, beside the running totals. Every
 * value defaults to empty, so parse it before arithmetic.
 */
class SupplyChainPromoteCenterBean(
        var history_amount: String = "",
        var inviter: String = "", //下线数量
        var now_amount: String = "",
        var order_count: String = "", //订单数量
        var search_inviter_bytime: String = "", //今日新增邀请人数
        var search_order_amount_bytime: String = "",
        var search_order_count_bytime: String = "", //今日下单笔数
        var search_share_item_bytime: String = "", //今日新增分享次数
        var share_item: String = ""  //商品分享总数量  总浏览
) : Serializable
