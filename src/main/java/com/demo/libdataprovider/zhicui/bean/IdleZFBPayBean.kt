/*
 * Holds bill number, content and close time as strings, each defaulting to empty.
 */
package com.demo.libdataprovider.zhicui.bean

data class IdleZFBPayBean (var billno: String = "", var content: String = "", var pay_close_time: String = "") {
}
