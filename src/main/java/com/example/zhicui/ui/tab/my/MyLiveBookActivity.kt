/*
 * Lists the user's bookings in a two-column grid that loads page by page, with pull-to-refresh and
 * load-more from the refresh layout. A refresh sets loadPage back to 1 and swaps in a new adapter
 * built from the first page. A load-more raises loadPage and appends the returned rows to that
 * adapter's list. Each response stores last_page in maxPage, which decides when load-more stops.
 * The request's complete callback ends whichever gesture started it.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.MyLiveRoomPlanAdapter
import com.example.zhicui.ui.view.MHeadView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.jaeger.library.StatusBarUtil

/**
 * Opened through start, which launches it with no extras.
 */
class MyLiveBookActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyLiveBookActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_live_book)

        initHeadTitle()
        initView()
    }

    fun initHeadTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("我的预约")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            this.finish()
        }
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    var myLiveRoomPlanAdapter: MyLiveRoomPlanAdapter? = null
    /**
     * Page that the next request sends; the request reads it as a string, so it must be set before
     * the call.
     */
    var loadPage = 1
    /**
     * Starts at 1, so a load-more before any response finds loadPage equal to maxPage and reports
     * no more data.
     */
    var maxPage = 1

    fun initView() {
        val recyclerView: RecyclerView? = findViewById(R.id.rv_my_book)
        recyclerView?.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        // The listeners are registered before autoRefresh so that the automatic refresh has a
        // handler to run.
        setRefreshLayout()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    fun setRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(MaterialHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resetting here makes later load-more pages count up from the first page
                    // again.
                    loadPage = 1
                    livestreaming_myBooking(isFresh = true)
                }
            })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // With maxPage 3, loadPage 3 ends paging, while loadPage 2 becomes 3 and
                    // requests page 3.
                    if (loadPage >= maxPage) {
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        // Incremented before the call because livestreaming_myBooking sends the
                        // current loadPage.
                        loadPage++
                        livestreaming_myBooking(isFresh = false)
                    }
                }
            })
    }

    /**
     * isFresh picks both how rows are applied (replace or append) and which indicator complete
     * stops.
     */
    fun livestreaming_myBooking(isFresh: Boolean) {
        Repository.getInstance()
            .livestreaming_myBooking(loadPage.toString(),
                object : ObserverResultList2<LiveRoomBean>() {
                    override fun onSuccess(result: NetworkResultListBean2.ResultBean<LiveRoomBean>?) {
                        // Results that arrive after the activity is destroyed are dropped without
                        // touching views.
                        if (!isDestroyed) {
                            if (result != null) {
                                maxPage = result.last_page
                                if (isFresh) {
                                    // A refresh builds a new adapter on the returned list, so rows
                                    // from earlier pages are discarded rather than merged.
                                    myLiveRoomPlanAdapter =
                                        MyLiveRoomPlanAdapter(this@MyLiveBookActivity, result.data as ArrayList<LiveRoomBean>)
                                    findViewById<RecyclerView>(R.id.rv_my_book).adapter =
                                        myLiveRoomPlanAdapter
                                } else {

                                    // The insert position is the list size before appending; with
                                    // 10 rows shown and 10 returned, rows 10 to 19 are announced.
                                    // With no adapter yet, this is 0 and the append and notify
                                    // calls do nothing.
                                    val insertPosition = myLiveRoomPlanAdapter?.mDataList?.size ?: 0
                                    myLiveRoomPlanAdapter?.mDataList?.addAll(result.data as ArrayList<LiveRoomBean>)
                                    // Every row the page adds is announced as one inserted range.
                                    myLiveRoomPlanAdapter?.notifyItemRangeInserted(insertPosition, (result.data as ArrayList<LiveRoomBean>).size)
                                }
                            }
                        }
                    }

                    // A failed request leaves the list as it was and shows no message.
                    override fun onFailure(code: Int, message: String?) {}
                    // Ends the refresh animation for a refresh request, otherwise the load-more
                    // footer.
                    override fun complete() {
                        if (isFresh) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                        }
                    }
                })
    }
}
