/*
 * Lists recycle orders for one status tab and pages them through the lazy load-more base class.
 * Each instance is built for a RECYCLE_TYPE, which setMData turns into the recovery_status string
 * sent to Repository. firstLoad and loadMore send the same query and differ only in the callback
 * they hand back to the base class. Views and the adapter are set up on the first lazy load rather
 * than in onViewCreated, and an event on the bus reloads the first page.
 */
package com.example.zhicui.ui.tab.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.recycler.adapter.MyRecycleAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Because type has a default, Kotlin also generates a parameterless constructor, so a recreated
 * fragment starts as ONOFFER until onCreate restores the saved name.
 */
class Fragment_myrecycle(var type: RECYCLE_TYPE = RECYCLE_TYPE.ONOFFER) :
    BaseListLoadMoreFragmentLazy<AppraisedAndSalesBean>(), View.OnClickListener {

    enum class RECYCLE_TYPE() {
        ONOFFER, BESOLD, RECALLPROCESS, BACK
    }

    private var adapter: MyRecycleAdapter? = null
    /**
     * Empty until setMData runs, so it has to be set before any request is built.
     */
    var recovery_status: String = ""
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null

    companion object {
        fun newInstance(type: RECYCLE_TYPE): Fragment_myrecycle {
            return Fragment_myrecycle(type)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored value is type.name written by onSaveInstanceState, so valueOf maps it back to
        // the same constant.
        savedInstanceState?.getString("myrecycle_type")?.let { type = RECYCLE_TYPE.valueOf(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("myrecycle_type", type.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(
                R.layout.comment_refresh_recycler, container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters: initView must fill recyclerView and smartRefreshLayout before initRecycler
     * uses them, and setMData must set recovery_status before firstLoad builds the request.
     */
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
        setDataBus()
    }

    private fun setDataBus() {
        // This fragment is the lifecycle owner, so the subscription is tied to it; any Int posted
        // on event_update_recycle, whatever its value, reloads the first page.
        LiveEventBus
            .get("event_update_recycle", Int::class.java)
            .observe(this, object : Observer<Int> {
                override fun onChanged(t: Int?) {
                    firstLoad()
                }
            })
    }


    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }


    private fun setMData() {
        // For example, BESOLD gives "2" and BACK gives "4"; the when covers every constant, so
        // recovery_status is always assigned.
        when (type) {
            RECYCLE_TYPE.ONOFFER -> {
                recovery_status = "1"
            }

            RECYCLE_TYPE.BESOLD -> {
                recovery_status = "2"
            }

            RECYCLE_TYPE.RECALLPROCESS -> {
                recovery_status = "3"
            }

            RECYCLE_TYPE.BACK -> {
                recovery_status = "4"
            }


        }
    }

    private fun initRecycler() {
        var mLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView?.layoutManager = mLayoutManager;
        adapter = MyRecycleAdapter(context);
        recyclerView?.adapter = adapter;
        // The base class is given the same adapter that is attached to the RecyclerView, so both
        // work on one list.
        setLoadMoreAdapter(adapter);
        setAutoEmptyView(true);
        setEmptyView(
            R.drawable.ic_order_null,
            "暂无相关订单",
            R.color.black_1E3,
            false
        );
        setRefreshLayout(smartRefreshLayout);

        adapter?.setOnItemClickListener(object : MyRecycleAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {

            }

            override fun btnService(position: Int) {
                HelpActivity.openQIyukefu(requireContext())
            }

            override fun btnDetail(position: Int) {
                // Opens the detail screen for the tapped entry's id; if the adapter or the entry
                // is missing, null is passed as the id.
                RecycleDetailActivity.start(requireContext(), adapter?.entities?.get(position)?.id, 0)
            }

        })

    }

    override fun firstLoad() {
        // The base call runs before pageNumber and pageLength are read for the request.
        super.firstLoad()
        // Only recovery_status narrows the query; the other string filters are sent empty.
        Repository.getInstance()
            .consignAppraisedAndSalesLists(
                "",
                "",
                "",
                recovery_status,
                "",
                pageNumber,
                pageLength,
                firstLoadCallback
            )
    }


    override fun loadMore() {
        super.loadMore()
        Repository.getInstance().consignAppraisedAndSalesLists(
            "", "", "",
            recovery_status, "",  pageNumber, pageLength,
            loadMoreCallback
        )
    }


    override fun onClick(v: View) {

    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
