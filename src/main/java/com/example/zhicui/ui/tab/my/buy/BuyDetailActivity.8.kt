package com.example.zhicui.ui.tab.my.buy

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.util.MStateUtil

/**
 * Buyer-side order detail page. Each private method prepares the page for one order state: it
 * shows the views that state needs, sets the header texts and fills the order info list.
 */
class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Every read goes through ?., so a null bean gives "null" text rather than a crash.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null

    // 交易成功
    private fun jycg() {
        setPageTitle("交易成功")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnDelete), true)
        // A buyer_comments value other than 0 or 1, or a null bean, matches no branch. The step
        // view is then left as it was, and no evaluate button is shown.
        when (detailBean?.buyer_comments) {
            0 -> {
                // Step 3 means the buyer has not commented yet. Step 4 means a comment exists.
                setStepView(3)
                isShowView(findViewById<Button>(R.id.btnEvaluate), true)
                // The button given to lastButton is the one this branch shows, so the choice
                // follows buyer_comments.
                lastButton(findViewById<Button>(R.id.btnEvaluate))
            }
            1 -> {
                setStepView(4)
                isShowView(findViewById<Button>(R.id.btnLookEvaluate), true)
                lastButton(findViewById<Button>(R.id.btnLookEvaluate))
            }
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Rows appear in the order they are added: seller, express number, order number, created,
        // paid.
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        // Kotlin's toString() on a null nickname yields the literal text "null", not an empty
        // string.
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // 快递单号
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size != 0) {
            // Only the first logistics entry is shown. A null or empty list adds no row, so the
            // row count can be 4 or 5.
            val expressNumber = detailBean?.logistics_details?.get(0)?.express_number.toString()
            orderDetailList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        // 订单编号
        val orderNumber = "${detailBean?.billno}"
        orderDetailList.add(OrderDetialBean("订单编号：", orderNumber))
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderDetailList.add(OrderDetialBean("创建时间：", createTime))
        // TextUtils.isEmpty treats both null and "" as unpaid, so the row reads "待支付" and
        // dealWithTime is never called with it.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderDetailList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val paymentTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderDetailList.add(OrderDetialBean("付款时间：", paymentTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 平台驳回退款
    private fun wsh_ptbhmj() {
        setPageTitle("订单详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        // Only the contact-seller button is shown here, so it is also the last button.
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Same rows and rules as in jycg: a first-entry-only express row and an unpaid fallback.
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // 快递单号
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size != 0) {
            val expressNumber = detailBean?.logistics_details?.get(0)?.express_number.toString()
            orderDetailList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        // 订单编号
        val orderNumber = "${detailBean?.billno}"
        orderDetailList.add(OrderDetialBean("订单编号：", orderNumber))
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderDetailList.add(OrderDetialBean("创建时间：", createTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderDetailList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val paymentTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderDetailList.add(OrderDetialBean("付款时间：", paymentTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 退款等待卖家处理
    private fun wfh_ddtk() {
        setPageTitle("退款详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnCancelApply), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        // Two buttons are shown. lastButton is given btnSeller, not btnCancelApply.
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("等待卖家处理")
        // The remaining time is fixed text and is not computed from refund_info.created_at.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        // 提示消息组
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您已成功发起退款申请，请耐心等待卖家处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("卖家同意或者超时未处理，系统将退款给您\n如果卖家拒绝，您可以申请客服介入处理")
        //订单消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // In this unshipped state the goods status is a fixed text. yfh_ddtk reads
        // after_sale_type_text instead.
        orderDetailList.add(OrderDetialBean("商品状态：", "暂未发货"))
        // A null reason falls back to an empty string here, unlike the other fields, which show
        // "null".
        val refundsReason = detailBean?.refund_info?.refunds_reason ?: ""
        orderDetailList.add(OrderDetialBean("退款原因：", refundsReason))
        // A null refund_info or refund_fee shows as "null". Otherwise the value's own toString()
        // is used as is, with no money formatting.
        val refundMoney = detailBean?.refund_info?.refund_fee.toString()
        orderDetailList.add(OrderDetialBean("退款金额：", refundMoney))
        // A null created_at is passed straight to dealWithTime. How it handles null depends on
        // MStateUtil.
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderDetailList.add(OrderDetialBean("申请时间：", applyTime))
        // The refund number comes from refund_info, not from the order's billno.
        val billNo = detailBean?.refund_info?.refund_bn.toString()
        orderDetailList.add(OrderDetialBean("退款编号：", billNo))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 退款-等待卖家处理
    private fun yfh_ddtk() {
        setPageTitle("退款详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnCancelApply), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("等待卖家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        // 提示消息组
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您已成功发起退款申请，请耐心等待卖家处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("卖家同意或者超时未处理，系统将退款给您\n如果卖家拒绝，您可以申请客服介入处理")
        //订单消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // A null after_sale_type_text renders as "null".
        val productStatus = detailBean?.after_sale_type_text.toString()
        orderDetailList.add(OrderDetialBean("商品状态：", productStatus))
        val refundsReason = detailBean?.refund_info?.refunds_reason ?: ""
        orderDetailList.add(OrderDetialBean("退款原因：", refundsReason))
        val refundMoney = detailBean?.refund_info?.refund_fee.toString()
        orderDetailList.add(OrderDetialBean("退款金额：", refundMoney))
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderDetailList.add(OrderDetialBean("申请时间：", applyTime))
        val billNo = detailBean?.refund_info?.refund_bn.toString()
        orderDetailList.add(OrderDetialBean("退款编号：", billNo))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }
}
