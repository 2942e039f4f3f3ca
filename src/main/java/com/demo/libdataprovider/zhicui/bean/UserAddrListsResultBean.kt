package com.demo.libdataprovider.zhicui.bean

/**
 * shop/v1/userAddr/lists 的返回，只读 result（code 与 message 由 HBaseBean 先判断）
 *
 * result is a val so callers can smart-cast it after a null check.
 */
data class UserAddrListsResultBean(
    val result: List<UserAddressBean>? = null
)
