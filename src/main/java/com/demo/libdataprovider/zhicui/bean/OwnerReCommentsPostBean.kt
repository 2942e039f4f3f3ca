/*
 * Mutable holder of three nullable fields, all null until assigned.
 */
package com.demo.libdataprovider.zhicui.bean

class OwnerReCommentsPostBean {

    var billno: String? = null
    var reply_content: String? = null
    var reply_comment_pic: ArrayList<String>? = null
}
