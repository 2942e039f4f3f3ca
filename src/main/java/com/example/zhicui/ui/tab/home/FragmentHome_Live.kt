/*
 * Builds a live-streaming home tab with three lists: a horizontal row of anchors, a vertical room
 * list capped in height that supports pull-to-refresh and paging, and a two-column grid from a
 * second room request. The first lazy load sets up layout managers and refresh listeners. It then
 * requests anchors, starts an auto-refresh that runs the first-page room request, and requests the
 * grid rooms. Paging state lives in loadPage and maxPage, which the refresh and load-more
 * listeners and the room callback all read and write. Every success callback checks that the
 * fragment still has a context and a view before touching widgets.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveAnchorBean
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.MyApplication
import com.example.base.BaseFragmentLazy
import com.example.util.NetUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.LiveAnchorAdapter
import com.example.zhicui.ui.tab.home.adapter.LiveRoomAdapter
import com.example.zhicui.ui.tab.home.adapter.LiveRoomPlanAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import me.jessyan.autosize.utils.AutoSizeUtils

import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * Receives clicks for the "all anchors" button, which initView registers with this fragment as the
 * listener.
 */
class FragmentHome_Live : BaseFragmentLazy(), View.OnClickListener {
    companion object {
        fun newInstance(): FragmentHome_Live = FragmentHome_Live()
    }

    /**
     * Kept as a field so a load-more reply can append to the adapter's mDataList. Each successful
     * refresh replaces it with a new adapter.
     */
    var liveRoomAdapter: LiveRoomAdapter?=null
    var liveRoomPlanAdapter: LiveRoomPlanAdapter?=null

    var loadPage = 1 //加载更多时使用的变量
    /**
     * Set from last_page on every successful room reply. For example, if last_page is 3, the third
     * load-more finds loadPage 3 >= 3 and shows the no-more-data footer instead of sending a
     * request.
     */
    var maxPage = 1

 override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * The widgets are later looked up through requireView, so none of the other methods may run
     * before this view exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_home_live, container,
            false
        )
    }

    //加载数据 (数据请求加载)
    override fun loadDataLazy() {
        // This has to come before autoRefresh, because setRefreshLayout installs the listener that
        // autoRefresh ends up calling. Without it, the refresh would animate but load no rooms.
        initView()
        livestreaming_anchorLists()

        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout?)?.autoRefresh()


        // This sends the current loadPage, which is 1 on first load unless a load-more has already
        // raised it.
        livestreaming_liveRooms_plan(true)

    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.tv_all_anchor_btn -> {
                if (context != null) {
                    // requireContext throws once the fragment is detached, so the null check above
                    // guards this call.
                    AllAnchorActivity.start(requireContext())
                }
            }
        }
    }

    fun initView() {
        (requireView().findViewById<View>(R.id.rv_anchor_list) as RecyclerView).setLayoutManager(
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        )

        // Caps the room list's height at 733 dp. AutoSizeUtils converts that to pixels for the
        // current screen.
        var layoutManager = LimitHightLayoutManager(context, RecyclerView.VERTICAL, false);
        layoutManager.setMaxHeight(AutoSizeUtils.dp2px(context, 733f))
        (requireView().findViewById<View>(R.id.rv_tv_list) as RecyclerView).setLayoutManager(layoutManager)

        (requireView().findViewById<View>(R.id.rv_herald_tv_list) as RecyclerView).setLayoutManager(
            GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        )
        requireView().findViewById<View>(R.id.tv_all_anchor_btn).setOnClickListener(this)


        // The listeners are installed once per lazy load, on the same SmartRefreshLayout that the
        // room callback later stops.
        setRefreshLayout()

    }

    fun setRefreshLayout() {
        //设置 Header 为 MaterialHeader
        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)
            .setRefreshHeader(MaterialHeader(context))
        //设置 Footer 为 经典样式
        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout)
            .setRefreshFooter(ClassicsFooter(context))

        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(
            object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting to page 1 and passing true makes the reply replace the adapter
                    // instead of appending to it. Offline, the header is stopped at once so the
                    // spinner does not hang.
                    if (isNetworkConnect()) {
                        loadPage = 1
                        livestreaming_liveRooms(true)
                    } else {
                        refreshLayout.finishRefresh(false)//传入false表示刷新失败
                    }

                }
            })
        (requireView().findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (isNetworkConnect()) {
                    // This check runs before the increment, so this path never pushes loadPage
                    // past maxPage. With loadPage 2 and maxPage 3, the page becomes 3 and is
                    // requested. The next pull then hits the limit.
                    if (loadPage >= maxPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        loadPage++
                        livestreaming_liveRooms(false)
                    }
                } else {
                    refreshLayout.finishLoadMore(false)//传入false表示加载失败
                }
            }

        })
    }

    //判断网络
    fun isNetworkConnect(): Boolean {
        // Returns false and shows a toast when offline. Both listeners rely on this to end their
        // indicators without making a request.
        if (NetUtils.isConnected(context)) {
            return true
        } else {
            ToastUtils.showNormalToast(resources.getString(R.string.str_network_not))
            return false
        }
    }

    /**
     * Loads the anchor row once, passing the current user's id as a string. Each success builds a
     * fresh adapter. Failures are ignored.
     */
    fun livestreaming_anchorLists() {
        Repository.getInstance()
            .livestreaming_anchorLists(
                null,
                "" + MyApplication.getInstance().userBean.id,
                "1",
                object : ObserverResultList2<LiveAnchorBean>() {
                    override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveAnchorBean>?) {
                        // The checks drop replies that come back after the fragment has been
                        // detached or its view destroyed, because requireView and context!! would
                        // throw at that point.
                        if (context != null && view != null && bean != null) {
                            val recyclerview =
                                requireView().findViewById<View>(R.id.rv_anchor_list) as RecyclerView
                            // The cast requires the reply's data to be an ArrayList, and the
                            // adapter receives that list.
                            recyclerview.adapter =
                                LiveAnchorAdapter(context!!, bean.data as ArrayList<LiveAnchorBean>)
                        }

                    }

                    override fun onFailure(code: Int, message: String?) {

                    }

                    override fun complete() {

                    }
                })
    }

    /**
     * Sends "2" as the first argument, where the grid request sends "1", along with the shared
     * loadPage. isRefresh decides both how the reply is applied and which indicator complete
     * stops.
     */
    fun livestreaming_liveRooms(isRefresh: Boolean) {
        Repository.getInstance()
            .livestreaming_liveRooms(
                "2",
                "" + MyApplication.getInstance().userBean.id,
                null,
                loadPage.toString(),
                object : ObserverResultList2<LiveRoomBean>() {
                    override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveRoomBean>?) {
                        if (context != null && view != null && bean != null) {
                            // Updated on both refresh and load-more, so the paging limit follows
                            // the newest reply.
                            maxPage = bean.last_page
                            if(isRefresh){
                                liveRoomAdapter =
                                    LiveRoomAdapter(context!!, bean.data as ArrayList<LiveRoomBean>)
                                val recyclerview =
                                    requireView().findViewById<View>(R.id.rv_tv_list) as RecyclerView
                                recyclerview.adapter = liveRoomAdapter
                            }else{
                                // start is the list size before appending, or 0 when there is no
                                // adapter. For example, 10 items plus a page of 10 gives start 10
                                // and end 20, so 10 rows are announced at position 10. With no
                                // adapter, addAll is skipped, end is 0 and nothing is announced.
                                val start:Int = if(liveRoomAdapter?.mDataList?.size != null) liveRoomAdapter?.mDataList?.size!! else 0
                                liveRoomAdapter?.mDataList?.addAll(bean.data as ArrayList<LiveRoomBean>)
                                val end:Int = liveRoomAdapter?.mDataList?.size ?: 0
                                // When the page brings no items, end equals start and nothing is
                                // announced.
                                if (end > start) {
                                    liveRoomAdapter?.notifyItemRangeInserted(start, end - start)
                                }
                            }

                        }
                    }

                    override fun onFailure(code: Int, message: String?) {

                    }

                    // Stops whichever indicator this request started. It looks the view up with
                    // view? so it does nothing once the view is gone.
                    override fun complete() {
                        if (isRefresh) {
                            (view?.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout?)?.finishRefresh()
                        } else {
                            (view?.findViewById<View>(R.id.refreshLayout) as SmartRefreshLayout?)?.finishLoadMore()
                        }
                    }
                })
    }

    /**
     * Fills the grid from the same room endpoint with "1" as the first argument and the shared
     * loadPage. Each success replaces the grid adapter.
     */
    fun livestreaming_liveRooms_plan(refresh: Boolean) {
        Repository.getInstance()
            .livestreaming_liveRooms(
                "1",
                "" + MyApplication.getInstance().userBean.id,
                null,
                loadPage.toString(),
                object : ObserverResultList2<LiveRoomBean>() {
                    override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveRoomBean>?) {
                        if (context != null && view != null && bean != null) {
                            // A new adapter is built on every success, so a repeated call replaces
                            // the grid's contents instead of appending to them.
                            liveRoomPlanAdapter =
                                LiveRoomPlanAdapter(context!!, bean.data as ArrayList<LiveRoomBean>)
                            val recyclerview =
                                requireView().findViewById<View>(R.id.rv_herald_tv_list) as RecyclerView
                            recyclerview.adapter = liveRoomPlanAdapter
                        }

                    }

                    override fun onFailure(code: Int, message: String?) {

                    }

                    override fun complete() {

                    }
                })
    }


}
