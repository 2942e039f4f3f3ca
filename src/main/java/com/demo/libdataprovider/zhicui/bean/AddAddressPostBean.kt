package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * Every field has a default, so an empty instance can be built; tel alone starts null, the other
 * text fields empty.
 */
data class AddAddressPostBean(
    //联系人名
    var name: String? = "",
    //联系人电话
    var tel: String? = null,
    //省
    var region: String? = "",
    //市
    var area: String? = "",
    //详细区县
    var address: String? = "",
    //邮政编码
    var postal_code: Int? = 0,
    //是否默认地址
    var is_default: Int? = 0,
    //类型
    var type: Int? = 0,
    //地址id
    var id: Int? = 0

) : Serializable {

}
