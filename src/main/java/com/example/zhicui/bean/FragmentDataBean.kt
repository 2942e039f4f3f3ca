/*
 * One Serializable data class of query settings; every field has a default, so callers set only
 * what they need.
 */
package com.example.zhicui.bean

import java.io.Serializable

/**
 * Only topic, order, xId and is_owner are nullable, so readers must handle null there.
 */
data class FragmentDataBean(
        var title: String = "",
        var user_id: String = "",
        var uid: String = "",
        var keyword: String = "",
        var fragmentType: Int = 0,
        var dataType: String = "",
        var exclude_type: String = "",
        var mini_price: String = "", //最小金额
        var max_price: String = "", //最大金额
        var style_id: String = "", //类型筛选
        var topic: String? = "", //话题 ID
        var order:String? = "", //排序的类型
        var xId:Int? = 0,
        var is_owner: String? = ""
) : Serializable
