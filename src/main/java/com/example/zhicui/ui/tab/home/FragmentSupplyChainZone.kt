/*
 * Shows a paginated two-column goods list whose request filter depends on the integer state: state
 * picks a price range, a category value or a fixed order, and states 4 and 5 also hide the filter
 * bar. Loading waits for loadDataLazy, which sets up the list, fills supplyGoodsFilterBean and
 * then sends the first request. firstLoad and loadMore turn that bean into request parameters, so
 * a change made to it, such as a tap on the new or price header, takes effect on the next request.
 * state is saved to the instance bundle and read back, so a recreated fragment keeps its preset.
 */
package com.example.zhicui.ui.tab.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.demo.libdataprovider.BaseLoadMore.BaseListLoadMoreFragmentLazy2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainGoodsBean
import com.example.util.GsonUtil
import com.example.zhicui.R
import com.example.zhicui.bean.SupplyGoodsFilterBean
import com.example.zhicui.ui.tab.home.adapter.SupplyChainGoodsAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 供应链专区
 */
class FragmentSupplyChainZone(var state: Int = 0, val pageRefreshLayout: SmartRefreshLayout? = null) : BaseListLoadMoreFragmentLazy2<SupplyChainGoodsBean>(), View.OnClickListener {
    companion object {
        /**
         * Only forwards to the constructor; state and pageRefreshLayout are held as constructor
         * properties, and only state is also kept in the saved bundle.
         */
        fun newInstance(state: Int, pageRefreshLayout: SmartRefreshLayout? = null): FragmentSupplyChainZone {
            return FragmentSupplyChainZone(state, pageRefreshLayout)
        }
    }

    /**
     * Created in initRecycler and handed to the base class through setLoadMoreAdapter; it stays
     * null until loadDataLazy has run.
     */
    private var adapter: SupplyChainGoodsAdapter? = null

    /**
     * Filter and sort order sent with every list request; initView presets it from state, and
     * onClick changes only order_by.
     */
    private var supplyGoodsFilterBean: SupplyGoodsFilterBean = SupplyGoodsFilterBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the value written in onSaveInstanceState; the current state is the fallback
        // when the key is absent.
        savedInstanceState?.let { state = it.getInt("supply_chain_zone_state", state) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("supply_chain_zone_state", state)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The inflated layout goes through the base class's setContentView, and its return value
        // becomes this fragment's view.
        return setContentView(inflater.inflate(R.layout.fragment_supplychain_zone, container, false))
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters: the recycler and refresh layout are registered with the base class and the
     * filter is preset before firstLoad sends the first request with it.
     */
    override fun loadDataLazy() {
        initRecycler()
        initView()
        firstLoad()
    }

    private fun initView() {
        // Example: state 2 sets goods_price_gt to 10000 and goods_price_lt to 99999, while state 0
        // or any value not listed gets 100 and 999. States 3 to 5 do not set the price fields.
        when (state) {
            1 -> {
                supplyGoodsFilterBean.goods_price_lt = "9999"
                supplyGoodsFilterBean.goods_price_gt = "1000"
            }
            2 -> {
                supplyGoodsFilterBean.goods_price_lt = "99999"
                supplyGoodsFilterBean.goods_price_gt = "10000"
            }
            3 -> {
                supplyGoodsFilterBean.gcid_1 = "1"
            }
            4 -> {
                // In states 4 and 5 the filter bar that holds the new and price headers is hidden,
                // and order_by is fixed here instead of being chosen by the user.
                requireView().findViewById<RelativeLayout>(R.id.rl_filter_parent).visibility = View.GONE
                supplyGoodsFilterBean?.order_by = "shine_desc"
            }
            5 -> {
                requireView().findViewById<RelativeLayout>(R.id.rl_filter_parent).visibility = View.GONE
                supplyGoodsFilterBean?.order_by = "new_desc"
            }
            else -> {
                supplyGoodsFilterBean.goods_price_lt = "999"
                supplyGoodsFilterBean.goods_price_gt = "100"
            }
        }
        requireView().findViewById<TextView>(R.id.tv_new)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_price)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        // Each header toggles only its own direction, and a tap that comes from any other order
        // starts at descending. Example: from price_asc, a tap on new gives new_desc, a second tap
        // gives new_asc and a third gives new_desc again. After each change the header is redrawn
        // and the list is requested again with the new order.
        when (v.id) {
            com.example.zhicui_android.R.id.tv_new -> {
                if (supplyGoodsFilterBean?.order_by == "new_desc")
                    supplyGoodsFilterBean?.order_by = "new_asc"
                else
                    supplyGoodsFilterBean?.order_by = "new_desc"
                changeOrderBy()
                firstLoad()
            }
            com.example.zhicui_android.R.id.tv_price -> {
                if (supplyGoodsFilterBean?.order_by == "price_desc")
                    supplyGoodsFilterBean?.order_by = "price_asc"
                else
                    supplyGoodsFilterBean?.order_by = "price_desc"
                changeOrderBy()
                firstLoad()
            }
        }
    }


    private fun initRecycler() {
        // 状态4、5时禁止列表纵向滚动
        var isShowTis = !(4..5).contains(state)
        val layoutManager = object : StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return isShowTis
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setLayoutManager(layoutManager)
        adapter = SupplyChainGoodsAdapter(requireContext(), isShowTis)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.setAdapter(adapter)
        setLoadMoreAdapter(adapter)
        // A refresh layout passed in by the hosting page takes precedence; otherwise the one in
        // this fragment's own layout is used.
        if (pageRefreshLayout != null)
            setRefreshLayout(pageRefreshLayout)
        else
            setRefreshLayout(requireView().findViewById(R.id.refreshLayout))
        adapter?.setOnItemClickListener(object: SupplyChainGoodsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Opens the detail screen with the id of the tapped entity, and passes an empty
                // string if the entity list, the item or its id is null.
                SupplyChainGoodsDetailActivity.start(requireContext(), adapter?.entities?.get(position)?.id?:"")
            }
        })
    }

    override fun firstLoad() {

        // super.firstLoad runs first, so the page values read next are whatever the base class
        // holds after that call.
        super.firstLoad()
        val map: HashMap<String, String> = HashMap()
        map["page"] = "" + pageNumber.toString()
        map["page_size"] = "" + pageLength.toString()
        try {
            // The bean is turned into JSON and then back into a map, so each of its serialized
            // fields becomes a request parameter; a field named page or page_size would overwrite
            // the values above. If serializing or the cast throws, the error is swallowed and the
            // request goes out with only the page parameters.
            supplyGoodsFilterBean?.let {
                val jsonS = GsonUtil.objectToJson(supplyGoodsFilterBean)
                val stringMap = GsonUtil.jsonToMap(jsonS) as HashMap<String, String>
                map.putAll(stringMap)
            }
        } catch (e: Exception) {
            //try-catch是为了防止gson解析数据异常，防止崩溃用的
        }
        // Results go to firstLoadCallback from the base class, while loadMore uses
        // loadMoreCallback.
        Repository.getInstance().supplyChainManaged_goodsLists(map, firstLoadCallback)
    }

    override fun loadMore() {
        // Builds the same parameters as firstLoad, using the page number the base class holds
        // after its own loadMore.
        super.loadMore()
        val map: HashMap<String, String> = HashMap()
        map["page"] = "" + pageNumber.toString()
        map["page_size"] = "" + pageLength.toString()
        try {
            supplyGoodsFilterBean?.let {
                val jsonS = GsonUtil.objectToJson(it)
                val stringMap = GsonUtil.jsonToMap(jsonS) as HashMap<String, String>
                map.putAll(stringMap)
            }

        } catch (e: Exception) {
            //try-catch是为了防止gson解析数据异常，防止崩溃用的
        }
        Repository.getInstance().supplyChainManaged_goodsLists(map, loadMoreCallback)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Redraws the sort header from order_by. The active header's text turns dark (#2A2A32) and its
     * arrow points down for desc or up for asc, while the other header gets grey text (#8E8E99)
     * and a grey arrow. Any other value, such as shine_desc from state 4, greys out both headers.
     * requireView throws if the view is gone, so call this only while the view exists.
     */
    fun changeOrderBy() {
        when (supplyGoodsFilterBean.order_by) {
            "new_desc" -> {
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                requireView().findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_down)
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }
            "new_asc" -> {
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#2A2A32"))
                requireView().findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_up)
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }
            "price_desc" -> {
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))
                requireView().findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                requireView().findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_down)
            }
            "price_asc" -> {
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#2A2A32"))
                requireView().findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_up)
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(Color.parseColor("#8E8E99"))
                requireView().findViewById<ImageView>(R.id.iv_new_sort).setImageResource(R.drawable.ic_sort_grey)
                requireView().findViewById<ImageView>(R.id.iv_price_sort).setImageResource(R.drawable.ic_sort_grey)
            }
        }
    }

}
