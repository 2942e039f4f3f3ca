/*
 * Shows one anchor's live rooms in a two-column grid with pull-to-refresh and paged loading. When
 * lazy loading fires, initView installs the grid and the refresh and load-more listeners, and
 * autoRefresh then triggers the first request. loadPage and maxPage are shared between the
 * listeners and the response handler. A refresh requests page 1 and builds a new adapter;
 * load-more requests the next page until loadPage reaches the server's last_page, and appends to
 * the existing adapter. Rooms whose live_status is "0" are dropped from every page before display.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.base.BaseFragmentLazy
import com.example.util.GsonUtil
import com.example.util.NetUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.MyLiveRoomAdapter
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * The anchor is passed in the constructor, not stored in arguments; it is kept in the saved state,
 * so a fragment the system recreates gets it back.
 */
class FragmentMyPage_Live(anchorBean: UserBean? = null) : BaseFragmentLazy(), View.OnClickListener {

    companion object{
        fun newInstance(anchorBean: UserBean?): FragmentMyPage_Live {
            return FragmentMyPage_Live(anchorBean)
        }
    }
    /**
     * Null when no anchor was given; the request then sends anchor id 0.
     */
    var anchorBean: UserBean?=null

    init {
        this.anchorBean=anchorBean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
        // Restores the anchor only when a saved string exists and parses; otherwise the
        // constructor value stays.
        savedInstanceState?.getString("anchorBean")?.let {
            GsonUtil.jsonToBean(it, UserBean::class.java)?.let { bean -> anchorBean = bean }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The anchor is written as JSON even when it is null, so the key is always present after a
        // save.
        outState.putString("anchorBean", GsonUtil.objectToJson(anchorBean))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mypage_live, container, false)
    }

    /**
     * Views and listeners must be set up first, because autoRefresh fires the refresh listener
     * that uses them.
     */
    override fun loadDataLazy() {
        initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    /**
     * The click handler reads the id but acts on no view.
     */
    override fun onClick(v: View) {
        val id = v.id
    }

    /**
     * loadPage is the page last requested. maxPage is last_page from the latest response; it
     * starts at 1, so load-more before any response reports no more data.
     */
    var loadPage=1
    var maxPage=1
    /**
     * Replaced on every refresh and appended to on every load-more.
     */
    var myLiveRoomAdapter:MyLiveRoomAdapter?=null
    fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_tv_list)!!.layoutManager = GridLayoutManager(
            context, 2, RecyclerView.VERTICAL, false
        )
        //刷新-设置头部和尾部刷新监听
        setRefreshLayout()
    }
    fun setRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setRefreshHeader(MaterialHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setRefreshFooter(ClassicsFooter(context))
        //Header
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener({ refreshLayout: RefreshLayout ->
            if (!isNetworkConnect()) {
                // When offline, the refresh ends as failed, leaving the page number and the list
                // unchanged.
                refreshLayout.finishRefresh(false)
                return@setOnRefreshListener
            }
            //刷新-重置page=1
            loadPage = 1
            livestreaming_liveRooms(true)

        })
        //Footer
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.setOnLoadMoreListener({ refreshLayout: RefreshLayout ->
            if (!isNetworkConnect()) {
                refreshLayout.finishLoadMore(false)
                return@setOnLoadMoreListener
            }
            // For example, after page 3 of a last_page of 3 has loaded, another pull shows the
            // no-more-data footer without sending a request.
            if (loadPage >= maxPage) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                loadPage += 1
                livestreaming_liveRooms(false)
            }
        })
    }
    /**
     * Shows the network-unavailable toast as a side effect whenever it returns false.
     */
    fun isNetworkConnect(): Boolean {
        if (NetUtils.isConnected(context)) {
            return true
        }
        ToastUtils.showNormalToast(resources.getString(R.string.str_network_not))
        return false
    }
    /**
     * Sends null, the signed-in user's id, the anchor id (or 0) and the current page. isRefresh
     * chooses between replacing and appending the list in the response.
     */
    fun livestreaming_liveRooms(isRefresh:Boolean){
        Repository.getInstance().livestreaming_liveRooms(
            null,
            MyApplication.getInstance().userBean.id.toString(),
            (anchorBean?.id?:0).toString(),
            loadPage.toString(),object : ObserverResultList2<LiveRoomBean>(){
                override fun onSuccess(t: NetworkResultListBean2.ResultBean<LiveRoomBean>?) {
                    t?.let {
                        // The response can arrive after the fragment is detached or its view is
                        // destroyed; the views are left alone then.
                        if (context != null && view != null) {
                            // maxPage is refreshed from every response, so a change in the
                            // server's page count takes effect on the next load-more.
                            maxPage=it.last_page
                            if (isRefresh) {
                                // filter returns a new list without rooms whose live_status equals
                                // "0", so a page may show fewer rooms than the server sent, or
                                // none at all.
                                var data= (it.data as ArrayList<LiveRoomBean>)?.filter { item->
                                    !item.live_status.equals("0")
                                }
                                myLiveRoomAdapter= MyLiveRoomAdapter(context!!, data as ArrayList<LiveRoomBean>?)
                                requireView().findViewById<RecyclerView>(R.id.rv_tv_list)!!.adapter = myLiveRoomAdapter
                            } else {
                                // For example, with 10 rooms shown and a page of 8 that contains 2
                                // with status "0", start is 10 and 6 rooms are appended at
                                // positions 10–15.
                                val start = myLiveRoomAdapter?.mDataList?.size ?: 0
                                var data= (it.data as ArrayList<LiveRoomBean>)?.filter { item->
                                    !item.live_status.equals("0")
                                }
                                myLiveRoomAdapter?.mDataList?.addAll(data as ArrayList<LiveRoomBean>? ?: ArrayList())
                                // The whole appended range is announced at the old end.
                                myLiveRoomAdapter?.notifyItemRangeInserted(start, data?.size ?: 0)
                            }
                        }
                    }
                }

                override fun complete() {
                    // Each request ends its own indicator; the safe call on view skips this when
                    // the view is already gone.
                    if (isRefresh) {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }

                override fun onFailure(code: Int, error_message: String?) {

                }

            })
    }
}
