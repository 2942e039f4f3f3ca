/*
 * Shows the seller's idle-goods orders in a refreshable, paged list, filtered by the fields of a
 * FragmentBuyBean. When loading starts, loadDataLazy finds the views, builds the adapter and hands
 * it to the base class, sends the first request, then subscribes to two bus events that reload the
 * list. firstLoad and loadMore send the same filter map with the current page to the repository,
 * and results go to callbacks inherited from the base class. Row buttons either open another
 * screen keyed by the order's billno, start a chat with the buyer, or ask for confirmation before
 * one of three order requests. Each of those requests shows a progress dialog, closes it in
 * complete, and calls firstLoad when the response code is 0.
 */
package com.example.zhicui.ui.tab.my.sale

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
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.FragmentBuyBean
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity
import com.example.zhicui.ui.tab.my.buy.AddDescribeActivity
import com.example.zhicui.ui.tab.my.sale.adapter.MySaleAdapter
import com.example.zhicui.util.TXIMChatUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

/**
 * All constructor parameters have defaults, so Kotlin also generates a no-arg constructor for the
 * system to use when it recreates the fragment. The bean is a var so onCreate can swap in the
 * restored copy.
 */
class Fragment_my_sale(var fragmentDataBean: FragmentBuyBean = FragmentBuyBean()) : BaseListLoadMoreFragmentLazy<GoodsIdleOrdersDetailBean>(),
    View.OnClickListener{

    companion object {
        /**
         * Gives the same result as calling the constructor directly; the bean passed here is the
         * list filter.
         */
        fun newInstance(fragmentDataBean: FragmentBuyBean = FragmentBuyBean()) = Fragment_my_sale(fragmentDataBean)
    }

    private var selectBean : GoodsIdleOrdersDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no saved state, no saved string, or the JSON parses to null, the bean from
        // the constructor is kept.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentBuyBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved as JSON so that onCreate can rebuild the same filter after the fragment is
        // recreated.
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    /**
     * Public and null until initRecycler runs inside loadDataLazy; every row callback reads
     * entities through it.
     */
    var adapter: MySaleAdapter? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view that super returns is ignored; the fragment returns the inflated layout after
        // passing it through setContentView.
        super.onCreateView(inflater, container, savedInstanceState)
        //设置布局
        return setContentView(inflater.inflate(R.layout.comment_refresh_recycler, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * initView must run before initRecycler, because initRecycler reads recyclerView and
     * smartRefreshLayout, which stay null until initView sets them.
     */
    override fun loadDataLazy() {
        //初始化view
        initView(requireView())
        //初始化列表
        initRecycler()
        //首次加载订单列表
        firstLoad()
        //初始化bus
        setDataBus()
    }

    /**
     * Both observers use this fragment as the lifecycle owner and ignore the event payload; either
     * event reloads the list through firstLoad.
     */
    private fun setDataBus(){
        //修改价格
        LiveEventBus.get("event_edit_price", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                firstLoad()
            }
        })
        //更新我的出售
        LiveEventBus.get("event_update_my_sale", String::class.java).observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                firstLoad()
            }
        })
    }

    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    private fun initRecycler() {
        //设置布局管理器
        var layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager

        adapter = MySaleAdapter(context)
        recyclerView?.adapter = adapter
        // The adapter, empty view and refresh layout are registered with the base class, which
        // uses them for paging, pull-to-refresh and the empty state.
        setLoadMoreAdapter(adapter)
        setEmptyView(R.drawable.ic_order_null, "暂无相关订单", R.color.black_1E3, false)
        setRefreshLayout(smartRefreshLayout)
        adapter?.setOnItemClickListener(object : MySaleAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                // The position indexes the adapter's current entities; if the entity or its billno
                // is missing, the detail screen gets null.
                SaleDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            override fun getBtnLookLogistics(position: Int) {

            }

            override fun getBtnService(position: Int) {

            }

            override fun getBtnBuyer(position: Int) {
                var bean = adapter?.getEntities()?.get(position)
                // Nothing happens unless the row exists and the chat SDK reports a logged-in user.
                if (bean != null && TUILogin.isUserLogined()) {
                    //与订单用户发起会话
                    var chatInfo = ChatInfo()
                    // The buyer's mobile number is used as the conversation id, and it is also
                    // part of the cache key below.
                    chatInfo.id = bean.user?.mobile
                    chatInfo.cover = bean.cover
                    chatInfo.title = bean.title
                    // A null idle_id becomes 0.
                    chatInfo.idleId = bean.idle_id?.toInt() ?: 0
                    // Plain string concatenation: an order_fee of "25.00" gives "¥25.00".
                    chatInfo.price = "¥" + bean.order_fee
                    chatInfo.nickname = bean.user?.nickname
                    //会话过期时间为6小时后
                    chatInfo.expireTime = System.currentTimeMillis() + 1000 * 60 * 60 * 6
                    // A null id or nickname is passed as an empty string.
                    TXIMChatUtil.startConvastion(requireContext(), chatInfo.id ?: "", chatInfo.nickname ?: "", chatInfo, true)
                    //保存会话信息
                    if (!chatInfo.id.isNullOrEmpty()) {
                        ChatCacheUtil.save(
                            requireContext(),
                            "txim_${chatInfo.id ?: ""}",
                            GsonUtil.objectToJson(chatInfo)
                        )
                    }
                }
            }

            override fun getBtnDelivery(position: Int) {
                //发货/去发货
                SaleDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            override fun getBtnDetailRefund(position: Int) {
                //退款详情
                SaleDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            override fun getBtnEditPrice(position: Int) {
                //修改价格
                EditPriceActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            override fun getBtnLookOrder(position: Int) {
                //查看订单
                SaleDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno)
            }

            override fun getBtnDelete(position: Int) {
                //删除订单
                XPopup.Builder(requireContext())
                    .asConfirm(
                        "删除订单提示",
                        "确认删除订单${adapter?.getEntities()?.get(position)?.billno}？",
                        object : OnConfirmListener{
                            override fun onConfirm() {
                                http_idle_delGoodsIdleOrders(adapter?.getEntities()?.get(position)?.billno)
                            }
                        }
                    )
                    .show()
            }

            override fun getBtnLookEvaluate(position: Int) {
                //查看评价
                MyAppraiseDetailActivity.start(requireContext(), adapter?.getEntities()?.get(position)?.billno, 1)
            }

            override fun getBtnAddMoreVoucher(position: Int) {
                //追加更多凭证
                AddDescribeActivity.start(requireContext(), AddDescribeDataBean(1, 2, adapter?.getEntities()?.get(position)?.billno))
            }

            override fun getBtnSure(position: Int) {
                //确认收货
                XPopup.Builder(requireContext())
                    .asConfirm(
                        "确认收货提示",
                        "确认收货订单${adapter?.getEntities()?.get(position)?.billno}？",
                        object : OnConfirmListener{
                            override fun onConfirm() {
                                http_idle_ownerReConfirmation(adapter?.getEntities()?.get(position)?.billno)
                            }
                        }
                    )
                    .show()
            }

            override fun getBtnCancelOrder(position: Int) {
                //取消订单
                XPopup.Builder(requireContext())
                    .asConfirm(
                        "取消订单提示",
                        "确认取消订单${adapter?.getEntities()?.get(position)?.billno}？",
                        object : OnConfirmListener{
                            override fun onConfirm() {
                                idle_ownerCloseOrder(adapter?.getEntities()?.get(position)?.billno)
                            }
                        }
                    )
                    .show()
            }

        })
    }

    /**
     * 商家关闭订单(取消订单)
     * * bill_no: 订单编号
     */
    fun idle_ownerCloseOrder(bill_no: String?){
        showProgressDialog()
        // The second argument is a fixed close reason; the caller cannot supply its own.
        Repository.getInstance().idle_ownerCloseOrder(bill_no, "没有货了", object :
            ObserverResultStr() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            // The dialog shown above is closed here rather than in onSuccess or onFailure, so it
            // does not depend on which branch ran.
            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // The server message is shown for every response, but only code 0 counts as
                // success and reloads the list.
                ToastUtils.showNormalToast(bean?.getMessage())
                LogUtil.i("onSuccess:${GsonUtil.objectToJson(bean)}")
                if (bean?.getCode() == 0) {
                    firstLoad()
                }
            }
        })
    }

    /**
     * 删除订单
     */
    fun http_idle_delGoodsIdleOrders(billNo: String?){
        showProgressDialog()
        // Works the same way as idle_ownerCloseOrder: progress dialog, a toast of the message, and
        // a reload on code 0.
        Repository.getInstance().idle_delGoodsIdleOrders(billNo, object :
            ObserverResultStr() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.getMessage())
                LogUtil.i("onSuccess:${GsonUtil.objectToJson(bean)}")
                if (bean?.getCode() == 0) {
                    firstLoad()
                }
            }
        })
    }

    /**
     * 确认收货
     * * bill_no: 订单编号
     */
    fun http_idle_ownerReConfirmation(billNo: String?){
        showProgressDialog()
        // Works the same way as the other two order requests; only the repository call differs.
        Repository.getInstance().idle_ownerReConfirmation(billNo, object :
            ObserverResultStr() {
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.getMessage())
                LogUtil.i("onSuccess:${GsonUtil.objectToJson(bean)}")
                if (bean?.getCode() == 0) {
                    firstLoad()
                }
            }
        })
    }

    /**
     * super.firstLoad runs before the map is built, so "page" takes pageNumber as the base class
     * leaves it. Null filter fields are still put as null values. buyer_comments is added only
     * when it is non-empty.
     */
    override fun firstLoad() {
        super.firstLoad()
        var params: HashMap<String, String?> = HashMap()
        params.put("search_type", fragmentDataBean.search_type)
        params.put("status", fragmentDataBean.status)
        params.put("after_sale_type", fragmentDataBean.after_sale_type)
        params.put("after_sale", fragmentDataBean.after_sale)
        params.put("is_after_sale", fragmentDataBean.is_after_sale)
        params.put("page", pageNumber.toString())
        // With pageNumber 1 and pageLength 10, the request carries page "1" and page_size "10".
        params.put("page_size", pageLength.toString())
        if (!TextUtils.isEmpty(fragmentDataBean.buyer_comments)) {
            params.put("buyer_comments", fragmentDataBean.buyer_comments)
        }

        // firstLoadCallback comes from the base class and handles the result of the first page.
        Repository.getInstance().idle_goodsIdleOrdersList(params, firstLoadCallback)
    }

    /**
     * Builds the same map as firstLoad and differs only in the callback, so any change to the
     * filter keys must be made in both methods.
     */
    override fun loadMore() {
        super.loadMore()
        var params: HashMap<String, String?> = HashMap()
        params.put("search_type", fragmentDataBean.search_type)
        params.put("status", fragmentDataBean.status)
        params.put("after_sale_type", fragmentDataBean.after_sale_type)
        params.put("after_sale", fragmentDataBean.after_sale)
        params.put("is_after_sale", fragmentDataBean.is_after_sale)
        params.put("page", pageNumber.toString())
        params.put("page_size", pageLength.toString())
        if (!TextUtils.isEmpty(fragmentDataBean.buyer_comments)) {
            params.put("buyer_comments", fragmentDataBean.buyer_comments)
        }
        // loadMoreCallback, also from the base class, receives the next page of results.
        Repository.getInstance().idle_goodsIdleOrdersList(params, loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
    }
}
