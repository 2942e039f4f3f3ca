/*
 * Shows one status-filtered page of appraisal and sale orders, with refresh and load-more handled
 * by the base list class. setMData maps the constructor's type to the ap_status string that
 * firstLoad and loadMore send to Repository, so that mapping must run before the first request.
 * loadDataLazy wires the views, the list and the empty view, loads the first page, and then
 * subscribes to the update event. A successful delete posts that event, and every subscriber runs
 * firstLoad again instead of editing its list in place. The item buttons open follow-up screens
 * chosen by each order's own numeric status.
 */
package com.example.zhicui.ui.tab.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.ui.tab.add.AddEvaluateActivity
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.recycler.adapter.MyEvaluateAdapter
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * The type is passed through the constructor and kept in the saved state, so a fragment re-created
 * by the system gets it back.
 */
class Fragment_evaluate(var type: EVALUATE_TYPE = EVALUATE_TYPE.ALL) :
    BaseListLoadMoreFragmentLazy<AppraisedAndSalesBean>(),
    View.OnClickListener {
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MyEvaluateAdapter? = null
    /**
     * Filter sent with each list request. It is derived from type in setMData and is not saved
     * itself, so it is recomputed after re-creation.
     */
    public var ap_status = "";//0估价中，1已估价，2已回购、售，3已拒绝回购、售

    companion object {
        fun newInstance(type: EVALUATE_TYPE): Fragment_evaluate =
            Fragment_evaluate(type)
    }

    public enum class EVALUATE_TYPE {
        ALL, RUNNING, HADE, CANCEL, REJECT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws on an unknown name, but the only writer of this key is
        // onSaveInstanceState below, which stores type.name, so the value round-trips. With no
        // saved state, the constructor value stays, ALL by default. The all-default constructor
        // also gives the no-argument constructor that the system uses to re-create the fragment.
        savedInstanceState?.getString("evaluate_type")?.let { type = EVALUATE_TYPE.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("evaluate_type", type.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(
                R.layout.fragment_evaluate,
                container, false
            )
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters here. Views are bound before initRecycler hands the refresh layout to the base
     * class, and ap_status is set before firstLoad sends it.
     */
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()

        setDataBus()
    }

    private fun setDataBus() {
        // The posted Int is ignored: any post on this key, such as the 111 from a successful
        // delete, runs firstLoad again. The subscription is tied to this fragment's lifecycle.
        LiveEventBus.get("event_update_evaluate", Int::class.java)
            .observe(this, object : Observer<Int?> {
                override fun onChanged(value: Int?) {
                    firstLoad()
                }
            })
    }

    private fun initView(itemView: View) {
        smartRefreshLayout = itemView.findViewById(com.example.zhicui_android.R.id.refreshLayout)
        recyclerView = itemView.findViewById(R.id.recyclerView)
    }

    private fun setMData() {
        // For example, RUNNING sends "0" and REJECT sends "3", while ALL sends an empty string.
        when (type) {
            EVALUATE_TYPE.ALL -> ap_status = ""
            EVALUATE_TYPE.RUNNING -> ap_status = "0"
            EVALUATE_TYPE.HADE -> ap_status = "1"
            EVALUATE_TYPE.CANCEL -> ap_status = "2"
            EVALUATE_TYPE.REJECT -> ap_status = "3"
        }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.setLayoutManager(linearLayoutManager)
        adapter = MyEvaluateAdapter(context)
        recyclerView?.setAdapter(adapter)
        // Registers the adapter with the base class, which feeds it through the first-load and
        // load-more callbacks. setAutoEmptyView then lets the base class toggle the empty view
        // configured below.
        setLoadMoreAdapter(adapter)
        setAutoEmptyView(true)
        getBaseEmptyView().shwoEmptyView(R.drawable.ic_order_null)
        getBaseEmptyView().setEmptyViewText("暂无相关订单", resources.getColor(R.color.black_1E3))
        // Needs smartRefreshLayout, which initView has already bound.
        setRefreshLayout(smartRefreshLayout)

        adapter?.setOnItemClickListener(object : MyEvaluateAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
            }

            override fun btnEvaluate(position: Int) {
                // Uses the item's own status, not the tab filter. Status 0 opens the in-progress
                // screen with just the id, status 1 opens the finished screen with the whole item,
                // and any other value does nothing.
                val ap_status: Int? = adapter?.entities?.get(position)?.ap_status
                when (ap_status) {
                    0 -> RecycleGJZActivity.start(
                        requireContext(),
                        adapter?.entities?.get(position)?.id
                    )

                    1 -> RecycleEvaluateFinishActivity.start(
                        requireContext(),
                        adapter?.entities?.get(position)
                    )

                    else -> {
                    }
                }
            }

            override fun btnResetEvaluate(position: Int) {
                AddEvaluateActivity.start(requireContext(), adapter?.entities?.get(position))
            }

            override fun photoAdapterClick(position: Int, index: Int) {
                val valuableImgs  = adapter?.entities?.get(position)?.valuable_imgs
                // The item's raw image field is turned into a list, and index picks the image that
                // the banner screen opens on.
                var list = MStateUtil.getListByValuable_imgs(valuableImgs)
                MBannerActivity.start(
                        requireContext(),
                        MBannerDataBean(list, index)
                    )
            }

            override fun btnService(position: Int) {
                HelpActivity.openQIyukefu(requireContext())
            }

            override fun btnDelete(position: Int) {
                deleteOrder(adapter?.entities?.get(position)?.id, position)
            }

            override fun btnSale(position: Int) {
                // The id travels over the bus because RecycleSaleActivity.start takes only a
                // context. It is posted before the screen starts.
                LiveEventBus.get<Any>("event_id_check").post(adapter?.entities?.get(position)?.id)
                RecycleSaleActivity.start(
                    requireContext()
                )
            }
        })
    }

    private fun deleteOrder(id: Int?, position: Int) {
        // An id of 0 gets a toast instead of the confirm dialog. Otherwise the delete runs only
        // when the user confirms.
        if(id!=0){
            XPopup.Builder(context).asConfirm("删除订单提示", "删除订单？", OnConfirmListener { consign_delValuable(id!!,position) }).show()
        }else{
            ToastUtils.showNormalToast("id为0")
        }

    }

    fun consign_delValuable(id : Int,position: Int){
        // complete, below, closes this dialog at the end of the request.
        showProgressDialog("")
        Repository.getInstance().consign_delValuable(id, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                val code = bean?.code
                // Code 0 counts as success. The row is not removed locally; instead, the broadcast
                // makes every list subscribed to this event, this one included, run firstLoad
                // again.
                if (code == 0) {
                    //通知列表刷新数据
                    LiveEventBus.get<Any>("event_update_evaluate").post(111)
                }
            }

            override fun onFailure(code: Int, s: String) {
                ToastUtils.showNormalToast(s)
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }

    override fun firstLoad() {
        // super.firstLoad runs before pageNumber is read, so any paging state the base class sets
        // there applies to this request. The "1" and the three empty strings are fixed, and
        // ap_status is the only argument that depends on the tab.
        super.firstLoad()
        Repository.getInstance().consignAppraisedAndSalesLists(
            "1", ap_status,
            "", "", "",
            pageNumber, pageLength, firstLoadCallback
        )
    }

    override fun loadMore() {
        // Same query as firstLoad, but it uses the pageNumber left by super.loadMore and delivers
        // results to loadMoreCallback instead of firstLoadCallback.
        super.loadMore()
        Repository.getInstance().consignAppraisedAndSalesLists(
            "1", ap_status,
            "", "", "", pageNumber, pageLength, loadMoreCallback
        )
    }

    override fun onClick(v: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
