/*
 * Lists the friends the user invited, with paging handled by BaseListLoadMoreActivity2. onCreate
 * inflates the layout and sets up the header. initRecycler then registers the adapter, the refresh
 * layout and a result callback with the base class, and only after that does initView trigger the
 * first request. firstLoad and loadMore send the same page parameters and differ only in which
 * base-class callback receives the result.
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
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PromoteRegFriendBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.promotion_center.adapter.PromoteRegFriendAdapter
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import java.util.HashMap

import com.jaeger.library.StatusBarUtil

class PromoteRegFriendActivity : BaseListLoadMoreActivity2<PromoteRegFriendBean>() {
    /**
     * The same instance is set on the RecyclerView and passed to setLoadMoreAdapter.
     */
    var adapter: PromoteRegFriendAdapter? = null
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PromoteRegFriendActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_promote_reg_friend)
        initHead()
        // initRecycler must run first so that the adapter, refresh layout and callback are
        // registered when initView starts loading.
        initRecycler()
        initView()
    }

    private fun initHead(){
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("注册好友")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton { finish() }
    }

    private fun initRecycler(){
        //列表
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = linearLayoutManager
        adapter = PromoteRegFriendAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        setLoadMoreAdapter(adapter)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        setLoadCallback(object : DataListCallBack2<PromoteRegFriendBean>{
            // Shows the server's total invitee count in the header; a missing bean or total
            // displays 0.
            override fun onSuccess(bean: NetworkResultListBean2.ResultBean<PromoteRegFriendBean>?) {
                findViewById<TextView>(R.id.tv_my_inviter_num)?.apply {
                    text = "邀请注册的好友（${bean?.total?:0}个）"
                }
            }

            override fun onError(code: Int, msg: String?) {
            }

            override fun onComplete() {
                // Hides the base class's empty view whenever this callback's onComplete runs; if
                // baseEmptyView is null, nothing happens.
                baseEmptyView?.hideEmptyView()
            }
        })

        // Item clicks are accepted but do nothing.
        adapter?.setOnItemClickListener(object : PromoteRegFriendAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
            }
        })
    }

    private fun initView(){
        firstLoad()
    }

    override fun firstLoad() {
        super.firstLoad()
        val map = HashMap<String, String>()
        // pageNumber and pageLength are read after super.firstLoad() returns, so any change the
        // base class makes to them there is what the request sends.
        map["page"] = ""+ pageNumber
        map["page_size"] = ""+ pageLength
        Repository.getInstance().supplyChainManaged_inviter(map, firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        val map = HashMap<String, String>()
        map["page"] = ""+ pageNumber
        map["page_size"] = ""+ pageLength
        // Same request as firstLoad, but the results are routed to loadMoreCallback instead of
        // firstLoadCallback.
        Repository.getInstance().supplyChainManaged_inviter(map, loadMoreCallback)
    }


}
