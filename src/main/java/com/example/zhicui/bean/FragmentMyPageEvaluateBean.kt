/*
 * Serializable holder for an evaluation's type, text and user id, without a title.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class FragmentMyPageEvaluateBean(
    var type: String = "",
    var evaluate: String = "",
    var user_id: String = ""
) : Serializable
