package com.demo.libdataprovider.zhicui.bean

/**
 * 消息未读汇总（market/v1/pushMessage/collect）
 *
 * No screen calls this endpoint yet, so nothing of its result is read and it has no fields.
 */
class PushMessageUnReadBean {

}
