/*
 * Serializable options for a describe screen: user type, page mode, order number.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class AddDescribeDataBean(
    var peopleType:Int? = 0 ,   // 0普通用户， 1售后
    var type:Int? = 0 ,     //0待评价，1评价详情
    var billno:String? = "" //订单编号
):Serializable
