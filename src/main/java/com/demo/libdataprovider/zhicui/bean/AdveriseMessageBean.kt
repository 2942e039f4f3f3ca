/*
 * Models one received message with read and deletion flags, timestamps and a nested Content
 * payload; both classes are Serializable, so a record can be serialized together with its content.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * All parameters have defaults, so a no-argument constructor exists; content alone starts null.
 */
data class AdveriseMessageBean(
    var channel: String? = "",
    var receiver: String? = "",
    var receive_uid: Int? = 0,
    var device_info: String? = "",
    var had_read: Int? = 0,
    var deleted: Int? = 0,
    var read_time: String? = "",
    var deleted_time: String? = "",
    var created_at: String? = "",
    var updated_at: String? = "",
    var content: Content? = null,
    var type: Int? = 0,
    var id: Int? = 0
):Serializable{
    data class Content(
        var img: String? = "",
        var title: String? = "",
        var content: String? = "",
        var subtitle: String? = "",
        var type: Int? = 0,
        var cover: String? = "",
        var goods_cover: String? = "",
        var billno: String? = "",
        var belong_to: Int? = 0,
        var idle_name: String?=""
    ):Serializable
}
