package com.example.zhicui.wx

/**
 * Alipay result posted on "event_zfb_pay_state": code is the SDK's resultStatus ("9000" = paid).
 */
class ZFBPayBean(var code: String? = "")
