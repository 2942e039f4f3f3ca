/*
 * Serializable selection record whose outer fields default to null, while nested SelectBean
 * entries default to empty strings instead.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class MyCollectSelectBean(
	var fast_buy: String? = null,
	var item_id: String? = null,
	var sale_type: String? = null,
	var item_data: ArrayList<SelectBean>? = null
) : Serializable {
	class SelectBean(
		var item_id: String? = "",
		var item_number: String? = "",
		var sale_type: String? = "") : Serializable
}
