/*
 * Serializable receiver and status record; nothing has a default, so every field must be given.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class Logistics(
	var id: Int,
	var receiver_address: String,
	var receiver_area: String,
	var receiver_name: String,
	var receiver_tel: String,
	var source: Int,
	var source_text: String,
	var status: String,
	var status_text: String
) : Serializable {
}
