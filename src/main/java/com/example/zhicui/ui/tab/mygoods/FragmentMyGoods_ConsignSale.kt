/*
 * Shows a paged, pull-to-refresh list of consigned goods filtered by hire_state. Nothing is built
 * until the lazy base class calls loadDataLazy. That method binds the views, hands the adapter and
 * refresh layout to the base class, then requests page 1; later pages come from loadMore at the
 * base class's pageNumber. hire_state drives the adapter type, the tip banner and both requests.
 */
package com.example.zhicui.ui.tab.mygoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsConsignSaleAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 *  寄卖
 */
class FragmentMyGoods_ConsignSale(var hire_state: Int = 1) :
    BaseListLoadMoreFragmentLazy2<MyGoodsBean>(),
    View.OnClickListener {

    companion object {
        /**
         * hire_state is passed only through the constructor, not arguments; it is kept in the
         * saved instance state.
         */
        fun newInstance(hireState: Int = 1): FragmentMyGoods_ConsignSale {
            // Every constructor parameter has a default, so Kotlin also emits a no-arg
            // constructor; a system-recreated fragment starts at hire_state 1 through it until
            // onCreate restores the saved value.
            val fragment = FragmentMyGoods_ConsignSale(hireState)
            return fragment
        }
    }

    //refreshLayout
    private var smartRefreshLayout: SmartRefreshLayout? = null

    //recyclerView
    private var recyclerView: RecyclerView? = null

    //适配器
    private var adapter: MyGoodsConsignSaleAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current value is the fallback, so without the key the constructor value stands; e.g.
        // a fragment made with 2 and recreated starts at 1 and is set back to 2 here.
        savedInstanceState?.let { hire_state = it.getInt("hire_state", hire_state) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("hire_state", hire_state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(R.layout.fragment_mygoods_consignsale, container, false)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // requireView throws unless the view exists, so this must run after onCreateView; initView
        // comes first because initRecycler uses the views it finds, and firstLoad comes last so
        // the adapter is ready when results reach firstLoadCallback.
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
    }

    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    private fun setMData() {
    }

    override fun onClick(v: View) {
    }

    private fun initRecycler() {
        recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MyGoodsConsignSaleAdapter(requireContext())
        adapter?.setType(hire_state)
        recyclerView?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        adapter?.setOnItemClickListener(object : MyGoodsConsignSaleAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, id: Int) {
            }
        })

        //状态为2时显示提示
        if (hire_state == 2) {
            // view is the fragment's root view; showing the tip is posted to the TextView's queue
            // rather than done now, and the TextView is looked up again when the runnable runs.
            val tvTis: TextView? = view?.findViewById(R.id.tv_tis)
            tvTis?.post(object : Runnable {
                override fun run() {
                    val tip: TextView? = view?.findViewById(R.id.tv_tis)
                    tip?.setVisibility(View.VISIBLE)
                }
            })

        }
    }

    override fun firstLoad() {
        super.firstLoad()

        // Requests page 1 with 20 items; the first argument is fixed at "2", hire_state goes as a
        // string in the third position, and the other filters are null.
        Repository.getInstance().supplyChain_supplyChainLists(
            "2", null,
            hire_state.toString()
            , null, null, null,
            1,
            20,
            firstLoadCallback
        )
    }

    override fun loadMore() {
        super.loadMore()
        // Same query as firstLoad but at the base class's pageNumber, with results delivered
        // through loadMoreCallback instead of firstLoadCallback.
        Repository.getInstance().supplyChain_supplyChainLists(
            "2",
            null,
            hire_state.toString()
            ,
            null, null, null,
            pageNumber,
            20,
            loadMoreCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
