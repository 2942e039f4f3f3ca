/*
 * Holds the non-null app_qr and wx_mini_qr strings in a data class.
 */
package com.demo.libdataprovider.zhicui.bean

data class GetShareBean(var app_qr: String, var wx_mini_qr: String)
