package com.demo.libdataprovider.zhicui.bean

/**
 * passport/sendCode 失败时 result 里的字段错误，errors.phone 是手机号的提示
 */
class PassPortSendCodeFailBean(
    var errors: Errors? = null
) {
    /**
     * phone is null when the server sent no message for it.
     */
    class Errors(
        var phone: String? = null
    )
}
