/*
 * Holds one platform involvement record; as Serializable, every stored value, including the
 * untyped avatar_url, must itself be serializable.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class PlatformInvolvedInfo(
    /**
     * 头像
     */
    var  avatar_url: Any,
    /**
     * 单据号码
     */
    var  billno: String,
    var  created_at: String,
    var  id: Int,
    var  involved_reason: String,
    var  involved_vouchers: String,
    var  mobile: String,
    var nickname: String,
    var type: Int,
    var user_id: Int
) : Serializable
