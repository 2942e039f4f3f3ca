/*
 * Shows a paged, two-column list of supply-chain goods that the user can narrow by category, price
 * range, keyword and sort order. Every criterion lives in one SupplyGoodsFilterBean. Launch
 * extras, the filter panel, search and the sort buttons each change that bean and then call
 * firstLoad. firstLoad and loadMore turn the bean into string query parameters beside page and
 * page_size and send them to Repository with the base class's callbacks. changeOrderBy restyles
 * the sort buttons from order_by, and a scan result comes back through onActivityResult into the
 * search box.
 */
package com.example.zhicui.ui.tab.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreActivity2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.SupplyGoodsFilterBean
import com.example.zhicui.ui.tab.home.adapter.SupplyChainGoodsAdapter
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.GoodsFilterView
import com.example.zhicui.util.CommonUtil

import kotlinx.android.synthetic.main.activity_supply_chain_goods.*

/**
 * @Description:产业带商品
 */
class SupplyChainGoodsActivity : BaseListLoadMoreActivity2<SupplyChainGoodsBean>(),
    View.OnClickListener {

    // Passed to ScannerActivity.start and compared in onActivityResult, so both sides see the same
    // code.
    private val SCANREQUESTCODE = 200

    // Created in initRecycler; nullable, so the item-click lookup goes through safe calls.
    var adapter: SupplyChainGoodsAdapter? = null

    //从上个页面过来原本有的筛选条件
    var hadFilterClassContentBean: SupplyChainManagedClassBean.ManagedClassChildrenBean? =
        null


    //商品入参
    var supplyGoodsFilterBean = SupplyGoodsFilterBean()


    // Extras are put only when non-null; the keys "filter" and "item_common" must match what
    // onCreate reads.
    companion object {

        fun start(
            context: Context,
            bean: SupplyChainManagedClassBean.ManagedClassChildrenBean? = null,
            search_info: String? = null
        ) {
            val intent = Intent(context, SupplyChainGoodsActivity::class.java)
            if (bean != null) {
                // Sent as a Serializable extra and read back in onCreate with getSerializable and
                // a nullable cast.
                intent.putExtra("filter", bean)
            }

            if (search_info != null) {
                intent.putExtra("item_common", search_info)
            }

            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so it applies before the layout is inflated.
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_goods)

        //上个页面传入的筛选条件
        hadFilterClassContentBean =
            intent?.extras?.getSerializable("filter") as SupplyChainManagedClassBean.ManagedClassChildrenBean?
        //变颜色
        if (hadFilterClassContentBean != null) {
            // The preselected class maps parent_id to gcid_1 and id to gcid_2, the same mapping
            // submit uses; a null id becomes an empty string.
            supplyGoodsFilterBean.gcid_1 = hadFilterClassContentBean?.parent_id ?: ""
            supplyGoodsFilterBean.gcid_2 = hadFilterClassContentBean?.id ?: ""

            // Hands the preselection to the filter view, and the dark text colour marks a filter
            // as active; reset turns it back to #8E8E99.
            gfv_filter.fiterBean = hadFilterClassContentBean
            tv_select.setTextColor(Color.parseColor("#2A2A32"))
        }

        //搜索条件
        val item_common = intent?.getStringExtra("item_common") ?: ""
        // An empty keyword leaves item_common at the bean's default.
        if (item_common.isNotEmpty()) {
            supplyGoodsFilterBean.item_common = item_common
        }

        // initRecycler registers the adapter and refresh layout with the base class, so it runs
        // before firstLoad sends the first request.
        initRecycler()
        initView()
        firstLoad()
    }


    private fun initView() {
        editEarch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {

                    // A keyboard search takes the typed text, clears order_by so changeOrderBy
                    // greys both sort buttons, and then reloads the list.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        supplyGoodsFilterBean.item_common = editEarch?.text?.toString() ?: ""
                        supplyGoodsFilterBean.order_by = ""
                        changeOrderBy()
                        //重新请求数据
                        firstLoad()

                    }
                    else -> {
                    }
                }
                // Returning false marks the action as not consumed, so the editor's default
                // handling still runs.
                return false
            }
        })

        gfv_filter?.setFilterListener(object : GoodsFilterView.FilterListener {
            //重置按钮
            override fun reset(
                bean: SupplyChainManagedClassBean.ManagedClassChildrenBean?,
                minPrice: String,
                maxPrice: String
            ) {
                // Reset clears only category and price; the keyword and sort order stay in the
                // bean for the reload.
                supplyGoodsFilterBean.gcid_1 = ""
                supplyGoodsFilterBean.gcid_2 = ""
                supplyGoodsFilterBean.goods_price_gt = ""
                supplyGoodsFilterBean.goods_price_lt = ""

                //变色
                tv_select.setTextColor(Color.parseColor("#8E8E99"))
                //不显示筛选布局
                rl_filter_parent.visibility = View.GONE
                firstLoad()
            }

            //确定按钮
            override fun submit(
                bean: SupplyChainManagedClassBean.ManagedClassChildrenBean?,
                minPrice: String,
                maxPrice: String
            ) {
                // A null bean from the panel clears both category ids, so submit can also remove a
                // category.
                supplyGoodsFilterBean.gcid_1 = bean?.parent_id ?: ""
                supplyGoodsFilterBean.gcid_2 = bean?.id ?: ""
                // Price bounds go into the request as the panel hands them over, with no parsing
                // here.
                supplyGoodsFilterBean.goods_price_gt = minPrice
                supplyGoodsFilterBean.goods_price_lt = maxPrice

                tv_select.setTextColor(Color.parseColor("#2A2A32"))
                rl_filter_parent.visibility = View.GONE

                firstLoad()
            }

        })

    }


    override fun onClick(v: View) {
        when (v.id) {

            R.id.iv_back -> {
                finish()
            }

            // Tapping the dimmed overlay hides the panel and leaves the filter bean unchanged.
            R.id.rl_filter_parent -> {
                rl_filter_parent.visibility = View.GONE

            }
            //选择
            R.id.tv_select -> {
                rl_filter_parent.visibility = View.VISIBLE

                // Called each time the panel is opened.
                gfv_filter?.getShaiXuanItem()

            }
            //排序
            R.id.tv_new -> {

                // Toggles within the "new" pair. The first tap, or a tap while price sorting is
                // active, gives new_desc; the next tap gives new_asc, and the one after that gives
                // new_desc again.
                if (supplyGoodsFilterBean.order_by == "new_desc") {
                    supplyGoodsFilterBean.order_by = "new_asc"
                } else {
                    supplyGoodsFilterBean.order_by = "new_desc"
                }

                changeOrderBy()
                firstLoad()

            }

            R.id.tv_price -> {

                // Same toggle for price: price_desc on the first tap or after a "new" sort, then
                // price_asc, then back to price_desc.
                if (supplyGoodsFilterBean.order_by == "price_desc") {
                    supplyGoodsFilterBean.order_by = "price_asc"
                } else {
                    supplyGoodsFilterBean.order_by = "price_desc"
                }

                changeOrderBy()
                firstLoad()

            }
            //搜索
            R.id.v_serrach -> {
                // Same steps as the keyboard search action: take the typed text, clear the sort,
                // restyle and reload.
                supplyGoodsFilterBean.item_common = editEarch?.text?.toString() ?: ""
                supplyGoodsFilterBean.order_by = ""
                changeOrderBy()
                firstLoad()
            }
            //扫一扫
            R.id.v_scan -> {
                // The scan result arrives in onActivityResult under this request code.
                ScannerActivity.start(this, SCANREQUESTCODE)

            }


        }

    }


    //根据排序方式更新排序按钮的样式
    fun changeOrderBy() {
        // Any value other than the four known keys, including the empty string set by search,
        // falls to else and greys both buttons.
        val currentOrderBy = supplyGoodsFilterBean.order_by
        when (currentOrderBy) {
            //最新降序
            "new_desc" -> {
                tv_new.setTextColor(Color.parseColor("#2A2A32"))
                iv_new_sort.setImageResource(R.drawable.ic_sort_down)
                tv_price.setTextColor(Color.parseColor("#8E8E99"))
                iv_price_sort.setImageResource(R.drawable.ic_sort_grey)
            }
            "new_asc" -> {
                tv_new.setTextColor(Color.parseColor("#2A2A32"))
                iv_new_sort.setImageResource(R.drawable.ic_sort_up)
                tv_price.setTextColor(Color.parseColor("#8E8E99"))
                iv_price_sort.setImageResource(R.drawable.ic_sort_grey)
            }
            "price_desc" -> {
                tv_new.setTextColor(Color.parseColor("#8E8E99"))
                tv_price.setTextColor(Color.parseColor("#2A2A32"))
                iv_new_sort.setImageResource(R.drawable.ic_sort_grey)
                iv_price_sort.setImageResource(R.drawable.ic_sort_down)
            }
            "price_asc" -> {
                tv_new.setTextColor(Color.parseColor("#8E8E99"))
                tv_price.setTextColor(Color.parseColor("#2A2A32"))
                iv_new_sort.setImageResource(R.drawable.ic_sort_grey)
                iv_price_sort.setImageResource(R.drawable.ic_sort_up)
            }

            else -> {
                tv_new.setTextColor(Color.parseColor("#8E8E99"))
                tv_price.setTextColor(Color.parseColor("#8E8E99"))

                iv_new_sort.setImageResource(R.drawable.ic_sort_grey)
                iv_price_sort.setImageResource(R.drawable.ic_sort_grey)
            }
        }
    }


    private fun initRecycler() {
        // Two columns laid out vertically; items of different heights stack without row alignment.
        val gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = gridLayoutManager
        adapter = SupplyChainGoodsAdapter(this)
        recyclerView?.adapter = adapter
        // The base class gets the adapter so its load callbacks can fill it.
        setLoadMoreAdapter(adapter)

        setRefreshLayout(refreshLayout)

        // position indexes adapter.entities; an item with no id opens the detail page with an
        // empty string.
        adapter?.setOnItemClickListener(object : SupplyChainGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                //点进去详情
                SupplyChainGoodsDetailActivity.start(
                    this@SupplyChainGoodsActivity,
                    adapter?.entities?.get(position)?.id ?: ""
                )

            }
        })
    }


    override fun firstLoad() {
        super.firstLoad()
        // Parameters are built fresh on each call, so a cleared bean field drops out of the next
        // request.
        val params: HashMap<String, String> = HashMap()
        params["page"] = pageNumber.toString() + ""
        params["page_size"] = pageLength.toString() + ""

        try {
            supplyGoodsFilterBean?.let {
                // The bean goes through JSON into a map, and the cast assumes every value is a
                // String. Any exception during conversion is caught and ignored, so the request
                // then carries only page and page_size.
                var map = GsonUtil.jsonToMap(GsonUtil.objectToJson(it))
                params.putAll(map as HashMap<String, String>)
            }
        } catch (e: Exception) {
        }

        // Results go to firstLoadCallback from the base class.
        Repository.getInstance().supplyChainManaged_goodsLists(params, firstLoadCallback)

    }

    override fun loadMore() {
        super.loadMore()

        // Builds the same parameters as firstLoad; only the callback differs, so a new parameter
        // must be added in both places.
        val params: HashMap<String, String> = HashMap()
        params["page"] = pageNumber.toString() + ""
        params["page_size"] = pageLength.toString() + ""

        //请求参数内容对应javaBean
        try {
            supplyGoodsFilterBean?.let {
                var map = GsonUtil.jsonToMap(GsonUtil.objectToJson(it))
                params.putAll(map as HashMap<String, String>)
            }
        } catch (e: Exception) {
        }

        Repository.getInstance().supplyChainManaged_goodsLists(params, loadMoreCallback)


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful scan fills the search box. It does not start a search; the user still
        // has to press search.
        if (requestCode == SCANREQUESTCODE && resultCode == Activity.RESULT_OK) {
            editEarch?.setText(data?.getStringExtra("ScannerResult") ?: "")
        }
    }

}
