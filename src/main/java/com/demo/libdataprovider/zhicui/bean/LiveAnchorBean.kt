/*
 * Serializable anchor record; every field is nullable and defaults to zero or an empty string.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class LiveAnchorBean(
	var id: Int? = 0,
	var nickname: String? = "",
	var avatar_url: String? = "",
	var lives_platform: Int? = 0,
	var follow: Int? = 0,
	var live_status: Int? = 0
) : Serializable {
}
