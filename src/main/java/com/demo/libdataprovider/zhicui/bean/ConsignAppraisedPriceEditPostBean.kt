package com.demo.libdataprovider.zhicui.bean

/**
 * 修改估价 POST body（market/v1/consign/appraisedPriceEdit）
 *
 * No screen builds this request (editing goes through consign/appraisedPrice with an id), so it
 * has no fields yet.
 */
class ConsignAppraisedPriceEditPostBean {

}
