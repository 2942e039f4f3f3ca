/*
 * Lets the user pick a bank from a paged, pull-to-refresh list loaded through idle_bankList, and
 * returns the choice by event rather than by activity result. Paging state and the first-load and
 * load-more callbacks come from BaseListLoadMoreActivity, and firstLoad and loadMore feed them
 * into the repository call. A tapped row is posted under event_select_bank_list, the key
 * BankBindActivity observes, and the screen then finishes.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBankListBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.wallet.adapter.BankListAdapter
import com.example.zhicui.ui.view.MHeadView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil

/**
 * 选择银行，选中后通过 event_select_bank_list 回传
 */
class BankListActivity : BaseListLoadMoreActivity<UserBankListBean>(), View.OnClickListener {

    private var adapter: BankListAdapter ?= null

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BankListActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list)
        getMData()
        initView()
        initHead()
        firstLoad()
    }

    private fun getMData() {
    }

    private fun initView() {
        initRecycler()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("添加银行卡")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = BankListAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The item click below reads rows from this adapter's entities by index, so this must be
        // the same adapter that is given to the base class.
        setLoadMoreAdapter(adapter)
        setEmptyView(R.drawable.ic_order_null, "暂无数据", R.color.black_1E3, false)
        setRefreshLayout(findViewById(R.id.refreshLayout))
        adapter?.setOnItemClickListener(object : BankListAdapter.OnItemClickListener{
            override fun onItemClick(position: View?, index: Int) {
                // Posting before finish lets BankBindActivity, still alive beneath this screen,
                // receive the bean; if the adapter has no entities, null is posted.
                LiveEventBus.get<Any>("event_select_bank_list").post(adapter?.entities?.get(index))
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {

        }
    }

    override fun firstLoad() {
        super.firstLoad()
        // The base firstLoad runs first. The request then uses the base class's pageNumber and
        // pageLength, and loadMore repeats the same call with loadMoreCallback.
        Repository.getInstance().idle_bankList(pageNumber, pageLength, firstLoadCallback)
    }

    override fun loadMore() {
        super.loadMore()
        Repository.getInstance().idle_bankList(pageNumber, pageLength, loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
