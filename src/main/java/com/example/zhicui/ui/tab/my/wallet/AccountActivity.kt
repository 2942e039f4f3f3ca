/*
 * Shows a paged, pull-to-refresh list of account records whose kind comes from the AccountDataBean
 * in the launching intent: type 0 loads balance records through idle_userBalances and type 1 loads
 * withdrawal records through idle_userWithdrawMoney. onCreate reads the bean first because the
 * adapter, the header title and the choice of request all branch on its type. Paging, refresh and
 * the empty view come from BaseListLoadMoreActivity, which supplies pageNumber, pageLength and the
 * callbacks used by firstLoad and loadMore. Tapping a type 1 row opens AccountDetailActivity for
 * that row.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBalancesBean
import com.example.zhicui.R
import com.example.zhicui.bean.AccountDataBean
import com.example.zhicui.ui.tab.my.wallet.adapter.AccountAdapter
import com.example.zhicui.ui.view.MHeadView
import com.jaeger.library.StatusBarUtil

/**
 * 账户明细：收入明细（type 0）或提现金额（type 1）
 */
class AccountActivity : BaseListLoadMoreActivity<UserBalancesBean>(), View.OnClickListener {

    private var adapter: AccountAdapter ?= null
    /**
     * Null until getMData runs; if it stays null or its type is neither 0 nor 1, no request is
     * made and no title is set.
     */
    var dataBean: AccountDataBean ?= null

    companion object {
        fun start(activity: Context, dataBean: AccountDataBean?) {
            val intent = Intent(activity, AccountActivity::class.java)
            // Starting an activity from a non-Activity context such as the application context
            // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            if (activity !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Read back in getMData with getSerializableExtra under the same key, so the bean must
            // be Serializable and both key strings must stay in step.
            intent.putExtra("dataBean", dataBean)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
        getMData()
        initView()
        initHead()
        firstLoad()
    }

    private fun getMData() {
        dataBean = intent?.getSerializableExtra("dataBean") as AccountDataBean?
    }

    private fun initView() {
        initRecycler()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        when(dataBean?.type) {
            0 -> findViewById<MHeadView>(R.id.mHeadView).showTitle("收入明细")
            1 -> findViewById<MHeadView>(R.id.mHeadView).showTitle("提现金额")
        }
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        adapter = AccountAdapter(this)
        // A null bean or type falls back to 0 here, so the adapter is given type 0 even when
        // firstLoad issues no request.
        adapter?.setType(dataBean?.type ?: 0)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        setLoadMoreAdapter(adapter)
        when(dataBean?.type) {
            0 -> findViewById<MHeadView>(R.id.mHeadView).showTitle("暂无明细")
            1 -> findViewById<MHeadView>(R.id.mHeadView).showTitle("暂无提现金额")
        }
        setEmptyView(R.drawable.ic_order_null, "", R.color.black_1E3, false)
        setRefreshLayout(findViewById(R.id.refreshLayout))

        adapter?.setOnItemClickListener(object : AccountAdapter.OnItemClickListener{
            override fun onItemClick(position: View?, index: Int) {
                when(dataBean?.type) {
                    0 -> {

                    }
                    1 -> {
                        // Passes the clicked row's id, or null when the adapter has no entities;
                        // type 0 rows do nothing on click.
                        AccountDetailActivity.start(this@AccountActivity, adapter?.entities?.get(index)?.id)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
        }
    }

    override fun firstLoad() {
        // The base implementation runs before the request, which then uses the base class's
        // pageNumber and pageLength and reports through firstLoadCallback; loadMore mirrors this
        // with loadMoreCallback.
        super.firstLoad()
        when(dataBean?.type) {
            0 -> {
                Repository.getInstance().idle_userBalances("", pageNumber, pageLength, firstLoadCallback)
            }
            1 -> {
                Repository.getInstance().idle_userWithdrawMoney("", pageNumber, pageLength, firstLoadCallback)
            }
        }
    }

    override fun loadMore() {
        super.loadMore()
        when(dataBean?.type) {
            0 -> {
                Repository.getInstance().idle_userBalances("", pageNumber, pageLength, loadMoreCallback)
            }
            1 -> {
                Repository.getInstance().idle_userWithdrawMoney("", pageNumber, pageLength, loadMoreCallback)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
