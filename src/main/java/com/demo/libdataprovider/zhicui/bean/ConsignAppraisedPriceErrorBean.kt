/*
 * Holds a nullable map of string error messages keyed by string, null until set.
 */
package com.demo.libdataprovider.zhicui.bean

import java.util.HashMap

class ConsignAppraisedPriceErrorBean {
    var errors: HashMap<String, String>? = null
}
