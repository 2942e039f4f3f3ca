/*
 * Shows a filter panel with a three-column grid of class entries, editable minimum and maximum
 * price fields and three preset price buttons, and reports the chosen filter to a FilterListener.
 * getShaiXuanItem refills the price fields from the saved values and reloads the class list
 * through Repository. When the list arrives, a new adapter is built and any saved class is
 * selected again. Submit copies the adapter selection and the raw field text into fiterBean,
 * minPrice and maxPrice before notifying the listener. Reset clears all three and the visible
 * state. The preset buttons only write into the fields, so their values reach the listener through
 * submit.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.RunSingleClassFilterAdapter

class  RunSingleFilterView@JvmOverloads constructor(
    context:Context,
    attrs: AttributeSet? =null,
    defStyleAttr:Int=0
): RelativeLayout(context,attrs,defStyleAttr),View.OnClickListener{

    private var rv_class: RecyclerView?=null
    /**
     * Replaced by a new instance on every successful load, so outside code holding the old
     * reference sees a stale list.
     */
    var adapter:RunSingleClassFilterAdapter?=null
    private var et_min_price:EditText?=null
    private var et_max_price:EditText?=null
    private var btn_reset:Button?=null
    private var btn_submit:Button?=null
    private var filterListener:FilterListener?=null

    fun setFilterListener(filterListener: FilterListener) {
        this.filterListener = filterListener
    }
    /**
     * The last submitted or restored filter; getShaiXuanItem writes these back into the fields,
     * which discards unsubmitted edits.
     */
    var fiterBean:SupplyChainManagedClassBean?=null
    var maxPrice: String=""
    var minPrice: String=""
    /**
     * Which preset is highlighted: 0 none, 1 for tv_price1_999, 2 for tv_price1000_9999, 3 for
     * tv_price_wan.
     */
    var currySelPriceBtn=0
    private var tv_price_wan:TextView?=null
    private var tv_price1_999:TextView?=null
    private var tv_price1000_9999:TextView?=null

    init {
        init()
    }

    fun init(){
        // The layout is inflated with attachToRoot false and then added explicitly with addView.
        val view = LayoutInflater.from(context).inflate(
            R.layout.view_runsingle_filter, this,false
        )
        initView(view)
        addView(view)
    }

    private fun initView(view: View){
        rv_class=view.findViewById(com.example.zhicui_android.R.id.rv_class)
        et_max_price=view.findViewById(R.id.et_max_price)
        et_min_price=view.findViewById(R.id.et_min_price)
        btn_reset=view.findViewById(R.id.btn_reset)
        btn_submit=view.findViewById(R.id.btn_submit)
        tv_price_wan=view.findViewById(R.id.tv_price_wan)
        tv_price1_999=view.findViewById(R.id.tv_price1_999)
        tv_price1000_9999=view.findViewById(R.id.tv_price1000_9999)
        tv_price_wan?.setOnClickListener(this)
        tv_price1_999?.setOnClickListener(this)
        tv_price1000_9999?.setOnClickListener(this)
        rv_class?.layoutManager=GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false)


        // Resets the saved filter, the grid selection, the fields and the preset highlight, then
        // passes the cleared values (null, "", "") to reset.
        btn_reset?.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                fiterBean=null
                maxPrice=""
                minPrice=""
                adapter?.selPosition(-1)
                clearEtPrice()
                clearSelPrice()
                currySelPriceBtn=0
                filterListener?.reset(fiterBean,minPrice,maxPrice)
            }
        })

        btn_submit?.setOnClickListener(object :OnClickListener {
            override fun onClick(v: View?) {
                // A missing adapter or an out-of-range position gives a null bean; for example,
                // position 2 with a three-item list selects the third entry, while -1 selects
                // nothing.
                var position=adapter?.position?:-1
                fiterBean= if(position>=0&&position<(adapter?.mDataList?.size?:0)){
                    adapter?.mDataList?.get(position)
                }else{
                        null
                }

                // Prices are passed as unvalidated text, so an empty field arrives as "" and min
                // may exceed max.
                maxPrice=et_max_price?.text?.toString()?:""
                minPrice=et_min_price?.text?.toString()?:""
                filterListener?.submit(fiterBean,minPrice,maxPrice)
            }
        })
    }

    /**
     * The old list and selection are cleared before the request, so the grid stays empty until
     * onSuccess runs.
     */
    fun getShaiXuanItem(){
        et_max_price?.setText(maxPrice)
        et_min_price?.setText(minPrice)
        adapter?.mDataList?.clear()
        adapter?.selPosition(-1)
        supplyChainManaged_calssLists()
    }
    fun supplyChainManaged_calssLists(){
        // All four leading query arguments are passed as empty strings.
        Repository.getInstance().supplyChainManaged_calssLists(
            "",
            "",
            "",
            "",
            object :ObserverResult2<SupplyChainManagedClassBean?>(){
                override fun onSuccess(list: MutableList<SupplyChainManagedClassBean?>?) {
                    if(context==null){
                        return
                    }
                    if(list==null){
                        return
                    }
                    // A null list leaves the previous adapter in place; otherwise the grid is
                    // rebound to a fresh adapter.
                    adapter= RunSingleClassFilterAdapter(context, list as ArrayList<SupplyChainManagedClassBean>?)
                    rv_class?.adapter=adapter
                    // Selects the saved class again by id; with no matching id, position stays -1
                    // and the selection is cleared.
                    if(fiterBean!=null){
                        var position=-1
                        adapter?.mDataList?.forEachIndexed{
                            index, supplyChainManagedClassBean ->
                            if(supplyChainManagedClassBean?.id== fiterBean?.id?:""){
                                    position=index
                            }
                        }
                        adapter?.selPosition(position)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                }

                override fun complete() {
                }
            }
        )
    }
    /**
     * Receives the class and the text prices on reset and on submit.
     */
    interface FilterListener{
        fun reset(bean:SupplyChainManagedClassBean?,minPrice:String,maxPrice:String)
        fun submit(bean:SupplyChainManagedClassBean?,minPrice:String,maxPrice:String)
        fun dismiss()
    }

    /**
     * Also empties the saved prices, so a later getShaiXuanItem restores blank fields.
     */
    private fun clearEtPrice(){
        et_min_price?.setText("")
        et_max_price?.setText("")
        maxPrice=""
        minPrice=""
    }

    private fun clearSelPrice(){
        tv_price_wan?.setBackgroundResource(R.drawable.shape_black0f0_corners6_stroke)
        tv_price_wan?.setTextColor(Color.parseColor("#333333"))
        tv_price1000_9999?.setBackgroundResource(R.drawable.shape_black0f0_corners6_stroke)
        tv_price1000_9999?.setTextColor(Color.parseColor("#333333"))
        tv_price1_999?.setBackgroundResource(R.drawable.shape_black0f0_corners6_stroke)
        tv_price1_999?.setTextColor(Color.parseColor("#333333"))
    }

    /**
     * Clears every preset first, so at most one button is highlighted at a time.
     */
    private fun selPriceBtn(view: TextView?){
        clearSelPrice()
        view?.setBackgroundResource(R.drawable.shape_green363_corners6_stroke)
        view?.setTextColor(Color.parseColor("#109363"))

    }

    /**
     * Each preset toggles: a first click fills the fields (tv_price1_999 gives 1 and 999) and
     * records its number, and a second click on the same button clears the fields and the
     * highlight and sets the number back to 0.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.tv_price_wan->{
                if(currySelPriceBtn==3){
                    clearEtPrice()
                    clearSelPrice()
                    currySelPriceBtn=0
                }
                else{
                    currySelPriceBtn=3
                    et_min_price?.setText("10000")
                    et_max_price?.setText("")
                    selPriceBtn(tv_price_wan)
                }
            }
            R.id.tv_price1_999->{
                if(currySelPriceBtn==1){
                    clearEtPrice()
                    clearSelPrice()
                    currySelPriceBtn=0
                }
                else{
                    currySelPriceBtn=1
                    et_min_price?.setText("1")
                    et_max_price?.setText("999")
                    selPriceBtn(tv_price1_999)
                }

            }
            R.id.tv_price1000_9999->{
                if(currySelPriceBtn==2){
                    clearEtPrice()
                    clearSelPrice()
                    currySelPriceBtn=0
                }
                else{
                    currySelPriceBtn=2
                    et_min_price?.setText("1000")
                    et_max_price?.setText("9999")
                    selPriceBtn(tv_price1000_9999)
                }
            }
        }
    }

}
