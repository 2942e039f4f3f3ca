package com.example.zhicui.ui.tab.my.sale

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import com.lxj.xpopup.XPopup

/**
 * Seller-side order detail screen. It loads one idle-goods order by bill number, renders it by
 * state, and lets the seller submit shipment details.
 */
class SaleDetailActivity : BaseActivity(), View.OnClickListener {


    /**
     * Replaced on every successful load. The render helpers read it with safe calls, so a null
     * bean renders rows that read "null" rather than crashing.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null

    private var expressBean: OrderExpressesListBean? = null

    private var billnoStr: String = ""

    fun http_idle_goodsIdleOrdersDetail(billno: String) {
        LogUtil.i("billnoStr:$billnoStr")
        showProgressDialog()
        Repository.getInstance()
            .idle_goodsIdleOrdersDetail(billno, "", object : ObserverResult<GoodsIdleOrdersDetailBean>() {
                override fun onSuccess(bean: GoodsIdleOrdersDetailBean?) {
                    // The bean must be stored before setHomeData runs, because the render helpers
                    // read this field rather than taking a parameter.
                    detailBean = bean
                    setHomeData()
                }

                // A failed load keeps the previous detailBean and screen content and only shows
                // the server message.
                override fun onFailure(errorno: Int, errmsg: String) {
                    ToastUtils.showNormalToast(errmsg)
                }

                // Runs after both success and failure, so the progress dialog opened above is
                // always closed.
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    private var backAddressBean: UserAddressBean? = null

    fun http_idle_ownerDeliverIdle() {
        // An id of 0 stands for "no return address chosen" and blocks submission below.
        var addressId = backAddressBean?.id ?: 0
        var expressCode = expressBean?.express_code
        var expressNumber = findViewById<EditText>(R.id.editExpressCode).text.toString()
        // The checks run in order (address, courier, tracking number), so only the first missing
        // item is reported. Nothing is sent until all three are present.
        if (addressId == 0) {
            ToastUtils.showNormalToast("请选择寄货地址")
            return
        }
        if (TextUtils.isEmpty(expressCode)) {
            ToastUtils.showNormalToast("请选择快递")
            return
        }
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtils.showNormalToast("请输入快递单号")
            return
        }
        // The request starts only after the seller confirms in the dialog. Cancelling the dialog
        // leaves everything unchanged.
        XPopup.Builder(this)
            .asConfirm("发货提示", "确认发货${detailBean?.billno}？") {
                // Submit the shipment after the seller confirms
                showProgressDialog()
                Repository.getInstance()
                    .idle_ownerDeliverIdle(billnoStr, addressId, expressCode, expressNumber, object : ObserverResult<Any>() {
                        override fun onSuccess(bean: Any?) {
                            // A successful shipment reloads the order so the screen shows its new
                            // state, which opens a second progress dialog.
                            http_idle_goodsIdleOrdersDetail(billnoStr)
                        }

                        override fun onFailure(errorno: Int, errmsg: String) {
                            ToastUtils.showNormalToast(errmsg)
                        }

                        override fun complete() {
                            dismissProgressDialog()
                        }
                    })
            }
            .show()
    }


    /**交易成功*/
    private fun jycg() {
        setPageTitle("交易成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).isShowView(true)
        findViewById<DetailGoodsView>(R.id.detailGoodsView).isShowView(true)
        findViewById<DetailAddressView>(R.id.detailAddressView).isShowView(true)
        findViewById<DetailOrderView>(R.id.detailOrderView).isShowView(true)
        // Any buyer_comments value other than 0 or 1, including null, shows neither button.
        // lastButton is applied to whichever button is the rightmost visible one.
        when (detailBean?.buyer_comments) {
            0 -> {//未评价
                findViewById<Button>(R.id.btnBuyer).isShowView(true)
                findViewById<Button>(R.id.btnBuyer).lastButton()
            }
            1 -> {//已评价
                findViewById<Button>(R.id.btnBuyer).isShowView(true)
                findViewById<Button>(R.id.btnLookEvaluate).isShowView(true)
                findViewById<Button>(R.id.btnLookEvaluate).lastButton()

            }
        }
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("感谢您对置翠APP的信任，期待您再次选择")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val list = java.util.ArrayList<OrderDetialBean>()
        // Kotlin string templates print a null value as "null", so a missing nickname shows that
        // text.
        val buyer_info = "${detailBean?.user?.nickname}"
        list.add(OrderDetialBean("买家昵称：", buyer_info))
        // Only the first logistics entry's tracking number is shown. The row is left out when the
        // list is null or empty.
        if (detailBean?.logistics_details != null && detailBean?.logistics_details!!.size != 0) {
            val deliver_info = detailBean?.logistics_details?.get(0)?.express_number
            list.add(OrderDetialBean("快递单号：", "$deliver_info"))
        }
        list.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        val create_time = MStateUtil.dealWithTime(detailBean?.created_at)
        list.add(OrderDetialBean("创建时间：", "$create_time"))
        // An empty or null payment time means the order is unpaid, so a placeholder replaces the
        // formatted time.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            list.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val payed_time = MStateUtil.dealWithTime(detailBean?.payed_time)
            list.add(OrderDetialBean("付款时间：", "$payed_time"))
        }
        val arrive_time = MStateUtil.dealWithTime(detailBean?.arrive_time)
        list.add(OrderDetialBean("收货时间：", "$arrive_time"))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**退款成功*/
    private fun ddwc_tkcg() {
        setPageTitle("退款详情")

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).isShowView(true)
        findViewById<DetailGoodsView>(R.id.detailGoodsView).isShowView(true)
        findViewById<DetailAddressView>(R.id.detailAddressView).isShowView(true)
        findViewById<DetailOrderView>(R.id.detailOrderView).isShowView(true)
        when (detailBean?.buyer_comments) {
            0 -> {//未评价
                findViewById<Button>(R.id.btnBuyer).isShowView(true)
                findViewById<Button>(R.id.btnBuyer).lastButton()
            }
            1 -> {//已评价
                findViewById<Button>(R.id.btnBuyer).isShowView(true)
                findViewById<Button>(R.id.btnLookEvaluate).isShowView(true)
                findViewById<Button>(R.id.btnLookEvaluate).lastButton()

            }
        }
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("感谢您对置翠APP的信任，期待您再次选择")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = java.util.ArrayList<OrderDetialBean>()
        val buyer_info = "${detailBean?.user?.nickname}"
        list.add(OrderDetialBean("买家昵称：", buyer_info))
        // The receiver fields are joined with commas and a space into one row, and each null part
        // prints as "null".
        list.add(
            OrderDetialBean(
                "收货信息：",
                "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"
            )
        )
        // A missing refund reason becomes an empty string, unlike the other refund rows, which
        // would print "null".
        val refunds_reason = detailBean?.refund_info?.refunds_reason ?: ""
        list.add(OrderDetialBean("退款原因：", refunds_reason))
        list.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        list.add(OrderDetialBean("申请时间：", "$applyTime"))
        list.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

}
