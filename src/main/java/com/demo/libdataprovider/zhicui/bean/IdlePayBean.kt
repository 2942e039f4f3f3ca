/*
 * Holds a bill number, its ContentBean and a pay close time, all required.
 */
package com.demo.libdataprovider.zhicui.bean

data class IdlePayBean(var billno: String, var content: ContentBean, var pay_close_time: String) {

}
