/*
 * Shows a user's listings in a two-column staggered grid with pull-to-refresh and load-more, the
 * paging handled by BaseListLoadMoreFragmentLazy2 through its callbacks. fragmentDataBean carries
 * the query filters and is kept across recreation as JSON in the saved state. loadDataLazy finds
 * the views, sets up the grid and adapter, then starts the first request. loadMore repeats the
 * same query with the load-more callback, and tapping a card opens its detail screen.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.ui.tab.home.DetailUnusedActivity
import com.example.zhicui.ui.tab.my.adapter.MyPageUnusedAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FragmentMyPage_unused(var fragmentDataBean: FragmentDataBean = FragmentDataBean()) :
    BaseListLoadMoreFragmentLazy2<UserThreadLlistsBean>(), View.OnClickListener {
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("fragmentDataBean")?.let {
            // Only a saved string that parses to a non-null bean replaces the one from the
            // constructor.
            GsonUtil.jsonToBean(it, FragmentDataBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    //Tools For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // This layout provides the refreshLayout and recyclerView ids that initView looks up.
        return setContentView(inflater.inflate(R.layout.comment_refresh_recycler, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // initView must come first, since initRecycler attaches the layout manager and adapter to
        // the RecyclerView it found.
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //ToolsOver For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading
    private var adapter: MyPageUnusedAdapter? = null
    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(com.example.zhicui_android.R.id.refreshLayout)
        recyclerView = view.findViewById(com.example.zhicui_android.R.id.recyclerView)
    }

    private fun initRecycler() {
        // Two spans laid out vertically (orientation 1 is StaggeredGridLayoutManager.VERTICAL), so
        // cards of different heights pack into two columns.
        val gridLayoutManager = StaggeredGridLayoutManager(2,1)
        recyclerView?.layoutManager = gridLayoutManager
        adapter =
            MyPageUnusedAdapter(
                context
            )
        recyclerView?.adapter = adapter
        // The adapter and refresh layout are handed to the base class only after the adapter
        // exists, so its load callbacks have a list and refresh view to work with.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        adapter?.run {
            setOnItemClickListener(object :
                MyPageUnusedAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    // The tapped card's id is read from the adapter's entities by position; a null
                    // is_owner is sent as an empty string.
                    DetailUnusedActivity.start(
                        requireContext(),
                        adapter?.entities?.get(position)?.id,
                        1,
                        fragmentDataBean.is_owner ?: ""
                    )
                }

            })
        }
    }

    override fun firstLoad() {
        // The base class's firstLoad runs before pageNumber is read. The arguments are positional:
        // the filters from fragmentDataBean, a null order sent as "", the fixed value "myhome",
        // is_owner, and then the page number and page size.
        super.firstLoad()
        //thread_lists
        Repository.getInstance()
            .thread_lists(
                fragmentDataBean.dataType,
                fragmentDataBean.user_id,
                fragmentDataBean.uid,
                fragmentDataBean.keyword,
                fragmentDataBean.exclude_type,
                fragmentDataBean.mini_price,
                fragmentDataBean.max_price,
                fragmentDataBean.style_id,
                fragmentDataBean?.order ?: "",
                "myhome",
                fragmentDataBean.is_owner,
                pageNumber,
                pageLength,
                getFirstLoadCallback()
            )
    }

    override fun loadMore() {
        // These are the same arguments as in firstLoad, passed after the base class's loadMore
        // runs, and only the callback that receives the page differs.
        super.loadMore()
        //thread_lists
        Repository.getInstance()
            .thread_lists(
                fragmentDataBean.dataType,
                fragmentDataBean.user_id,
                fragmentDataBean.uid,
                fragmentDataBean.keyword,
                fragmentDataBean.exclude_type,
                fragmentDataBean.mini_price,
                fragmentDataBean.max_price,
                fragmentDataBean.style_id,
                fragmentDataBean?.order ?: "",
                "myhome",
                fragmentDataBean.is_owner,
                pageNumber,
                pageLength,
                getLoadMoreCallback()
            )
    }
    override fun onClick(v: View) {
    }


    private fun setMData() {
    }

    companion object {
        /**
         * Unlike the constructor, this factory has no default, so callers must supply the filter
         * bean.
         */
        fun newInstance(fragmentDataBean:FragmentDataBean) =
            FragmentMyPage_unused(fragmentDataBean)
    }

}
