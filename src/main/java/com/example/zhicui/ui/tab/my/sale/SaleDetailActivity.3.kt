package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Order detail screen for the seller side of a sale; each state builder below shows only the views
 * its state needs and fills the order info list from detailBean.
 */
class SaleDetailActivity  : BaseActivity(), View.OnClickListener {

    companion object{
        /**
         * billno may be null; it is stored as the "billno" extra unchanged, so the reader must
         * handle a missing value.
         */
        fun start(context: Context, billno:String?) {
            val intent = Intent(context, SaleDetailActivity::class.java)
            intent.putExtra("billno",billno)
            context.startActivity(intent)
        }
    }

    private var detailBean: GoodsIdleOrdersDetailBean?=null

    override fun onActivityResult(requestCode: Int, resultCode:Int, data:Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i("requestCode:$requestCode")
        LogUtil.i("resultCode:$resultCode")
        // 200 is the request code every scanner button in this class passes to
        // ScannerActivity.start; a match is consumed here and never falls through to the address
        // check.
        if(requestCode==200){
            if (resultCode==RESULT_OK&&data!=null){
                val result = data.getStringExtra("ScannerResult")
                // A null "ScannerResult" extra becomes the text "null" through toString(), not an
                // empty field.
                findViewById<EditText>(R.id.editExpressCode).setText(result.toString())
            }
            return
        }
        // The address picker is matched only when resultCode equals the request code 4321, not
        // RESULT_OK; the picker must reply with that same value or the chosen address is ignored.
        if (requestCode==backAddressrequestCode && resultCode == backAddressrequestCode) {
            if (data != null) {
                // Any null name, tel, region or address field is rendered as the word "null" by
                // the string templates below.
                backAddressBean = data.getSerializableExtra(addressResultStr) as UserAddressBean?
                findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("${backAddressBean?.name} ${backAddressBean?.tel}")
                findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("${backAddressBean?.region}/ ${backAddressBean?.address}")
            }
        }
    }
    /**
     * Return address picked for shipping; it stays null until the address picker returns one.
     */
    private var backAddressBean:UserAddressBean?=null
    /**
     * Doubles as the request code and the expected result code for the address picker.
     */
    var backAddressrequestCode=4321
    private var addressResultStr="addressResult"

    /**
     * Paid but not yet shipped; btnDelivery is made the last button and the address view starts
     * blank so the seller picks a return address.
     */
    private fun yfk_dfh() {
        setPageTitle("已付款")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnDelivery), true)
        lastButton(findViewById<Button>(R.id.btnDelivery))
        //选择快递
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        //扫描
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            ScannerActivity.start(this,200)
        }
        // Step index 0 with true, the first step of the header progress.
        setStepView(0, true)
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("")
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("")
        // Tapping the address opens AddressManageActivity for a result under
        // backAddressrequestCode, which onActivityResult writes back into this view.
        findViewById<DetailAddressView>(R.id.detailAddressView).setOnClickListener{
            AddressManageActivity.start(this,0, backAddressrequestCode)
        }
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvEditAddressVisibility(false)
        http_config_getConfig()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        // If detailBean or its user is null, toString() yields the text "null" rather than
        // failing.
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        // An empty or null payed_time shows the unpaid placeholder instead of passing a blank
        // value to dealWithTime.
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }


    /**
     * Shipped and awaiting the buyer's receipt; shows the countdown text and makes
     * btnLookLogistics the last button.
     */
    private fun yfh_ddsh() {
        setPageTitle("等待收货")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)//头部状态
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)//物流信息-发货/收货
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<TextView>(R.id.tvTimeDown), true)
        isShowView(findViewById<Button>(R.id.btnLookLogistics), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnLookLogistics))
        setTvDown("买家仍未确认收货，系统会自动确认")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpress("等待商品送往买家")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpressTips("等待包裹发货寄出")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).isGoneAddressSecond()
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            ScannerActivity.start(this,200)
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        // Plain concatenation: each null receiver field appears as "null" in the joined string.
        bean.add(OrderDetialBean("收货信息：", (detailBean?.receiver_name+" ,"+detailBean?.receiver_tel+","+detailBean?.receiver_area+" "+detailBean?.receiver_address)))
        // An empty logistics list still adds the tracking row, with an empty value from the
        // firstOrNull fallback.
        if (detailBean?.logistics_details!=null) {
            bean.add(OrderDetialBean("快递单号：", detailBean?.logistics_details?.firstOrNull()?.express_number?:""))
        }
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }

    /**
     * Shipped toward official appraisal; same order rows as the waiting-for-receipt state, but
     * with no countdown and the second address line left as is.
     */
    private fun yfh_jwpt() {
        setPageTitle("订单详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)//头部状态
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)//物流信息-发货/收货
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnLookLogistics), true)
        lastButton(findViewById<Button>(R.id.btnLookLogistics))
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpress("等待商品送往官方鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpressTips("等待包裹发货寄出")
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            ScannerActivity.start(this,200)
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        bean.add(OrderDetialBean("收货信息：", (detailBean?.receiver_name+" ,"+detailBean?.receiver_tel+","+detailBean?.receiver_area+" "+detailBean?.receiver_address)))
        if (detailBean?.logistics_details!=null) {
            bean.add(OrderDetialBean("快递单号：", detailBean?.logistics_details?.firstOrNull()?.express_number?:""))
        }
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }



    /**
     * Posts on the "event_update_my_sale" bus key so observers refresh the sale list; the "111"
     * payload carries no data of its own.
     */
    fun event_update_my_sale() {
        LiveEventBus.get("event_update_my_sale").post("111")
    }
}
