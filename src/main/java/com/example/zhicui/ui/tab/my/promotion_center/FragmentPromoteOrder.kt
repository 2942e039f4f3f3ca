/*
 * Shows a paged list of promotion order records, fetched through the repository's
 * supplyChainManaged_userRewardOrder call and rendered by PromoteOrderAdapter inside a
 * SmartRefreshLayout. Once the view exists, initRecycler hands the list, adapter and refresh
 * layout to the base fragment, then firstLoad asks for the first page; loadMore asks for later
 * pages. Both go through one request method. Its success callback advances pageNumber and records
 * on the adapter whether more pages remain, and its complete callback reads that adapter flag to
 * stop the matching refresh or load-more indicator.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragment
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PromoteOrderBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.promotion_center.adapter.PromoteOrderAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FragmentPromoteOrder(var status: String = "") :
    BaseListLoadMoreFragment<PromoteOrderBean.OrderBean>(),
    View.OnClickListener {

    /**
     * Null until initRecycler runs, so the network callbacks reach it only through safe calls; it
     * also holds the load-end flag that complete reads.
     */
    var adapter: PromoteOrderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return setContentView(
            inflater.inflate(
                R.layout.fragment_base_smartrefreshlayout,
                container,
                false
            )
        )
    }

    /**
     * initView runs here, not in onCreateView, because initRecycler calls requireView(), which
     * throws IllegalStateException until onCreateView has returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The adapter is created before the first request, so the response has a list to fill; with
     * the order reversed, the adapter?. calls in onSuccess could meet null and drop the page.
     */
    private fun initView() {
        initRecycler()
        firstLoad()
    }

    override fun onClick(v: View) {
        when (v.id) {

        }
    }


    private fun initRecycler() {
        val manager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        adapter = PromoteOrderAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The cast throws ClassCastException if PromoteOrderAdapter does not implement
        // ILoadMoreListener.
        setLoadMoreAdapter(adapter as ILoadMoreListener<*>)
        setRefreshLayout(requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setBackgroundColor(
            Color.parseColor("#F5F5F9"))
    }

    /**
     * pageNumber and pageLength come from the base class and are sent as strings. isLoadMore
     * decides whether rows are appended or replace the list as the first page, and which indicator
     * complete stops.
     */
    fun supplyChainManaged_userRewardOrder(isLoadMore: Boolean) {
        val paramsMap = HashMap<String, String>()

        paramsMap["page"] = "" + pageNumber
        paramsMap["page_size"] = "" + pageLength


        Repository.getInstance()
            .supplyChainManaged_userRewardOrder(paramsMap,
                object : ObserverResult<PromoteOrderBean>() {
                    override fun onSuccess(bean: PromoteOrderBean?) {
                        // A null lists leaves pageNumber and the adapter's load-end state
                        // untouched.
                        if (bean?.lists != null) {
                            // 更新加载更多状态，告诉界面有没有结束
                            if (bean.lists!!.isHasNext && bean.lists!!.getLast_page_2() != 0) {
                                // Only this branch moves the page forward: with pageNumber 1, a
                                // response with isHasNext true and a nonzero getLast_page_2() sets
                                // it to 2, so the next loadMore sends page=2. Any other response
                                // keeps pageNumber and marks the adapter as ended.
                                pageNumber++
                                adapter?.onLoadEnd(false)
                            } else {
                                adapter?.onLoadEnd(true)
                            }
                            // With null data, the load-end state above is still updated, but no
                            // rows are added.
                            if (bean.lists?.data != null) {
                                // 异步加载的数据
                                if (isLoadMore) {
                                    // 上拉加载更多的数据
                                    adapter?.addLoadMoreData(bean.lists?.data as List<PromoteOrderBean.OrderBean?>?)
                                } else {
                                    // 初次请求的数据
                                    adapter?.addFirstPagerData(bean.lists?.data as List<PromoteOrderBean.OrderBean?>?)
                                }
                            }
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        // Checking view first keeps requireView() from throwing when the failure
                        // arrives after the view is destroyed; only the refresh indicator is
                        // stopped here.
                        if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                .finishRefresh()
                        }
                    }

                    override fun complete() {
                        // The layout calls below are skipped if the response arrives after the
                        // view is gone.
                        dismissProgressDialog()
                        if (isLoadMore) {
                            // isLoadEnd is the flag set by onSuccess through onLoadEnd, so a final
                            // page ends load-more in the no-more-data state instead of a plain
                            // finish.
                            if (adapter?.isLoadEnd == true) {
                                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        .finishLoadMoreWithNoMoreData()
                                }
                            } else {
                                if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                        .finishLoadMore()
                                }
                            }
                        } else {
                            if (view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                                    .finishRefresh()
                            }
                        }
                    }
                })

    }

    override fun firstLoad() {
        super.firstLoad()
        // super.firstLoad() runs before the request is built, so the page sent is whatever value
        // the base class leaves in pageNumber.
        supplyChainManaged_userRewardOrder(false)
    }

    override fun loadMore() {
        super.loadMore()
        supplyChainManaged_userRewardOrder(true)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        /**
         * status is passed only through the constructor, not through the arguments bundle.
         */
        fun newInstance(status: String): FragmentPromoteOrder {
            return FragmentPromoteOrder(status)
        }
    }
}
