/*
 * Builds the personal "my" tab: the profile header, buyer and seller order-count tiles, a one-page
 * ad banner, a list of service entries and supply-chain entries. Views are bound lazily:
 * loadDataLazy binds every view field, subscribes to LiveEventBus events, fills the header from
 * the user bean held by MyApplication, then starts three Repository requests whose callbacks write
 * into those fields. Order counts are fetched again whenever a bus event arrives or the visible
 * tab resumes. All taps go to the single onClick, which picks a target activity by view id and,
 * for order tiles, a start position. The banner click reads the shared userAdvert field set by the
 * ad response.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AdvertisementsBean
import com.demo.libdataprovider.zhicui.bean.BuyerOrderInfo
import com.demo.libdataprovider.zhicui.bean.IdleIndexBean
import com.demo.libdataprovider.zhicui.bean.OwnerOrderInfo
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.base.BaseFragmentLazy
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.intro.DoneImageAdapter
import com.example.zhicui.ui.tab.home.QueueAppointmentActivity
import com.example.zhicui.ui.tab.my.association.ArticlesOfAssociationActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.my.promotion_center.PromotionCenterActivity
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainMyCollectActivity
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderActivity
import com.example.zhicui.ui.tab.my.wallet.WalletActivity
import com.example.zhicui.ui.tab.mygoods.MyGoodsActivity
import com.example.zhicui.ui.view.MyServiceView
import com.example.zhicui.ui.view.MyTabView
import com.google.gson.JsonParser
import com.jeremyliao.liveeventbus.LiveEventBus
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 我的
 */
class FragmentMy : BaseFragmentLazy(), View.OnClickListener {

    companion object {
        /**
         * Takes no arguments and sets no Bundle; everything shown comes from MyApplication and the
         * network.
         */
        fun newInstance(): FragmentMy {
            return FragmentMy()
        }
    }

    /**
     * Each view field stays null until initView runs inside loadDataLazy, so the ?. calls in the
     * handlers do nothing before then.
     */
    private var ivSetting: ImageView? = null
    private var cvAvatar: CircleImageView? = null
    private var tvName: TextView? = null
    private var tvMyPage: TextView? = null
    private var llBuy: RelativeLayout? = null
    private var tvBuyAllOrder: TextView? = null
    private var mvBuyPayMent: MyTabView? = null
    private var mvBuyPayReceving: MyTabView? = null
    private var mvBuyShipments: MyTabView? = null
    private var mvBuyPayRefund: MyTabView? = null
    private var mvBuyEvaluate: MyTabView? = null
    private var llPublish: RelativeLayout? = null
    private var tvPublishAllOrder: TextView? = null
    private var mvPublishPayMent: MyTabView? = null
    private var mvPublishPayReceving: MyTabView? = null
    private var mvPublishShipments: MyTabView? = null
    private var mvPublishPayRefund: MyTabView? = null
    private var mvPublishEvaluate: MyTabView? = null
    /**
     * Holds a Banner whose pages are image URL strings rendered by DoneImageAdapter.
     */
    var banner: Banner<String, DoneImageAdapter>? = null
    private var llService: RelativeLayout? = null
    private var msvWallet: MyServiceView? = null
    private var msvConstitution: MyServiceView? = null
    private var msvHelp: MyServiceView? = null
    private var msvAbout: MyServiceView? = null
    private var msvRecommend: MyServiceView? = null
    private var msvLiveBook: MyServiceView? = null
    private var msvComplaintFeedBack: MyServiceView? = null
    /**
     * Last ad response, kept so the banner click handler reads it at tap time rather than at
     * adapter creation.
     */
    var userAdvert: AdvertisementsBean? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; view lookup and listeners are deferred to loadDataLazy.
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // requireView() throws if the view is gone, so this relies on being called while the
        // fragment has a view.
        val v = requireView()
        // Must run first: setFragmentData and every request callback write into the fields it
        // assigns.
        initView(v)
        // Subscriptions are made before the requests, so an update posted while they are in flight
        // still triggers a refresh.
        setDataBus()
        setFragmentData()
        // The banner, order-count and supply-chain requests run in parallel and may finish in
        // either order.
        // Each one writes only to its own views.
        http_ad_advertisements()
        http_idle_index()
        supplyChainManaged_index()
    }

    /** Back from another screen (the order screens among them): the order counts are read again. */
    override fun onResume() {
        // Read before super.onResume(); tvName is assigned only in initView, so this is true only
        // after loadDataLazy has bound the views.
        val again = tvName != null
        super.onResume()
        // isHidden is true when the fragment was hidden by a transaction, so a hidden tab skips
        // the request.
        if (again && !isHidden) {
            http_idle_index()
        }
    }

    //事件总线接收
    private fun setDataBus() {
        //更新销售数据
        LiveEventBus.get<String>("event_update_my_sale", String::class.java)
            .observe(this) {
                // observe(this) ties the subscription to this fragment's lifecycle. The String
                // payload is ignored; any post refreshes buyer and seller counts together, since
                // idle_index returns both.
                http_idle_index()
            }
        //更新购买数据
        LiveEventBus.get<String>("event_update_my_buy", String::class.java)
            .observe(
                this
            ) {
                // Same refresh as the sale event, because one request covers both sides.
                http_idle_index()
            }
        //更新销售和购买数据
        LiveEventBus.get<String>("event_update_my_order_state", String::class.java)
            .observe(
                this
            ) {
                // Same single request serves this combined event.
                http_idle_index()
            }

        //更新用户头像跟昵称
        LiveEventBus.get<String>("event_update_userBean_Application", String::class.java)
            .observe(
                this
            ) {
                // Re-reads the user bean from MyApplication, so the poster must store the new
                // nickname and avatar there before posting.
                setFragmentData()
            }
    }

    fun setFragmentData(){
        // May be null; then the name text is set to null and ic_default_portrait is passed with a
        // null URL.
        val userBean: UserBean? = MyApplication.getInstance().userBean
        LogUtil.i("333-"+GsonUtil.objectToJson(userBean))
        tvName?.setText(userBean?.nickname)
        // requireContext() throws if the fragment is detached; callers here run while it is
        // attached.
        GlideUtil.with(requireContext())
            .displayImage(userBean?.avatar_url, cvAvatar, R.drawable.ic_default_portrait)
        setBannerData()
    }


    /**
     * Each "as" cast throws if the id is missing from the layout or has another type. The
     * supply-chain views further down use nullable lookups instead and are skipped when absent.
     */
    private fun initView(view: View) {
        ivSetting = view.findViewById<View>(R.id.ivSetting) as ImageView
        cvAvatar = view.findViewById<View>(R.id.cvAvatar) as CircleImageView
        tvName = view.findViewById<View>(R.id.tvName) as TextView
        tvMyPage = view.findViewById<View>(R.id.tvMyPage) as TextView
        llBuy = view.findViewById<View>(R.id.llBuy) as RelativeLayout
        tvBuyAllOrder = view.findViewById<View>(R.id.tvBuyAllOrder) as TextView
        mvBuyPayMent = view.findViewById<View>(R.id.mvBuyPayMent) as MyTabView
        mvBuyShipments = view.findViewById<View>(R.id.mvBuyShipments) as MyTabView
        mvBuyPayReceving = view.findViewById<View>(R.id.mvBuyPayReceving) as MyTabView
        mvBuyPayRefund = view.findViewById<View>(R.id.mvBuyPayRefund) as MyTabView
        mvBuyEvaluate = view.findViewById<View>(R.id.mvBuyEvaluate) as MyTabView
        llPublish = view.findViewById<View>(R.id.llPublish) as RelativeLayout
        tvPublishAllOrder = view.findViewById<View>(R.id.tvPublishAllOrder) as TextView
        mvPublishPayMent = view.findViewById<View>(R.id.mvPublishPayMent) as MyTabView
        mvPublishShipments = view.findViewById<View>(R.id.mvPublishShipments) as MyTabView
        mvPublishPayReceving = view.findViewById<View>(R.id.mvPublishPayReceving) as MyTabView
        mvPublishPayRefund = view.findViewById<View>(R.id.mvPublishPayRefund) as MyTabView
        mvPublishEvaluate = view.findViewById<View>(R.id.mvPublishEvaluate) as MyTabView
        // Only the raw Banner class is checked at runtime; the String and DoneImageAdapter type
        // arguments are unchecked.
        banner = view.findViewById<View>(R.id.banner) as Banner<String, DoneImageAdapter>
        llService = view.findViewById<View>(R.id.llService) as RelativeLayout
        msvWallet = view.findViewById<View>(R.id.msvWallet) as MyServiceView
        msvConstitution = view.findViewById<View>(R.id.msvConstitution) as MyServiceView
        msvHelp = view.findViewById<View>(R.id.msvHelp) as MyServiceView
        msvRecommend = view.findViewById<View>(R.id.msvRecommend) as MyServiceView
        msvAbout = view.findViewById<View>(R.id.msvAbout) as MyServiceView

        // Every listener in this method is this fragment, so onClick must have a branch for each
        // id set here.
        ivSetting?.setOnClickListener(this)
        tvMyPage?.setOnClickListener(this)
        tvBuyAllOrder?.setOnClickListener(this)
        tvPublishAllOrder?.setOnClickListener(this)

        //供应链
        requireView().findViewById<TextView?>(R.id.tv_supplyAllorder)?.setOnClickListener(this) //全部订单
        // Nullable lookup: if the layout lacks this id, no listener is set and nothing throws.
        requireView().findViewById<RelativeLayout?>(R.id.rl_shop_collect_parent)?.setOnClickListener(this)//店铺收藏
        requireView().findViewById<RelativeLayout?>(R.id.rl_supply_line_follow_parent)?.setOnClickListener(this)//供应链跟进
        // Shares the tvMyPage branch in onClick, so the name and "my page" text open the same
        // screen.
        tvName?.setOnClickListener(this)
        //购买与发布订单
        mvBuyPayMent?.apply {
            // Inside apply, "this" is the tile, so this@FragmentMy is needed to pass the fragment
            // as listener.
            setIvImage(R.drawable.ic_my_payment)
            setTvTitle("待付款")
            // Zero is shown until idle_index succeeds and overwrites it.
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvBuyShipments?.apply {
            setIvImage(R.drawable.ic_my_shipments)
            setTvTitle("待发货")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvBuyPayReceving?.apply {
            setIvImage(R.drawable.ic_my_payreceving)
            setTvTitle("待收货")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvBuyPayRefund?.apply {
            setIvImage(R.drawable.ic_my_payrefund)
            setTvTitle("退款")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvBuyEvaluate?.apply {
            setIvImage(R.drawable.ic_my_evaluate)
            setTvTitle("评价")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        // Seller tiles reuse the buyer icons; only the last two titles differ from the buyer row.
        mvPublishPayMent?.apply {
            setIvImage(R.drawable.ic_my_payment)
            setTvTitle("待付款")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvPublishShipments?.apply {
            setIvImage(R.drawable.ic_my_shipments)
            setTvTitle("待发货")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvPublishPayReceving?.apply {
            setIvImage(R.drawable.ic_my_payreceving)
            setTvTitle("待收货")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvPublishPayRefund?.apply {
            setIvImage(R.drawable.ic_my_payrefund)
            setTvTitle("退款/售后")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        mvPublishEvaluate?.apply {
            setIvImage(R.drawable.ic_my_evaluate)
            setTvTitle("我的评价")
            setTvNum(0)
            setOnClickListener(this@FragmentMy)
        }
        //服务列表
        msvWallet = view.findViewById<View>(R.id.msvWallet) as MyServiceView
        // Service entries get an icon and title only, with no count.
        msvConstitution = view.findViewById<View>(R.id.msvConstitution) as MyServiceView
        msvHelp = view.findViewById<View>(R.id.msvHelp) as MyServiceView
        msvRecommend = view.findViewById<View>(R.id.msvRecommend) as MyServiceView
        msvAbout = view.findViewById<View>(R.id.msvAbout) as MyServiceView
        // These two entries are looked up only here, not in the first block.
        msvLiveBook = view.findViewById<View>(R.id.msvLiveBook) as MyServiceView
        msvComplaintFeedBack = view.findViewById<View>(R.id.msvComplaintFeedBack) as MyServiceView
        msvWallet?.apply {
            setIvImage(R.drawable.ic_my_wallet)
            setTvTitle("我的钱包")
            setOnClickListener(this@FragmentMy)
        }
        msvConstitution?.apply {
            setIvImage(R.drawable.ic_my_constitution)
            setTvTitle("会员章程")
            setOnClickListener(this@FragmentMy)
        }
        msvHelp?.apply {
            setIvImage(R.drawable.ic_my_help)
            setTvTitle("帮助与客服")
            setOnClickListener(this@FragmentMy)
        }
        msvRecommend?.apply {
            setIvImage(R.drawable.ic_my_recommend)
            setTvTitle("推荐有奖")
            setOnClickListener(this@FragmentMy)
        }
        msvAbout?.apply {
            setIvImage(R.drawable.ic_my_about)
            setTvTitle("关于我们")
            setOnClickListener(this@FragmentMy)
        }
        msvLiveBook?.apply {
            setIvImage(R.drawable.ic_live_book)
            setTvTitle("直播预约")
            setOnClickListener(this@FragmentMy)
        }
        msvComplaintFeedBack?.apply {
            setIvImage(R.drawable.ic_complaint_feedback)
            setTvTitle("投诉反馈")
            setOnClickListener(this@FragmentMy)
        }
        // Only a click listener is set; no icon or title is applied in this file.
        view.findViewById<View?>(R.id.msvPromotionCenter)?.setOnClickListener(this)
        (requireView().findViewById<MyServiceView?>(R.id.msvSupplyChain))
            ?.apply {
                // 供应链
                setIvImage(R.drawable.ic_supplychain_good)
                // Opens MyGoodsActivity from onClick, not a supply-chain order screen.
                setTvTitle("寄售货品")
                setOnClickListener(this@FragmentMy)
            }
        //全部订单、待发货、待收货、退款/售后
        (requireView().findViewById<MyTabView?>(R.id.supplyorderAll))
            ?.apply {
                // No request in this file updates the four supply-order counts, so they keep the 0
                // set here.
                setIvImage(R.drawable.ic_my_supplyorder_all)
                setTvTitle("全部订单")
                setTvNum(0)
                setOnClickListener(this@FragmentMy)
            }
        (requireView().findViewById<MyTabView?>(R.id.supplyorderBeShipped))
            ?.apply {
                setIvImage(R.drawable.ic_my_shipments)
                setTvTitle("待发货")
                setTvNum(0)
                setOnClickListener(this@FragmentMy)
            }

        (requireView().findViewById<MyTabView?>(R.id.supplyorderBeReceived))
            ?.apply {
                setIvImage(R.drawable.ic_my_car)
                setTvTitle("待收货")
                setTvNum(0)
                setOnClickListener(this@FragmentMy)
            }

        (requireView().findViewById<MyTabView?>(R.id.supplyorderRefundAfterSales))
            ?.apply {
                setIvImage(R.drawable.ic_my_payrefund)
                setTvTitle("退款/售后")
                setTvNum(0)
                setOnClickListener(this@FragmentMy)
            }
    }


    private fun setBannerData() {
        // With looping off, the banner stays on its single page.
        banner?.isAutoLoop(false)
        // All three callbacks are empty, so page changes have no effect in this file.
        banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }


    override fun onClick(v: View) {
        // Ids with no branch fall through the when and do nothing.
        when (v.id) {
            //设置
            R.id.ivSetting -> {
                SettingMyActivity.start(requireContext())
            }
            //全部订单
            R.id.tvBuyAllOrder ->
                MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_buyer)
            //全部订单
            R.id.tvPublishAllOrder ->
                MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_owner)
            //待付款
            R.id.mvBuyPayMent -> {
                // Buyer tiles map to positions 1 to 5: unpaid 1, to ship 2, to receive 3, refund
                // 4, evaluate 5. The all-orders text above passes no position.
                gotoBuyActivityPosition(1)
            }
            //待发货
            R.id.mvBuyShipments -> {
                gotoBuyActivityPosition(2)
            }
            //待收货
            R.id.mvBuyPayReceving -> {
                gotoBuyActivityPosition(3)
            }
            //退款
            R.id.mvBuyPayRefund -> {
                gotoBuyActivityPosition(4)
            }
            //评价
            R.id.mvBuyEvaluate -> {
                gotoBuyActivityPosition(5)
            }
            //待付款
            R.id.mvPublishPayMent -> {
                // Seller tiles use the same 1 to 5 numbering with search_type_owner, so both sides
                // share the tab order in MyBuySaleActivity.
                gotoSaleActivityPosition(1)
            }
            //待发货
            R.id.mvPublishShipments -> {
                gotoSaleActivityPosition(2)
            }
            //待收货
            R.id.mvPublishPayReceving -> {
                gotoSaleActivityPosition(3)
            }
            //退款/售后
            R.id.mvPublishPayRefund -> {
                gotoSaleActivityPosition(4)
            }
            //我的评价
            R.id.mvPublishEvaluate -> {
                gotoSaleActivityPosition(5)
            }

            //我的钱包
            R.id.msvWallet -> {
                WalletActivity.start(requireContext())
            }
            //会员章程
            R.id.msvConstitution -> {
                ArticlesOfAssociationActivity.start(requireContext())
            }
            //帮助与客服
            R.id.msvHelp -> {
                HelpActivity.start(requireContext())
            }
            //推广中心
            R.id.msvPromotionCenter -> {
                // The only branch for a view that initView gives a listener without an icon or
                // title.
                PromotionCenterActivity.start(requireContext())
            }
            //推荐有奖
            R.id.msvRecommend -> {
                // These three ExplainWebViewActivity calls differ only in title and in the fifth
                // argument, which that activity uses to pick its content.
                ExplainWebViewActivity.start(requireContext(), "关于我们", "", false, "27", false)
            }
            //关于我们
            R.id.msvAbout -> {
                ExplainWebViewActivity.start(requireContext(), "关于我们", "", false, "10", false)
            }
            //直播预约
            R.id.msvLiveBook -> {
                MyLiveBookActivity.start(requireContext())
            }
            //投诉反馈
            R.id.msvComplaintFeedBack -> {
                ExplainWebViewActivity.start(requireContext(), "意见反馈", "", false, "12", false)
            }



            //-------------供应链-------------
            R.id.msvSupplyChain ->{
                // The supply-chain goods entry leads to MyGoodsActivity.
                MyGoodsActivity.start(requireContext())
            }
            R.id.supplyorderAll ->{ //全部订单
                // Supply-chain orders use positions 0 to 3, with 0 for all orders, unlike the
                // 1-based buyer and seller tiles.
                goSupplyChainOrderActPosition(0)
            }
            R.id.supplyorderBeShipped ->{ //待发货
                goSupplyChainOrderActPosition(1)
            }
            R.id.supplyorderBeReceived ->{ //待收货
                goSupplyChainOrderActPosition(2)
            }
            R.id.supplyorderRefundAfterSales ->{ //退款/售后
                goSupplyChainOrderActPosition(3)
            }
            R.id.rl_shop_collect_parent ->{ //店铺收藏
                SupplyChainMyCollectActivity.start(requireContext())
            }
            R.id.rl_supply_line_follow_parent ->{ //供应链跟进
                // The follow-up row opens QueueAppointmentActivity, the same screen used from the
                // home tab package.
                QueueAppointmentActivity.start(requireContext())
            }
            R.id.tv_supplyAllorder ->{ //全部订单
                // Same destination and position as the supplyorderAll tile.
                goSupplyChainOrderActPosition(0)
            }



            R.id.tvMyPage,R.id.tvName -> {//查看个人信息
                // Both the page link and the name open SettingDataActivity.
                SettingDataActivity.start(requireContext())
            }
        }
    }

    fun gotoBuyActivityPosition(position: Int) {
        // position is passed through unchanged; its meaning is the tab order described at the
        // buyer tiles.
        MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_buyer, position)
    }

    fun gotoSaleActivityPosition(position: Int) {
        MyBuySaleActivity.start(requireContext(), MyBuySaleActivity.search_type_owner, position)
    }
    fun goSupplyChainOrderActPosition(type: Int) {
        // type is 0 to 3 from onClick, as listed at the supply-order branches.
        SupplyChainOrderActivity.start(requireContext(),type)
    }

    //更新订单数
    fun http_idle_index() {
        // One request returns both the buyer and the seller counts. Each callback writes only the
        // tiles bound in initView.
        Repository.getInstance().idle_index(object : ObserverResult<IdleIndexBean>() {
            override fun onSuccess(bean: IdleIndexBean?) {
                // Logs the whole response as JSON.
                LogUtil.i(GsonUtil.objectToJson(bean).toString());


                // If the bean or its buyer section is null, none of the buyer tiles change.
                val mapBuyer: BuyerOrderInfo? =
                    bean?.buyer_order_info
                // Each count is written only when present. For example, by_unpay = 3 shows 3 on
                // the unpaid tile, while a null by_send leaves the to-ship tile at its earlier
                // value, such as 0.
                mapBuyer?.by_unpay?.let { mvBuyPayMent?.setTvNum(it) }
                mapBuyer?.by_send?.let { mvBuyShipments?.setTvNum(it) }
                mapBuyer?.by_confirm?.let { mvBuyPayReceving?.setTvNum(it) }
                mapBuyer?.by_afs?.let { mvBuyPayRefund?.setTvNum(it) }
                mapBuyer?.by_comments?.let { mvBuyEvaluate?.setTvNum(it) }

                // The seller section uses the same field names as the buyer one and maps to the
                // same tile order.
                val mapOwner: OwnerOrderInfo? =
                    bean?.owner_order_info

                mapOwner?.by_unpay?.let { mvPublishPayMent?.setTvNum(it) }
                mapOwner?.by_send?.let { mvPublishShipments?.setTvNum(it) }
                mapOwner?.by_confirm?.let { mvPublishPayReceving?.setTvNum(it) }
                mapOwner?.by_afs?.let { mvPublishPayRefund?.setTvNum(it) }
                mapOwner?.by_comments?.let { mvPublishEvaluate?.setTvNum(it) }

            }

            override fun onFailure(code: Int, msg: String?) {
                // Shows the server message as a toast; msg may be null.
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // Calls the base fragment's dismissProgressDialog; no dialog is shown in this
                // file.
                dismissProgressDialog()
            }
        })
    }

    //    更新焦点图
    fun http_ad_advertisements() {
        // The response holds a single ad, so the banner always gets a one-item list.
        Repository.getInstance().ad_advertisements(object : ObserverResult<AdvertisementsBean>() {
            override fun onSuccess(bean: AdvertisementsBean?) {
                // Stored before the adapter is built, so the click handler sees this ad.
                userAdvert = bean
                var listUrl: MutableList<String> =
                    ArrayList()
                // A null ad_image becomes an empty string, so the list still has exactly one entry
                // and the banner one page.
                listUrl.add(bean?.ad_image?:"")
                //1、广告
                banner?.setAdapter(DoneImageAdapter(listUrl, object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // Reads userAdvert at tap time; a later response replaces what a tap
                        // opens.
                        if (userAdvert != null) {
                            // Passes the ad name as the title and content's string form as the
                            // second argument, with an empty id.
                            ExplainWebViewActivity.start(
                                requireContext(),
                                userAdvert?.name ?: "",
                                userAdvert?.content?.toString()
                                    ?: "", false, "", false
                            )
                        }
                    }

                }))
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // Same dismissal as in idle_index.
                dismissProgressDialog()
            }
        })
    }

    /**
     * 供应链首页统计接口
     */
    fun supplyChainManaged_index() {
        // ObserverResultStr delivers the raw NetworkResultBean, so the result is parsed by hand.
        // Failure is ignored, and the two counts keep their layout text.
        Repository.getInstance()
            .supplyChainManaged_index(object :
                ObserverResultStr() {
                override fun onFailure(code: Int, msg: String?) {
                }

                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    // Any exception in parsing or lookup is caught, so the text views keep
                    // whatever they showed.
                    try {
                        bean?.let {
                            if (null != requireContext()) {
                                // The result is turned back into a string and parsed into a JSON
                                // tree.
                                val el = JsonParser.parseString(it.result?.toString())
                                if (null != el && !el.isJsonNull) {
                                    // A missing reserve_item key makes !! throw, and the catch
                                    // then skips collects_item too. For
                                    // {"reserve_item":4,"collects_item":2}, the follow-up text
                                    // becomes "4" and the collect text "2".
                                    if (!el?.asJsonObject?.get("reserve_item")!!.isJsonNull) {
                                        requireView().findViewById<TextView?>(R.id.tv_supply_line_follow)
                                            ?.text =
                                            el.asJsonObject?.get("reserve_item")?.asInt?.toString() ?: "0"
                                    }
                                }
                                if (null != el && !el.isJsonNull) {
                                    // Reached only when reserve_item was present, because a
                                    // missing key throws before this point.
                                    if (!el?.asJsonObject?.get("collects_item")!!.isJsonNull) {
                                        requireView().findViewById<TextView?>(R.id.tv_supply_shop_collect)
                                            ?.text =
                                            el.asJsonObject?.get("collects_item")?.asInt?.toString() ?: "0"
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                }

                // Left empty, so unlike the other two requests this one does not dismiss the
                // progress dialog.
                override fun complete() {

                }


            })
    }

    override fun onDestroy() {
        // Nothing is released here; the bus observers were bound with observe(this) and follow the
        // fragment's lifecycle.
        super.onDestroy()
    }
}
