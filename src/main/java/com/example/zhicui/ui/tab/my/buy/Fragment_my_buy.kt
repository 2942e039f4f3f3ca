/*
 * Shows the buyer's orders in a paged, refreshable list, queried with the filter held in
 * FragmentBuyBean, and runs order actions from each row. When the base class fires loadDataLazy,
 * the fragment finds its views, builds the adapter and row handlers, loads page one and subscribes
 * to the payment and refresh events. Row buttons either open another screen or ask for
 * confirmation and then call one of the http_idle_ methods. Each of those reloads from page one
 * when the server answers with code 0. Payment shares selectBean between the row handler, the
 * method picker and http_idle_rePay, and it finishes only when a payment-result event arrives.
 */
package com.example.zhicui.ui.tab.my.buy

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BuyerStartAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.FragmentBuyBean
import com.example.zhicui.ui.tab.add.SuccessActivity
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity
import com.example.zhicui.ui.tab.my.buy.adapter.MyBuyAdapter
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.example.zhicui.wx.PayUtil
import com.example.zhicui.wx.ZFBPayBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * The filter bean is passed to the constructor and is not saved in arguments. It is kept in the
 * saved instance state, so a fragment the system recreates gets its filter back in onCreate.
 */
class Fragment_my_buy(public var fragmentDataBean: FragmentBuyBean = FragmentBuyBean())
    : BaseListLoadMoreFragmentLazy<GoodsIdleOrdersDetailBean>(), View.OnClickListener {

    /**
     * Both views are looked up in initView, so they stay null until loadDataLazy has run, and
     * every use goes through safe calls.
     */
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * Created in initRecycler; the row handlers read their order from it by adapter position.
     */
    public var adapter: MyBuyAdapter? = null
    /**
     * The order on which the latest pay or cancel action started; showMPaySelectDialog,
     * http_idle_rePay's caller and http_idle_buyerStartAfterSale read its amount, address id,
     * billno and state here instead of taking them as parameters.
     */
    public var selectBean: GoodsIdleOrdersDetailBean? = null
    companion object {

        /**
         * The filter goes straight to the constructor and nothing is put in arguments, so after
         * recreation only onCreate's saved-state read brings it back.
         */
        fun newInstance(fragmentDataBean: FragmentBuyBean = FragmentBuyBean()): Fragment_my_buy {
            return Fragment_my_buy(fragmentDataBean)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle holds this string only after recreation; if GsonUtil returns null, the
        // constructor default stays in place.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentBuyBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written as JSON under the same key that onCreate reads.
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated here, but the view lookups wait for loadDataLazy, which gets the
        // root through requireView().
        return setContentView(inflater.inflate(R.layout.comment_refresh_recycler, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // Views must be found before initRecycler hands the refresh layout and adapter to the base
        // class, and both must exist before firstLoad sends the request that fills the list.
        initView(requireView())
        initRecycler()

        firstLoad()

        // Each observer is tied to this fragment's lifecycle through observe(this, ...); since
        // this runs from loadDataLazy, events posted before the lazy load are handled only if the
        // bus replays them.
        setDataBus()

    }

    private fun setDataBus() {
        // Only the value 0 counts as success: it opens the success screen, closes the picker and
        // reloads page one; any other value, null included, just shows a failure toast.
        LiveEventBus.get("event_wechat_pay_state", Int::class.java).observe(this, object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                when (integer) {
                    0 -> {
                        SuccessActivity.start(requireContext(), SuccessActivity.TYPE_PAY_SUCCESS)
                        mPaySelectDialog?.dismiss()

                        firstLoad()//刷新一下当前列表
                    }
                    else -> {
                        ToastUtils.showNormalToast("支付失败")
                    }
                }
            }
        })
        // The string code is compared with "9000" using equals; any other code shows the failure
        // toast and leaves the picker open.
        LiveEventBus.get("event_zfb_pay_state", ZFBPayBean::class.java).observe(this, object : Observer<ZFBPayBean> {
            override fun onChanged(t: ZFBPayBean) {
                LogUtil.i("event_zfb_pay_state")
                if (t.code.equals("9000")) {
                    SuccessActivity.start(requireContext(), SuccessActivity.TYPE_PAY_SUCCESS)
                    mPaySelectDialog?.dismiss()

                    firstLoad()//刷新一下当前列表
                } else {
                    ToastUtils.showNormalToast("支付失败")
                }
            }
        })

        // Any post to this key reloads from page one, whatever string it carries, so other screens
        // can refresh this list through it.
        LiveEventBus.get("event_update_my_buy", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                firstLoad()
            }
        })
    }

    /**
     * 初始化控件
     */
    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    /**
     * 初始化订单列表
     */
    private fun initRecycler() {
        //初始化列表
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        adapter = MyBuyAdapter(context)
        //给recyclerview配置适配器
        recyclerView?.adapter = adapter
        // Registers the adapter, the empty view and the refresh layout with the base class, whose
        // first-load and load-more callbacks are passed to the list requests in firstLoad and
        // loadMore.
        setLoadMoreAdapter(adapter)
        setEmptyView(R.drawable.ic_order_null, "暂无相关订单",
                R.color.black_1E3,
                false)

        setRefreshLayout(smartRefreshLayout)


        adapter?.setOnItemClickListener(object : MyBuyAdapter.OnItemClickListener {
            /**
             * 列表的点击
             */
            override fun onItemClick(view: View, position: Int) {
                // Opens the detail screen by billno; btnDetail and getBtnSalesReturn open the same
                // screen the same way.
                BuyDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            /**
             * 私聊卖家
             */
            override fun btnSeller(position: Int) {
                var adapterBean = adapter?.getEntities()?.get(position)
                // Nothing happens and no message appears when the row has no entry or the chat SDK
                // reports no logged-in user.
                if (adapterBean != null && TUILogin.isUserLogined()) {
                    var chatInfo = ChatInfo()
                    // The seller's mobile serves as the chat peer id and also forms the cache key
                    // below.
                    chatInfo.id = adapterBean.owner?.mobile
                    chatInfo.cover = adapterBean.cover
                    chatInfo.title = adapterBean.title
                    chatInfo.idleId = adapterBean.idle_id ?: 0
                    chatInfo.price = "¥" + adapterBean.order_fee
                    chatInfo.nickname = adapterBean.owner?.nickname
                    // 6 × 60 × 60 × 1000 = 21,600,000 ms, so expireTime is the current epoch time
                    // plus six hours.
                    val seconds = (6 * 60 * 60 * 1000).toLong()//6小时
                    chatInfo.expireTime = System.currentTimeMillis() + seconds
                    TXIMChatUtil.startConvastion(requireContext(), chatInfo.id ?: "", chatInfo.nickname ?: "", chatInfo, true)


                    // The cache key is "txim_" followed by the peer id; saving is skipped when the
                    // id is null or empty, which would leave the bare prefix as the key.
                    if ((chatInfo.id ?: "").length > 0) {
                        ChatCacheUtil.save(requireContext(), "txim_${chatInfo.id ?: ""}", GsonUtil.objectToJson(chatInfo))
                    }
                }

            }

            /**
             * 订单的查看详情
             */
            override fun btnDetail(position: Int) {
                BuyDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            /**
             * 去评价
             */
            override fun btnEvaluate(position: Int) {
                val adapterBean = adapter?.getEntities()?.get(position)
                // The whole order bean is passed on, and it is null when the position has no
                // entry.
                AppraiseActivity.start(requireContext(), adapterBean)
            }

            /**
             * 订单的删除
             */
            override fun btnDelete(position: Int) {
                var builder = XPopup.Builder(requireContext())
                // The prompt shows the billno, and onConfirm reads the billno again from the same
                // position before it calls the delete request.
                builder.asConfirm("删除订单提示", "确认删除订单${adapter?.getEntities()?.get(position)?.billno}？",
                        object : OnConfirmListener {

                            override fun onConfirm() {
                                val orderNumber = adapter?.getEntities()?.get(position)?.billno
                                http_idle_delGoodsIdleOrders(orderNumber)
                            }

                        }).show()
            }

            override fun btnRemindDelivery(position: Int) {

            }

            /**
             * 立即付款
             */
            override fun getBtnSurePay(position: Int) {
                // Set before the dialog opens, because the dialog takes its amount and the pay
                // request takes its id and billno from selectBean.
                selectBean = adapter?.getEntities()?.get(position)
                showMPaySelectDialog()
                LogUtil.i(GsonUtil.objectToJson(selectBean).toString())
            }

            override fun getBtnCancelRefund(position: Int) {

            }

            /**
             * 确认收货
             */
            override fun getBtnSure(position: Int) {
                var builder = XPopup.Builder(requireContext())
                builder.asConfirm("确认收货提示", "确认收货${adapter?.getEntities()?.get(position)?.billno}？"
                        , object : OnConfirmListener {
                    override fun onConfirm() {

                        val orderNumber = adapter?.getEntities()?.get(position)?.billno
                        // The confirm-receipt request runs only after the user accepts the popup;
                        // cancelling the popup sends nothing.
                        http_idle_buyerReConfirmation(orderNumber)

                    }
                }).show()
            }

            /**
             * 取消订单 ==> 申请
             */
            override fun getBtnCanelOrder(position: Int) {
                // Stored so that http_idle_buyerStartAfterSale can derive the after-sale type from
                // this order through MStateUtil.
                selectBean = adapter?.getEntities()?.get(position)

                var builder = XPopup.Builder(requireContext())
                builder.asConfirm("订单取消提示"
                        , "确定取消${adapter?.getEntities()?.get(position)?.billno}？"
                        , object : OnConfirmListener {
                    override fun onConfirm() {
                        val orderNumber = adapter?.getEntities()?.get(position)?.billno
                        http_idle_buyerStartAfterSale(orderNumber)
                    }

                }).show()
            }

            /**
             * 申请退款
             */
            override fun getBtnRefund(position: Int) {
                // Passes the whole order bean to the refund-application screen instead of just the
                // billno.
                BuyDetailAddTKSQActivity.start(requireContext(), adapter?.getEntities()?.get(position))
            }

            /**
             * 取消申请
             */
            override fun getBtnCancelApply(position: Int) {
                var builder = XPopup.Builder(requireContext())
                builder.asConfirm("撤销申请提示", "确定撤销申请${adapter?.getEntities()?.get(position)?.billno}？"
                ) { val orderNumber = adapter?.getEntities()?.get(position)?.billno
                    http_idle_cancelAfterSale(orderNumber) }.show()
            }

            /**
             * 查看评价
             */
            override fun getBtnLookEvaluate(position: Int) {
                MyAppraiseDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno, 0)
            }

            /**
             * 编辑地址
             */
            override fun btnEditAddress(position: Int) {
            }

            override fun getBtnLookLogistics(position: Int) {
            }

            /**
             * ==> 申请退货
             */
            override fun getBtnSalesReturn(position: Int) {
                BuyDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            /**
             * 申请平台介入
             */
            override fun getBtnApplyPlatform(position: Int) {
            // Opens the describe screen with type 0 and the row's billno packed into an
            // AddDescribeDataBean.
            AddDescribeActivity.start(requireContext(),
                    AddDescribeDataBean(type = 0, billno = adapter?.getEntities()?.get(position)?.billno))


            }
        })

    }

    /**
     * 继续支付
     */
    fun http_idle_rePay(id: Int?, pay_method: String, billno: String) {
        // A null id is sent as 0; complete() dismisses the progress dialog, as in the other
        // requests.
        Repository.getInstance().idle_rePay(id ?: 0, pay_method, billno, object : ObserverResultStr() {
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun onSuccess(response: NetworkResultBean<*>?) {
                LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")
                // Only code 0 starts a payment. The pay_method "wxpayapp" uses IdlePayBean and
                // PayUtil.weChatPay, and any other value uses IdleZFBPayBean and PayUtil.zfbPay.
                // The result comes back later through the setDataBus observers, not through this
                // callback.
                if (response?.code == 0) {
                    if (pay_method == "wxpayapp") {

                        // result is untyped, so it is serialised to JSON and parsed again to map
                        // it onto the bean.
                        var bean = GsonUtil.jsonToBean(GsonUtil.objectToJson(response?.result), IdlePayBean::class.java) as IdlePayBean?

                        PayUtil.weChatPay(requireContext(), bean?.content)
                    } else {
                        var bean = GsonUtil.jsonToBean(GsonUtil.objectToJson(response?.result), IdleZFBPayBean::class.java) as IdleZFBPayBean?

                        PayUtil.zfbPay(activity, bean?.content)
                    }
                } else {
                    ToastUtils.showNormalToast(response?.message ?: null)
                }
            }
        })
    }

    /**
     * 【我的购买】 取消订单/发起售后
     */
    fun http_idle_buyerStartAfterSale(billno: String?) {
        showProgressDialog()
        var bean: BuyerStartAfterSalePostBean = BuyerStartAfterSalePostBean()
        // A null billno turns into the string "null" through toString(), and that string is what
        // gets sent.
        bean.billno = billno.toString()
        // The type depends on selectBean, so selectBean must be set first, as getBtnCanelOrder
        // does before it shows its popup.
        bean.type = MStateUtil.buyerStartAfterSaleType(selectBean)//售后类型

        Repository.getInstance().idle_buyerStartAfterSale(bean, object : ObserverResultStr() {
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun onSuccess(response: NetworkResultBean<*>?) {
                // The server message is shown whatever the code; only code 0 reloads page one, and
                // any other code leaves the list as it is.
                ToastUtils.showNormalToast(response?.message)

                LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")


                when {

                    (response?.code ?: null) == 0 -> {
                        firstLoad()
                    }
                    else -> {

                    }
                }
            }
        })
    }

    /**
     * 【我的购买】 删除订单
     */
    fun http_idle_delGoodsIdleOrders(billno: String?) {
        showProgressDialog()
        // Same pattern as the after-sale request: a toast with the server message, then a reload
        // from page one only on code 0.
        Repository.getInstance().idle_delGoodsIdleOrders(billno, object : ObserverResultStr() {
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun onSuccess(response: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(response?.message)

                LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")


                when {

                    (response?.code ?: null) == 0 -> {
                        firstLoad()
                    }
                    else -> {

                    }
                }
            }
        })
    }


    /**
     * 【我的购买】 确认收货
     */
    fun http_idle_buyerReConfirmation(billno: String?) {
        showProgressDialog()
        // Same handling: a failure shows its message, and success reloads the list only when the
        // code is 0.
        Repository.getInstance().idle_buyerReConfirmation(billno, object : ObserverResultStr() {
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun onSuccess(response: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(response?.message)

                LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")
                when {
                    (response?.code ?: null) == 0 -> {
                        firstLoad()
                    }
                    else -> {

                    }
                }
            }
        })
    }


    /**
     * 【我的购买】 取消售后/撤销买家申请
     */
    fun http_idle_cancelAfterSale(billno: String?) {
        showProgressDialog()
        // Same handling as the other order actions; on code 0 the reload shows the order's new
        // after-sale state.
        Repository.getInstance().idle_cancelAfterSale(billno, object : ObserverResultStr() {
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun onSuccess(response: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(response?.message)

                LogUtil.i("onSuccess:${GsonUtil.objectToJson(response)}")
                when {
                    (response?.code ?: null) == 0 -> {
                        firstLoad()
                    }
                    else -> {

                    }
                }
            }
        })
    }


    /**
     * Kept in a field so that the payment-result observers in setDataBus can dismiss it once
     * payment succeeds.
     */
    public var mPaySelectDialog: MPaySelectDialog? = null
    /**
     * 选择支付类型的弹窗
     */
    fun showMPaySelectDialog() {
        // A null amount turns into the text "null" through toString().
        mPaySelectDialog = MPaySelectDialog(requireContext(), selectBean?.amount.toString())

        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                //去支付接口-------------
                when (payWay) {
                    else -> {
                        LogUtil.i(payWay)
                        // user_addrs_id is passed as the id argument, and a null billno is sent as
                        // the string "null".
                        http_idle_rePay(selectBean?.user_addrs_id, payWay, selectBean?.billno.toString())
                    }
                }

            }

            override fun disMiss(payWay: String, price: String) {
                mPaySelectDialog?.dismiss()

            }


        })

        mPaySelectDialog?.create()?.show()


    }


    override fun onClick(v: View) {
    }

    override fun firstLoad() {
        super.firstLoad()
        val map: HashMap<String, String?> = HashMap()

        // Filter fields go into the map even when they are null, while buyer_comments is added
        // only when it is non-empty. The page fields come from the base class's counters.
        map["search_type"] = fragmentDataBean.search_type
        map["status"] = fragmentDataBean.status
        map["after_sale_type"] = fragmentDataBean.after_sale_type
        map["after_sale"] = fragmentDataBean.after_sale
        map["is_after_sale"] = fragmentDataBean.is_after_sale
        map["page"] = getPageNumber().toString()
        map["page_size"] = getPageLength().toString()

        // TextUtils.isEmpty is true for both null and "", so in either case the key is left out of
        // the map.
        if (!TextUtils.isEmpty(fragmentDataBean.buyer_comments)) {
            map["buyer_comments"] = fragmentDataBean.buyer_comments
        }

        // The base class's first-load callback receives the page; the row handlers later read this
        // data through adapter.getEntities().
        Repository.getInstance().idle_goodsIdleOrdersList(map, getFirstLoadCallback())
    }

    override fun loadMore() {
        super.loadMore()
        val map: HashMap<String, String?> = HashMap()

        // The query matches firstLoad; the page number is read after super.loadMore() has run, and
        // the result goes to the load-more callback.
        map["search_type"] = fragmentDataBean.search_type
        map["status"] = fragmentDataBean.status
        map["after_sale_type"] = fragmentDataBean.after_sale_type
        map["after_sale"] = fragmentDataBean.after_sale
        map["is_after_sale"] = fragmentDataBean.is_after_sale
        map["page"] = getPageNumber().toString()
        map["page_size"] = getPageLength().toString()

        if (!TextUtils.isEmpty(fragmentDataBean.buyer_comments)) {
            map["buyer_comments"] = fragmentDataBean.buyer_comments
        }


        Repository.getInstance().idle_goodsIdleOrdersList(map, getLoadMoreCallback())
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
