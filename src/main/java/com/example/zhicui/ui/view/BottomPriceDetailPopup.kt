/*
 * Bottom-sheet popup that shows a price breakdown for a supply-chain order. The constructor only
 * stores the config bean and the order bean. onCreate binds the views from the layout named by
 * getImplLayoutId and fills each row from those two beans, showing "0" for any null field. The
 * discount row shows zero when the goods price is below the order's order_below threshold, and
 * extra_fee otherwise. Only the cancel button is wired, and it dismisses the popup through
 * onClick.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigSupplyChain
import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean
import com.example.view.optionView.SimpleLeftRightView
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.supplychain.adapter.MyCollectPriceImgAdapter
import com.lxj.xpopup.core.BottomPopupView

class BottomPriceDetailPopup: BottomPopupView, View.OnClickListener {

    private lateinit var mContext: Context
    var srv_goods_price:SimpleLeftRightView?=null
    var srv_handfee:SimpleLeftRightView?=null
    var srv_preferential:SimpleLeftRightView?=null
    var tv_preferential_text:TextView?=null
    var btn_cancel:Button?=null
    var srv_service_fee:SimpleLeftRightView?=null
    var srv_total_fee:SimpleLeftRightView?=null
    var rv_img: RecyclerView?=null
    var configGetConfigSupplyChain: ConfigGetConfigSupplyChain? = null
    var supplyChainCheckOrderBean: SupplyChainCheckOrderBean? = null

    /**
     * Both beans may be null. They are read only in onCreate, so assigning the public fields
     * before the popup is first shown still changes what it displays.
     */
    constructor(mContext: Context, configGetConfigSupplyChain: ConfigGetConfigSupplyChain? = null, supplyChainCheckOrderBean: SupplyChainCheckOrderBean? = null):super(mContext){
        this.configGetConfigSupplyChain=configGetConfigSupplyChain
        this.supplyChainCheckOrderBean = supplyChainCheckOrderBean
        this.mContext = mContext
    }

    override fun onCreate() {
        super.onCreate()
        srv_goods_price = findViewById(R.id.srv_goods_price)
        srv_handfee = findViewById(com.example.zhicui_android.R.id.srv_handfee)
        srv_preferential = findViewById(R.id.srv_preferential)
        tv_preferential_text = findViewById(R.id.tv_preferential_text)
        btn_cancel = findViewById(R.id.btn_cancel)
        srv_service_fee = findViewById(R.id.srv_service_fee)
        srv_total_fee = findViewById(R.id.srv_total_fee)
        rv_img = findViewById(R.id.rv_img)
        btn_cancel?.setOnClickListener(this)
        rv_img?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        srv_goods_price?.setRightText("¥ " + (supplyChainCheckOrderBean?.goods_price ?: "0"));
        srv_service_fee?.setRightText("(每件) +" + (supplyChainCheckOrderBean?.handling_rate ?: "0") + "%");
        // A missing goods_price or order_below becomes "0", so a null bean compares "0" with "0",
        // which is not below the threshold.
        val goodsPrice:String = supplyChainCheckOrderBean?.goods_price ?: "0"
        val supplyChainCheckOrderBeanOrderBelow:String = supplyChainCheckOrderBean?.order_below ?: "0"
        val goodsPriceValue = goodsPrice.toBigDecimalOrNull()
        val orderBelowValue = supplyChainCheckOrderBeanOrderBelow.toBigDecimalOrNull()
        // Compare the prices as numbers; fall back to text comparison when a value is not a number
        val belowOrderThreshold = if (goodsPriceValue != null && orderBelowValue != null)
            // For example, a goods_price of "150" and an order_below of "100" parse to 150 < 100,
            // which is false, so the discount row shows extra_fee. A goods_price of "80" would
            // give true and show 0.
            goodsPriceValue < orderBelowValue else goodsPrice < supplyChainCheckOrderBeanOrderBelow
        var supplyChainCheckOrderBeanExtraWFee: String = if (belowOrderThreshold)
            "0" else {
                supplyChainCheckOrderBean?.extra_fee ?: "0"
            }
        // extra_fee can be present but empty, and this keeps the row from reading as "-¥ " with no
        // amount.
        if (supplyChainCheckOrderBeanExtraWFee.isEmpty())
            supplyChainCheckOrderBeanExtraWFee = "0"
        srv_preferential?.setRightText("-¥ $supplyChainCheckOrderBeanExtraWFee");
        // The explanation line is built from the config bean rather than the order, so it states
        // the general threshold and fee rule. Each missing value prints as "0".
        tv_preferential_text?.text = (configGetConfigSupplyChain?.order_below ?: "0") + "元以下付款需加" + (configGetConfigSupplyChain?.extra_fee
                ?: "0") + "元手续费，满" + (configGetConfigSupplyChain?.order_below
                ?: "0") + "减免" + (configGetConfigSupplyChain?.extra_fee
                ?: "0") + "元";
        srv_handfee?.setRightText("¥ " + (supplyChainCheckOrderBean?.extra_fee_order ?: "0"));
        srv_total_fee?.setRightText("¥ " + (supplyChainCheckOrderBean?.total_fee ?: "0"));
        // A null order_list gives the horizontal image strip an empty list rather than no adapter.
        rv_img?.adapter = MyCollectPriceImgAdapter(mContext, supplyChainCheckOrderBean?.order_list ?: ArrayList())
    }

    /**
     * btn_cancel is the only view registered with this listener, so any other id does nothing.
     */
    override fun onClick(v: View) {
      when(v.id){
          R.id.btn_cancel->{
              dismiss()
          }
      }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_price_detail_bottom
    }

    companion object
}
