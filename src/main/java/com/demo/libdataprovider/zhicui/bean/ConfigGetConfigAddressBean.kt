package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 平台收货地址配置（shop/v1/config/getConfig?field=consignmentAddrs）
 *
 * One address per business: appraised_sales (寄卖发货), idle (闲置), item_ziti (自提/上门),
 * item_after_sales (供应链售后退货). Any block or field may be missing; the screens read every one
 * with ?. and print a missing one as "null" or "".
 */
class ConfigGetConfigAddressBean(
    var appraised_sales: AddressBean? = null,
    var idle: AddressBean? = null,
    var item_ziti: AddressBean? = null,
    var item_after_sales: AddressBean? = null
) : Serializable {

    /**
     * Serializable because it is held in the Serializable outer bean. A field is null when the
     * server leaves it out.
     */
    class AddressBean(
        //收货人
        var name: String? = null,
        //电话
        var tel: String? = null,
        //省市区
        var region: String? = null,
        //详细地址
        var address: String? = null
    ) : Serializable
}
