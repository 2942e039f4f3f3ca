/*
 * Mutable holder for one evaluation item: customer price, purchase channel, description text and
 * photo entries, all starting null.
 */
package com.example.zhicui.bean

import java.util.ArrayList

/**
 * 添加描述中的三层item
 */
class AddEvaluateAdapterBean {
    var customer_price: String? = null //客户出价
    var purchase_channel: String? = null //购买渠道；普通用户0没有这个，售后1有这个
    var valuable_desc: String? = null  //有价值描述，普通用户0有这个缺没有照片，售后1有照片这个没有
    //如果两个里面有差价，则售后 1界面里加载的是我们传过来的值
    var list: ArrayList<EvalutePhotoBean>? = null
}
