/*
 * Shows a buyer's order detail screen, with one page variant per order or refund state, each built
 * by a private show method. Every variant sets the page title, switches on its own set of header,
 * body and button views, and then fills the order info panel with label/value rows read from
 * detailBean. The refund variants also attach click handlers that open the express list, the
 * scanner and the address manager. The address manager is started with a request code supplied by
 * one of the overridden request-code methods at the end, so its result comes back under that code.
 * detailBean must be filled before any show method runs, or every row that uses toString displays
 * "null".
 */
package com.example.zhicui.ui.tab.my.buy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.util.MStateUtil

/**
 * Desc：购买详情页面
 */
class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Launches this screen with the bill number stored under the "billno" extra; a null billno is
     * passed through as is.
     */
    companion object{
        fun start(context: Context, billno:String?){
            val intent = Intent(context, BuyDetailActivity::class.java)
            intent.putExtra("billno", billno)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
            // an Activity, such as an application or service context; CLEAR_TOP is added in that
            // case as well.
            if(context !is Activity){
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }
    /**
     * Order detail shared by all show methods; it is nullable, so every read uses safe calls.
     */
    private var detailBean: GoodsIdleOrdersDetailBean ?= null


    /***##############################################对应状态UI处理###################################################*/
    /**
     * 卖家已发货
     */
    private fun  showSellerShippedPage(){
        // Seller-shipped variant: it shows the state header, logistics, goods, address and order
        // panels plus the seller and confirm buttons, with btnSure passed to lastButton.
        setPageTitle("卖家已发货")
        isShowView(detailHeadStateView, true)
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsView, true)
        isShowView(detailAddressView, true)
        isShowView(detailOrderView, true)
        isShowView(btnSeller, true)
        isShowView(btnSure, true)
        lastButton(btnSure)
        detailLogisticsView.setTvExpress("正在寄往平台鉴定")
        detailLogisticsView.setTvExpressTips("包裹还未出发")
        http_config_getConfig()
        detailOrderView.setTvOrderInfo("订单消息")
        val orderList= ArrayList <OrderDetialBean>()
        // Kotlin's toString on a null receiver returns the text "null", so a missing owner or
        // nickname shows up literally as "null" in the row.
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        // The express number row is added only when logistics_details is non-null and non-empty,
        // and it reads only the first entry; for example, two entries still give a single row.
        if(detailBean?.logistics_details.isNullOrEmpty().not()){
            orderList.add(OrderDetialBean("快递单号：", detailBean?.logistics_details?.get(0)?.express_number.toString()))
        }
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        orderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        // TextUtils.isEmpty is true for both null and "", so either case shows "待支付" instead of a
        // formatted time.
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            orderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        detailOrderView.setAdapterList(orderList)
    }
    /**
     * 退款详情
     */
    private fun  showRefundDetailPage(){
        // Refund-detail variant: it uses the back-state header and the return-shipping block
        // (llLJFH), and its last button is btnSalesReturn.
        setPageTitle("退款详情")
        isShowView(detailHeadBackStateView, true)
        isShowView(llLJFH, true)
        isShowView(detailGoodsView, true)
        isShowView(detailAddressView, true)
        isShowView(detailOrderView, true)
        isShowView(btnSeller, true)
        isShowView(btnSalesReturn, true)
        lastButton(btnSalesReturn)
        // Tapping the express row opens the express company list.
        llExpress.setOnClickListener {
            ExpressesListActivity.start(this)
        }

        ivScanner.setOnClickListener {
            ScannerActivity.start(this,200)
        }
        // The address panel is cleared here and its edit control hidden; tapping it opens address
        // selection instead.
        setStepBackView(0, true)
        detailAddressView.setTvAddress("")
        detailAddressView.setTvUserName("")
        detailAddressView.setOnClickListener {
            // Passes getBackAddressrequestCode (REQUEST_MODIFY_ADDRESS) as the request code, so
            // the chosen address returns through that code.
            AddressManageActivity.start(this, 0, getBackAddressrequestCode())
        }
        detailAddressView.setTvEditAddressVisibility(false)
        http_config_getConfig()
        detailOrderView.setTvOrderInfo("订单消息")
        val orderList= ArrayList <OrderDetialBean>()
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        orderList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        orderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            orderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        // The refund reason falls back to an empty string, unlike the rows around it that use
        // toString and show "null" when the value is missing.
        orderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        orderList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        orderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        orderList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        detailOrderView.setAdapterList(orderList)
    }
    /**
     * 卖家同意退款
     */
    private fun  showSellerAgreedRefundPage(){
        // Seller-agreed-refund variant: it keeps the refund-detail title but uses the text header
        // and the tips panel, and shows cancel-apply and sales-return buttons.
        setPageTitle("退款详情")
        isShowView(detailHeadTextView, true)
        isShowView(detailTipsView, true)
        isShowView(llLJFH, true)
        isShowView(detailGoodsView, true)
        isShowView(detailAddressView, true)
        isShowView(detailOrderView, true)
        isShowView(btnCancelApply, true)
        isShowView(btnSalesReturn, true)
        lastButton(btnSalesReturn)
        // Header colour, title, countdown text and tips are all set from fixed resources and
        // strings here, not from detailBean.
        detailHeadTextView.setIvBgResource(R.color.green_363)
        detailHeadTextView.setTvTitle("卖家同意退款,等待买家处理")
        detailHeadTextView.setTvIntro("还剩2天23时59分")
        detailTipsView.setTvTipsTitle("卖家同意退款")
        detailTipsView.setTvTipsIntro("请您将商品寄回,等卖家确认收货后才完成退款处理")

        llExpress.setOnClickListener {
            ExpressesListActivity.start(this)
        }

        ivScanner.setOnClickListener {
            ScannerActivity.start(this,200)
        }
        setStepBackView(0, true)
        detailAddressView.setTvAddress("")
        detailAddressView.setTvUserName("")
        detailAddressView.setOnClickListener {
            AddressManageActivity.start(this, 0, getBackAddressrequestCode())
        }
        detailAddressView.setTvEditAddressVisibility(false)
        http_config_getConfig()
        detailOrderView.setTvOrderInfo("订单消息")
        val orderList= ArrayList <OrderDetialBean>()
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        orderList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        orderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            orderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        orderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        orderList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        orderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        orderList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        detailOrderView.setAdapterList(orderList)
    }
    /**
     * 申请结束详情
     */
    private fun  showApplyEndDetailPage(){
        // Trade-ended variant: it has no return-shipping block, express or scanner handlers, and
        // no address click handler; the address panel is only cleared.
        setPageTitle("交易详情")
        isShowView(detailHeadStateView, true)
        isShowView(detailGoodsView, true)
        isShowView(detailAddressView, true)
        isShowView(detailOrderView, true)
        isShowView(btnCancelApply, true)
        isShowView(btnSalesReturn, true)
        lastButton(btnSalesReturn)
        detailAddressView.setTvAddress("")
        detailAddressView.setTvUserName("")
        detailAddressView.setTvEditAddressVisibility(false)
        detailOrderView.setTvOrderInfo("订单消息")
        val orderList= ArrayList <OrderDetialBean>()
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        orderList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        orderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        // Unlike the other variants, payed_time goes straight to dealWithTime here, with no "待支付"
        // fallback for an empty value.
        orderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        orderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        orderList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        // Here the refund time comes from refund_info.update_at, while the other refund variants
        // show the application time from refund_info.created_at.
        orderList.add(OrderDetialBean("退款时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.update_at)))
        orderList.add(OrderDetialBean("退款方式：", detailBean?.refund_info?.trading_way.toString()))
        detailOrderView.setAdapterList(orderList)
    }

    /***##############################################通用处理###################################################*/

    override fun getPasswordrequestCode(): Int {
        // The request-code overrides each return a fixed Constant value; it is these codes that
        // are handed to the started activities, as getBackAddressrequestCode is for address
        // selection above.
        return Constant.REQUEST_PAY_PASSWORLD
    }
    override fun getBackFreightrequestCode(): Int{
        return Constant.REQUEST_FREIGHT_DETAIL
    }
    override fun getBackAddressrequestCode(): Int{
        return Constant.REQUEST_MODIFY_ADDRESS
    }
    override fun getBackExpressrequestCode(): Int{
        return Constant.REQUEST_EXPRESS
    }
}
