/*
 * Mutable class whose four nullable fields all start as null.
 */
package com.demo.libdataprovider.zhicui.bean

class AppraisedPricePostBeanItemBean{
    var customer_price:String?=null
    var purchase_channel:String?=null
    var valuable_desc:String?=null
    /**
     * Nested ValuableImgsBean object, also null until set.
     */
    var valuable_imgs:ValuableImgsBean?=null
}
