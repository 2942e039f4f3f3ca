/*
 * Shows a paged list of supply-chain orders filtered by one status value. From each row the user
 * can open the order, start or view an after-sale request, confirm receipt, cancel an after-sale
 * request or delete the order. All setup waits for loadDataLazy, which finds the views, registers
 * the adapter and refresh layout with the base list class, makes the first request and subscribes
 * to order-change events. Every list request sends the same status, page and page_size map; first
 * loads and paging differ only in the callback the base class supplies. Each successful row
 * action, and each order-change event, reloads from the first page.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderBean
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.supplychain.adapter.SupplyChainOrderAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * status is the filter sent with every list request; an empty string is passed through unchanged
 * rather than omitted.
 */
class Fragment_supplychain_order(var status: String= "") : BaseListLoadMoreFragmentLazy2<SupplyChainOrderBean>(),
    View.OnClickListener {

    /**
     * Created in initRecycler and null until loadDataLazy runs, which is why the row handlers use
     * safe calls on it.
     */
    var adapter: SupplyChainOrderAdapter? = null
    companion object {
        /**
         * The status given here is also written to the saved state, so it survives re-creation of
         * the fragment.
         */
        fun newInstance(status: String= "") = Fragment_supplychain_order(status)
    }
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, group, savedInstanceState)
        // The inflated layout must contain the refreshLayout and recyclerView ids that initView
        // looks up.
        val view = inflater.inflate(R.layout.comment_refresh_recycler, group, false)
        return setContentView(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun loadDataLazy() {//requireView是onCreateView()时已经生成完全了view对象，所以这个方法没有空指针问题
        val view: View = requireView()
        // Order matters: initRecycler needs the views found here, firstLoad needs the adapter and
        // refresh layout already registered with the base class, and the event subscription comes
        // last.
        initView(view)
        initRecycler()
        firstLoad()
        setDataBus()
    }

    private fun setDataBus() {
        //订单状态变化->刷新页面
        LiveEventBus.get("event_update_supplychain_order",String::class.java)
            .observe(this,object : Observer<String> {
                override fun onChanged(t: String?) {
                    firstLoad()
                }
            })

    }


    //控件
    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    //列表
    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapter= SupplyChainOrderAdapter(context)
        recyclerView?.adapter = adapter
        // Registering the adapter, empty view and refresh layout lets the base class's first-load
        // and load-more callbacks fill this adapter and drive the refresh control.
        setLoadMoreAdapter(adapter)
        setEmptyView(R.drawable.ic_order_null, "暂无相关订单", R.color.black_1E3, false)
        setRefreshLayout(smartRefreshLayout)

        adapter?.setOnItemClickListener(object : SupplyChainOrderAdapter.OnItemClickListener{

            override fun onItemClick(view: View, position: Int) {
                // A missing row or bill number falls back to an empty string, which is still
                // passed to the detail screen.
                var billno = adapter?.entities?.get(position)?.billno?:""
                SupplyChainOrderDetailActivity.start(requireContext(),billno)
            }

            //售后
            override fun btnSaleAfter(position: Int) {
                // isSaled ends false only when the row's status is WAIT_BUYER_PAY or
                // WAIT_SEND_GOODS; any other status, including null when the row cannot be read,
                // makes it true.
                var  isSaled=false
                if(adapter?.entities?.get(position)?.status !="WAIT_BUYER_PAY"
                    && adapter?.entities?.get(position)?.status !="WAIT_SEND_GOODS"){
                    isSaled=true
                }
                var billno = adapter?.entities?.get(position)?.billno?:""

                SupplyChainOrderAfterActivity.start(requireContext(),billno,isSaled)
            }


            //确认收货
            override fun btnConfirmReceipt(position: Int) {
                var popup = XPopup.Builder(requireContext()).asConfirm("确认收货提示",
                    "确认收货" + adapter?.entities?.get(position)?.billno + "？",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            // The bill number is read again at confirm time, using the same
                            // position the dialog was opened for.
                            var billno = adapter?.entities?.get(position)?.billno?:""

                            supplyChainManaged_confirmOrder(billno)
                        }
                    })
                popup.show()
            }

            //取消售后
            override fun btnCancelSaleAfter(position: Int) {
                var popup = XPopup.Builder(requireContext()).asConfirm("取消售后提示",
                    "确认取消售后" + adapter?.entities?.get(position)?.billno + "？",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            var billno = adapter?.entities?.get(position)?.billno?:""
                            supplyChainManaged_cancelAfterSale(billno)

                        }
                    })
                popup.show()
            }

            //售后详情
            override fun btnSaleAfterDetail(position: Int) {
                var billno = adapter?.entities?.get(position)?.billno?:""
                SupplyChainOrderAfterDetailActivity.start(requireContext(),billno)
            }

            //删除订单
            override fun btnDelOrder(position: Int) {
                var popup= XPopup.Builder(requireContext()).asConfirm("删除订单提示",
                    "确认删除订单"+adapter?.entities?.get(position)?.billno+"？",object :OnConfirmListener{
                        override fun onConfirm() {
                            var billno = adapter?.entities?.get(position)?.billno?:""
                            supplyChainManaged_delOrder(billno)
                        }
                    })
                popup.show()
            }

        })

    }

    //删除
    internal fun supplyChainManaged_delOrder(billno:String) {
        // Each row-action request follows one pattern: on success a toast and a reload from the
        // first page; on failure the server message, or an empty string if none, is shown;
        // complete does nothing.
        Repository.getInstance().supplyChainManaged_delOrder(billno,object : ObserverResult<BaseNullBean?>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("删除成功")
                firstLoad()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }

            override fun complete() {
            }
        })
    }

    //确认收货
    internal fun supplyChainManaged_confirmOrder(billno:String){
        Repository.getInstance().supplyChainManaged_confirmOrder(billno,object : ObserverResult<BaseNullBean?>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("收货成功")
                // Reloading after success lets the row show its new status and buttons.
                firstLoad()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }

            override fun complete() {
            }
        })
    }

    //取消售后
    internal fun supplyChainManaged_cancelAfterSale(billno:String){
        Repository.getInstance().supplyChainManaged_cancelAfterSale(billno,object : ObserverResult<BaseNullBean?>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("成功取消")
                firstLoad()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }

            override fun complete() {
            }
        })
    }


    override fun firstLoad() {
        // super.firstLoad() runs before the map is built, so pageNumber holds whatever value the
        // base class sets for a first load.
        super.firstLoad()
        val map= HashMap<String,String>()
        map.put("status", status)
        map.put("page",pageNumber.toString())
        map.put("page_size",pageLength.toString())

        Repository.getInstance().supplyChainManaged_ordersList(map,getFirstLoadCallback())
    }

    override fun loadMore() {
        // super.loadMore() runs first here too, so the page number read is the one the base class
        // chose for the next page; only the callback differs from firstLoad.
        super.loadMore()
        val map= HashMap<String,String>()
        map.put("status", status)
        map.put("page",pageNumber.toString())
        map.put("page_size",pageLength.toString())
        Repository.getInstance().supplyChainManaged_ordersList(map,getLoadMoreCallback())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On re-creation the system uses the no-argument constructor, so status starts as an empty
        // string; the saved value replaces it, and a missing key keeps the default.
        savedInstanceState?.getString("supplychain_order_status")?.let { status = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read in onCreate, or the filter is lost after re-creation.
        outState.putString("supplychain_order_status", status)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
    }


}
