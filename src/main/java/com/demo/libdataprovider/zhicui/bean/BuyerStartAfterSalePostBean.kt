package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

/**
 * Only refunds_reason, billno and type are required; vouchers_imgs and supplement may stay null.
 */
class BuyerStartAfterSalePostBean {

    /**
     * 凭证图片  -  非必填
     */
    var vouchers_imgs: ArrayList<String>? = null

    /**
     * 必填  退款理由
     */
    var refunds_reason: String? = null
    /**
     * 必填  订单唯一标识
     */
    var billno: String? = null
    /**
     * 必填  售后类型
     */
    var type: Int? = null


    /**
     * 非必填 备注说明
     */
    var supplement: String? = null

}
