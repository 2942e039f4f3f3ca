package com.example.zhicui.bean

import java.io.Serializable

/**
 * Filters default to empty strings rather than null; codes such as order_by and item_number are
 * kept as strings, not ints.
 */
class SupplyGoodsFilterBean : Serializable {
    var gcid_1: String = ""//： 分类id 一级
    var gcid_2: String = ""//： 分类id 二级
    var goods_title: String = ""//： 商品名称
    var goods_publish_start: String = ""//： 发布时间 起始
    var goods_publish_end: String = ""//： 发布时间 截止
    var item_number: String = ""//： 是否公共库存 1是 2 否
    var order_by: String = ""//： 排序 1、发布时间从新到旧 2、价格由高到低
    var item_common: String = ""//规格型号
    var goods_price_gt: String = ""//最小价格
    var goods_price_lt: String = ""//最大价格
}
