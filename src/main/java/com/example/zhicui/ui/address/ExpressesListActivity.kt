/*
 * Paged list of courier companies for the user to choose one. Paging state (pageNumber,
 * pageLength) and the firstLoadCallback and loadMoreCallback come from BaseListLoadMoreActivity2.
 * This class hands its ExpressAdapter and refresh layout to that base and asks Repository for each
 * page. Choosing a row posts the entity on the "event_expresses" LiveEventBus channel and closes
 * the screen, so observers of that channel get the choice rather than a startActivityForResult
 * caller.
 */
package com.example.zhicui.ui.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.example.zhicui.R
import com.example.zhicui.ui.address.adapter.ExpressAdapter
import com.example.zhicui.ui.view.MHeadView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil

class ExpressesListActivity : BaseListLoadMoreActivity2<OrderExpressesListBean>(), View.OnClickListener {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, ExpressesListActivity::class.java)
            activity.startActivity(intent)
        }
    }


    private var adapter: ExpressAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_express)
        getMData()

        initView()
        initHead()

        // firstLoad runs after initView, so the base class already holds the adapter and refresh
        // layout when the first page arrives.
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
        findViewById<MHeadView>(R.id.mHeadView)
                .showTitle("配送的快递公司")
        findViewById<MHeadView>(R.id.mHeadView)
                .showBackButton {
                    finish()
                }
    }

    private fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        adapter = ExpressAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Registers the adapter with the base class so paged results and load-more go to this
        // list.
        setLoadMoreAdapter(adapter)

        setEmptyView(R.drawable.ic_order_null, "暂无地址", R.color.black_1E3, false)
        setRefreshLayout(findViewById(R.id.refreshLayout))




        adapter?.setOnItemClickListener(object : ExpressAdapter.OnItemClickListener {

            override fun onItemClick(view: View, position: Int) {

                // The entity is posted as Any, so observers must cast it to the express type
                // themselves.
                LiveEventBus.get<Any>("event_expresses").post(adapter?.entities?.get(position))
                finish()

            }

        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {

        }
    }


    override fun firstLoad() {
        super.firstLoad()
        // super.firstLoad() runs before the request, so the request reads whatever paging state
        // the base sets. Results go to the base's first-load callback.
        Repository.getInstance().order_expressesList(pageNumber, pageLength, firstLoadCallback)
    }


    override fun loadMore() {
        super.loadMore()
        // The page number comes from the base after super.loadMore(), and results go to the base's
        // load-more callback.
        Repository.getInstance().order_expressesList(pageNumber, pageLength, loadMoreCallback)
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
