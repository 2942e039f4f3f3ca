/*
 * Shows a paged list of supply-chain goods with a search box, relying on
 * BaseListLoadMoreFragmentLazy2 for refresh and load-more handling. loadDataLazy sets up the
 * views, the recycler, the adapter and the callbacks before the first request. Every request goes
 * to Repository.supplyChain_supplyChainLists with a page size of 20 and the stored search text, so
 * a search also applies to later pages. The load callback writes the total count into
 * tv_item_count.
 */
package com.example.zhicui.ui.tab.mygoods

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.MyGoodsBean
import com.example.util.FastClickUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.mygoods.adapter.MyGoodsAllAdapter
import com.example.zhicui.util.KeyBoardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_mygoods_all.*

class FragmentMyGoods_All : BaseListLoadMoreFragmentLazy2<MyGoodsBean>(), View.OnClickListener {
    // View references are filled in initView, so these stay null until loadDataLazy runs.
    private var recyclerView: RecyclerView? = null
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var adapter: MyGoodsAllAdapter? = null
    // The last search key, which is sent as null until a search is made.
    private var searchText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's return value is ignored; this method returns what setContentView gives
        // back for this layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(inflater.inflate(R.layout.fragment_mygoods_all, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // Order matters: initView finds the views that initRecycler hands to the base class, and
    // firstLoad needs the adapter, refresh layout and load callback registered first.
    override fun loadDataLazy() {
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
    }

    private fun initView(rootView: View) {
        smartRefreshLayout = rootView.findViewById(com.example.zhicui_android.R.id.refreshLayout)
        // The fragment_mygoods_all layout must hold this id or recyclerView stays null.
        recyclerView = rootView.findViewById(R.id.recyclerView)
        // Both the IME search action and the search button end in apiSelectDate. The fast-click
        // check drops repeats, and any exception from the views is swallowed.
        editEarch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if (!FastClickUtil.isFastClick()) {
                        try {
                            KeyBoardUtils.hideSoftInput(v_serrach)
                            apiSelectDate(editEarch.text.toString())
                        } catch (e: Exception) {
                        }
                    }
                }
                return false
            }
        })
        v_serrach?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.v_serrach -> {
                // Here the keyboard is hidden before the fast-click check, so even a dropped
                // repeat hides it.
                KeyBoardUtils.hideSoftInput(v_serrach)
                if (!FastClickUtil.isFastClick()) {
                    try {
                        apiSelectDate(editEarch.text.toString())
                    } catch (e: Exception) {
                    }

                }
            }
        }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView?.setLayoutManager(linearLayoutManager)
        adapter = MyGoodsAllAdapter(
            requireContext()
        )
        recyclerView?.setAdapter(adapter)

        // These registrations with the base class must happen before firstLoad, which loadDataLazy
        // calls right after.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)

        setLoadCallback(object : DataListCallBack2<MyGoodsBean> {
            override fun onSuccess(resultBean: NetworkResultListBean2.ResultBean<MyGoodsBean>?) {
                // On a successful load, a null result or null total shows 0.
                tv_item_count?.text ="共"+(resultBean?.total ?: 0) +"件"
            }

            override fun onError(code: Int, msg: String?) {
            }

            override fun onComplete() {
            }

        })
        adapter?.setOnItemClickListener(object : MyGoodsAllAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, postion: Int, id: Int) {
            }

        })
    }

    // Requests page 1 of 20 items with the current search text; the reply goes to the base class's
    // firstLoadCallback.
    override fun firstLoad() {
        super.firstLoad()
        val api = Repository.getInstance()
        api.supplyChain_supplyChainLists(
            null,
            null,
            null,
            null,
            searchText,
            null,
            1, 20,
            firstLoadCallback
        )
    }

    // Requests the base class's pageNumber with the same size and the stored search text, so
    // paging stays within the last search.
    override fun loadMore() {
        super.loadMore()
        val api = Repository.getInstance()
        api.supplyChain_supplyChainLists(
            null,
            null,
            null,
            null,
            searchText,
            null,
            pageNumber, 20,
            loadMoreCallback
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // Stores the key first so later loadMore calls reuse it. It then requests page 1 through
    // firstLoadCallback, so the reply is handled as a new first page. An empty box sends an empty
    // string, not null.
    fun apiSelectDate(searchText: String?) {
        this.searchText = searchText
        val api = Repository.getInstance()
        api.supplyChain_supplyChainLists(
            null,
            null,
            null,
            null,
            this.searchText,
            null,
            1, 20,
            firstLoadCallback
        )
    }

    private fun setMData() {
    }

    companion object {
        fun newInstance(): FragmentMyGoods_All {
            return FragmentMyGoods_All()
        }
    }
}
