/*
 * Shows a paged two-column list of goods from Repository.supplyChainManaged_sneakGoodsLists,
 * narrowed by a slide-in filter panel and two sort toggles. All filter and sort state lives in
 * supplyGoodsFilterBean. Every change to that bean (filter submit, reset, sort tap) ends in
 * firstLoad. firstLoad serialises the bean into request params next to page and page_size, and
 * loadMore sends the same params for later pages. Results go back through the base class's
 * firstLoadCallback and loadMoreCallback to the adapter that initRecycler registers.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.RunSingleGoodsBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.SupplyGoodsFilterBean
import com.example.zhicui.ui.tab.home.adapter.RunSingleGoodsAdapter
import com.example.zhicui.ui.view.RunSingleFilterView
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jaeger.library.StatusBarUtil

/**
 * 行单商品列表
 */
class RunSingleGoodsActivity : BaseListLoadMoreActivity2<RunSingleGoodsBean>(),
    View.OnClickListener {

    /**
     * 筛选条件
     */
    var supplyGoodsFilterBean: SupplyGoodsFilterBean = SupplyGoodsFilterBean()

    /**
     * Set once in initRecycler; the item click listener reads the tapped entry's id from this
     * adapter's entities.
     */
    var adapter: RunSingleGoodsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_run_single_goods)
        initHeadTitle()
        initRecycler()
        initView()
        // Runs last so the adapter and refresh layout are already handed to the base class before
        // the first request's callback arrives.
        firstLoad()
    }

    fun initHeadTitle() {
        // Alpha 0 leaves the status bar fully transparent with no view offset, and light mode
        // gives it dark icons for a light page.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    private fun initView() {
        // 初始化筛选界面
        val filterView = findViewById<RunSingleFilterView>(R.id.gfv_filter)
        // The safe call means that if the layout has no gfv_filter view, no listener is attached
        // and reset, submit and dismiss never fire.
        filterView?.setFilterListener(object : RunSingleFilterView.FilterListener {
            override fun reset(
                item_one: SupplyChainManagedClassBean?,
                minPrice: String,
                maxPrice: String
            ) {
                // The panel's item_one and prices are ignored here. The category ids and both
                // price bounds are cleared to empty strings, but order_by is left alone, so the
                // current sort survives a reset.
                supplyGoodsFilterBean.gcid_1 = ""
                supplyGoodsFilterBean.gcid_2 = ""
                supplyGoodsFilterBean.goods_price_gt = ""
                supplyGoodsFilterBean.goods_price_lt = ""

                val shaixuan = findViewById<TextView>(R.id.tv_select)
                // The same grey that changeOrderBy uses for an inactive sort label marks the
                // filter label as not applied; submit uses the darker colour instead.
                shaixuan.setTextColor(Color.parseColor("#8E8E99"))
                val rlShaixuan = findViewById<RelativeLayout>(R.id.rl_shaixuan)
                rlShaixuan.visibility = View.GONE

                firstLoad()
            }

            override fun submit(
                item_one: SupplyChainManagedClassBean?,
                minPrice: String,
                maxPrice: String
            ) {
                // Only the first-level category is set here, and a null item_one clears it to "".
                // gcid_2 is never set on submit, so it stays as the last reset left it. The
                // minimum price goes to goods_price_gt and the maximum to goods_price_lt, passed
                // through as the strings received.
                supplyGoodsFilterBean.gcid_1 = item_one?.id ?: ""
                supplyGoodsFilterBean.goods_price_gt = minPrice
                supplyGoodsFilterBean.goods_price_lt = maxPrice

                val shaixuan = findViewById<TextView>(R.id.tv_select)
                shaixuan.setTextColor(Color.parseColor("#2A2A32"))
                val rlShaixuan = findViewById<RelativeLayout>(R.id.rl_shaixuan)
                rlShaixuan.visibility = View.GONE

                firstLoad()
            }

            // Only hides the panel; the bean is unchanged and nothing is reloaded.
            override fun dismiss() {
                val rlShaixuan = findViewById<RelativeLayout>(R.id.rl_shaixuan)
                rlShaixuan.visibility = View.GONE
            }
        })
    }

    private fun initRecycler() {
        // Two columns laid out vertically, so items of different heights are packed per column.
        val manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = manager
        adapter = RunSingleGoodsAdapter(this)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        // The base class needs both the adapter and the refresh layout for its first-load and
        // load-more callbacks.
        setLoadMoreAdapter(adapter)
        setRefreshLayout(findViewById<SmartRefreshLayout>(R.id.refreshLayout))
        // 不使用默认的
        setAutoEmptyView(false)

        adapter?.setOnItemClickListener(object : RunSingleGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The tapped position indexes adapter.entities; if the list or the item's id is
                // null, the detail screen is opened with an empty id.
                RunSingleGoodsDetailActivity.start(
                    this@RunSingleGoodsActivity,
                    adapter?.entities?.get(position)?.id ?: ""
                )
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_search -> {
                RunSingleSearchActivity.start(this)
            }
            // Tapping this view closes the panel the same way dismiss does, without touching the
            // filter.
            R.id.v_shaixuan -> {
                val rlShaixuan = findViewById<RelativeLayout>(R.id.rl_shaixuan)
                rlShaixuan.visibility = View.GONE
            }
            R.id.tv_new -> {
                // Tapping "new" again flips new_desc to new_asc; from any other value, including a
                // price sort or the initial one, it goes to new_desc. For example: initial →
                // new_desc → new_asc → new_desc. Both toggles share order_by, so only one sort is
                // ever active.
                if (supplyGoodsFilterBean.order_by == "new_desc") {
                    supplyGoodsFilterBean.order_by = "new_asc"
                } else {
                    supplyGoodsFilterBean.order_by = "new_desc"
                }
                // changeOrderBy runs before firstLoad so the arrows already match the new order_by
                // while the request is pending.
                changeOrderBy()
                firstLoad()
            }
            R.id.tv_price -> {
                if (supplyGoodsFilterBean.order_by == "price_desc") {
                    supplyGoodsFilterBean.order_by = "price_asc"
                } else {
                    supplyGoodsFilterBean.order_by = "price_desc"
                }
                changeOrderBy()
                firstLoad()
            }
            R.id.tv_select -> {
                val rlShaixuan = findViewById<RelativeLayout>(R.id.rl_shaixuan)
                // The panel is shown first, then getShaiXuanItem is called on the filter view each
                // time the panel opens.
                rlShaixuan.visibility = View.VISIBLE
                val filterView = findViewById<RunSingleFilterView>(R.id.gfv_filter)
                filterView?.getShaiXuanItem()
            }
        }
    }

    override fun firstLoad() {
        super.firstLoad()
        val params = HashMap<String, String>()
        // pageNumber is read after super.firstLoad(), so whatever page the base class sets there
        // is the one sent.
        params["page"] = "" + pageNumber.toString()
        params["page_size"] = "" + pageLength.toString()
        try {
            if (supplyGoodsFilterBean != null) {
                // The bean is turned into JSON and then into a map, so its serialised field names
                // (gcid_1, goods_price_gt, order_by, …) become request keys merged over page and
                // page_size. If the conversion throws, the exception is swallowed and the request
                // goes out with only the two paging params.
                params.putAll(GsonUtil.jsonToMap(GsonUtil.objectToJson(supplyGoodsFilterBean)) as HashMap<String, String>)
            }
        } catch (e: Exception) {
        }
        Repository.getInstance().supplyChainManaged_sneakGoodsLists(params, firstLoadCallback)
    }

    override fun loadMore() {
        // This mirrors firstLoad, but the page number is read after super.loadMore() and results
        // go to loadMoreCallback instead of firstLoadCallback.
        super.loadMore()
        val params = HashMap<String, String>()
        params["page"] = "" + pageNumber.toString()
        params["page_size"] = "" + pageLength.toString()
        try {
            if (supplyGoodsFilterBean != null) {
                params.putAll(GsonUtil.jsonToMap(GsonUtil.objectToJson(supplyGoodsFilterBean)) as HashMap<String, String>)
            }
        } catch (e: Exception) {
        }
        Repository.getInstance().supplyChainManaged_sneakGoodsLists(params, loadMoreCallback)
    }

    fun changeOrderBy() {
        // The active key gets the dark label, with a down arrow for desc or an up arrow for asc,
        // and the other key turns grey with a grey arrow. Any unknown or empty value greys both.
        // For example, price_asc gives a dark price label with an up arrow and a grey "new" label.
        when (supplyGoodsFilterBean?.order_by ?: "") {
            "new_desc" -> {
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_down)

                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_price_sort)
                    .setImageResource(R.drawable.ic_sort_grey)
            }
            "new_asc" -> {
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_up)

                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_price_sort)
                    .setImageResource(R.drawable.ic_sort_grey)
            }
            "price_desc" -> {
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort)
                    .setImageResource(R.drawable.ic_sort_grey)
                findViewById<ImageView>(R.id.iv_price_sort)
                    .setImageResource(R.drawable.ic_sort_down)
            }
            "price_asc" -> {
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))
                findViewById<ImageView>(R.id.iv_new_sort)
                    .setImageResource(R.drawable.ic_sort_grey)
                findViewById<ImageView>(R.id.iv_price_sort)
                    .setImageResource(R.drawable.ic_sort_up)
            }
            else -> {
                findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                findViewById<ImageView>(R.id.iv_price_sort)
                    .setImageResource(R.drawable.ic_sort_grey)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // No extras are passed, so every launch starts from a fresh SupplyGoodsFilterBean.
            context.startActivity(Intent(context, RunSingleGoodsActivity::class.java))
        }
    }
}
