package com.demo.libdataprovider.zhicui.bean

/**
 * 提交估价 POST body（market/v1/consign/appraisedPrice）
 *
 * id is set only when an existing entry is edited; a new submission leaves it null.
 */
class AppraisedPricePostBean {
    var id: Int? = null
    var input_type: Int? = null
    /**
     * These are the rows being appraised; all of them go in this one body.
     */
    var item: List<AppraisedPricePostBeanItemBean>? = null
}
