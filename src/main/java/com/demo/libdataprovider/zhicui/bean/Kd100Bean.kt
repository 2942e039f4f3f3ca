/*
 * Serializable result of an express lookup: one ExpressBean carrying tracking fields and ItemBean
 * entries.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class Kd100Bean(var express_api: ExpressBean? = ExpressBean()) : Serializable {
    /**
     * Also Serializable, because the outer bean holds it and Java serialization writes nested
     * fields.
     */
    class ExpressBean(var nu: String? = "",
                      var item_id: String? = "",
                      var data: ArrayList<ItemBean>? = arrayListOf(),
                      var condition: String? = "",
                      var state: String? = "",
                      var com: String? = "",
                      var status: String? = "") : Serializable


    /**
     * One tracking entry; every nullable field defaults to an empty string, not null.
     */
    class ItemBean(var time: String? = "",
                   var context: String? = "",
                   var ftime: String? = "",
                   var areaCode: String? = "",
                   var areaName: String? = "",
                   var status: String? = "") : Serializable

}
