/*
 * Serializable popup option with id, display text and a selection flag defaulting false.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class CommonPopupDataBean(
    var id:String? = "",
    var content:String? = "",
    var isSelect:Boolean = false
):Serializable
