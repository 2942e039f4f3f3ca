/*
 * Four mutable fields with defaults in a Serializable data class.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class FragmentMessageInteractBean(
    var title: String = "",
    var type:Int = 0,
    var evaluate:String = "",
    var user_id:String = ""
):Serializable
