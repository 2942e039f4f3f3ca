/*
 * Lists comment entries in a vertical RecyclerView with pull-to-refresh and load-more, the paging
 * handled by BaseListLoadMoreFragmentLazy through the callbacks it hands out. fragmentDataBean
 * holds the request filters and is kept across recreation as JSON in the saved state. loadDataLazy
 * finds the views, registers the adapter with the base class and then fires the first request.
 * firstLoad and loadMore build the same query and differ only in which callback gets the results.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.IdleCommentsDetailBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMyPageAppraiseBean
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.my.adapter.MyPageEvaluateAdapter
import com.example.zhicui.util.MStateUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.HashMap

class FragmentMyPage_evaluate(var fragmentDataBean: FragmentMyPageAppraiseBean = FragmentMyPageAppraiseBean()) :
    BaseListLoadMoreFragmentLazy<IdleCommentsDetailBean>(), View.OnClickListener {
    private var smartRefreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor's bean is replaced only when a saved string exists and parses to a
        // non-null bean.
        savedInstanceState?.getString("fragmentDataBean")?.let {
            GsonUtil.jsonToBean(it, FragmentMyPageAppraiseBean::class.java)?.let { bean -> fragmentDataBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("fragmentDataBean", GsonUtil.objectToJson(fragmentDataBean))
    }

    //Tools For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout goes through the base class's setContentView, and what that returns
        // becomes this fragment's view.
        return setContentView(inflater.inflate(R.layout.fragment_mypage_evaluate, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun loadDataLazy() {
        // Order matters: initRecycler needs the views from initView, and firstLoad needs the
        // adapter and refresh layout already registered by initRecycler.
        initView(requireView())
        initRecycler()
        setMData()
        firstLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    //ToolsOver For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading
    private var adapter: MyPageEvaluateAdapter? = null
    private fun initView(view: View) {
        smartRefreshLayout = view.findViewById(com.example.zhicui_android.R.id.refreshLayout)
        recyclerView = view.findViewById(com.example.zhicui_android.R.id.recyclerView)
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager
        adapter = MyPageEvaluateAdapter(requireContext())
        recyclerView?.adapter = adapter
        // Registered after the adapter is created, so the base class gets the same instance the
        // RecyclerView shows.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(smartRefreshLayout)
        adapter?.run {
            setOnItemClickListener(object :
                MyPageEvaluateAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // The clicked row's billno is looked up in the adapter's entities by position
                    // and passed to the detail screen.
                    MyPageCommentsDetailActivity.start(requireContext(), adapter?.entities?.get(position)?.billno, 0)
                }

                override fun onPhotoItemClick(view: View, parendPosition: Int, photoPosition: Int) {
                    // The row's comment_pic is turned into an image list, and the banner screen
                    // opens at the tapped photo's index within it.
                    val list = MStateUtil.dealWithImagesList(adapter?.entities?.get(parendPosition)?.comment_pic)
                    MBannerActivity.start(requireContext(), MBannerDataBean(list,photoPosition))
                }
            })
        }
    }

    override fun firstLoad() {
        // super.firstLoad() runs before pageNumber is read, so the request carries the page number
        // as the base class leaves it for this load.
        super.firstLoad()
        //idleCommentsLists
        val mapParams = HashMap<String, String?>()
        mapParams["type"] = fragmentDataBean.type
        mapParams["evaluate"] = fragmentDataBean.evaluate
        mapParams["user_id"] =fragmentDataBean.user_id
        // Paging values are sent as strings: with pageNumber 2 and pageLength 20 the map holds
        // page "2" and page_size "20". Null filter fields stay in the map as null values.
        mapParams["page"] = pageNumber.toString()
        mapParams["page_size"] = pageLength.toString()
        Repository.getInstance()
            .idle_idleCommentsLists(mapParams,getFirstLoadCallback())
    }

    /**
     * The base class's loadMore runs first, so pageNumber is read after it has handled this page.
     */
    override fun loadMore() {
        super.loadMore()
        //idleCommentsLists
        val mapParams = HashMap<String, String?>()
        mapParams["type"] = fragmentDataBean.type
        mapParams["evaluate"] = fragmentDataBean.evaluate
        mapParams["user_id"] =fragmentDataBean.user_id
        mapParams["page"] = pageNumber.toString()
        mapParams["page_size"] = pageLength.toString()
        Repository.getInstance()
            .idle_idleCommentsLists(mapParams,getLoadMoreCallback())
    }
    override fun onClick(v: View) {
    }


    private fun setMData() {
    }



    companion object {
        fun newInstance(fragmentDataBean:FragmentMyPageAppraiseBean= FragmentMyPageAppraiseBean()) =
            FragmentMyPage_evaluate(fragmentDataBean)
    }

}
