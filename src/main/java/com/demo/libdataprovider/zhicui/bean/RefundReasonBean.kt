package com.demo.libdataprovider.zhicui.bean

/**
 * 退款/售后原因选项，由界面用固定文字生成，不来自接口
 *
 * isCheck compiles to isCheck()/setCheck(), which RefundReasonAdapter calls.
 */
class RefundReasonBean {
    var name: String = ""
    /**
     * Every option starts unchecked.
     */
    var isCheck: Boolean = false
}
