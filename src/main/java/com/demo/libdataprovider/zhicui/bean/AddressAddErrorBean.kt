/*
 * Wraps an Errors object that holds one non-null string per address field.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class AddressAddErrorBean(
    var errors: Errors
) : Serializable {

    /**
     * These five fields match AddAddressPostBean's name, tel, region, area and address.
     */
    class Errors(
        var address: String,
        var area: String,
        var name: String,
        var region: String,
        var tel: String
    ) {

    }

}
