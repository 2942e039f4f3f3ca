/*
 * Six mutable string fields, all defaulting to empty, in a Serializable data class so instances
 * survive Java serialization.
 */
package com.example.zhicui.bean

import java.io.Serializable

data class FragmentBuyBean(
        var search_type: String = "",
        var status: String = "",

        var after_sale_type: String = "",

        var after_sale: String = "",

        var buyer_comments: String = "",

        var is_after_sale: String = ""

) : Serializable
