package com.demo.libdataprovider.zhicui.bean

import java.io.Serializable

/**
 * 登录结果（passport/smsLogin、passport/appLogin、passport/wechatToApp）
 *
 * accessToken is stored with a "Bearer " prefix by LoginHelpUtil. For the WeChat login an empty
 * accessToken means the WeChat account has no phone yet: unionid is then passed on to the
 * bind-phone screen.
 */
data class LoginSuccessBean(
    var accessToken: String? = null,
    var unionid: String? = null,
    var user: UserBean? = null
) : Serializable
