/*
 * Shows a paged list of goods for one settlement value, fetched through
 * Repository.supplyChain_itemLists. Setup waits for loadDataLazy, which finds the views, attaches
 * the adapter and refresh layout, and then requests page one; loadMore asks for later pages with
 * the same settlement. settlement is restored in onCreate, so after recreation the adapter type
 * and every request use the value saved before.
 */
package com.example.zhicui.ui.tab.mygoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsSettlementAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * settlement is passed unchanged both to the adapter type and to each list request.
 */
class FragmentMyGoods_settlement(var settlement: Int = 1) :
    BaseListLoadMoreFragmentLazy2<MyGoodsBean>(), View.OnClickListener {

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: MyGoodsSettlementAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored in onCreate, before any view or request reads it; the constructor default of 1
        // only holds when nothing was saved.
        savedInstanceState?.let { settlement = it.getInt("settlement", settlement) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("settlement", settlement)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(
                R.layout.fragment_base_smartrefreshlayout,
                container,
                false
            )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 懒加载
     */
    override fun loadDataLazy() {
        // Views must be found before initRecycler hands them to the adapter and base helpers, and
        // those must be set before firstLoad fetches the first page.
        val view = requireView()
        initView(view)
        initRecycler()
        setMData()
        firstLoad()
    }

    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager

        adapter = MyGoodsSettlementAdapter(requireContext())
        // Adapter type and request parameter share this value, so a change to settlement affects
        // both.
        adapter?.setType(settlement)
        recyclerView?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        adapter?.setOnItemClickListener(object : MyGoodsSettlementAdapter.OnItemClickListener {
            override fun onItemClick(
                itemView: View?,
                position: Int,
                viewType: Int
            ) {
            }
        })
    }

    /**
     * 首次加载数据
     */
    override fun firstLoad() {
        super.firstLoad()
        // Always page 1 with 20 rows; the result is delivered to the inherited firstLoadCallback.
        Repository.getInstance()
            .supplyChain_itemLists(
                settlement,
                1,
                20,
                firstLoadCallback
            )
    }

    /**
     * 加载更多
     */
    override fun loadMore() {
        super.loadMore()
        // Same query as firstLoad, but with the inherited pageNumber and with results sent to
        // loadMoreCallback.
        Repository.getInstance()
            .supplyChain_itemLists(
                settlement,
                pageNumber,
                20,
                loadMoreCallback
            )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setMData() {
    }

    override fun onClick(view: View) {
    }

    companion object {
        /**
         * Settlement is set through the constructor, not arguments; it is kept in the saved
         * instance state when the system recreates the fragment.
         */
        fun newInstance(settlement: Int = 1): FragmentMyGoods_settlement {
            return FragmentMyGoods_settlement(settlement)
        }
    }
}
