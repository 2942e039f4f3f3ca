/*
 * Same four fields and defaults as FragmentMessageInteractBean, in a separate Serializable class.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class FragmentMessagePayBean(
        var title: String = "",
        var type:Int = 0,
        var evaluate:String = "",
        var user_id:String = ""
):Serializable
