/*
 * Immutable pair of a numeric code and a message, and both must be given.
 */
package com.example.zhicui.bean

data class HBaseBean(val code: Int, val message: String)
