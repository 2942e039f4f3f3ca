/*
 * Shows the goods the user has shared as a paged list in PromoteGoodsAdapter, loading pages
 * through the repository's supplyChainManaged_shareItemLists call. The base activity owns the
 * paging state and the firstLoadCallback and loadMoreCallback that handle responses. This class
 * only builds the page parameters and passes the matching callback. A load callback registered in
 * initRecycler writes the response's total count into a header line.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.BaseLoadMore.callBack.DataListCallBack2
import com.demo.libdataprovider.BaseLoadMore.listener.ILoadMoreListener
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainPromoteGoodBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.promotion_center.adapter.PromoteGoodsAdapter
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.jaeger.library.StatusBarUtil

class PromoteGoodsActivity : BaseListLoadMoreActivity2<SupplyChainPromoteGoodBean>() {

    var adapter: PromoteGoodsAdapter? = null
    /**
     * The layout must be set before initHead and initRecycler, because both look views up with
     * findViewById. initRecycler must run before initView, so the adapter and load callback are
     * registered before the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_promote_goods)
        initHead()
        initRecycler()
        initView()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("推广商品")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    private fun initRecycler() {
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        adapter = PromoteGoodsAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        // The cast throws ClassCastException if PromoteGoodsAdapter does not implement
        // ILoadMoreListener.
        setLoadMoreAdapter(adapter as ILoadMoreListener<*>)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))

        setLoadCallback(object : DataListCallBack2<SupplyChainPromoteGoodBean> {
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<SupplyChainPromoteGoodBean>?) {
                // A null bean or total shows 0; a total of 12 reads "我分享的商品12个".
                findViewById<TextView>(R.id.tv_my_share_num)?.text = "我分享的商品" + (bean?.total ?: 0) + "个"
            }

            override fun onComplete() {}
            override fun onError(code: Int, message: String?) {}
        })

        adapter?.setOnItemClickListener(object : PromoteGoodsAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View?, position: Int) {}
        })
    }

    private fun initView() {
        firstLoad()
    }

    /**
     * firstLoad and loadMore send the same parameters and differ only in the callback. This class
     * never changes pageNumber itself, so any page advance is left to the base class.
     */
    override fun firstLoad() {
        super.firstLoad()
        val paramsMap = HashMap<String, String>()
        paramsMap["page"] = "" + pageNumber
        paramsMap["page_size"] = "" + pageLength
        Repository.getInstance().supplyChainManaged_shareItemLists(paramsMap, firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        val paramsMap = HashMap<String, String>()
        paramsMap["page"] = "" + pageNumber
        paramsMap["page_size"] = "" + pageLength
        Repository.getInstance().supplyChainManaged_shareItemLists(paramsMap, loadMoreCallback)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PromoteGoodsActivity::class.java))
        }
    }
}
