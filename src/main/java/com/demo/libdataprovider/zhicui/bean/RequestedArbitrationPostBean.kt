/*
 * Holds an order number, a dispute reason and a voucher list, each null until assigned.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

class RequestedArbitrationPostBean {
    var billno: String? = null //订单号
    var involved_reason: String? = null //争议原因
    var involved_vouchers: ArrayList<String>? = null //凭证数组
}
