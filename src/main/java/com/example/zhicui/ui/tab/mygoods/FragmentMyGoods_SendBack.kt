/*
 * Shows one paged list of goods in the send-back flow, where send_back_state picks both the list
 * requested and the search event followed. Setup waits for loadDataLazy, which finds the views,
 * subscribes to the search event, attaches the adapter and then requests the first page.
 * firstLoad, loadMore and apiSelectDate send the same Repository query and differ only in page
 * number and in which inherited callback gets the result. searchText is shared between them:
 * apiSelectDate sets it and later load-more requests reuse it, so paging stays inside the current
 * search.
 */
package com.example.zhicui.ui.tab.mygoods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsSellBackAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Only states 1 and 2 subscribe to a search event below; any other value still loads its list but
 * never reacts to searches.
 */
class FragmentMyGoods_SendBack(var send_back_state: Int = 1) :
    BaseListLoadMoreFragmentLazy2<MyGoodsBean>(), View.OnClickListener {


    /**
     * Null until the first search event arrives, then kept so that load-more pages use the same
     * filter as page one.
     */
    private var searchText: String? = null

    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: MyGoodsSellBackAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read before the base view is built, so a recreated fragment uses the state saved in
        // onSaveInstanceState rather than the constructor default of 1.
        savedInstanceState?.let { send_back_state = it.getInt(KEY_SEND_BACK_STATE, send_back_state) }
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(
                R.layout.fragment_mygoods_sendback,
                container,
                false
            )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SEND_BACK_STATE, send_back_state)
    }

    /**
     * 懒加载
     */
    override fun loadDataLazy() {
        // Order matters: the views must be found before initRecycler attaches the adapter and
        // refresh layout, and both must be in place before firstLoad requests data.
        val view = requireView()
        initView(view)
        initRecycler()
        setMData()
        firstLoad()
    }

    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(R.id.refreshLayout)
        recyclerView = view.findViewById(R.id.recyclerView)

        // The fragment is passed as lifecycle owner, so the subscription follows its lifecycle;
        // each event string becomes the new search text and reloads page one.
        if (send_back_state == 1) {
            LiveEventBus.get("event_mygoods_sendback_deal", String::class.java)
                .observe(this, object : Observer<String?> {
                    override fun onChanged(event: String?) {
                        apiSelectDate(event)
                    }
                })
        } else if (send_back_state == 2) {
            LiveEventBus.get("event_mygoods_sendback_had", String::class.java)
                .observe(this, object : Observer<String?> {
                    override fun onChanged(event: String?) {
                        apiSelectDate(event)
                    }
                })
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView?.layoutManager = linearLayoutManager

        adapter = MyGoodsSellBackAdapter(requireContext())
        // The adapter receives the same state value that is sent with every list request.
        adapter?.setType(send_back_state)
        recyclerView?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        setLoadCallback(object : DataListCallBack2<MyGoodsBean?> {
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<MyGoodsBean?>?) {

            }

            override fun onError(status: Int, msg: String?) {

            }

            override fun onComplete() {

            }
        })
        adapter?.setOnItemClickListener(object : MyGoodsSellBackAdapter.OnItemClickListener {
            override fun onItemClick(
                itemView: View?,
                position: Int,
                viewType: Int
            ) {
                // Only rows of view type 2 open the detail screen; item_id, express_number,
                // express_code and mobile come from the entity at that position, each falling back
                // to an empty string when the entity or field is null.
                if (viewType == 2) {
                    MyGoodsSellBackDetailActivity.start(
                        requireContext(),
                        adapter?.getEntities()?.get(position)?.item_id ?: "",
                        adapter?.getEntities()?.get(position)?.express_number ?: "",
                        adapter?.getEntities()?.get(position)?.express_code ?: "",
                        adapter?.getEntities()?.get(position)?.mobile ?: ""
                    )
                }
            }
        })
    }

    /**
     * 首次加载数据
     */
    override fun firstLoad() {
        super.firstLoad()
        // Always page 1 with 20 rows; the state is sent in string form, for example state 2
        // becomes "2".
        Repository.getInstance().supplyChain_supplyChainLists(
            "3",
            null, null,
            send_back_state.toString(),
            null,
            searchText,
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
        // Same arguments as firstLoad except the inherited pageNumber and loadMoreCallback;
        // searchText keeps any active search applied to the next page.
        Repository.getInstance().supplyChain_supplyChainLists(
            "3",
            null, null,
            send_back_state.toString(),
            null,
            searchText,
            pageNumber,
            20,
            loadMoreCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 按搜索内容重新加载第一页
     */
    fun apiSelectDate(event: String?) {
        // Stored before the request so that a later loadMore continues the filtered list; results
        // go to firstLoadCallback because page 1 is fetched again.
        searchText = event
        Repository.getInstance().supplyChain_supplyChainLists(
            "3",
            null, null,
            send_back_state.toString(),
            null,
            searchText,
            1,
            20,
            firstLoadCallback
        )
    }

    private fun setMData() {
    }

    override fun onClick(view: View) {
    }

    companion object {
        /**
         * Bundle key under which send_back_state is saved and restored.
         */
        private const val KEY_SEND_BACK_STATE = "send_back_state"

        /**
         * The state is passed through the constructor, not arguments; it is kept in the saved
         * instance state when the system recreates the fragment.
         */
        fun newInstance(send_back_state: Int = 1): FragmentMyGoods_SendBack {
            return FragmentMyGoods_SendBack(send_back_state)
        }
    }
}
