/*
 * Holds a step number (default 0) plus nullable code, unionid, phone and vcode; since all have
 * defaults, a no-argument constructor exists.
 */
package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

data class WechatToAppPostBean(var step : Int? = 0,
                               var code : String? = null,
                               var unionid : String? = null,
                               var phone : String? = null,
                               var vcode : String? = null): Serializable
