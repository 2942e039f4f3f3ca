package com.example.zhicui.bean

/**
 * 我的货品搜索事件（event_mygoods_lianmai）：要搜索的连麦状态 tab 与关键字
 */
class MyGoodsEventTypeBean(
    var type: Int = 0,
    var searchText: String = ""
)
