/*
 * Declares, as annotated Java methods, the HTTP endpoints that the app's marketplace and shop
 * features call. Retrofit turns each method into a request, using the annotated verb, the relative
 * path, and query, field, body or part parameters. Each result comes back as an RxJava Observable
 * wrapping one of four generic result beans, so the Retrofit instance that builds this interface
 * needs an RxJava 2 call adapter. Paths have no leading slash, so they are resolved against that
 * instance's base URL, and the "market/v1" and "shop/v1" prefixes are added to its path. The
 * interface holds no state, and no call has to come before another.
 */
package com.demo.libdataprovider.zhicui.api;

import com.demo.libdataprovider.http.base.NetworkResultBean;
import com.demo.libdataprovider.http.base.NetworkResultBean2;
import com.demo.libdataprovider.http.base.NetworkResultListBean;
import com.demo.libdataprovider.http.base.NetworkResultListBean2;
import com.demo.libdataprovider.zhicui.bean.AddAddressPostBean;
import com.demo.libdataprovider.zhicui.bean.AddPostBean;
import com.demo.libdataprovider.zhicui.bean.AdveriseMessageBean;
import com.demo.libdataprovider.zhicui.bean.AdvertisementsBean;
import com.demo.libdataprovider.zhicui.bean.AliLoginInfoStrBean;
import com.demo.libdataprovider.zhicui.bean.ApplyWithdrawMoneyPostBean;
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean;
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean2;
import com.demo.libdataprovider.zhicui.bean.AppraisedPricePostBean;
import com.demo.libdataprovider.zhicui.bean.ArticlesBean;
import com.demo.libdataprovider.zhicui.bean.BankBindingPostBean;
import com.demo.libdataprovider.zhicui.bean.BaseNullBean;
import com.demo.libdataprovider.zhicui.bean.BuyerIdleCommentsPostBean;
import com.demo.libdataprovider.zhicui.bean.BuyerStartAfterSalePostBean;
import com.demo.libdataprovider.zhicui.bean.CommonParamsBean;
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean;
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean;
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAppVersion;
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigSupplyChain;
import com.demo.libdataprovider.zhicui.bean.ConsignApplyAdjustmentPostBean;
import com.demo.libdataprovider.zhicui.bean.ConsignApplyRecallPostBean;
import com.demo.libdataprovider.zhicui.bean.ConsignAppraisedPriceEditPostBean;
import com.demo.libdataprovider.zhicui.bean.ConsignDeliverItemsPostBean;
import com.demo.libdataprovider.zhicui.bean.GetShareBean;
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean;
import com.demo.libdataprovider.zhicui.bean.IdleCheckOrderListBean;
import com.demo.libdataprovider.zhicui.bean.IdleCommentsDetailBean;
import com.demo.libdataprovider.zhicui.bean.IdleIndexBean;
import com.demo.libdataprovider.zhicui.bean.Kd100Bean;
import com.demo.libdataprovider.zhicui.bean.LiveAnchorBean;
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean;
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean;
import com.demo.libdataprovider.zhicui.bean.MyCollectSelectBean;
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean;
import com.demo.libdataprovider.zhicui.bean.MyGoodsCountBean;
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean;
import com.demo.libdataprovider.zhicui.bean.OwnerHandleAfterSalePostBean;
import com.demo.libdataprovider.zhicui.bean.OwnerReCommentsPostBean;
import com.demo.libdataprovider.zhicui.bean.PlatformInvolvedInfosBean;
import com.demo.libdataprovider.zhicui.bean.PromoteIncomeDetailBean;
import com.demo.libdataprovider.zhicui.bean.PromoteOrderBean;
import com.demo.libdataprovider.zhicui.bean.PromoteRegFriendBean;
import com.demo.libdataprovider.zhicui.bean.PushMessageUnReadBean;
import com.demo.libdataprovider.zhicui.bean.QueueAppointmentBean;
import com.demo.libdataprovider.zhicui.bean.RequestedArbitrationPostBean;
import com.demo.libdataprovider.zhicui.bean.RunSingleGoodsBean;
import com.demo.libdataprovider.zhicui.bean.SelectMusicBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainAfterSaleBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainCollectGoodsBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsDetailBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderDetailBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainPromoteCenterBean;
import com.demo.libdataprovider.zhicui.bean.SupplyChainPromoteGoodBean;
import com.demo.libdataprovider.zhicui.bean.ThreadCommentListsBean;
import com.demo.libdataprovider.zhicui.bean.UpdateInfoPostBean;
import com.demo.libdataprovider.zhicui.bean.UserBalancesBean;
import com.demo.libdataprovider.zhicui.bean.UserBankListBean;
import com.demo.libdataprovider.zhicui.bean.UserBean;
import com.demo.libdataprovider.zhicui.bean.UserBillboardBean;
import com.demo.libdataprovider.zhicui.bean.UserFollowListsBean;
import com.demo.libdataprovider.zhicui.bean.UserInteractMessageBean;
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean;
import com.demo.libdataprovider.zhicui.bean.WechatToAppPostBean;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    //闲置

    /**
     * 用户个人中心
     */
    @GET(value = "market/v1/myHome/profile")
    Observable<NetworkResultBean<UserBean>> myHome_profile(@Query(value = "user_id") String user_id, @Query(value = "uid") int uid);
    /**
     * 闲置首页
     */
    @GET(value = "market/v1/idle/index")
    Observable<NetworkResultBean<IdleIndexBean>> idle_index();
    /**
     * 闲置账户
     */
    @GET(value = "market/v1/idle/userBillboard")
    Observable<NetworkResultBean<UserBillboardBean>> idle_userBillboard();
    /**
     * 检验订单列表
     */
    @POST(value = "market/v1/idle/checkOrderLists")
    Observable<NetworkResultBean<IdleCheckOrderListBean>> idle_checkOrderLists();
    /**
     * 更新闲置物品
     */
    @POST(value = "market/v1/goodsIdle/update")
    Observable<NetworkResultBean> goodsIdle_update(@Body AddPostBean postBean);
    /**
     * 闲置物品详情
     */
    @GET(value = "market/v1/goodsIdle/detail")
    Observable<NetworkResultBean<UserThreadLlistsBean>> goodsIdle_detail(@Query(value = "id") int id);
    /**
     * 删除闲置物品
     */
    @GET(value = "market/v1/goodsIdle/delete")
    Observable<NetworkResultBean<BaseNullBean>> goodsIdle_delete(@Query(value = "id") int id);
    /**
     * 发布闲置物品
     */
    @POST(value = "market/v1/goodsIdle/create")
    Observable<NetworkResultBean> goodsIdle_create(@Body AddPostBean postBean);
    /**
     * 闲置物品上下架
     */
    @GET(value = "market/v1/goodsIdle/isSale")
    Observable<NetworkResultBean<BaseNullBean>> goodsIdle_isSale(@Query(value = "id") int id, @Query(value = "type") int type);
    /**
     * 闲置物品列表
     */
    @GET(value = "market/v1/goodsIdle/lists")
    Observable<NetworkResultListBean2<UserThreadLlistsBean>> goodsIdle_lists(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 发布帖子
     */
    @POST(value = "market/v1/userThread/create")
    Observable<NetworkResultBean> userThread_create(@Body AddPostBean postBean);
    /**
     * 更新帖子
     */
    @POST(value = "market/v1/userThread/update")
    Observable<NetworkResultBean<BaseNullBean>> userThread_update(@Body AddPostBean postBean);
    /**
     * 删除帖子
     */
    @GET(value = "market/v1/userThread/delete")
    Observable<NetworkResultBean<BaseNullBean>> userThread_delete(@Query(value = "id") int id);
    /**
     * 我的帖子详情
     */
    @GET(value = "market/v1/userThread/detail")
    Observable<NetworkResultBean<UserThreadLlistsBean>> userThread_detail(@Query(value = "id") int id);
    /**
     * 帖子显示/隐藏
     */
    @GET(value = "market/v1/userThread/isShow")
    Observable<NetworkResultBean<BaseNullBean>> userThread_isShow(@Query(value = "id") int id, @Query(value = "type") int type);
    /**
     * 我的帖子列表
     */
    @GET(value = "market/v1/userThread/lists")
    Observable<NetworkResultListBean2<UserThreadLlistsBean>> userThread_lists(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 帖子列表
     */
    @GET(value = "market/v1/thread/lists")
    Observable<NetworkResultListBean2<UserThreadLlistsBean>> thread_lists(@QueryMap HashMap<String, String> params);
    /**
     * 帖子详情
     */
    @GET(value = "market/v1/thread/detail")
    Observable<NetworkResultBean<UserThreadLlistsBean>> thread_detail(@Query(value = "id") int id, @Query(value = "uid") String uid, @Query(value = "is_owner") String is_owner);
    /**
     * 帖子点赞
     */
    @POST(value = "market/v1/thread/like")
    Observable<NetworkResultBean> thread_like(@Query(value = "thread_id") int thread_id, @Query(value = "type") int type);
    /**
     * 帖子收藏
     */
    @POST(value = "market/v1/thread/collect")
    Observable<NetworkResultBean> thread_collect(@Query(value = "thread_id") int id, @Query(value = "type") int uid);
    /**
     * 帖子评论列表
     */
    @GET(value = "market/v1/threadComment/lists")
    Observable<NetworkResultListBean2<ThreadCommentListsBean>> threadComment_lists(@Query(value = "thread_id") int thread_id, @Query(value = "uid") int uid, @Query(value = "page") int page, @Query(value = "page_size") int page_size);
    /**
     * 评论点赞
     */
    @POST(value = "market/v1/threadComment/like")
    Observable<NetworkResultBean> threadComment_like(@Query(value = "comment_id") int comment_id, @Query(value = "type") int type);
    /**
     * 回复评论
     */
    @POST(value = "market/v1/threadComment/create")
    Observable<NetworkResultBean> threadComment_create(@Query(value = "id") int id, @Query(value = "content") String content, @Query(value = "comment_id") String comment_id);
    /**
     * 绑定的银行卡列表
     */
    @GET(value = "market/v1/idle/bankList")
    Observable<NetworkResultListBean<UserBankListBean>> idle_bankList(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 支付宝登录信息
     */
    @GET(value = "market/v1/idle/aliLoginInfoStr")
    Observable<NetworkResultBean<AliLoginInfoStrBean>> idle_aliLoginInfoStr();
    /**
     * 获取广告
     */
    @GET(value = "market/v1/ad/advertisements")
    Observable<NetworkResultBean<AdvertisementsBean>> ad_advertisements();
    /**
     * 首页菜单配置
     */
    @GET(value = "shop/v1/config/getConfig")
    Observable<NetworkResultBean<JsonElement>> homeMenu_getConfig(@Query(value = "field") String field);
    /**
     * 获取地址配置
     */
    @GET(value = "shop/v1/config/getConfig")
    Observable<NetworkResultBean<ConfigGetConfigAddressBean>> config_getConfig(@Query(value = "field") String field);
    /**
     * 绑定支付宝
     */
    @POST(value = "market/v1/idle/alipayBinding")
    Observable<NetworkResultBean<BaseNullBean>> idle_alipayBinding(@Query(value = "act_type") String act_type, @Query(value = "code") String code);
    /**
     * 绑定银行卡
     */
    @POST(value = "market/v1/idle/bankBinding")
    Observable<NetworkResultBean> idle_bankBinding(@Body BankBindingPostBean postBean);

    /**
     * 闲置订单列表
     */
    @GET(value = "market/v1/idle/goodsIdleOrdersList")
    Observable<NetworkResultListBean<GoodsIdleOrdersDetailBean>> idle_goodsIdleOrdersList(@QueryMap HashMap<String, String> params);
    /**
     * 闲置订单详情
     */
    @GET(value = "market/v1/idle/goodsIdleOrdersDetail")
    Observable<NetworkResultBean<GoodsIdleOrdersDetailBean>> idle_goodsIdleOrdersDetail(@Query(value = "billno") String billno, @Query(value = "source") String source);
    /**
     * 删除闲置订单
     */
    @GET(value = "market/v1/idle/delGoodsIdleOrders")
    Observable<NetworkResultBean> idle_delGoodsIdleOrders(@Query(value = "billno") String billno);
    /**
     * 加入购物车
     */
    @POST(value = "market/v1/idle/addCart")
    Observable<NetworkResultBean> idle_addCart(@Query(value = "id") int id);
    /**
     * 闲置订单支付
     */
    @POST(value = "market/v1/idle/pay")
    Observable<NetworkResultBean> idle_pay(@Query(value = "addrs_id") int addrs_id, @Query(value = "pay_method") String pay_method);
    /**
     * 闲置订单重新支付
     */
    @POST(value = "market/v1/idle/rePay")
    Observable<NetworkResultBean> idle_rePay(@Query(value = "addrs_id") int addrs_id, @Query(value = "pay_method") String pay_method, @Query(value = "billno") String billno);
    /**
     * 卖家修改价格
     */
    @POST(value = "market/v1/idle/priceChange")
    Observable<NetworkResultBean> idle_priceChange(@Query(value = "billno") String billno, @Query(value = "price") String price);
    /**
     * 卖家关闭订单
     */
    @POST(value = "market/v1/idle/ownerCloseOrder")
    Observable<NetworkResultBean> idle_ownerCloseOrder(@Query(value = "billno") String billno, @Query(value = "reason") String reason);
    /**
     * 卖家发货
     */
    @POST(value = "market/v1/idle/ownerDeliverIdle")
    Observable<NetworkResultBean> idle_ownerDeliverIdle(@Query(value = "addrs_id") int addrs_id, @Query(value = "express_code") String express_code, @Query(value = "express_number") String express_number, @Query(value = "billno") String billno);
    /**
     * 买家确认收货
     */
    @GET(value = "market/v1/idle/buyerReConfirmation")
    Observable<NetworkResultBean> idle_buyerReConfirmation(@Query(value = "billno") String billno);
    /**
     * 卖家确认收货
     */
    @POST(value = "market/v1/idle/ownerReConfirmation")
    Observable<NetworkResultBean> idle_ownerReConfirmation(@Query(value = "billno") String billno);
    /**
     * 买家申请售后
     */
    @POST(value = "market/v1/idle/buyerStartAfterSale")
    Observable<NetworkResultBean> idle_buyerStartAfterSale(@Body BuyerStartAfterSalePostBean postBean);
    /**
     * 取消售后
     */
    @POST(value = "market/v1/idle/cancelAfterSale")
    Observable<NetworkResultBean> idle_cancelAfterSale(@Query(value = "billno") String billno);
    /**
     * 卖家处理售后
     */
    @POST(value = "market/v1/idle/ownerHandleAfterSale")
    Observable<NetworkResultBean> idle_ownerHandleAfterSale(@Body OwnerHandleAfterSalePostBean postBean);
    /**
     * 买家退货
     */
    @POST(value = "market/v1/idle/buyerReturn")
    Observable<NetworkResultBean<BaseNullBean>> idle_buyerReturn(@QueryMap HashMap<String, String> params);
    /**
     * 申请平台介入
     */
    @POST(value = "market/v1/idle/requestedArbitration")
    Observable<NetworkResultBean> idle_requestedArbitration(@Body RequestedArbitrationPostBean postBean);
    /**
     * 平台介入信息
     */
    @GET(value = "market/v1/idle/platformInvolvedInfos")
    Observable<NetworkResultBean<PlatformInvolvedInfosBean>> idle_platformInvolvedInfos(@Query(value = "billno") String billno);
    /**
     * 买家评价
     */
    @POST(value = "market/v1/idle/buyerIdleComments")
    Observable<NetworkResultBean> idle_buyerIdleComments(@Body BuyerIdleCommentsPostBean postBean);
    /**
     * 评价详情
     */
    @GET(value = "market/v1/idle/idleCommentsDetail")
    Observable<NetworkResultBean<IdleCommentsDetailBean>> idle_idleCommentsDetail(@Query(value = "billno") String billno);
    /**
     * 评价列表
     */
    @GET(value = "market/v1/idle/idleCommentsLists")
    Observable<NetworkResultListBean<IdleCommentsDetailBean>> idle_idleCommentsLists(@QueryMap HashMap<String, String> params);
    /**
     * 获取直播间列表
     */
    @GET(value = "market/v1/livestreaming/liveRooms")
    Observable<NetworkResultListBean2<LiveRoomBean>> livestreaming_liveRooms(@QueryMap HashMap<String, String> params);
    /**
     * 直播间预约记录
     */
    @GET(value = "market/v1/livestreaming/myBooking")
    Observable<NetworkResultListBean2<LiveRoomBean>> livestreaming_myBooking(@QueryMap HashMap<String, String> params);
    /**
     * 主播列表
     */
    @GET(value = "market/v1/livestreaming/anchorLists")
    Observable<NetworkResultListBean2<LiveAnchorBean>> livestreaming_anchorLists(@QueryMap HashMap<String, String> params);
    /**
     * 直播间预约和取消
     */
    @POST(value = "market/v1/livestreaming/booking")
    Observable<NetworkResultBean> livestreaming_booking(@Query(value = "act_type") String act_type, @Query(value = "live_id") String live_id);
    /**
     * 收益明细
     */
    @GET(value = "market/v1/supplyChainManaged/incomeLog")
    Observable<NetworkResultBean<PromoteIncomeDetailBean>> supplyChainManaged_incomeLog(@QueryMap HashMap<String, String> params);
    /**
     * 订单管理中的运送物流信息
     */
    @GET(value = "market/v1/logistics/getKd100")
    Observable<NetworkResultBean<Kd100Bean>> logistics_getKd100(@QueryMap HashMap<String, String> params);
    /**
     * 提现记录
     */
    @GET(value = "market/v1/idle/userWithdrawMoney")
    Observable<NetworkResultListBean<UserBalancesBean>> idle_userWithdrawMoney(@Query(value = "status") String status, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 用户银行卡列表
     */
    @GET(value = "market/v1/idle/userBankList")
    Observable<NetworkResultListBean<UserBankListBean>> idle_userBankList(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 申请提现
     */
    @POST(value = "market/v1/idle/applyWithdrawMoney")
    Observable<NetworkResultBean> idle_applyWithdrawMoney(@Body ApplyWithdrawMoneyPostBean postBean);
    /**
     * 视频上传
     */
    @Multipart
    @POST(value = "market/v1/video/uploadVideo")
    Observable<NetworkResultBean> video_uploadVideo(@Part List<MultipartBody.Part> postBean);
    /**
     * 余额明细
     */
    @GET(value = "market/v1/idle/userBalances")
    Observable<NetworkResultListBean<UserBalancesBean>> idle_userBalances(@Query(value = "type") String type, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 提现申请详情
     */
    @GET(value = "market/v1/idle/getUserApplyDetail")
    Observable<NetworkResultBean<UserBalancesBean>> idle_getUserApplyDetail(@Query(value = "id") int id);
    /**
     * 注销账号
     */
    @GET(value = "market/v1/user/logoff")
    Observable<NetworkResultBean> user_logoff();
    /**
     * 背景音乐
     */
    @GET(value = "market/v1/common/bgMusic")
    Observable<NetworkResultBean2<SelectMusicBean>> common_bgMusic();
    /**
     * 通用参数
     */
    @GET(value = "market/v1/common/params")
    Observable<NetworkResultBean<CommonParamsBean>> common_params();
    /**
     * 话题列表
     */
    @GET(value = "market/v1/common/topics")
    Observable<NetworkResultBean2<CommonTopicsBean>> common_topics();
    /**
     * 话题下的帖子
     */
    @GET(value = "market/v1/topic/threads")
    Observable<NetworkResultListBean2<UserThreadLlistsBean>> topic_threads(@Query(value = "topic") String topic, @Query(value = "order") String order, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 话题详情
     */
    @GET(value = "market/v1/topic/detail")
    Observable<NetworkResultBean<CommonTopicsBean>> topic_detail(@Query(value = "topic") String topic);

    /**
     * 关注列表
     */
    @GET(value = "market/v1/userFollow/lists")
    Observable<NetworkResultListBean2<UserFollowListsBean>> userFollow_lists(@Query(value = "user_id") int user_id, @Query(value = "type") String type, @Query(value = "uid") String uid, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 搜索用户
     */
    @GET(value = "market/v1/search/user")
    Observable<NetworkResultListBean2<UserFollowListsBean>> search_user(@Query(value = "keyword") String keyword, @Query(value = "uid") String uid, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 关注
     */
    @POST(value = "market/v1/userFollow/create")
    Observable<NetworkResultBean> userFollow_create(@Query(value = "fid") int fid);
    /**
     * 取消关注
     */
    @POST(value = "market/v1/userFollow/delete")
    Observable<NetworkResultBean> userFollow_delete(@Query(value = "fid") int fid);
    /**
     * 角标
     */
    @GET(value = "market/v1/pushMessage/collect")
    Observable<NetworkResultBean<PushMessageUnReadBean>> pushMessage_collect();
    /**
     * 消息标为已读
     */
    @GET(value = "market/v1/userMessage/read")
    Observable<NetworkResultBean2<UserInteractMessageBean>> userMessage_read(@Query(value = "type") String type);
    /**
     * 互动消息列表
     */
    @GET(value = "market/v1/userMessage/interact")
    Observable<NetworkResultListBean2<UserInteractMessageBean>> userMessage_interact(@Query(value = "type") String type, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 删除互动消息
     */
    @GET(value = "market/v1/userMessage/delete")
    Observable<NetworkResultBean2<UserInteractMessageBean>> userMessage_delete(@Query(value = "id") int id);
    /**
     * 系统消息
     */
    @GET(value = "market/v1/pushMessage/lists")
    Observable<NetworkResultListBean2<AdveriseMessageBean>> pushMessage_lists(@Query(value = "type") String type, @Query(value = "had_read") String had_read, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 消息提醒
     */
    @POST(value = "market/v1/pushMessage/messageReminding")
    Observable<NetworkResultBean> pushMessage_messageReminding(@Query(value = "username") String username);
    /**
     * 更新推送注册ID
     */
    @POST(value = "market/v1/pushMessage/updateRegistrationID")
    Observable<NetworkResultBean> pushMessage_updateRegistrationID(@Query(value = "jpush_reg_id") String jpush_reg_id);
    /**
     * 通知设置
     */
    @POST(value = "market/v1/pushMessage/userNotifications")
    Observable<NetworkResultBean<BaseNullBean>> pushMessage_userNotifications(@Query(value = "id") int id, @Query(value = "type") String type);
    /**
     * 物品数量统计
     */
    @GET(value = "market/v1/supplyChain/countLists")
    Observable<NetworkResultBean<MyGoodsCountBean>> supplyChain_countLists(@QueryMap HashMap<String, String> params);
    /**
     * 寄售物品列表
     */
    @GET(value = "market/v1/supplyChain/consignmentLists")
    Observable<NetworkResultListBean2<MyGoodsBean>> supplyChain_consignmentLists(@QueryMap HashMap<String, String> params);
    /**
     * 消息详情
     */
    @GET(value = "market/v1/pushMessage/detail")
    Observable<NetworkResultBean<AdveriseMessageBean>> pushMessage_detail(@Query(value = "id") String id);
    /**
     * 退回物品列表
     */
    @GET(value = "market/v1/supplyChain/sendBackLists")
    Observable<NetworkResultListBean2<MyGoodsBean>> supplyChain_sendBackLists(@QueryMap HashMap<String, String> params);
    /**
     * 发货
     */
    @POST(value = "market/v1/supplyChain/delivered")
    Observable<NetworkResultBean> supplyChain_delivered(@QueryMap HashMap<String, String> params);
    /**
     * 在售物品详情
     */
    @GET(value = "market/v1/supplyChain/saleItemsDetail")
    Observable<NetworkResultBean<MyGoodsBean>> supplyChain_saleItemsDetail(@QueryMap HashMap<String, String> params);
    /**
     * 订单列表
     */
    @GET(value = "market/v1/supplyChainManaged/ordersList")
    Observable<NetworkResultListBean2<SupplyChainOrderBean>> supplyChainManaged_ordersList(@QueryMap HashMap<String, String> params);
    /**
     * 确认订单
     */
    @GET(value = "market/v1/supplyChainManaged/confirmOrder")
    Observable<NetworkResultBean<BaseNullBean>> supplyChainManaged_confirmOrder(@QueryMap HashMap<String, String> params);
    /**
     * 删除订单
     */
    @GET(value = "market/v1/supplyChainManaged/delOrder")
    Observable<NetworkResultBean<BaseNullBean>> supplyChainManaged_delOrder(@QueryMap HashMap<String, String> params);
    /**
     * 订单详情
     */
    @GET(value = "market/v1/supplyChainManaged/ordersDetail")
    Observable<NetworkResultBean<SupplyChainOrderDetailBean>> supplyChainManaged_ordersDetail(@QueryMap HashMap<String, String> params);
    /**
     * 物品详情
     */
    @GET(value = "market/v1/supplyChainManaged/goodsDetail")
    Observable<NetworkResultBean<SupplyChainGoodsDetailBean>> supplyChainManaged_goodsDetail(@QueryMap HashMap<String, String> params);
    /**
     * 物品列表
     */
    @GET(value = "market/v1/supplyChainManaged/goodsLists")
    Observable<NetworkResultListBean2<SupplyChainGoodsBean>> supplyChainManaged_goodsLists(@QueryMap HashMap<String, String> params);
    /**
     * 直播间物品列表
     */
    @GET(value = "market/v1/supplyChain/itemLists")
    Observable<NetworkResultListBean2<MyGoodsBean>> supplyChain_itemLists(@QueryMap HashMap<String, String> params);
    /**
     * 预约物品搜索
     */
    @GET(value = "market/v1/supplyChainManaged/reserveSearch")
    Observable<NetworkResultListBean2<QueueAppointmentBean.QueueGoodsBean>> supplyChainManaged_reserveSearch(@QueryMap HashMap<String, String> params);
    /**
     * 添加预约
     */
    @POST(value = "market/v1/supplyChainManaged/reserveItems")
    @FormUrlEncoded
    Observable<NetworkResultBean> supplyChainManaged_reserveItems(@Field(value = "type") String type, @Field(value = "item_id") String item_id);
    /**
     * 预约列表
     */
    @GET(value = "market/v1/supplyChainManaged/reserveItemsLists")
    Observable<NetworkResultBean<QueueAppointmentBean>> supplyChainManaged_reserveItemsLists(@Query(value = "state") String state);
    /**
     * 供应链配置
     */
    @GET(value = "shop/v1/config/getConfig")
    Observable<NetworkResultBean<ConfigGetConfigSupplyChain>> supplychain_getConfig(@Query(value = "field") String field);
    /**
     * 版本接口
     */
    @GET(value = "shop/v1/config/getConfig")
    Observable<NetworkResultBean<ConfigGetConfigAppVersion>> app_config_getConfig(@Query(value = "field") String field);
    /**
     * 抢拍
     */
    @GET(value = "market/v1/supplyChainManaged/sneakGoodsLists")
    Observable<NetworkResultListBean2<RunSingleGoodsBean>> supplyChainManaged_sneakGoodsLists(@QueryMap HashMap<String, String> params);
    /**
     * 文章详情
     */
    @GET(value = "shop/v1/article/detail")
    Observable<NetworkResultBean<ArticlesBean>> article_detail(@Query(value = "id") String id);
    /**
     * 文章列表
     */
    @GET(value = "shop/v1/article/lists")
    Observable<NetworkResultListBean<ArticlesBean>> article_lists(@Query(value = "title") String title, @Query(value = "cat_id") String cat_id);
    /**
     * 推广订单
     */
    @GET(value = "market/v1/supplyChainManaged/userRewardOrder")
    Observable<NetworkResultBean<PromoteOrderBean>> supplyChainManaged_userRewardOrder(@QueryMap HashMap<String, String> params);
    /**
     * 更新用户信息
     */
    @POST(value = "shop/v1/user/updateInfo")
    Observable<NetworkResultBean> user_updateInfo(@Body UpdateInfoPostBean postBean);
    /**
     * 分类列表
     */
    @GET(value = "market/v1/supplyChainManaged/calssLists")
    Observable<NetworkResultBean2<SupplyChainManagedClassBean>> supplyChainManaged_calssLists(@QueryMap HashMap<String, String> params);
    /**
     * 订单支付
     */
    @POST(value = "market/v1/supplyChainManaged/pay")
    Observable<NetworkResultBean> supplyChainManaged_pay(@QueryMap HashMap<String, String> params);
    @POST(value = "market/v1/supplyChainManaged/pay_v2")
    Observable<NetworkResultBean> supplyChainManaged_pay_v2(@QueryMap HashMap<String, String> params);
    /**
     * The method name starts with supplyChain_, but the path is under supplyChainManaged, so a
     * search by path prefix will not match the name. It is a GET, so every map entry is sent as a
     * query parameter. The map's entries can come out in any order, since HashMap iteration order
     * is not fixed, which does not matter to a server that reads values by name. On success the
     * payload parses into BaseNullBean, so callers get little more than the wrapper's own fields.
     * A null key or value in the map throws before the request is built.
     */
    @GET(value = "market/v1/supplyChainManaged/updateShine")
    Observable<NetworkResultBean<BaseNullBean>> supplyChain_updateShine(@QueryMap HashMap<String, String> params);
    /**
     * 分享物品
     */
    @GET(value = "market/v1/supplyChainManaged/shareItem")
    Observable<NetworkResultBean> supplyChainManaged_shareItem(@Query(value = "item_id") String item_id);
    /**
     * 获取分享信息
     */
    @GET(value = "market/v1/share/getShare")
    Observable<NetworkResultBean<GetShareBean>> share_getShare(@Query(value = "type") String type, @Query(value = "source_id") String source_id);
    /**
     * 获取小程序码
     */
    @GET(value = "market/v1/share/getWxMpQr")
    Observable<NetworkResultBean> share_getWxMpQr();
    /**
     * 申请售后
     */
    @POST(value = "market/v1/supplyChainManaged/applytAfterSale")
    Observable<NetworkResultBean> supplyChainManaged_applytAfterSale(@Body SupplyChainAfterSaleBean postBean);
    /**
     * 选中购物车
     */
    @POST(value = "market/v1/supplyChainManaged/selectedCart")
    Observable<NetworkResultBean> supplyChain_selectedCart(@Body MyCollectSelectBean postBean);
    /**
     * 取消售后
     */
    @GET(value = "market/v1/supplyChainManaged/cancelAfterSale")
    Observable<NetworkResultBean<BaseNullBean>> supplyChainManaged_cancelAfterSale(@QueryMap HashMap<String, String> params);
    /**
     * 添加物品关注
     */
    @POST(value = "market/v1/supplyChainManaged/collect")
    @FormUrlEncoded
    Observable<NetworkResultBean> supplyChainManaged_collect(@Field(value = "type") String type, @Field(value = "item_ids[]") List<String> item_ids);
    /**
     * 申请调价
     */
    @POST(value = "market/v1/consign/applyAdjustment")
    Observable<NetworkResultBean> consign_applyAdjustment(@Body ConsignApplyAdjustmentPostBean postBean);
    /**
     * 申请撤回
     */
    @POST(value = "market/v1/consign/applyRecall")
    Observable<NetworkResultBean> consign_applyRecall(@Body ConsignApplyRecallPostBean postBean);
    /**
     * 取消撤回
     */
    @GET(value = "market/v1/consign/cancelRecall")
    Observable<NetworkResultBean<BaseNullBean>> consign_cancelRecall(@Query(value = "id") int id);
    /**
     * 估价
     */
    @POST(value = "market/v1/consign/appraisedPrice")
    Observable<NetworkResultBean> consign_appraisedPrice(@Body AppraisedPricePostBean postBean);
    /**
     * 修改估价
     */
    @POST(value = "market/v1/consign/appraisedPriceEdit")
    Observable<NetworkResultBean<BaseNullBean>> consign_appraisedPriceEdit(@Body ConsignAppraisedPriceEditPostBean postBean);
    /**
     * 取消估价
     */
    @GET(value = "market/v1/consign/cancelAppraisedPrice")
    Observable<NetworkResultBean> consign_cancelAppraisedPrice(@Query(value = "id") int id);
    /**
     * 删除物品
     */
    @GET(value = "market/v1/consign/delValuable")
    Observable<NetworkResultBean> consign_delValuable(@Query(value = "id") int id);
    /**
     * 寄送物品
     */
    @POST(value = "market/v1/consign/deliverItems")
    Observable<NetworkResultBean> consign_deliverItems(@Body ConsignDeliverItemsPostBean postBean);
    /**
     * 确认收货
     */
    @GET(value = "market/v1/consign/receivingConfirmation")
    Observable<NetworkResultBean<BaseNullBean>> consign_receivingConfirmation(@Query(value = "id") int id);
    /**
     * 估价与销售详情
     */
    @GET(value = "market/v1/consign/appraisedAndSalesDetail")
    Observable<NetworkResultBean<AppraisedAndSalesBean>> consign_appraisedAndSalesDetail(@Query(value = "id") int id);
    /**
     * 关注物品列表v2
     */
    @GET(value = "market/v1/supplyChainManaged/collectGoodsListsV2")
    Observable<NetworkResultListBean2<SupplyChainCollectGoodsBean.CollectGoodsBean>> supplyChainManaged_collectGoodsListsV2(@QueryMap HashMap<String, String> params);
    /**
     * 估价与销售列表
     */
    @GET(value = "market/v1/consign/appraisedAndSalesLists")
    Observable<NetworkResultListBean<AppraisedAndSalesBean>> consign_appraisedAndSalesLists(@Query(value = "is_appraised") String is_appraised, @Query(value = "ap_status") String ap_status, @Query(value = "managed_status") String managed_status, @Query(value = "recovery_status") String recovery_status, @Query(value = "type") String type, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * Hits the same path with the same seven parameters as consign_appraisedAndSalesLists and
     * differs only in parsing each list item into AppraisedAndSalesBean2. Callers therefore choose
     * the item type by choosing the method, and the request is the same either way. The five
     * String filters are dropped when null, while page and page_size are always sent. For example,
     * is_appraised "1", the other four filters null, page 1 and pageSize 10 give the query
     * is_appraised=1&page=1&page_size=10, in declaration order. An empty string is still sent, as
     * a key with no value, so it is not the same as null.
     */
    @GET(value = "market/v1/consign/appraisedAndSalesLists")
    Observable<NetworkResultListBean<AppraisedAndSalesBean2>> consign_appraisedAndSalesLists2(@Query(value = "is_appraised") String is_appraised, @Query(value = "ap_status") String ap_status, @Query(value = "managed_status") String managed_status, @Query(value = "recovery_status") String recovery_status, @Query(value = "type") String type, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 卖家回复评价
     */
    @POST(value = "market/v1/idle/ownerReComments")
    Observable<NetworkResultBean> idle_ownerReComments(@Body OwnerReCommentsPostBean postBean);
    /**
     * 订单核对列表
     */
    @GET(value = "market/v1/supplyChainManaged/checkOrderLists")
    Observable<NetworkResultBean<SupplyChainCheckOrderBean>> supplyChain_checkOrderLists(@QueryMap HashMap<String, String> params);


    /**
     * 供应链首页
     */
    @GET(value = "market/v1/supplyChainManaged/index")
    Observable<NetworkResultBean> supplyChainManaged_index();

    /**
     * 关注物品列表
     */
    @GET(value = "market/v1/supplyChainManaged/collectGoodsLists")
    Observable<NetworkResultBean<SupplyChainCollectGoodsBean>> supplyChainManaged_collectGoodsLists();
    /**
     * 快递公司列表
     */
    @GET(value = "shop/v1/order/expressesList")
    Observable<NetworkResultListBean2<OrderExpressesListBean>> order_expressesList(@Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 直播列表
     */
    @GET(value = "market/v1/supplyChain/liveLists")
    Observable<NetworkResultListBean2<MyGoodsBean>> supplyChain_liveLists(@QueryMap HashMap<String, String> params);
    /**
     * 供应链物品列表
     */
    @GET(value = "market/v1/supplyChain/supplyChainLists")
    Observable<NetworkResultListBean2<MyGoodsBean>> supplyChain_supplyChainLists(@QueryMap HashMap<String, String>params);
    /**
     * 发送验证码
     */
    @POST(value = "market/v1/passport/sendCode")
    Observable<NetworkResultBean> passportSendCode(@Query(value = "phone") String phone);
    /**
     * 短信登录
     */
    @POST(value = "market/v1/passport/smsLogin")
    Observable<NetworkResultBean<LoginSuccessBean>> passportSmsLogin(@Query(value = "phone") String phone, @Query(value = "vcode") String vcode, @Query(value = "login_type") String login_type);
    /**
     * 一键登录
     */
    @POST(value = "market/v1/passport/appLogin")
    Observable<NetworkResultBean<LoginSuccessBean>> passport_appLogin(@Query(value = "loginToken") String loginToken, @Query(value = "login_type") String login_type);
    /**
     * 微信登录
     */
    @POST(value = "market/v1/passport/wechatToApp")
    Observable<NetworkResultBean<LoginSuccessBean>> passport_wechatToApp(@Body WechatToAppPostBean postBean, @Query(value = "login_type") String login_type);
    /**
     * 个人主页收藏列表
     */
    @GET(value = "market/v1/myHome/collect")
    Observable<NetworkResultListBean2<UserThreadLlistsBean>> myHome_collect(@Query(value = "user_id") int user_id, @Query(value = "type") String type, @Query(value = "page") int page, @Query(value = "page_size") int pageSize);
    /**
     * 访问统计
     */
    @POST(value = "market/v1/visit/userVisitUv")
    Observable<NetworkResultBean<BaseNullBean>> visit_userVisitUv(@Query(value = "source") String source, @Query(value = "page") String page, @Query(value = "article_id") String article_id);

    /**
     * Fetches a single SupplyChainPromoteCenterBean selected by one type query value, not a paged
     * list. This endpoint has no page or page_size parameters, so its payload comes back in one
     * piece. If type is null, Retrofit leaves the parameter out and requests plain kanban with no
     * query string, and the server's reply to that case decides the result. The call is a GET with
     * no body, so subscribing to the returned Observable performs the request each time rather
     * than caching one response. It therefore returns fresh figures on every subscription.
     */
    @GET(value = "market/v1/supplyChainManaged/kanban")
    Observable<NetworkResultBean<SupplyChainPromoteCenterBean>> supplyChainManaged_kanban(@Query(value = "type") String type);

    /**
     * Returns a page of SupplyChainPromoteGoodBean items wrapped in NetworkResultListBean2, with
     * the paging and filters supplied entirely through the map and not as typed parameters. For
     * example, {"page":"1","page_size":"20"} becomes a query of page=1 and page_size=20, though
     * HashMap may emit the two in either order. Because nothing here forces paging keys, a map
     * without them sends whatever the server treats as its default page. An empty map sends no
     * query string at all. Any null key or value in the map throws IllegalArgumentException before
     * the request is sent, so callers must leave out unset filters rather than put null.
     */
    @GET(value = "market/v1/supplyChainManaged/shareItemLists")
    Observable<NetworkResultListBean2<SupplyChainPromoteGoodBean>> supplyChainManaged_shareItemLists(@QueryMap HashMap<String,String > params);
    /**
     * 邀请好友列表
     */
    @GET(value = "market/v1/supplyChainManaged/inviter")
    Observable<NetworkResultListBean2<PromoteRegFriendBean>> supplyChainManaged_inviter(@QueryMap HashMap<String, String> params);
    /**
     * 添加收货地址
     */
    @POST(value = "shop/v1/userAddr/create")
    Observable<NetworkResultBean> userAddr_create(@Body AddAddressPostBean postBean);
    /**
     * 修改收货地址
     */
    @POST(value = "shop/v1/userAddr/update")
    Observable<NetworkResultBean> userAddr_update(@Body AddAddressPostBean postBean);
    /**
     * 删除收货地址
     */
    @GET(value = "shop/v1/userAddr/delete")
    Observable<NetworkResultBean> userAddr_delete(@Query(value = "id") int id);
}
