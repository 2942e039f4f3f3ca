/*
 * Exposes the app's remote calls through one shared Repository object. Each request method takes
 * plain arguments or a post bean plus an observer. Some methods first pack the arguments into a
 * HashMap or a bean. Each then asks ApiBuild for the ApiInterface service, calls the matching
 * method and composes the result with the transformer ApiBuild builds from that observer. No
 * request method returns a value, and Repository holds no instance fields, so calls share no state
 * here and the class imposes no call order. Some methods fix a constant argument, rename keys or
 * drop null or empty values, and those choices decide what the server receives.
 */
package com.demo.libdataprovider.zhicui.api;

import android.text.TextUtils;

import com.demo.libdataprovider.http.base.ObserverResult;
import com.demo.libdataprovider.http.base.ObserverResult2;
import com.demo.libdataprovider.http.base.ObserverResultList;
import com.demo.libdataprovider.http.base.ObserverResultList2;
import com.demo.libdataprovider.http.base.ObserverResultStr;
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
import com.demo.libdataprovider.zhicui.httpset.ApiBuild;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * Holds no instance fields, so every method builds its request from its own arguments alone; the
 * shared instance is only a common access point.
 */
public class Repository {
    /**
     * Initialization-on-demand holder: the JVM initializes SingletonHolder, and so creates
     * INSTANCE, on first use inside getInstance, and class initialization runs once even when
     * first calls race.
     */
    static class SingletonHolder {
        private static final Repository INSTANCE = new Repository();

        /**
         * The private constructor keeps the holder from being instantiated; it exists only to
         * carry INSTANCE.
         */
        private SingletonHolder() {}
    }

    /**
     * Returns the same Repository on every call; the first call triggers its creation through the
     * holder class.
     */
    public static Repository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 用户模块接口
     * 接口列表
     * 发送验证码 /passport/sendCode
     * 登录、注册 /passport/smsLogin
     * 用户登录-App小程序 /passport/app_login
     * 微信登录信息 /passport/wechatToApp
     * 评估和销售列表 /consign/appraisedAndSalesLists
     * 提交估价 /consign/appraisedPrice
     * 评估和销售列表详情 /consign/appraisedAndSalesDetail
     * 提交物流 /consign/deliverItems
     * 获取快递平台 /order/expressesList
     * 配置信息 /config/getConfig  客服信息/h5Legal
     * 确认收货 /consign/receivingConfirmation
     * 寄卖撤回申请 /consign/applyRecall
     * 寄卖申请调价 /consign/applyAdjustment
     * 修改估价 /consign/appraisedPriceEdit
     * 取消寄卖 /consign/cancelAppraisedPrice
     * 删除寄卖 /consign/delValuable
     * 取消撤回申请 /consign/cancelRecall
     * 上传视频 /video/uploadVideo
     * 创建话题 /userThread/create
     * 编辑话题 /userThread/update
     *
     */


    /**
     * 发送验证码
     */
    public void passportSendCode(String mobile, ObserverResultStr observer) {
        // Every request method follows this chain: fetch the ApiInterface service from ApiBuild,
        // call the endpoint method with the arguments, then compose with the transformer from
        // applySchedulers(observer). The method returns nothing, so the observer passed in is the
        // caller's handle on the outcome.
        ApiBuild.getService(ApiInterface.class)
                .passportSendCode(mobile)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 登录、注册
     */
    public void passportSmsLogin(String mobile, String code, ObserverResult<LoginSuccessBean> observer) {
        // The third argument is the fixed string "1" rather than a caller value; mobile and code
        // are forwarded unchanged, with no format check here.
        ApiBuild.getService(ApiInterface.class)
                .passportSmsLogin(mobile, code, "1")
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 用户登录-APP小程序
     */
    public void passport_appLogin(String longitude_latitude, ObserverResult<LoginSuccessBean> observer) {
        // The same fixed "1" is sent as in passportSmsLogin; the location arrives as one combined
        // longitude_latitude string and is forwarded without parsing.
        ApiBuild.getService(ApiInterface.class)
                .passport_appLogin(longitude_latitude, "1")
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 微信登录信息
     */
    public void passport_wechatToApp(WechatToAppPostBean wechatToAppPostBean, ObserverResult<LoginSuccessBean> observer) {
        // The WeChat post bean is passed whole, with the same fixed "1" used by the other login
        // calls, and the result is typed LoginSuccessBean like theirs.
        ApiBuild.getService(ApiInterface.class)
                .passport_wechatToApp(wechatToAppPostBean, "1")
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 评估和销售列表
     * 传递参数
     */
    public void consignAppraisedAndSalesLists2(String type, String status, String keyword, String period_start, String price_level, int page_size, int page, ObserverResultList<AppraisedAndSalesBean2> observer) {
        // Takes the same seven arguments in the same order as consignAppraisedAndSalesLists, but
        // calls a different ApiInterface method and delivers AppraisedAndSalesBean2 items. The
        // caller picks one by the bean its screen reads. Filter strings are passed as given, null
        // included.
        ApiBuild.getService(ApiInterface.class)
                .consign_appraisedAndSalesLists2(type, status, keyword, period_start, price_level, page_size, page)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 评估和销售列表
     * 传递参数
     */
    public void consignAppraisedAndSalesLists(String type, String status, String keyword, String period_start, String price_level, int page_size, int page, ObserverResultList<AppraisedAndSalesBean> observer) {
        // page_size comes before page here, the reverse of userFollow_lists and the idle balance
        // lists; both are int, so swapping them at a call site still compiles.
        ApiBuild.getService(ApiInterface.class)
                .consign_appraisedAndSalesLists(type, status, keyword, period_start, price_level, page_size, page)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 提交估价
     */
    public void consign_appraisedPrice(AppraisedPricePostBean appraisedPricePostBean, ObserverResultStr observer) {
        // The whole AppraisedPricePostBean is sent as is; nothing in this method checks its
        // fields.
        ApiBuild.getService(ApiInterface.class)
                .consign_appraisedPrice(appraisedPricePostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 评估和销售列表详情
     */
    public void consign_appraisedAndSalesDetail(int billid, ObserverResult<AppraisedAndSalesBean> observer) {
        // Looks up one record by its int billid; the result uses the same AppraisedAndSalesBean
        // type as the items of consignAppraisedAndSalesLists.
        ApiBuild.getService(ApiInterface.class)
                .consign_appraisedAndSalesDetail(billid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 提交物流
     */
    public void consign_deliverItems(ConsignDeliverItemsPostBean consignDeliverItemsPostBean, ObserverResultStr observer) {
        // The shipment bean is forwarded unchanged; the observer gets a string-typed result.
        ApiBuild.getService(ApiInterface.class)
                .consign_deliverItems(consignDeliverItemsPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 获取快递平台
     */
    public void order_expressesList(int page_size, int page, ObserverResultList2<OrderExpressesListBean> observer) {
        // Paged with page_size first, then page; results come through ObserverResultList2, a
        // different observer type from the ObserverResultList used by the consign lists.
        ApiBuild.getService(ApiInterface.class)
                .order_expressesList(page_size, page)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 配置信息 客服信息/h5Legal
     */
    public void config_getConfig(String alias, ObserverResult<ConfigGetConfigAddressBean> observer) {
        // alias chooses which configuration entry is requested and is forwarded as given;
        // app_config_getConfig and supplychain_getConfig below use separate ApiInterface methods
        // and result types.
        ApiBuild.getService(ApiInterface.class)
                .config_getConfig(alias)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 确认收货
     */
    public void consign_receivingConfirmation(int consign_id, ObserverResult<BaseNullBean> observer) {
        // Takes an int consign_id and types its result as BaseNullBean, unlike the string-typed
        // results of most consign actions here.
        ApiBuild.getService(ApiInterface.class)
                .consign_receivingConfirmation(consign_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 寄卖撤回申请
     */
    public void consign_applyRecall(ConsignApplyRecallPostBean consignApplyRecallPostBean, ObserverResultStr observer) {
        // The recall request travels as a ConsignApplyRecallPostBean, while consign_cancelRecall
        // further down takes only a billid.
        ApiBuild.getService(ApiInterface.class)
                .consign_applyRecall(consignApplyRecallPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 寄卖申请调价
     */
    public void consign_applyAdjustment(ConsignApplyAdjustmentPostBean consignApplyAdjustmentPostBean, ObserverResultStr observer) {
        // The price-adjustment bean is forwarded unchanged; the result is string-typed, as in
        // consign_applyRecall.
        ApiBuild.getService(ApiInterface.class)
                .consign_applyAdjustment(consignApplyAdjustmentPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 修改估价
     */
    public void consign_appraisedPriceEdit(ConsignAppraisedPriceEditPostBean consignAppraisedPriceEditPostBean, ObserverResult<BaseNullBean> observer) {
        // Edits an existing appraisal through its own bean, while consign_appraisedPrice submits
        // one; the observer types differ, BaseNullBean here and string there.
        ApiBuild.getService(ApiInterface.class)
                .consign_appraisedPriceEdit(consignAppraisedPriceEditPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 取消寄卖
     */
    public void consign_cancelAppraisedPrice(int billid, ObserverResultStr observer) {
        // Only the int billid is sent; cancel, delete and cancel-recall share this one-int shape
        // but call different endpoints, so the types cannot catch a mix-up at the call site.
        ApiBuild.getService(ApiInterface.class)
                .consign_cancelAppraisedPrice(billid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 删除寄卖
     */
    public void consign_delValuable(int billid, ObserverResultStr observer) {
        // Deletion also keys on billid alone; the result is string-typed, unlike
        // consign_cancelRecall, which expects BaseNullBean.
        ApiBuild.getService(ApiInterface.class)
                .consign_delValuable(billid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 取消撤回申请
     */
    public void consign_cancelRecall(int billid, ObserverResult<BaseNullBean> observer) {
        // Same one-int shape as the two calls above, with a BaseNullBean result.
        ApiBuild.getService(ApiInterface.class)
                .consign_cancelRecall(billid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 上传视频
     */
    public void video_uploadVideo(List<MultipartBody.Part> parts, ObserverResultStr observer) {
        // The caller must build the MultipartBody.Part list; this method adds no parts or fields
        // and sends the list as given.
        ApiBuild.getService(ApiInterface.class)
                .video_uploadVideo(parts)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 创建话题
     */
    public void userThread_create(AddPostBean addPostBean, ObserverResultStr observer) {
        // The same AddPostBean type serves topic creation and editing, and idle-item creation and
        // editing below; the method chosen, not the bean, decides which endpoint gets it.
        ApiBuild.getService(ApiInterface.class)
                .userThread_create(addPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 话题详情
     */
    public void userThread_detail(int topic_id, ObserverResult<UserThreadLlistsBean> observer) {
        // The result type UserThreadLlistsBean is shared with goodsIdle_detail and thread_detail,
        // so one bean shape is read for all three detail calls.
        ApiBuild.getService(ApiInterface.class)
                .userThread_detail(topic_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 编辑话题
     */
    public void userThread_update(AddPostBean addPostBean, ObserverResultStr observer) {
        // Editing sends the whole AddPostBean; unlike userThread_delete, there is no separate
        // topic_id parameter.
        ApiBuild.getService(ApiInterface.class)
                .userThread_update(addPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 话题删除
     */
    public void userThread_delete(int topic_id, ObserverResult<BaseNullBean> observer) {
        // The int topic_id is the only argument; the result is BaseNullBean.
        ApiBuild.getService(ApiInterface.class)
                .userThread_delete(topic_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 设置话题状态
     * 草稿设置发布
     * 或者
     * 已发布设置草稿
     */
    public void userThread_isShow(int topic_id, int is_show, ObserverResult<BaseNullBean> observer) {
        // is_show is forwarded as an int together with topic_id; which values are accepted is not
        // checked here.
        ApiBuild.getService(ApiInterface.class)
                .userThread_isShow(topic_id,is_show)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 获取自己发布的全部话题
     */
    public void userThread_lists(int page_size, int page, ObserverResultList2<UserThreadLlistsBean> observer) {
        // Paging order is page_size then page, as in goodsIdle_lists.
        ApiBuild.getService(ApiInterface.class)
                .userThread_lists(page_size,page)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 创建闲置
     */
    public void goodsIdle_create(AddPostBean addPostBean, ObserverResultStr observer) {
        // Uses AddPostBean like userThread_create but calls a different endpoint.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_create(addPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 公共参数
     */
    public void common_params(ObserverResult<CommonParamsBean> observer){
        // Sends no arguments; the response is a single CommonParamsBean.
        ApiBuild.getService(ApiInterface.class)
                .common_params()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 闲置详情
     */
    public void goodsIdle_detail(int topic_id, ObserverResult<UserThreadLlistsBean> observer) {
        // The parameter is named topic_id here as well and is forwarded unchanged as an int.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_detail(topic_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 编辑闲置
     */
    public void goodsIdle_update(AddPostBean addPostBean, ObserverResultStr observer) {
        // Same whole-bean update pattern as userThread_update.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_update(addPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 闲置删除
     */
    public void goodsIdle_delete(int topic_id, ObserverResult<BaseNullBean> observer) {
        // Deletion by the int id alone, with a BaseNullBean result.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_delete(topic_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 设置闲置状态
     * 上架或下架
     */
    public void goodsIdle_isSale(int topic_id, int is_sale, ObserverResult<BaseNullBean> observer) {
        // is_sale is forwarded as an int flag with the id and is not checked here.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_isSale(topic_id,is_sale)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 获取自己发布的闲置列表
     */
    public void goodsIdle_lists(int page_size, int page, ObserverResultList2<UserThreadLlistsBean> observer) {
        // Paging order is page_size then page; items use the shared UserThreadLlistsBean type.
        ApiBuild.getService(ApiInterface.class)
                .goodsIdle_lists(page_size,page)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 背景音乐
     */
    public void common_bgMusic(ObserverResult2<SelectMusicBean> observer) {
        // Uses ObserverResult2, the same observer variant as common_topics and
        // supplyChainManaged_calssLists.
        ApiBuild.getService(ApiInterface.class)
                .common_bgMusic()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 注销个人账户
     */
    public void user_logoff(ObserverResultStr observer) {
        // This method sends no user id; the request carries only what ApiBuild and ApiInterface
        // attach.
        ApiBuild.getService(ApiInterface.class)
                .user_logoff()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /***
     * 用户模块续
     * 1.1，关注用户 /userFollow/create
     * 1.2,取消关注 /userFollow/delete
     * 1.4,关注和粉丝列表 /userFollow/lists
     * 我的收藏 /myHome/collect
     * 用户信息 /myHome/profile
     * 更新用户信息 /user/updateInfo
     * 帖子列表 /thread/lists
     * 帖子详情  /thread/detail
     * 帖子点赞 /thread/like
     * 帖子收藏 /thread/collect
     * 添加新收货 /userAddr/create
     * 点赞评论 /threadComment/like
     * 评论 或 回复 /threadComment/create
     * 评论列表 /threadComment/lists
     * 更新收货地址 /userAddr/update
     * 删除收货地址 /userAddr/delete
     */


    /**
     * 1.1,关注用户
     */
    public void userFollow_create(int uid, ObserverResultStr observer) {
        // The int uid is the only argument; userFollow_delete takes the same int and reverses the
        // action through a separate endpoint.
        ApiBuild.getService(ApiInterface.class)
                .userFollow_create(uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 1.2,取消关注
     */
    public void userFollow_delete(int uid, ObserverResultStr observer) {
        // Same one-int shape as userFollow_create.
        ApiBuild.getService(ApiInterface.class)
                .userFollow_delete(uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 1.4,关注和粉丝列表
     */
    public void userFollow_lists(int uid, String keyword, String type, int page, int page_size, ObserverResultList2<UserFollowListsBean> observer) {
        // The argument order is uid, keyword, type, page, page_size, so page comes before
        // page_size here, the opposite of order_expressesList.
        ApiBuild.getService(ApiInterface.class)
                .userFollow_lists(uid, keyword, type, page, page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 我的收藏
     */
    public void myHome_collect(int page, String keyword, int page_size, int uid, ObserverResultList2<UserThreadLlistsBean> observer) {
        // The parameters are interleaved as page, keyword, page_size, uid, so callers must match
        // positions carefully; the two int page values are easy to swap.
        ApiBuild.getService(ApiInterface.class)
                .myHome_collect(page, keyword, page_size, uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 用户信息
     */
    public void myHome_profile(String profile, int u_userId, ObserverResult<UserBean> observer) {
        // The profile string and u_userId are forwarded together; the result is one UserBean.
        ApiBuild.getService(ApiInterface.class)
                .myHome_profile(profile, u_userId)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 更新用户信息
     */
    public void user_updateInfo(UpdateInfoPostBean updateInfoPostBean, ObserverResultStr observer) {
        // The update bean is forwarded unchanged; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .user_updateInfo(updateInfoPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 话题帖子列表
     */
    public void thread_lists(String type, String user_id, String profile_id, String keyword, String exclude_type, String mini_price, String max_price, String style, String order, String come_from, String is_follow, int page, int page_size, ObserverResultList2<UserThreadLlistsBean> observer) {
        // Builds the query map by hand, and several keys differ from the parameter names:
        // profile_id goes out as uid, style as style_id, and is_follow as is_owner. Every key is
        // put even when its value is null, since HashMap accepts null values.
        HashMap<String, String> par = new HashMap<>();
        par.put("type", type);
        par.put("user_id", user_id);
        par.put("uid", profile_id);
        par.put("keyword", keyword);
        par.put("exclude_type", exclude_type);
        par.put("mini_price", mini_price);
        par.put("max_price", max_price);
        par.put("style_id", style);
        par.put("order", order);
        par.put("come_from", come_from);
        par.put("is_owner", is_follow);
        // The two ints become decimal strings by concatenation; for example, page 2 and page_size
        // 20 are sent as "2" and "20".
        par.put("page", page + "");
        par.put("page_size", page_size + "");
        ApiBuild.getService(ApiInterface.class)
                .thread_lists(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 帖子详情
     */
    public void thread_detail(int threadId, String user_id, String profile_id, ObserverResult<UserThreadLlistsBean> observer) {
        // threadId is an int, while user_id and profile_id are strings in the same roles as in
        // thread_lists.
        ApiBuild.getService(ApiInterface.class)
                .thread_detail(threadId, user_id, profile_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 帖子点赞
     */
    public void thread_like(int uid, int id, ObserverResultStr observer) {
        // The argument order is uid then id; both are ints, so reversing them still compiles.
        ApiBuild.getService(ApiInterface.class)
                .thread_like(uid, id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 帖子收藏
     */
    public void thread_collect(int uid, int id, ObserverResultStr observer) {
        // Same argument shape and order as thread_like, but a different endpoint.
        ApiBuild.getService(ApiInterface.class)
                .thread_collect(uid, id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 添加新收货
     */
    public void userAddr_create(AddAddressPostBean addAddressPostBean, ObserverResultStr observer) {
        // The address bean is forwarded whole; userAddr_update below uses the same bean type.
        ApiBuild.getService(ApiInterface.class)
                .userAddr_create(addAddressPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 点赞评论
     */
    public void threadComment_like(int uid, int cid, ObserverResultStr observer) {
        // The order is uid then cid, both ints.
        ApiBuild.getService(ApiInterface.class)
                .threadComment_like(uid, cid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 评论 或 回复
     */
    public void threadComment_create(int tid, String content, String pid, ObserverResultStr observer) {
        // pid is a String and is forwarded untouched, null included, so whether this is a comment
        // or a reply depends only on the value the caller passes.
        ApiBuild.getService(ApiInterface.class)
                .threadComment_create(tid, content, pid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     *获取评论列表
     */
    public void threadComment_lists(int threadId, int page, int page_size, int uid, ObserverResultList2<ThreadCommentListsBean> observer) {
        // The argument order is threadId, page, page_size, uid; page comes before page_size here.
        ApiBuild.getService(ApiInterface.class)
                .threadComment_lists(threadId,page,page_size,uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 更新收货地址
     */
    public void userAddr_update(AddAddressPostBean addAddressPostBean, ObserverResultStr observer) {
        // Uses the same AddAddressPostBean as userAddr_create; only the endpoint differs.
        ApiBuild.getService(ApiInterface.class)
                .userAddr_update(addAddressPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 删除收货地址
     */
    public void userAddr_delete(int uid, ObserverResultStr observer) {
        // The single int, named uid here, is the only value sent for the deletion.
        ApiBuild.getService(ApiInterface.class)
                .userAddr_delete(uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 搜索用户
     */
    public void search_user(String keyword, String type,int page, int page_size, ObserverResultList2<UserFollowListsBean> observer) {
        // The result uses UserFollowListsBean, the same element type as userFollow_lists, so both
        // screens can read one item shape.
        ApiBuild.getService(ApiInterface.class)
                .search_user(keyword,type,page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 话题下的帖子列表
     */
    public void topic_threads(String type, String topic_id,int page, int page_size, ObserverResultList2<UserThreadLlistsBean> observer) {
        // topic_id is a String here, while userThread_detail and the topic edit calls take an int
        // id.
        ApiBuild.getService(ApiInterface.class)
                .topic_threads(type,topic_id,page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 话题详情
     */
    public void topic_detail(String keyword, ObserverResult<CommonTopicsBean> observer) {
        // The lookup uses a keyword string, not an id; the result is CommonTopicsBean, the element
        // type that common_topics delivers.
        ApiBuild.getService(ApiInterface.class)
                .topic_detail(keyword)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    //加入购物车
    public void idle_addCart(int appraisalId, ObserverResultStr observer) {
        // Only the int appraisalId is sent; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .idle_addCart(appraisalId)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //确认下单的订单列表
    public void idle_checkOrderLists(ObserverResult<IdleCheckOrderListBean> observer) {
        // Sends no arguments; the response is one IdleCheckOrderListBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_checkOrderLists()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //支付
    public void idle_pay(int orderId,String payMethod, ObserverResultStr observer) {
        // orderId is an int and payMethod a string; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .idle_pay(orderId,payMethod)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //重新支付
    public void idle_rePay(int orderId, String payMethod, String billno, ObserverResultStr observer) {
        // Adds billno to the idle_pay arguments; orderId is still an int here.
        ApiBuild.getService(ApiInterface.class)
                .idle_rePay(orderId,payMethod,billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //更改订单价格
    public void idle_priceChange(String orderId, String price, ObserverResultStr observer) {
        // orderId and price are both strings here, unlike the int orderId in idle_pay; price goes
        // out as text without parsing.
        ApiBuild.getService(ApiInterface.class)
                .idle_priceChange(orderId,price)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取订单列表
    public void idle_goodsIdleOrdersList(HashMap<String,String> map, ObserverResultList<GoodsIdleOrdersDetailBean> observer) {
        // The caller builds the whole filter map, paging keys included; this method adds no keys.
        ApiBuild.getService(ApiInterface.class)
                .idle_goodsIdleOrdersList(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取订单详情
    public void idle_goodsIdleOrdersDetail(String billno,String buyer_seller, ObserverResult<GoodsIdleOrdersDetailBean> observer) {
        // billno and the buyer_seller string are forwarded in that order.
        ApiBuild.getService(ApiInterface.class)
                .idle_goodsIdleOrdersDetail(billno,buyer_seller)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //卖家已发货
    public void idle_ownerDeliverIdle(int type, String billno, String postage, String weight,ObserverResultStr observer) {
        // The int type comes first, then billno, postage and weight as strings, all forwarded
        // without conversion.
        ApiBuild.getService(ApiInterface.class)
                .idle_ownerDeliverIdle(type,billno,postage,weight)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //卖家已收货
    public void idle_ownerReConfirmation(String billno, ObserverResultStr observer) {
        // Only billno is sent; idle_buyerReConfirmation below has the same shape but a different
        // endpoint.
        ApiBuild.getService(ApiInterface.class)
                .idle_ownerReConfirmation(billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //卖家处理售后
    public void idle_ownerHandleAfterSale(OwnerHandleAfterSalePostBean ownerHandleAfterSalePostBean, ObserverResultStr observer) {
        // The after-sale decision bean is forwarded whole.
        ApiBuild.getService(ApiInterface.class)
                .idle_ownerHandleAfterSale(ownerHandleAfterSalePostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //买家发起售后
    public void idle_buyerStartAfterSale(BuyerStartAfterSalePostBean buyerStartAfterSalePostBean, ObserverResultStr observer) {
        // The buyer's after-sale bean is forwarded whole; idle_cancelAfterSale withdraws a request
        // by billno alone.
        ApiBuild.getService(ApiInterface.class)
                .idle_buyerStartAfterSale(buyerStartAfterSalePostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //买家确认收货
    public void idle_buyerReConfirmation(String billno, ObserverResultStr observer) {
        // Same one-string shape as idle_ownerReConfirmation.
        ApiBuild.getService(ApiInterface.class)
                .idle_buyerReConfirmation(billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //删除订单
    public void idle_delGoodsIdleOrders(String billno, ObserverResultStr observer) {
        // Deletion is keyed by billno alone.
        ApiBuild.getService(ApiInterface.class)
                .idle_delGoodsIdleOrders(billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //关闭订单
    public void idle_ownerCloseOrder(String billno, String depict, ObserverResultStr observer) {
        // depict is sent beside billno without any check here.
        ApiBuild.getService(ApiInterface.class)
                .idle_ownerCloseOrder(billno,depict)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //买家已退货
    public void idle_buyerReturn(String billno, String addrs_id, String express_code, String express_number, ObserverResultStr observer) {
        // Packs the four return-shipment values under keys that match the parameter names; a null
        // argument is stored as a null value instead of being left out, unlike the livestreaming
        // methods.
        HashMap<String,String> map=new HashMap<>();
        map.put("billno",billno);
        map.put("addrs_id",addrs_id);
        map.put("express_code",express_code);
        map.put("express_number",express_number);

        ApiBuild.getService(ApiInterface.class)
                .idle_buyerReturn(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //发起平台仲裁
    public void idle_requestedArbitration(RequestedArbitrationPostBean requestedArbitrationPostBean, ObserverResultStr observer) {
        // The arbitration bean is forwarded whole.
        ApiBuild.getService(ApiInterface.class)
                .idle_requestedArbitration(requestedArbitrationPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //取消售后
    public void idle_cancelAfterSale(String billno, ObserverResultStr observer) {
        // Only billno is sent.
        ApiBuild.getService(ApiInterface.class)
                .idle_cancelAfterSale(billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取评论列表
    public void idle_idleCommentsLists(HashMap<String,String> map, ObserverResultList<IdleCommentsDetailBean> observer) {
        // The caller supplies the whole filter map; the items use IdleCommentsDetailBean, the same
        // type as idle_idleCommentsDetail.
        ApiBuild.getService(ApiInterface.class)
                .idle_idleCommentsLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //买家评价
    public void idle_buyerIdleComments(BuyerIdleCommentsPostBean buyerIdleCommentsPostBean, ObserverResultStr observer) {
        // The buyer's review bean is forwarded whole.
        ApiBuild.getService(ApiInterface.class)
                .idle_buyerIdleComments(buyerIdleCommentsPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //卖家对买家的平评论

    public void idle_ownerReComments(OwnerReCommentsPostBean ownerReCommentsPostBean, ObserverResultStr observer) {
        // The seller's review bean is forwarded whole; it calls a separate endpoint from
        // idle_buyerIdleComments.
        ApiBuild.getService(ApiInterface.class)
                .idle_ownerReComments(ownerReCommentsPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取评论详情
    public void idle_idleCommentsDetail(String commentId, ObserverResult<IdleCommentsDetailBean> observer) {
        // commentId is a string here, forwarded unchanged.
        ApiBuild.getService(ApiInterface.class)
                .idle_idleCommentsDetail(commentId)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //仲裁的评论列表
    public void idle_platformInvolvedInfos(String sale_valuable_billno, ObserverResult<PlatformInvolvedInfosBean> observer) {
        // Keyed by sale_valuable_billno; the result is a single PlatformInvolvedInfosBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_platformInvolvedInfos(sale_valuable_billno)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //我的首页
    public void idle_index( ObserverResult<IdleIndexBean> observer) {
        // Sends no arguments; the response is one IdleIndexBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_index()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //账户余额
    public void idle_userBalances(String is_all,int page,int page_size, ObserverResultList<UserBalancesBean> observer) {
        // is_all is a string flag followed by page and page_size; the items use UserBalancesBean,
        // shared with idle_userWithdrawMoney.
        ApiBuild.getService(ApiInterface.class)
                .idle_userBalances(is_all,page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //提现记录
    public void idle_userWithdrawMoney(String is_all,int page,int page_size, ObserverResultList<UserBalancesBean> observer) {
        // Same signature and item type as idle_userBalances; only the ApiInterface method differs.
        ApiBuild.getService(ApiInterface.class)
                .idle_userWithdrawMoney(is_all,page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //提现记录详情
    public void idle_getUserApplyDetail(int id,  ObserverResult<UserBalancesBean> observer) {
        // The int id selects one record, returned as a single UserBalancesBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_getUserApplyDetail(id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //我的会员
    public void idle_userBillboard( ObserverResult<UserBillboardBean> observer) {
        // Sends no arguments; the response is one UserBillboardBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_userBillboard()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //绑定支付宝
    public void idle_alipayBinding(String account,String true_name, ObserverResult<BaseNullBean> observer) {
        // account and true_name are forwarded as strings; the result is BaseNullBean, while
        // idle_bankBinding uses a string-typed observer.
        ApiBuild.getService(ApiInterface.class)
                .idle_alipayBinding(account,true_name)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

//银行列表
    public void idle_bankList(int page, int page_size, ObserverResultList<UserBankListBean> observer) {
        // Same arguments and item type as idle_userBankList; only the endpoint differs.
        ApiBuild.getService(ApiInterface.class)
                .idle_bankList(page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //我的银行列表
    public void idle_userBankList(int page, int page_size, ObserverResultList<UserBankListBean> observer) {
        // page comes before page_size, as in idle_bankList.
        ApiBuild.getService(ApiInterface.class)
                .idle_userBankList(page,page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //添加银行卡
    public void idle_bankBinding(BankBindingPostBean bankBindingPostBean, ObserverResultStr observer) {
        // The card bean is forwarded whole.
        ApiBuild.getService(ApiInterface.class)
                .idle_bankBinding(bankBindingPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //申请提现
    public void idle_applyWithdrawMoney(ApplyWithdrawMoneyPostBean applyWithdrawMoneyPostBean, ObserverResultStr observer) {
        // The withdrawal bean is forwarded whole; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .idle_applyWithdrawMoney(applyWithdrawMoneyPostBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //支付宝登录参数
    public void idle_aliLoginInfoStr( ObserverResult<AliLoginInfoStrBean> observer) {
        // Sends no arguments; the result is an AliLoginInfoStrBean.
        ApiBuild.getService(ApiInterface.class)
                .idle_aliLoginInfoStr()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 获取微信转发参数
     */
    public void share_getShare(String type, String resource_id, ObserverResult<GetShareBean> observer) {
        // type and resource_id are both strings and are forwarded in that order.
        ApiBuild.getService(ApiInterface.class)
                .share_getShare(type, resource_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 公共模块
     * 接口列表
     * 话题列表 common/topics
     * 广告位置 ad/advertisements
     * 获取文档或文档列表 article
     * 消息列表 pushMessage/lists
     * 用户通知
     * 用户交互消息列表
     * 用户阅读交互消息
     * 消息提醒
     * 推送registrationID
     */

    /**
     * 话题列表
     */
    public void common_topics(ObserverResult2<CommonTopicsBean> observer) {
        // Sends no arguments and uses the ObserverResult2 variant.
        ApiBuild.getService(ApiInterface.class)
                .common_topics()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 广告位置
     */
    public void ad_advertisements(ObserverResult<AdvertisementsBean> observer) {
        // Sends no arguments; the result is one AdvertisementsBean.
        ApiBuild.getService(ApiInterface.class)
                .ad_advertisements()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 获取文档或文档列表
     */
    public void article_lists(String id, String code, ObserverResultList<ArticlesBean> observer) {
        // id and code are forwarded as given; the result is a list of ArticlesBean.
        ApiBuild.getService(ApiInterface.class)
                .article_lists(id, code)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 获取文章详情
     */
    public void article_detail(String articleId, ObserverResult<ArticlesBean> observer) {
        // articleId is a string, and the single result uses the same ArticlesBean type as the
        // list.
        ApiBuild.getService(ApiInterface.class)
                .article_detail(articleId)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 消息列表
     */

    public void pushMessage_lists(String registration_id, String uid, int page, int page_size, ObserverResultList2<AdveriseMessageBean> observer) {
        // registration_id and uid are strings, followed by page and page_size as ints.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_lists(registration_id, uid, page, page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 广告详情
     */
    public void pushMessage_detail(String messageId, ObserverResult<AdveriseMessageBean> observer) {
        // messageId is a string; the result uses the same AdveriseMessageBean type as
        // pushMessage_lists.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_detail(messageId)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 消息通知
     * 1,是否有未读消息
     * 2，总消息数（供应链）
     * 3，广告消息未读量
     * 4,系统消息未读量
     */
    public void pushMessage_collect(ObserverResult<PushMessageUnReadBean> observer) {
        // Sends no arguments; all unread counts arrive in one PushMessageUnReadBean.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_collect()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 批量阅读消息
     */
    public void pushMessage_userNotifications(int uid, String type, ObserverResult<BaseNullBean> observer) {
        // An int uid and a type string are sent; the result is BaseNullBean.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_userNotifications(uid, type)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 用户交互消息列表
     */
    public void userMessage_interact(String registration_id, int page, int page_size, ObserverResultList2<UserInteractMessageBean> observer) {
        // registration_id comes first, then page and page_size.
        ApiBuild.getService(ApiInterface.class)
                .userMessage_interact(registration_id, page, page_size)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 用户阅读交互消息
     */
    public void userMessage_read(String registration_id, ObserverResult2<UserInteractMessageBean> observer) {
        // Sends only registration_id, with the ObserverResult2 variant.
        ApiBuild.getService(ApiInterface.class)
                .userMessage_read(registration_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 删除 私信 通知
     */
    public void userMessage_delete(int userUid, ObserverResult2<UserInteractMessageBean> observer) {
        // An int userUid is sent, with the same observer variant as userMessage_read.
        ApiBuild.getService(ApiInterface.class)
                .userMessage_delete(userUid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * 提消息提醒
     */
    public void pushMessage_messageReminding(String messageReminding, ObserverResultStr observer) {
        // The single reminder string is forwarded unchanged.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_messageReminding(messageReminding)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 推送registrationID
     */
    public void pushMessage_updateRegistrationID(String registration_id, ObserverResultStr observer) {
        // The registration id string is forwarded unchanged; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .pushMessage_updateRegistrationID(registration_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //统计页面访问量
    public void visit_userVisitUv( String uid,String model, ObserverResult<BaseNullBean> observer) {
        // The first argument is the fixed string "2", followed by uid and model from the caller.
        ApiBuild.getService(ApiInterface.class)
                .visit_userVisitUv("2",uid,model)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //小程序码
    public void share_getWxMpQr( ObserverResultStr observer) {
        // Sends no arguments; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .share_getWxMpQr()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取主播列表
    public void livestreaming_anchorLists(String nickname,String uid,String page,ObserverResultList2<LiveAnchorBean> observer){
        // Only non-null arguments become keys, so a null nickname, uid or page is left out of the
        // request, while an empty string is still sent. For example, nickname null, uid "7" and
        // page "1" give {uid=7, page=1}; all three null give an empty map.
        HashMap<String,String> map=new HashMap<>();
        if (nickname!=null){
            map.put("nickname",nickname);
        }
        if (uid!=null){
            map.put("uid",uid);
        }
        if (page!=null){
            map.put("page",page);
        }
        ApiBuild.getService(ApiInterface.class)
                .livestreaming_anchorLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //获取直播间列表
    public void livestreaming_liveRooms( String type,String uid,String anchor_id,String page,ObserverResultList2<LiveRoomBean> observer){
        // Applies the same null-skipping rule to type, uid, anchor_id and page; this request has
        // no page_size key.
        HashMap<String,String> map=new HashMap<>();
        if (type!=null){
            map.put("type",type);
        }
        if (uid!=null){
            map.put("uid",uid);
        }
        if (anchor_id!=null){
            map.put("anchor_id",anchor_id);
        }
        if (page!=null){
            map.put("page",page);
        }
        ApiBuild.getService(ApiInterface.class)
                .livestreaming_liveRooms(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //预约直播 room_id
    public void livestreaming_booking( String roomId,String uid,ObserverResultStr observer){
        // roomId and uid are passed directly, without a map, so null values are not filtered here.
        ApiBuild.getService(ApiInterface.class)
                .livestreaming_booking(roomId,uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    //获取我预约的直播
    public void livestreaming_myBooking( String page,ObserverResultList2<LiveRoomBean> observer){
        // page is optional; when it is null the request map is empty.
        HashMap<String,String> map=new HashMap<>();
        if (page!=null){
            map.put("page",page);
        }
        ApiBuild.getService(ApiInterface.class)
                .livestreaming_myBooking(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //供应链管理接口

    //1.供应链列表 supplyChain/supplyChainLists
    public void supplyChain_supplyChainLists( String sale_type,String live_state,String hire_state,String send_back_state,String item_number,String number_common,int page,int page_size,ObserverResultList2<MyGoodsBean> observer){
       // The four optional filters are added only when non-null. For a non-null sale_type,
       // ""+sale_type gives the same text.
       HashMap<String,String> map=new HashMap<>();
       if (sale_type!=null){
           map.put("sale_type",""+sale_type);
        }
        if (live_state!=null){
            map.put("live_state",live_state);
        }
        if (hire_state!=null){
            map.put("hire_state",hire_state);
        }
        if (send_back_state !=null){
            map.put("send_back_state",send_back_state);
        }
        // page and page_size are ints, so these two keys are sent on every call; for example, page
        // 1 becomes "1".
        map.put("page",""+page);
        map.put("page_size",""+page_size);
        // item_number and number_common follow the same non-null rule as the filters above.
        if (item_number !=null){
            map.put("item_number",item_number);
        }
        if (number_common!=null){
            map.put("number_common",number_common);
        }
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_supplyChainLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /*2.直播列表*/
    public void supplyChain_liveLists( int sale_type,int page,int page_size,String item_number,ObserverResultList2<MyGoodsBean> observer){
        // The int parameter named sale_type is sent under the key live_state; for example, 2
        // becomes live_state="2", and no sale_type key is sent.
        HashMap<String,String> map=new HashMap<>();
        map.put("live_state",""+sale_type);
        map.put("page",""+page);
        map.put("page_size",""+page_size);
        // item_number is the only optional key here.
        if (item_number !=null){
            map.put("item_number",item_number);
        }
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_liveLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * hire_state, page and page_size are ints, so they are sent on every call as decimal strings;
     * item_number is added only when non-null.
     */
    public void supplyChain_consignmentLists( int hire_state,int page,int page_size,String item_number,ObserverResultList2<MyGoodsBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("hire_state",""+hire_state);
        map.put("page",""+page);
        map.put("page_size",""+page_size);
        if (item_number !=null){
            map.put("item_number",item_number);
        }
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_consignmentLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * Same pattern with send_back_state as the required int and number_common as the only optional
     * key.
     */
    public void supplyChain_sendBackLists( int send_back_state,int page,int page_size,String number_common,ObserverResultList2<MyGoodsBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("send_back_state",""+send_back_state);
        map.put("page",""+page);
        map.put("page_size",""+page_size);
        if (number_common !=null){
            map.put("number_common",number_common);
        }
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_sendBackLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * Builds a five-key map from the shipment strings; every key is present even when its value is
     * null.
     */
    public void supplyChain_delivered(String voucher, String num, String express_name, String express_code, String express_number, ObserverResultStr observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("voucher",voucher);
        map.put("num",num);
        map.put("express_name",express_name);
        map.put("express_code",express_code);
        map.put("express_number",express_number);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_delivered(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * settlement, page and page_size are all ints, so all three keys are sent on every call.
     */
    public void supplyChain_itemLists(int settlement, int page, int page_size, ObserverResultList2<MyGoodsBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("settlement",""+settlement);
        map.put("page",""+page);
        map.put("page_size",""+page_size);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_itemLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * Sends a single item_id key; the result is one MyGoodsBean, the element type of the
     * supply-chain lists above.
     */
    public void supplyChain_saleItemsDetail( String item_id, ObserverResult<MyGoodsBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("item_id",""+item_id);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_saleItemsDetail(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * Sends a single sale_type key; the counts arrive as one MyGoodsCountBean.
     */
    public void supplyChain_countLists( String sale_type, ObserverResult<MyGoodsCountBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("sale_type",""+sale_type);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_countLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }
    /**
     * Sends a single item_id key; the result is BaseNullBean.
     */
    public void supplyChain_updateShine(String item_id, ObserverResult<BaseNullBean> observer){
        HashMap<String,String> map=new HashMap<>();
        map.put("item_id",""+item_id);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_updateShine(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    //    物流查询 /logistics/getKd100
     public void logistics_getKd100(String express_number,String express_code,String phone, ObserverResult<Kd100Bean> observer){
        // Both express keys are put unconditionally.
        HashMap<String,String> map=new HashMap<>();
        map.put("express_number",""+express_number);
        map.put("express_code",""+express_code);
        //当物流为顺丰是要传递手机号后四位
        if ("shunfeng".equals(express_code)&&TextUtils.isEmpty(phone)) {
            phone="1";
        }
        // phone is put after the replacement above, so the map holds the adjusted value.
        map.put("phone",""+phone);
        ApiBuild.getService(ApiInterface.class)
                .logistics_getKd100(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * code is forwarded unchanged; compared with config_getConfig, this calls a different
     * ApiInterface method and delivers ConfigGetConfigAppVersion.
     */
    public void app_config_getConfig(String code, ObserverResult<ConfigGetConfigAppVersion> observer){

        ApiBuild.getService(ApiInterface.class)
                .app_config_getConfig(code)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * supplyChainManaged 供应链模块
     * 1.获取一级分类 supplyChainManaged/calssLists
     * 2.获取分类下的商品列表 supplyChainManaged/goodsLists
     * 3.分类详情 supplyChainManaged/goodsDetail
     * 5.订单支付 supplyChainManaged/pay
     * 7.我的订单 supplyChainManaged/ordersList
     * 8.删除订单 supplyChainManaged/delOrder
     * 9.确认收货 supplyChainManaged/confirmOrder
     * 10.我的订单-查看物流 /logistics/getKd100
     * 11.供应链售后接口 supplyChainManaged/cancelAfterSale 取消售后
     * 12.供应链售后接口 supplyChainManaged/applytAfterSale 发起售后
     * 13.订单详情 supplyChainManaged/ordersDetail
     * 14.闲品列表 supplyChainManaged/sneakGoodsLists
     * 15.提交收藏 supplyChainManaged/collect
     * 16.收藏列表 supplyChainManaged/collectGoodsLists
     * 17.应约排队接口 supplyChainManaged/reserveItemsLists
     * 18.应约接口 supplyChainManaged/reserveItems
     * 19.我的排队接口 supplyChainManaged/reserveSearch
     * 20.卖家统计接口 supplyChainManaged/index
     * 21.卖家商品看板（4个模块：待付款|待发货|待收货|待评价） /supplyChainManaged/kanban
     * 22.我发布的推广商品 /supplyChainManaged/shareItemLists
     * 23.我的团队 /supplyChainManaged/inviter
     * 24.推广好友（20.推广中心）  supplyChainManaged/shareItem
     * 25. 收益明细（20.推广中心） /supplyChainManaged/incomeLog
     * 26. 奖励明细（20.推广中心） /supplyChainManaged/userRewardOrder
     */

    /**
     * 0.获取供应链配置
     */

    public void supplychain_getConfig(ObserverResult<ConfigGetConfigSupplyChain> observer) {
        // The configuration key is the fixed string "supplyChainManaged", so callers cannot
        // request another entry through this method.
        ApiBuild.getService(ApiInterface.class)
                .supplychain_getConfig("supplyChainManaged")
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 0.获取首页菜单配置
     */

    public void homeMenu_getConfig(ObserverResult<JsonElement> observer) {
        // Uses the fixed key "home_page" and delivers a raw Gson JsonElement, so the caller must
        // read the structure itself.
        ApiBuild.getService(ApiInterface.class)
                .homeMenu_getConfig("home_page")
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 1.获取一级分类
     */

    public void supplyChainManaged_calssLists(String gc_name, String is_show, String parent_id, String class_level, ObserverResult2<SupplyChainManagedClassBean> observer) {
        // All four values are put unconditionally, null included, unlike the null-skipping
        // livestreaming methods.
        HashMap<String, String> par = new HashMap<>();
        par.put("gc_name", gc_name);
        par.put("is_show", is_show);
        par.put("parent_id", parent_id);
        par.put("class_level", class_level);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_calssLists(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 2.获取分类下的商品列表( 扫描后传递类型和相应的id )
     */
    public void supplyChainManaged_goodsLists(HashMap<String, String> par, ObserverResultList2<SupplyChainGoodsBean> observer) {
        // The caller builds the map, for example the type and id obtained from a scan, and it is
        // sent unchanged.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_goodsLists(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 3.分类详情
     */
    public void supplyChainManaged_goodsDetail(String id, String shipping_type, ObserverResult<SupplyChainGoodsDetailBean> observer) {
        // id is always put; shipping_type is added only when TextUtils.isEmpty is false, so a null
        // or "" shipping_type sends a request with id alone.
        HashMap<String, String> par = new HashMap<>();
        par.put("id", id);
        if (!TextUtils.isEmpty(shipping_type)) {
            par.put("shipping_type", shipping_type);
        }
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_goodsDetail(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 5.订单支付
     */
    public void supplyChainManaged_pay(String id, String shipping_type, String addrs_id, String pay_method, String sale_type, String buyer_message, ObserverResultStr observer) {
        // All six keys are put unconditionally, so a null addrs_id or buyer_message is still sent
        // as a key with a null value.
        HashMap<String, String> par = new HashMap<>();
        par.put("id", id);
        par.put("shipping_type", shipping_type);
        par.put("pay_method", pay_method);
        par.put("addrs_id", addrs_id);
        par.put("sale_type", sale_type);
        par.put("buyer_message", buyer_message);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_pay(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 5.5 选择商品()
     */
    public void supplyChain_selectedCart(String fastBuy, String itemId, String saleType, ArrayList<MyCollectSelectBean.SelectBean> items, ObserverResultStr observer) {
        // fast_buy is copied into the bean on both branches.
        MyCollectSelectBean bean = new MyCollectSelectBean();
        bean.setFast_buy(fastBuy);
        // Only the exact string "0" takes the cart branch; any other value, null included, takes
        // the direct-purchase branch. For example, "0" sets only item_data from items, while "1"
        // sets item_id and sale_type and ignores items.
        if ("0".equals(fastBuy)) {//从购物车选择购买
            bean.setItem_data(items);
        } else {//直接购买
            bean.setItem_id(itemId);
            bean.setSale_type(saleType);
        }
        // The bean is sent as the body, so only the fields set above are filled by this method.
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_selectedCart(bean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 6.确认下单（ 获取确认下单的信息 fast_buy是否直接购买， shipping_type 1--物流（默认）2--到店消费 收件地址ID ）
     */
    public void supplyChain_checkOrderLists(String fast_buy, String shipping_type, ObserverResult<SupplyChainCheckOrderBean> observer) {
        // Both keys are put even when null.
        HashMap<String, String> par = new HashMap<>();
        par.put("fast_buy", fast_buy);
        par.put("shipping_type", shipping_type);
        ApiBuild.getService(ApiInterface.class)
                .supplyChain_checkOrderLists(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 6.订单支付 fast_buy
     */
    public void supplyChainManaged_pay_v2(String fast_buy, String shipping_type, String addrs_id, String pay_method, String sale_type, String buyer_message, ObserverResultStr observer) {
        // Uses the same keys as supplyChainManaged_pay, except that fast_buy replaces id, matching
        // the selectedCart and checkOrderLists steps.
        HashMap<String, String> par = new HashMap<>();
        par.put("fast_buy", fast_buy);
        par.put("shipping_type", shipping_type);
        par.put("pay_method", pay_method);
        par.put("addrs_id", addrs_id);
        par.put("sale_type", sale_type);
        par.put("buyer_message", buyer_message);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_pay_v2(par)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 7.我的订单
     */
    public void supplyChainManaged_ordersList(HashMap<String, String> map, ObserverResultList2 observer) {
        // The observer is a raw ObserverResultList2 with no type argument, so the compiler does
        // not check the item type; the caller builds the filter map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_ordersList(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 8.删除订单
     */
    public void supplyChainManaged_delOrder(String billno, ObserverResult<BaseNullBean> observer) {
        // Sends a single billno key; confirmOrder, cancelAfterSale and ordersDetail build the same
        // one-key map.
        HashMap<String, String> map = new HashMap<>();
        map.put("billno", billno);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_delOrder(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 9.确认收货
     */
    public void supplyChainManaged_confirmOrder(String billno, ObserverResult<BaseNullBean> observer) {
        // Same one-key billno map as supplyChainManaged_delOrder, but a different endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("billno", billno);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_confirmOrder(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 11.供应链售后接口 supplyChainManaged/cancelAfterSale 取消售后
     */
    public void supplyChainManaged_cancelAfterSale(String billno, ObserverResult<BaseNullBean> observer) {
        // Same one-key billno map; the result is BaseNullBean.
        HashMap<String, String> map = new HashMap<>();
        map.put("billno", billno);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_cancelAfterSale(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 12.供应链售后接口 发起售后
     */
    public void supplyChainManaged_applytAfterSale(SupplyChainAfterSaleBean supplyChainAfterSaleBean, ObserverResultStr observer) {
        // The after-sale bean is sent whole, not as a map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_applytAfterSale(supplyChainAfterSaleBean)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 13.订单详情
     */
    public void supplyChainManaged_ordersDetail(String billno, ObserverResult<SupplyChainOrderDetailBean> observer) {
        // Same one-key billno map; the result is one SupplyChainOrderDetailBean.
        HashMap<String, String> map = new HashMap<>();
        map.put("billno", billno);
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_ordersDetail(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 14.闲品列表
     */

    public void supplyChainManaged_sneakGoodsLists(HashMap<String, String> map, ObserverResultList2<RunSingleGoodsBean> observer) {
        // The caller supplies the whole filter map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_sneakGoodsLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 15. 提交收藏
     */
    public void supplyChainManaged_collect(String itemId, List<String> add_cat, ObserverResultStr observer) {

        // itemId and the add_cat list go straight to the service method without a map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_collect(itemId, add_cat)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 16.收藏列表supplyChainManaged/collectGoodsLists
     */
    public void supplyChainManaged_collectGoodsLists(ObserverResult<SupplyChainCollectGoodsBean> observer) {
        // This is the unpaged form and delivers one SupplyChainCollectGoodsBean; the V2 method
        // below is paged.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_collectGoodsLists()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 16.收藏列表（分页）
     */
    public void supplyChainManaged_collectGoodsListsV2(HashMap<String, String> map, ObserverResultList2<SupplyChainCollectGoodsBean.CollectGoodsBean> observer) {
        // The paged form uses the nested CollectGoodsBean as the item type, and the paging keys
        // must come in the caller's map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_collectGoodsListsV2(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /**
     * 17.应约排队接口reserveItemsLists
     */
    public void supplyChainManaged_reserveItemsLists(String item_id, ObserverResult<QueueAppointmentBean> observer) {

        // The single item_id string is forwarded unchanged.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_reserveItemsLists(item_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 18.应约接口reserveItems
     */
    public void supplyChainManaged_reserveItems(String item_id, String number, ObserverResultStr observer) {
        // item_id and number are both strings and are forwarded in that order.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_reserveItems(item_id, number)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 19.我的排队接口reserveSearch
     */
    public void supplyChainManaged_reserveSearch(HashMap<String, String> map, ObserverResultList2<QueueAppointmentBean.QueueGoodsBean> observer) {
        // The items use the nested QueueGoodsBean type; the caller builds the map.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_reserveSearch(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 20.卖家统计接口
     */
    public void supplyChainManaged_index(ObserverResultStr observer) {
        // Sends no arguments; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_index()
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 21.卖家商品看板（4个模块：待付款|待发货|待收货|待评价）
     */
    public void supplyChainManaged_kanban(String item_id, ObserverResult<SupplyChainPromoteCenterBean> observer) {
        // item_id is forwarded unchanged; the result is one SupplyChainPromoteCenterBean.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_kanban(item_id)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /**
     * 22.我发布的推广商品
     */
    public void supplyChainManaged_shareItemLists(HashMap<String, String> map, ObserverResultList2<SupplyChainPromoteGoodBean> observer) {
        // The caller builds the map; the items use SupplyChainPromoteGoodBean.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_shareItemLists(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /********
     * 23. 我的团队
     *********/
    public void supplyChainManaged_inviter(HashMap<String, String> map, ObserverResultList2<PromoteRegFriendBean> observer) {
        // The caller builds the map; the items use PromoteRegFriendBean.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_inviter(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

    /*****
     * 24.  推广好友 supplyChainManaged/shareItem
     ****/
    public void supplyChainManaged_shareItem(String uid, ObserverResultStr observer) {
        // The uid string is the only argument; the result is string-typed.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_shareItem(uid)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /*****
     * 25.收益明细（20.推广中心）  supplyChainManaged/incomeLog
     ****/
    public void supplyChainManaged_incomeLog(HashMap<String, String> map, ObserverResult<PromoteIncomeDetailBean> observer) {
        // Although it takes a map like the list calls, the result is a single
        // PromoteIncomeDetailBean, not a list.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_incomeLog(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }


    /*****
     * 26. 奖励明细（20.推广中心） /supplyChainManaged/userRewardOrder
     ****/
    public void supplyChainManaged_userRewardOrder(HashMap<String, String> map, ObserverResult<PromoteOrderBean> observer) {
        // Same map-in, single-bean-out shape as supplyChainManaged_incomeLog, delivering one
        // PromoteOrderBean.
        ApiBuild.getService(ApiInterface.class)
                .supplyChainManaged_userRewardOrder(map)
                .compose(ApiBuild.getInstance().applySchedulers(observer));
    }

}
