package com.example

import com.demo.libdataprovider.zhicui.httpset.ApiBuild

/**
 * 常量：微信 AppID 和协议页面地址（页面在 app 的服务器上）
 */
object Constance {
    // the id that WeChat registered for the app goes here
    const val WECHAT_APPID = "wx0000000000000000"

    /** 用户协议 */
    val H5_AGREEMENT: String get() = ApiBuild.serverUrl() + "h5/agreement.html"

    /** 隐私政策 */
    val H5_POLICY: String get() = ApiBuild.serverUrl() + "h5/policy.html"

    /** 买卖须知 */
    val H5_DEAL: String get() = ApiBuild.serverUrl() + "h5/deal.html"
}
