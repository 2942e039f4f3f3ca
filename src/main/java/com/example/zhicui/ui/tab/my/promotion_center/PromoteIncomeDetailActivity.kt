/*
 * Shows the income log as a paged list together with the estimated and reward amounts, fetched
 * through the repository's supplyChainManaged_incomeLog call. onCreate sets the layout, header and
 * recycler, then firstLoad asks for the first page; loadMore asks for later ones, and both go
 * through one request method. Its success callback fills the amount labels, advances pageNumber
 * and marks on the adapter whether pages remain. Its complete callback stops the refresh or
 * load-more indicator that matches the request, and after a first load it also hides the base
 * class's loading view.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PromoteIncomeDetailBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.promotion_center.adapter.PromoteIncomeDetailAdapter
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.jaeger.library.StatusBarUtil

class PromoteIncomeDetailActivity : BaseListLoadMoreActivity<PromoteIncomeDetailBean.IncomeBean>() {

    /**
     * Set in initRecycler; it holds the load-end flag that complete reads.
     */
    var adapter: PromoteIncomeDetailAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_promote_income_detail)
        initHead()
        initRecycler()
        initView()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("收入明细")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        adapter = PromoteIncomeDetailAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        setLoadMoreAdapter(adapter as ILoadMoreListener<*>)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
    }

    private fun initView() {
        firstLoad()
    }

    /**
     * pageNumber and pageLength are sent as strings. isLoadMore decides between appending and
     * replacing the first page, and which indicator complete stops.
     */
    fun supplyChainManaged_incomeLog(isLoadMore: Boolean) {
        val paramsMap = HashMap<String, String>()

        paramsMap["page"] = "" + pageNumber
        paramsMap["page_size"] = "" + pageLength

        Repository.getInstance()
            .supplyChainManaged_incomeLog(paramsMap,
                object : ObserverResult<PromoteIncomeDetailBean>() {
                    // The amount labels are written before the lists check, so they update even
                    // when the list part is missing. A null amount leaves only the unit, as "(元)",
                    // while 12.5 shows "12.5(元)".
                    override fun onSuccess(bean: PromoteIncomeDetailBean?) {
                        // 更新收入金额显示
                        findViewById<TextView>(R.id.tv_estimate_amount)?.text = "${bean?.estimate_amount ?: ""}(元)"
                        findViewById<TextView>(R.id.tv_reward_amount)?.text = "${bean?.reward_amount ?: ""}(元)"
                        if (bean?.lists != null) {
                            // With pageNumber 1 and a response whose isHasNext is true and whose
                            // getLast_page_2() is nonzero, pageNumber becomes 2 for the next
                            // loadMore. Any other response keeps it and marks the adapter as
                            // ended.
                            if (bean.lists!!.isHasNext && bean.lists!!.getLast_page_2() != 0) {
                                pageNumber++
                                adapter?.onLoadEnd(false)
                            } else {
                                adapter?.onLoadEnd(true)
                            }
                            // Null data still leaves the load-end state set above, but adds no
                            // rows.
                            if (bean.lists?.data != null) {
                                if (isLoadMore) {
                                    // 上拉加载更多的数据
                                    adapter?.addLoadMoreData(bean.lists?.data as List<PromoteIncomeDetailBean.IncomeBean?>?)
                                } else {
                                    // 初次请求的数据
                                    adapter?.addFirstPagerData(bean.lists?.data as List<PromoteIncomeDetailBean.IncomeBean?>?)
                                }
                            }
                        }
                    }

                    // Only the refresh indicator is stopped on failure; complete is where the
                    // load-more indicator is stopped.
                    override fun onFailure(code: Int, message: String?) {
                        if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                        }
                    }

                    override fun complete() {
                        dismissProgressDialog()
                        if (isLoadMore) {
                            // isLoadEnd reflects the last onLoadEnd call made by onSuccess, so a
                            // final page puts the layout into its no-more-data state.
                            if (adapter?.isLoadEnd == true) {
                                //没更多数据时，取消自动上拉加载
                                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                                }
                            } else {
                                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                                }
                            }
                        } else {
                            if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                            }

                            // Only the first-load or refresh path hides the loading view.
                            baseLoadingView?.hideLoading()
                        }
                    }
                })

    }

    override fun firstLoad() {
        // super.firstLoad() runs before the request reads pageNumber, so the page sent is whatever
        // the base class leaves there.
        super.firstLoad()
        supplyChainManaged_incomeLog(false)
    }

    override fun loadMore() {
        super.loadMore()
        supplyChainManaged_incomeLog(true)
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PromoteIncomeDetailActivity::class.java))
        }
    }
}
