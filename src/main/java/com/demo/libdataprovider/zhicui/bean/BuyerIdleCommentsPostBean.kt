/*
 * Mutable class of six nullable fields, all null until set.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.ArrayList

class BuyerIdleCommentsPostBean {
    var billno:String?=null
    var type:Int?=null
    var anony:Int?=null
    var evaluate: Int? = null
    var content: String? = null
    /**
     * comment_pic must be an ArrayList, not just any List.
     */
    var comment_pic: ArrayList<String>? = null
}
