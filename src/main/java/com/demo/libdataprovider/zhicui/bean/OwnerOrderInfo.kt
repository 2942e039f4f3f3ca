/*
 * Five counters; only by_confirm lacks a default and is non-null.
 */
package com.demo.libdataprovider.zhicui.bean

data class OwnerOrderInfo(var by_afs: Int? = 0, var by_comments: Int? = 0, var by_confirm: Int,
                          var by_send: Int? = 0, var by_unpay: Int? = 0)
