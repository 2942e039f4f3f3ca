/*
 * Shows one supply-chain order, identified by the order number in the "billon" intent extra, and
 * lets the user act on it. onCreate sets up the header, subscribes to a detail-refresh event, then
 * requests the order detail and the door address config. Each detail response goes to showData,
 * which hides every optional view and button and then re-shows them from status, shipping_type,
 * after_type and refund_status. Button clicks ask for confirmation in an XPopup dialog and then
 * call Repository actions; most of these reload the detail and post a list-refresh event. billno
 * and orderData are the state shared across these calls.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderDetailBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.util.CommonUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_supply_chain_order_detail.*
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

class SupplyChainOrderDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Stores the order id under the extra key "billon"; setHomeData reads the same key back,
         * so the two strings must stay identical.
         */
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, SupplyChainOrderDetailActivity::class.java)
            intent.putExtra("billon", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Order number taken from the intent. It is "" when the extra is absent, and every request and
     * dialog text falls back to "" if it is null.
     */
    var billno: String? = ""

    /**
     * The bean most recently passed to showData. It stays null until the first successful fetch,
     * so the after-sale button does nothing before then.
     */
    var orderData: SupplyChainOrderDetailBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_order_detail)
        initHead()
        // The observer is bound to this activity's lifecycle, so refresh events reach it only
        // while the screen is active.
        setDataBus()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("订单详情")
        mHeadView.showBackButton {
            finish()
        }
    }

    private fun setDataBus() {
        LiveEventBus.get("event_update_supplychain_orderdetail", String::class.java)
            .observe(this, Observer {
                // The posted String value is ignored; any event on this key reloads the detail
                // using the current billno.
                supplyChainManaged_ordersDetail(billno)
            })
    }

    private fun setHomeData() {
        // A missing extra gives "", and the detail request is still sent with that empty number.
        billno = intent?.getStringExtra("billon") ?: ""

        supplyChainManaged_ordersDetail(billno)
        // Runs independently of the detail request. Its result only fills tv_door_addrs, which is
        // visible only when shipping_type is 2.
        http_config_getConfig()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnKeFu -> {
                HelpActivity.openQIyukefu(this)
            }
            R.id.btnSaleAfter -> {
                // Does nothing until showData has stored a bean.
                if (orderData != null) {
                    // 待付款、待发货状态不支持三包
                    var hasThree = true
                    if (orderData?.status == "WAIT_BUYER_PAY" || orderData?.status == "WAIT_SEND_GOODS") {
                        hasThree = false
                    }
                    // hasThree tells the after-sale screen whether the three-guarantee option
                    // applies; for example, status TRADE_FINISHED keeps it true.
                    SupplyChainOrderAfterActivity.start(this, billno ?: "", hasThree)
                }
            }
            R.id.btnSaleAfterDetail -> {
                SupplyChainOrderAfterDetailActivity.start(this, billno ?: "")
            }
            R.id.btnCancelSaleAfter -> {
                // The cancel request is sent only after the user confirms. On success the detail
                // is reloaded and the order-list event is posted.
                XPopup.Builder(this).asConfirm(
                    "取消售后提示",
                    "确认取消售后$billno？",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            supplyChainManaged_cancelAfterSale(billno ?: "")
                        }
                    }
                ).show()
            }
            R.id.btnDelOrder -> {
                // The delete request is sent only after the user confirms. On success the activity
                // finishes instead of reloading.
                XPopup.Builder(this).asConfirm(
                    "删除订单提示",
                    "确认删除订单$billno？",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            supplyChainManaged_delOrder(billno ?: "")
                        }
                    }
                ).show()
            }
            R.id.btnConfirmReceipt -> {
                // After the user confirms, the receipt is confirmed on the server and the screen
                // re-renders from the fresh detail.
                XPopup.Builder(this).asConfirm(
                    "确认收货提示",
                    "确认收货${billno ?: ""}？",
                    object : OnConfirmListener {
                        override fun onConfirm() {
                            supplyChainManaged_confirmOrder(billno ?: "")
                        }
                    }
                ).show()
            }
            R.id.tv_copy_order_no -> {
                // Copies the text currently on screen rather than reading orderData, so the
                // clipboard matches the last render; it copies "" when the view is null.
                ClipboardManagerUtil.setText(this, srv_order_no?.rightText?.toString() ?: "")
                ToastUtils.showNormalToast("复制成功")
            }
            R.id.tv_copy_express_no -> {
                ClipboardManagerUtil.setText(this, srv_express_no?.rightText?.toString() ?: "")
                ToastUtils.showNormalToast("复制成功")
            }
            R.id.tv_copy_door_address -> {
                ClipboardManagerUtil.setText(this, tv_door_addrs?.text?.toString() ?: "")
                ToastUtils.showNormalToast("地址复制成功")
            }
        }
    }

    /**
     * Every status-dependent view and every button is first set to GONE, so each call, including
     * refreshes after actions, starts from a known state, and only the branches below make views
     * visible again.
     */
    fun showData(data: SupplyChainOrderDetailBean) {
        orderData = data
        rl_user_parent?.visibility = View.GONE
        rl_door_address_parent?.visibility = View.GONE
        detailLogisticsView?.visibility = View.GONE
        rl_express_no?.visibility = View.GONE
        rl_status_top1?.visibility = View.GONE
        rl_status_top2?.visibility = View.GONE
        tv_goods_status?.visibility = View.GONE
        goneAllBtn()

        // Any status not listed leaves the title and intro texts from the previous render
        // unchanged and keeps both status headers hidden.
        when (data.status) {
            "WAIT_SEND_GOODS", "WAIT_BUYER_PAY" -> {
                tvTitle_status?.text = "检测中"
                tvIntro?.text = "货品将送检配证书请耐心等待"
                tvTitle_status1?.text = "检测中"
                tvIntro1?.text = "货品将送检配证书请耐心等待"
                rl_status_top1?.visibility = View.VISIBLE
            }
            "WAIT_BUYER_CONFIRM_GOODS" -> {
                tvTitle_status?.text = "已发货，等待确认收货"
                tvIntro?.text = "将在${data.received_end_time ?: ""}自动确认"
                tvTitle_status1?.text = "已发货，等待确认收货"
                tvIntro1?.text = "将在${data.received_end_time ?: ""}自动确认"
                rl_express_no?.visibility = View.VISIBLE
                // Only this status shows rl_status_top2 together with the express number row.
                rl_status_top2.visibility = View.VISIBLE
            }
            "TRADE_FINISHED" -> {
                tvTitle_status?.text = "交易成功"
                tvIntro?.text = ""
                tvTitle_status1?.text = "交易成功"
                tvIntro1?.text = ""
                rl_status_top1?.visibility = View.VISIBLE
            }
            "TRADE_CLOSED" -> {
                tvTitle_status?.text = "交易关闭"
                tvIntro?.text = ""
                tvTitle_status1?.text = "交易关闭"
                tvIntro1?.text = ""
                rl_status_top1?.visibility = View.VISIBLE
                tv_goods_status?.visibility = View.VISIBLE
            }
        }

        // The listener captures this call's bean, and each re-render replaces it with one that
        // holds the latest data.
        detailLogisticsView?.tvFindDetail?.setOnClickListener {
            SupplyChainLogisticsDetailActivity.start(this, data)
        }

        // 配送方式为2时显示上门地址
        if (data.shipping_type == null || data.shipping_type != 2) {
            // A null shipping_type takes this courier path. TRADE_FINISHED queries tracking and
            // hides the second address line. Unpaid or unsent orders show the receiver block
            // without tracking. Every other status queries tracking and puts the receiver address
            // into the logistics view.
            if (data.status == "TRADE_FINISHED") {//交易成功
                // The tracking query sends express_number, express_code and the receiver's phone
                // number, with missing values sent as empty strings.
                logistics_getKd100(data.express_number ?: "", data.express_code ?: "", data.receiver_tel ?: "")
                detailLogisticsView?.visibility = View.VISIBLE
                detailLogisticsView?.isGoneAddressSecond()
            } else if (data.status == "WAIT_BUYER_PAY" || data.status == "WAIT_SEND_GOODS") {
                rl_user_parent?.visibility = View.VISIBLE
                tv_name_phone?.text = "${data.receiver_name ?: ""}    ${data.receiver_tel ?: ""}"
                tv_user_address?.text = "${data.receiver_area ?: ""}${data.receiver_address ?: ""}"
            } else if (data.status != "WAIT_BUYER_PAY" && data.status != "WAIT_SEND_GOODS") {
                logistics_getKd100(data.express_number ?: "", data.express_code ?: "", data.receiver_tel ?: "")
                detailLogisticsView?.visibility = View.VISIBLE
                detailLogisticsView?.setTvExpressAddress("送至  ${data.receiver_area ?: ""}${data.receiver_address ?: ""}")
                detailLogisticsView?.setTvExpressAddressTips("${data.receiver_name ?: ""}    ${data.receiver_tel ?: ""}")
                detailLogisticsView?.isVisibilityAddressSecond()
            }
        } else {
            rl_door_address_parent?.visibility = View.VISIBLE
        }

        //goods
        GlideUtil.with(this).displayImage(data.goods_cover ?: "", riv_goods_img)
        // The item number comes before the title with no separator; for example, item_number "A12"
        // and title "Ring" give "A12Ring".
        tv_goods_name?.text = "${data.item?.item_number ?: ""}${data.goods_title ?: ""}"
        tv_goods_price?.text = "¥${data.goods_price ?: ""}"
        tv_goods_status?.text = data.refund_status_text ?: ""
        srv_totalfee?.rightText = "¥${data.goods_price ?: ""}"
        // A missing handling_rate falls back to "0" and shows "0%", while a missing money field
        // shows only "¥".
        srv_handfee?.rightText = "${data.handling_rate ?: "0"}%"
        srv_postfee?.rightText = "¥${data.post_fee ?: ""}"
        srv_relfee?.rightText = "¥${data.amount ?: ""}"
        srv_order_no?.rightText = data.billno ?: ""
        srv_order_creattime?.rightText = data.created_at ?: ""
        srv_order_paytime?.rightText = data.payed_time ?: ""
        srv_order_payway?.rightText = data.pay_method_text ?: ""
        srv_order_postway?.rightText = data.shipping_type_text ?: ""
        srv_express_no?.rightText = data.express_number ?: ""
        srv_signfor_time?.rightText = data.consign_time ?: ""
        // The close memo row appears only when close_memo holds text; a null or empty memo keeps
        // it hidden.
        if (data.close_memo.isNullOrEmpty()) {
            srv_order_close_memo?.visibility = View.GONE
        } else {
            srv_order_close_memo?.rightText = data.close_memo ?: ""
            srv_order_close_memo?.visibility = View.VISIBLE
        }

        // 按钮
        btnShow(btnKeFu, data.status != "TRADE_CLOSED")
        btnShow(btnDelOrder, data.status == "TRADE_CLOSED")
        // Shown when after_type is neither 0 nor 2 and refund_status is 0 or 1. A null
        // refund_status maps to -1 and hides the button, and a null after_type counts as neither 0
        // nor 2. For example, after_type 1 with refund_status 0 shows it.
        btnShow(btnCancelSaleAfter, data.after_type != 0 && data.after_type != 2 && listOf(0, 1).contains(data.refund_status ?: -1))
        // A null after_type or any non-zero after_type shows the after-sale detail button.
        btnShow(btnSaleAfterDetail, data.after_type == null || data.after_type != 0)
        // 待发货或允许售后时，售后类型为0才可申请售后
        btnShow(btnSaleAfter, (data.status == "WAIT_SEND_GOODS" || data.allow_after_sale == 1) && (data.after_type != null && data.after_type == 0))
        // Shown only while the goods await confirmation and no after-sale is in progress
        // (after_type 0).
        btnShow(btnConfirmReceipt, (data.status == "WAIT_BUYER_CONFIRM_GOODS" && data.after_type != null && data.after_type == 0))
    }

    //查询订单详情
    fun supplyChainManaged_ordersDetail(billno: String?) {
        // The dialog is dismissed in complete rather than in onSuccess. A null bean leaves the
        // screen exactly as it was.
        showProgressDialog()
        Repository.getInstance().supplyChainManaged_ordersDetail(billno ?: "", object : ObserverResult<SupplyChainOrderDetailBean>() {
            override fun onSuccess(bean: SupplyChainOrderDetailBean?) {
                if (bean != null) {
                    showData(bean)
                }
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onFailure(code: Int, msg: String?) {
                // Shows the server message, or an empty toast when there is none.
                ToastUtils.showCenterToast(msg ?: "")
            }

        })
    }

    /**
     * 查询物流信息
     */
    private fun logistics_getKd100(billNo: String, shipCompany: String, accessKey: String) {
        // The response only fills the two text lines of detailLogisticsView from the first
        // tracking entry.
        Repository.getInstance().logistics_getKd100(billNo, shipCompany, accessKey, object : ObserverResult<Kd100Bean>() {
            override fun onSuccess(bean: Kd100Bean?) {
                try {
                    detailLogisticsView?.let {
                        // status and time are joined with no separator.
                        val status = bean?.express_api?.data?.get(0)?.status ?: ""
                        val time = bean?.express_api?.data?.get(0)?.time ?: ""
                        it.setTvExpress("$status${time}")
                    }
                    // Any exception thrown while reading the first entry is caught, and the view
                    // keeps its previous text.
                    detailLogisticsView?.let {
                        it.setTvExpressTips(bean?.express_api?.data?.get(0)?.context ?: "")
                    }
                } catch (e: Exception) {

                }
            }

            override fun complete() {
            }

            // Failures are silent; the logistics view keeps whatever text it had.
            override fun onFailure(code: Int, msg: String?) {
            }
        })
    }


    /**
     * Called at the start of showData, so buttons from an earlier render never remain visible.
     */
    fun goneAllBtn() {
        btnShow(btnKeFu, false)
        btnShow(btnSaleAfter, false)
        btnShow(btnCancelSaleAfter, false)
        btnShow(btnSaleAfterDetail, false)
        btnShow(btnDelOrder, false)
        btnShow(btnConfirmReceipt, false)
    }

    private fun btnShow(button: Button?, isShow: Boolean) {
        // Each of the six action buttons is toggled only through this helper, between VISIBLE and
        // GONE.
        button!!.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 确认收货
     */
    private fun supplyChainManaged_confirmOrder(billno: String) {
        Repository.getInstance().supplyChainManaged_confirmOrder(billno, object : ObserverResult<BaseNullBean>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("收货成功")
                // Reloads the detail so status and buttons re-render. The event key differs from
                // the one this screen observes, so posting it does not trigger a second reload
                // here.
                supplyChainManaged_ordersDetail(billno)
                LiveEventBus.get<String>("event_update_supplychain_order").post("111")
            }

            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }

        })
    }

    /**
     * 删除订单
     */
    private fun supplyChainManaged_delOrder(billno: String) {
        Repository.getInstance().supplyChainManaged_delOrder(billno, object : ObserverResult<BaseNullBean>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("删除成功")
                LiveEventBus.get<String>("event_update_supplychain_order").post("111")
                // The activity closes here, so the detail is not reloaded after a delete.
                finish()
            }

            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }
        })
    }

    /**
     * 取消售后
     */
    private fun supplyChainManaged_cancelAfterSale(billno: String) {
        Repository.getInstance().supplyChainManaged_cancelAfterSale(billno, object : ObserverResult<BaseNullBean>() {
            override fun onSuccess(bean: BaseNullBean?) {
                ToastUtils.showCenterToast("成功取消")
                // Same follow-up as confirming receipt: a detail reload plus the order-list event.
                supplyChainManaged_ordersDetail(billno)
                LiveEventBus.get<String>("event_update_supplychain_order").post("111")
            }

            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }
        })
    }

    /**
     * 查询上门地址
     */
    private fun http_config_getConfig() {
        // Reads the "consignmentAddrs" config and joins the region and address of item_ziti with
        // no separator. Failures leave tv_door_addrs unchanged.
        Repository.getInstance().config_getConfig("consignmentAddrs", object : ObserverResult<ConfigGetConfigAddressBean>() {
            override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                tv_door_addrs?.let {
                    val str = (bean?.item_ziti?.region ?: "") + (bean?.item_ziti?.address ?: "")
                    it.text = str
                }
            }

            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
            }

        })
    }

}
