/*
 * Holds the string keys that event senders and receivers must agree on. Each value is identical to
 * its constant's name, so two constants collide only if their names do. The keys carry no type for
 * any payload, so both sides must also agree on what travels with each event.
 */
package com.example.zhicui.util;

/**
 * The class has only constants and is never meant to be instantiated or extended by the shown
 * code.
 */
public class EventUtil {

    public static final String event_update_recycle = "event_update_recycle";//我的回收刷新列表
    public static final String event_select_bank_list = "event_select_bank_list";//和商品发布跳转界面有关

    public static final String event_update_bank_list = "event_update_bank_list";//更新银行卡列表

    public static final String event_mygoods_sendback_had = "event_mygoods_sendback_had";//我的商品 已发货 签收 申请议价事件
    public static final String event_mygoods_lianmai = "event_mygoods_lianmai";//我的商品 撤销申请事件

    public static final String event_mygoods_sendback_deal = "event_mygoods_sendback_deal";//我的商品 重新交易事件


    public static final String event_update_my_sale = "event_update_my_sale";//我的闲置——我的在售和已卖出更新
    public static final String event_update_idle_list = "event_update_idle_list";//更新闲置界面列表
    public static final String event_select_music = "event_select_music";//选择背景音乐


    public static final String event_intent_supply_goods_index = "event_intent_supply_goods_index";//供应链进入修改商品  入参 商品序列

    public static final String event_im_kick_offline = "event_im_kick_offline";//im将账户踢下线事件
    public static final String event_update_zfb_bind = "event_update_zfb_bind";//支付宝绑定后刷新页面

    public static final String event_update_msg_buoy = "event_update_msg_buoy";//更新消息小红点的显示
    public static final String event_update_supplychain_order = "event_update_supplychain_order";//供应链订单更新状态

    public static final String event_zfb_pay_state = "event_zfb_pay_state";//后台通知事件 成功 或者失败 0 为成功
    public static final String event_wechat_pay_state = "event_wechat_pay_state";//后台通知事件 成功 或者失败 0 为成功
    public static final String event_edit_price = "event_edit_price";//编辑价格事件
    /**
     * Several keys here have no comment; their meaning rests only on where they are posted and
     * observed.
     */
    public static final String event_update_userBean_http = "event_update_userBean_http";
    public static final String event_my_collect_exit = "event_my_collect_exit";
    public static final String event_my_collect_manage_notice = "event_my_collect_manage_notice";
    public static final String event_index_change_tab = "event_index_change_tab";
    public static final String event_update_supplychain_orderdetail = "event_update_supplychain_orderdetail";
    public static final String event_update_evaluate = "event_update_evaluate";//更新评价状态


    public static final String event_update_queue_appointment_list = "event_update_queue_appointment_list";//预约排队数据刷新
    public static final String event_update_queue_appointment_num = "event_update_queue_appointment_num";//预约人数不足刷新外层列表

    public static final String event_expresses = "event_expresses";//快递
    public static final String event_update_my_order_state = "event_update_my_order_state";//我的订单回收状态数据刷新
    public static final String event_update_address = "event_update_address";//更新地址选择
    public static final String event_update_more_voucher = "event_update_more_voucher";//款项停留页面更新凭证


    public static final String event_id_check = "event_id_check";//身份信息认证通过
    public static final String event_wechat_SendAuth = "event_wechat_SendAuth";//更新微信授权


    public static final String event_update_sale = "event_update_sale";

    public static final String event_update_userBean_Application = "event_update_userBean_Application";//通过MyApplication的用户信息更新事件
    public static final String event_update_my_buy = "event_update_my_buy";

}
