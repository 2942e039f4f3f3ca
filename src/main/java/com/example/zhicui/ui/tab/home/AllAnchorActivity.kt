/*
 * Shows a paged list of anchors from Repository, with pull-to-refresh, load-more and a search by
 * name. onCreate sets up the header and the refresh layout, then autoRefresh fires the refresh
 * listener, which resets loadPage to 1 and requests with isFresh true. Load-more raises loadPage
 * and appends the next page, and each response updates maxPage from last_page. complete() ends
 * whichever animation the request started. The search button stores the typed text in anchor_name,
 * which every later request sends, and starts a new refresh.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveAnchorBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.FastClickUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.LiveAllAnchorAdapter
import com.example.zhicui.ui.view.MHeadView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.jaeger.library.StatusBarUtil

class AllAnchorActivity : BaseActivity(), View.OnClickListener {

    var mLiveAllAnchorAdapter: LiveAllAnchorAdapter? = null

    /**
     * Page number sent by the next request: it starts at 1, is reset to 1 on refresh, and is
     * rolled back when a load-more fails.
     */
    var loadPage: Int = 1
    /**
     * Last page reported by the server; load-more stops requesting once loadPage reaches it.
     */
    var maxPage: Int = 1

    /**
     * Search filter passed to every request; it stays null until the search button is first
     * clicked.
     */
    var anchor_name: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_anchor)

        initHeadTitle()
        initView()
    }

    fun initHeadTitle() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        findViewById<MHeadView>(R.id.mHeadView).showTitle("全部主播")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.rv_all_anchor)
            ?.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.v_serrach).setOnClickListener(this)

        /**
         *刷新控件
         */
        setRefreshLayout()
        /**
         * 下拉刷新
         */
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
    }

    fun setRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshHeader(MaterialHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener({

            loadPage = 1
            livestreaming_anchorLists(true, anchor_name)
        })
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(OnLoadMoreListener {
            // With maxPage 3 and pages 1 to 3 loaded, loadPage 3 >= 3, so the footer shows "no
            // more data" and no request is sent.
            if (loadPage >= maxPage) {
                it.finishLoadMoreWithNoMoreData()
            } else {
                // The page is raised before the request because the request reads loadPage;
                // onFailure lowers it again.
                loadPage += 1
                livestreaming_anchorLists(false, anchor_name)
            }
        })
    }

    /**
     * 加载主播列表
     */
    fun livestreaming_anchorLists(isFresh: Boolean, anchorName: String?) {
        Repository.getInstance().livestreaming_anchorLists(
            anchorName,
            MyApplication.getInstance().getUserBean().id.toString(),
            loadPage.toString(),
            object : ObserverResultList2<LiveAnchorBean>() {
                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveAnchorBean>?) {
                    // The response can arrive after the activity is gone, so the views are left
                    // untouched.
                    if (isDestroyed) {
                        return
                    }
                    bean?.let {
                        maxPage = it.last_page
                        if (isFresh) {
                            // A refresh builds a new adapter on the first page, dropping every
                            // page loaded before.
                            mLiveAllAnchorAdapter =
                                LiveAllAnchorAdapter(this@AllAnchorActivity, it.data as ArrayList<LiveAnchorBean>)
                            findViewById<RecyclerView>(R.id.rv_all_anchor).adapter =
                                mLiveAllAnchorAdapter
                        } else {
                            // With 20 rows shown and 20 arriving, nowCount is 20, so rows 20 to 39
                            // are announced as inserted (count 40 - 20 = 20).
                            val nowCount = mLiveAllAnchorAdapter?.mDataList?.size ?: 0
                            mLiveAllAnchorAdapter?.mDataList?.addAll(it.data as ArrayList<LiveAnchorBean>)
                            mLiveAllAnchorAdapter?.notifyItemRangeInserted(
                                nowCount,
                                (mLiveAllAnchorAdapter?.mDataList?.size ?: 0) - nowCount
                            )
                        }
                    }
                }

                override fun onFailure(code: Int, errorMessage: String?) {
                    // Rolling back makes the next load-more ask for the same page again; refreshes
                    // and page 1 are left as they are.
                    if (!isFresh && loadPage > 1) {
                        loadPage -= 1
                    }
                }

                override fun complete() {
                    if (isFresh) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    }
                }
            }
        )
    }

    override fun onClick(v: View) {
        if (v.id == com.example.zhicui_android.R.id.v_serrach) {
            // Repeated quick taps are ignored, so one search starts only one refresh.
            if (!FastClickUtil.isFastClick()) {
                anchor_name = findViewById<EditText>(R.id.editEarch).text.toString()
                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.autoRefresh()
            }
        }
    }

    companion object {
        /**
         * Starts this screen from any Context; it needs no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AllAnchorActivity::class.java))
        }
    }
}
