package com.demo.libdataprovider.zhicui.bean

/**
 * 消息未读汇总（market/v1/pushMessage/collect）: the unread trade, official, supply-chain and
 * interaction messages behind the message tab's red dots.
 */
class PushMessageUnReadBean {
    /**
     * A field the server leaves out stays 0.
     */
    var has_unread: Int = 0
    var trade_unread: Int = 0
    var official_unread: Int = 0
    var supply_chain_unread: Int = 0
    var interact_unread: Int = 0
}
