/*
 * Holds four counts as defaulted String fields; Serializable, with no logic.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

class MyGoodsCountBean(var state1_count: String = "", var state2_count: String = "",
                       var state3_count: String = "", var state4_count: String = "") : Serializable
