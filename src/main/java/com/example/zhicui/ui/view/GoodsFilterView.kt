/*
 * A filter panel for goods: it shows a vertical list of top-level supply-chain categories, a
 * three-column grid of the clicked category's children, and a min/max price pair. It reports the
 * choice to a FilterListener. getShaiXuanItem empties both lists and reloads the categories from
 * Repository. On success, it reselects the child held in fiterBean and puts back the stored
 * prices, or selects the first category if fiterBean is null. A caller that wants a selection
 * restored sets fiterBean, minPrice and maxPrice before calling getShaiXuanItem.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.SupplyChainClassAdapter
import com.example.zhicui.ui.tab.home.adapter.SupplyClassFilterContentAdapter

class GoodsFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        init()
    }

    /**
     * The layout is inflated without attaching (false), and its children are looked up before the
     * whole tree is added to this view.
     */
    fun init() {
        val goodsFilterView = LayoutInflater.from(context).inflate(R.layout.view_goods_filter, this, false)
        initView(goodsFilterView)
        addView(goodsFilterView)
    }

    private var rl_class_content: RelativeLayout? = null
    private var rv_class_content: RecyclerView? = null
    private var rv_class: RecyclerView? = null
    private var et_min_price: EditText? = null
    private var et_max_price: EditText? = null
    private var btn_reset: Button? = null
    private var btn_submit: Button? = null

    private fun initView(goodsFilterView: View) {
        rl_class_content = goodsFilterView.findViewById(R.id.rl_class_content)
        rv_class_content = goodsFilterView.findViewById(com.example.zhicui_android.R.id.rv_class_content)
        rv_class = goodsFilterView.findViewById(com.example.zhicui_android.R.id.rv_class)
        et_min_price = goodsFilterView.findViewById(R.id.et_min_price)
        et_max_price = goodsFilterView.findViewById(R.id.et_max_price)
        btn_reset = goodsFilterView.findViewById(R.id.btn_reset)
        btn_submit = goodsFilterView.findViewById(R.id.btn_submit)
        rv_class?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rv_class_content?.layoutManager = GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false)
        // Reset clears both the stored state and the UI, then passes null, "" and "" to the
        // listener. Selection index -1 means nothing is selected in either adapter.
        btn_reset?.setOnClickListener {
            //重置
            fiterBean = null
            minPrice = ""
            maxPrice = ""
            et_min_price?.text?.clear()
            et_max_price?.text?.clear()
            classContentAdapter?.selPosition(-1)
            adapter?.selPosition(-1)
            filterListener?.reset(fiterBean, minPrice, maxPrice)
        }
        // Submit takes the child only when the grid's position is a valid index. For example,
        // position -1, a missing adapter, or an empty list (range 0..-1) all give null.
        btn_submit?.setOnClickListener {
            //提交
            var temppos = classContentAdapter?.getPosition() ?: -1
            fiterBean = if (temppos in 0..(classContentAdapter?.mDataList?.size ?: 0)-1){
                classContentAdapter?.mDataList?.get(temppos)
            }else{
                null
            }
            // The prices are passed on as raw text with no numeric check, so they may be empty.
            maxPrice = et_max_price?.text?.toString() ?: ""
            minPrice = et_min_price?.text?.toString() ?: ""
            filterListener?.submit(fiterBean, minPrice, maxPrice)
        }
    }

    var adapter: SupplyChainClassAdapter? = null
    var classContentAdapter: SupplyClassFilterContentAdapter? = null

    /**
     * This hides the child grid and empties both adapters, so stale categories are not shown while
     * the request is pending.
     */
    fun getShaiXuanItem() {
        rl_class_content?.visibility = View.GONE
        classContentAdapter?.mDataList?.clear()
        classContentAdapter?.notifyDataSetChanged()
        adapter?.addFirstPagerData(mutableListOf())
        // 请求供应链分类筛选
        supplyChainManaged_calssLists()
    }

    fun supplyChainManaged_calssLists() {
        // The request is sent with four empty-string arguments.
        Repository.getInstance().supplyChainManaged_calssLists("", "", "", "", object : ObserverResult2<SupplyChainManagedClassBean>() {
            override fun onSuccess(list: MutableList<out SupplyChainManagedClassBean>?) {
                if (context == null) return
                if (list == null) return
                // Each successful response builds a new top-level adapter, replacing the one
                // emptied in getShaiXuanItem.
                adapter = SupplyChainClassAdapter(context)
                adapter?.addFirstPagerData(list)
                adapter?.setOnItemClickListener(object : SupplyChainClassAdapter.OnItemClickListener {
                    // Clicking a category wipes any typed prices and creates a new grid adapter
                    // from that entry's children. The grid's own click listener does nothing, so
                    // the child selection is read only through getPosition on submit.
                    override fun onItemClick(view: View?, position: Int) {
                        et_max_price?.text?.clear()
                        et_min_price?.text?.clear()
                        rl_class_content?.visibility = View.VISIBLE
                        val list = adapter?.getEntities()?.get(position)?.children
                        classContentAdapter = SupplyClassFilterContentAdapter(context, list, object : AdapterView.OnItemClickListener {
                            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            }
                        })
                        rv_class_content?.adapter = classContentAdapter
                    }
                })
                rv_class?.adapter = adapter
                // A preset fiterBean means the panel was opened with an earlier choice to restore.
                fiterBean?.let {
                    //从外部进入需要选中的
                    var selFirst = -1
                    // The loop does not break, so if several categories share the parent id, the
                    // last match wins. With no match, selFirst stays -1.
                    adapter?.entities?.forEachIndexed { index, supplyChainManagedClassBean ->
                        if (supplyChainManagedClassBean?.id == (fiterBean?.parent_id ?: "")) {
                            selFirst = index
                        }
                    }
                    adapter?.selPosition(selFirst)
                    // Prices and the child selection are restored only when a parent category was
                    // found.
                    if (selFirst >= 0 && selFirst < (adapter?.entities?.size ?: 0)) {
                        var selChildCon = -1
                        // This searches whatever list classContentAdapter holds at this point. If
                        // no id matches, the child selection is set to -1.
                        classContentAdapter?.mDataList?.forEachIndexed { index, children ->
                            if (children?.id == (fiterBean?.id ?: "")) {
                                selChildCon = index
                            }
                        }
                        classContentAdapter?.selPosition(selChildCon)
                        et_max_price?.setText(maxPrice)
                        et_min_price?.setText(minPrice)
                    }
                } ?: run {
                    // With no earlier choice, the first category is selected.
                    adapter?.selPosition(0)
                }
            }

            // On failure the panel keeps the empty lists set by getShaiXuanItem.
            override fun onFailure(code: Int, message: String?) {
            }

            override fun complete() {}
        })
    }

    /**
     * These hold the last submitted or restored choice. Reset and submit overwrite them, and
     * onSuccess reads them.
     */
    var fiterBean: SupplyChainManagedClassBean.ManagedClassChildrenBean? = null
    var minPrice: String = ""
    var maxPrice: String = ""
    private var filterListener: FilterListener? = null

    fun setFilterListener(filterListener: FilterListener) {
        this.filterListener = filterListener
    }

    /**
     * Both callbacks receive the same triple: the chosen child or null, the minimum price text,
     * and the maximum price text.
     */
    interface FilterListener {
        //筛选重置
        fun reset(fiterBean: SupplyChainManagedClassBean.ManagedClassChildrenBean?, mPrice: String, xPrice: String)

        //筛选提交
        fun submit(fiterBean: SupplyChainManagedClassBean.ManagedClassChildrenBean?, mPrice: String, xPrice: String)
    }


}
