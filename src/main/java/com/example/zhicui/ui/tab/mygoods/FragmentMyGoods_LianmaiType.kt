/*
 * Shows a paged, pull-to-refresh list of jointly sold goods for one live_state, optionally
 * narrowed by a search text that arrives over an event bus. loadDataLazy binds views, sets up the
 * adapter and base-class paging, subscribes to search events, then loads page 1; loadMore fetches
 * later pages at pageNumber. live_state and searchText are read by every request, so once a search
 * is applied, refreshes and further pages keep that filter. live_state is restored from the saved
 * state, but searchText is not saved.
 */
package com.example.zhicui.ui.tab.mygoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.zhicui.R
import com.example.zhicui.bean.MyGoodsEventTypeBean
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsLianMaiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.imsdk.base.ThreadUtils

/**
 *  联卖
 */
class FragmentMyGoods_LianmaiType(var live_state: Int = 1) :
    BaseListLoadMoreFragmentLazy2<MyGoodsBean>(),
    View.OnClickListener {

    companion object {
        /**
         * live_state is passed only through the constructor, not arguments; it is kept in the
         * saved instance state.
         */
        fun newInstance(liveState: Int = 1): FragmentMyGoods_LianmaiType {
            // A system-recreated instance starts at live_state 1 through the generated no-arg
            // constructor; onCreate then restores the saved value.
            val fragment = FragmentMyGoods_LianmaiType(liveState)
            return fragment
        }
    }

    //refreshLayout
    private var smartRefreshLayout: SmartRefreshLayout? = null

    //recyclerView
    private var recyclerView: RecyclerView? = null

    //适配器
    private var adapter: MyGoodsLianMaiTypeAdapter? = null

    /**
     * Null until a matching search event arrives; firstLoad, loadMore and apiSelectDate all pass
     * it as the fifth request argument.
     */
    private var searchText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { live_state = it.getInt("live_state", live_state) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("live_state", live_state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(R.layout.fragment_base_smartrefreshlayout, container, false)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // requireView throws if the view is not yet created, and initView must precede
        // initRecycler because the recycler setup uses the views it finds.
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
        LiveEventBus
            .get("event_mygoods_lianmai", MyGoodsEventTypeBean::class.java)
            .observe(this@FragmentMyGoods_LianmaiType) {

                ThreadUtils.runOnUiThread {
                    // Each list fragment observes the same key, so this type check picks the one
                    // to reload; e.g. with fragments for live_state 1 and 2, an event of type 2
                    // reloads only the second, and a null event or type 3 reloads neither.
                    if (it != null && it.type == live_state) {
                        //搜索
                        apiSelectDate(it.searchText)
                    }
                }
            }
    }

    override fun onClick(v: View) {
    }

    private fun initRecycler() {
        recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = MyGoodsLianMaiTypeAdapter(requireContext())
        adapter?.setType(live_state)
        recyclerView?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        setLoadCallback(object : DataListCallBack2<MyGoodsBean?> {
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<MyGoodsBean?>?) {

            }

            override fun onComplete() {

            }

            override fun onError(code: Int, msg: String?) {

            }

        })
        adapter?.setOnItemClickListener(object : MyGoodsLianMaiTypeAdapter.OnItemClickListener {

            override fun onItemClick(view: View?, position: Int, id: Int) {
            }
        })

    }

    override fun firstLoad() {
        super.firstLoad()

        // Here the first argument is "1" and live_state goes in the second position, unlike the
        // consign-sale query; the stored searchText fills the fifth.
        Repository.getInstance().supplyChain_supplyChainLists(
            "1",
            live_state.toString()
            , null, null, searchText, null,
            1,
            20,
            firstLoadCallback
        )
    }

    override fun loadMore() {
        super.loadMore()
        // Reuses the stored searchText, so pages after a search stay filtered: after a search for
        // "abc", scrolling requests pageNumber with "abc".
        Repository.getInstance().supplyChain_supplyChainLists(
            "1",
            live_state.toString()
            , null, null, searchText, null,
            pageNumber,
            20,
            loadMoreCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun apiSelectDate(searchText: String?) {
        // Storing the text before the request makes later refreshes and loadMore calls reuse it;
        // the request restarts at page 1 and returns through firstLoadCallback, but it does not
        // call super.firstLoad() the way firstLoad does.
        this.searchText = searchText
        Repository.getInstance().supplyChain_supplyChainLists(
            "1",
            live_state.toString()
            , null, null, this.searchText, null,
            1,
            20,
            firstLoadCallback
        )
    }

}
