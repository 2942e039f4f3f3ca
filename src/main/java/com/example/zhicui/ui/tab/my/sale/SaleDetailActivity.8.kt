package com.example.zhicui.ui.tab.my.sale

import android.text.TextUtils
import android.view.View
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

class SaleDetailActivity : BaseActivity(), View.OnClickListener {

    private var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * Builds the screen for a refund the platform rejected. It shows the tips view and only the
     * buyer button, and the info rows describe the refund, not the order.
     */
    private fun tkth_ptybh() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailTipsView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        // The buyer button is the only action shown here, so it is the one passed to lastButton.
        lastButton(findViewById(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("平台驳回了买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("买家的退款申请已失效")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        // A missing refund or reason shows as an empty value. The fee and number rows below are
        // built with toString on a nullable chain instead.
        val refundInfo = detailBean?.refund_info?.refunds_reason ?: ""
        orderList.add(OrderDetialBean("退款原因：", refundInfo))
        val refundFee = detailBean?.refund_info?.refund_fee.toString()
        orderList.add(OrderDetialBean("退款金额：", refundFee))
        val refundCreateTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderList.add(OrderDetialBean("申请时间：", refundCreateTime))
        val refundNumber = detailBean?.refund_info?.refund_bn.toString()
        orderList.add(OrderDetialBean("退款编号：", refundNumber))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * Builds the rejected-refund screen that also shows logistics. It uses the same header as
     * tkth_ptybh, but the info rows describe the order and both buttons are shown.
     */
    private fun wsh_ptbhmj() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailLogisticsView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        isShowView(findViewById(R.id.btnSure), true)
        // Of the two visible buttons, btnSure is the one passed to lastButton.
        lastButton(findViewById(R.id.btnSure))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        //快递信息
        detailBean?.logistics_details.let { list ->
            if (list == null) return@let
            // Every entry with source 2 writes to the same view, so if several match, the last one
            // in the list is what stays on screen.
            for (bean in list) {
                if (bean.source == 2) {
                    //快递公司信息
                    bean.logistics?.let {
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(it.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(it.status_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至${it.receiver_area} ${it.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${it.receiver_name} ${it.receiver_tel}")
                    } ?: kotlin.run {
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(bean.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至${detailBean?.receiver_area} ${detailBean?.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${detailBean?.receiver_name} ${detailBean?.receiver_tel}")
                    }
                }
            }
        }
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        // The tracking number row is added only when the list exists. It always reads the first
        // entry, whichever entry supplied the logistics view above. A missing number shows as an
        // empty value.
        if (detailBean?.logistics_details != null) {
            val expressNumber = detailBean?.logistics_details?.get(0)?.express_number ?: ""
            orderList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        val orderNumber = detailBean?.billno.toString()
        orderList.add(OrderDetialBean("订单编号：", orderNumber))
        val orderCreateTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", orderCreateTime))
        // Null and empty payment times both count as unpaid, so the row shows "待支付" instead of a
        // formatted time.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val orderPayTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", orderPayTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * Builds the refund-success screen. The header states the full order amount as returned, while
     * the rows list the refund's own fee.
     */
    private fun wfhtk_mjtytk() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        lastButton(findViewById(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        // The amount is inserted as it is, with no formatting, after the currency sign.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥${detailBean?.amount},已原路返还")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        val refundInfo = detailBean?.refund_info?.refunds_reason ?: ""
        orderList.add(OrderDetialBean("退款原因：", refundInfo))
        val refundFee = detailBean?.refund_info?.refund_fee.toString()
        orderList.add(OrderDetialBean("退款金额：", refundFee))
        val refundCreateTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderList.add(OrderDetialBean("申请时间：", refundCreateTime))
        val refundNumber = detailBean?.refund_info?.refund_bn.toString()
        orderList.add(OrderDetialBean("退款编号：", refundNumber))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * Builds the closed-trade screen. It has no refund or logistics rows, and the payment row
     * follows the same unpaid rule as wsh_ptbhmj.
     */
    private fun jyygb() {
        setPageTitle("订单详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        lastButton(findViewById(R.id.btnBuyer))

        // This header sets its colour through setIvBgResource, while the other screens call
        // setBackgroundResource.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        val orderNumber = detailBean?.billno.toString()
        orderList.add(OrderDetialBean("订单编号：", orderNumber))
        val orderCreateTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", orderCreateTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val orderPayTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", orderPayTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }
}
