/*
 * Pairs a nullable unionid with an access token, both null by default.
 */
package com.demo.libdataprovider.zhicui.bean

data class WechatToAppResultBean(var unionid : String? = null,
                                 var accessToken : String? = null)
