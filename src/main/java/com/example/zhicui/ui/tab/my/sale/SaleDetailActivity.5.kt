/*
 * Shows the seller's view of one idle-goods sale order, mainly its refund states, and sends the
 * page's buttons on to follow-up screens. Every click goes through onClick. It first has to pass
 * the one-second throttle in isNext, which shares lastClickTime, and then an action is chosen by
 * view id; most actions open another screen keyed by orderId. Each show* method sets which detail
 * views and buttons are visible, fills in the header and tips text, and builds the order view's
 * rows from detailBean, so detailBean should be loaded before any of them runs. showPage only
 * changes the stored time limit.
 */
package com.example.zhicui.ui.tab.my.sale

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

/**
 * Implements View.OnClickListener, so any button given this activity as its listener is handled by
 * the single onClick below.
 */
class SaleDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Order key passed unchanged to each follow-up screen; it may be null.
     */
    private var orderId:String? = null
    /**
     * Loaded order detail read by the show* methods. Every access to it is null-safe, so a missing
     * field shows up as text instead of throwing.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null
    /**
     * Time limit in milliseconds. 2 h 24 min 59 s gives (7200 + 1440 + 59) * 1000 = 8,699,000,
     * well within Int range.
     */
    private var MAX_DEFAULT_TIME = (2 * 60 * 60 + 24 * 60 + 59) * 1000 // 默认限时

    /**
     * Index 0 restores 8,699,000 ms. Index 1 sets 8 h 24 min 59 s, which is (28800 + 1440 + 59) *
     * 1000 = 30,299,000 ms. Any other index leaves the current value as it is.
     */
    private fun showPage(index: Int) {//0 正常，1 申请退款
        when (index) {
            0 -> {
                MAX_DEFAULT_TIME = (2 * 60 * 60 + 24 * 60 + 59) * 1000
            }
            1 -> {
                MAX_DEFAULT_TIME = (8 * 60 * 60 + 24 * 60 + 59) * 1000
            }
        }
    }

    override fun onClick(v: View?) {
        // The throttle runs before the id is checked, so a click on an id with no action still
        // restarts the one-second window.
        val isNext = isNext()
        if (!isNext) {
            return
        }
        // v is nullable; a null view has a null id and matches no branch.
        when (v?.id) {
            R.id.btnRemindDelivery -> {
            }
            R.id.btnRefundRequest -> {
            }
            R.id.btnSendGoods -> {
                startDetailBuyerV2(orderId)
            }
            // The refusal, agreement, cancellation and price-change screens all open through one
            // helper. It takes the target activity's simple class name and orderId.
            R.id.btnNoRefund -> {
                startLinearCommonActivity(RefuseToApplyRefundActivity::class.java.simpleName, orderId)
            }
            R.id.btnAgreeRefund -> {
                startLinearCommonActivity(AgreeApplyRefundActivity::class.java.simpleName, orderId)
            }
            R.id.btnBuyer -> {
                startBuyerActivity()
            }
            R.id.btnIdleBy -> {
                startLinearCommonActivity(BuyerCancelOrderActivity::class.java.simpleName, orderId)
            }
            R.id.btnUpPrice -> {
                startLinearCommonActivity(BuyerUpPriceDetailActivity::class.java.simpleName, orderId)
            }
            R.id.btnClose -> {
            }
            R.id.btnCopyLogistics -> {
                // TextUtils.isEmpty treats null and empty the same way, so nothing is copied
                // unless both the company name and the tracking code are present.
                if (TextUtils.isEmpty(logisticsCompanyName) || TextUtils.isEmpty(logisticsCode)) {
                    return
                }
                // For company A and code 123 the copied text reads 【闲置出物流信息】物流：A, 单号：123.
                val text = "【闲置出物流信息】物流：${logisticsCompanyName}, 单号：${logisticsCode}"
                (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).apply {
                    // The label "text" only describes the clip; the message above replaces
                    // whatever the clipboard held before.
                    val mClipData = ClipData.newPlainText("text", text)
                    this.setPrimaryClip(mClipData)
                }
            }

        }
    }

    private fun isNext(): Boolean {
        // A click is allowed when none has been recorded yet, or when at least 1000 ms have passed
        // since the last allowed click. A rejected click does not move the timestamp. Example:
        // allowed at 5000, rejected at 5600, allowed again at 6000.
        return if (lastClickTime != null) {
            if (System.currentTimeMillis() - lastClickTime!! >= 1000) {
                lastClickTime = System.currentTimeMillis()
                true
            } else {
                false
            }
        } else {
            lastClickTime = System.currentTimeMillis()
            true
        }
    }

    /**
     * 买家申请退款，同意后需寄回商品
     */
    private fun showRefundRequestWithReturn() {
        // Makes the header, tips, goods, address and order views visible, plus the refuse, agree
        // and buyer buttons. It then fills the refund rows from detailBean.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnNoRefund), true)
        isShowView(findViewById<Button>(R.id.btnAgreeRefund), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家申请退款，等待您处理")
        // The remaining time is fixed text; it is not computed from MAX_DEFAULT_TIME or from the
        // order.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("买家已发起退款申请，正在等待您的处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("如您同意退款，买家将商品寄回给您确认收货后才完成退款处理\n如果超时未处理，系统将退款给买家\n如果卖家拒绝，买家可以申请客服介入处理")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")


        // Rows are shown in the order they are added: nickname, receiver info, reason, amount,
        // request time, refund number.
        val adapterList = ArrayList<OrderDetialBean>()
        // Calling toString on a null chain yields the text "null". The refund reason below falls
        // back to an empty string instead.
        val nickname = detailBean?.user?.nickname.toString()
        adapterList.add(
            OrderDetialBean(
                "买家昵称：",
                nickname
            )
        )
        // Joins receiver name, phone, area and address; any null part appears as "null" inside the
        // string.
        var address= "${detailBean?.receiver_name} ,${detailBean?.receiver_tel},${detailBean?.receiver_area} ${detailBean?.receiver_address}";
        adapterList.add(OrderDetialBean("收货信息：", address))
        val refundReason = detailBean?.refund_info?.refunds_reason?:""
        adapterList.add(OrderDetialBean("退款原因：",refundReason))
        // A string template over a possibly null fee, so a missing fee shows as "null".
        val refundFee="${detailBean?.refund_info?.refund_fee}"
        adapterList.add(OrderDetialBean("退款金额：",refundFee))
        // How the creation time is formatted, including a null value, is left to
        // MStateUtil.dealWithTime.
        val formatCreatedAt=MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        adapterList.add(OrderDetialBean("申请时间：",formatCreatedAt))
        // Same toString-on-null behaviour as the nickname.
        val refundBn = detailBean?.refund_info?.refund_bn.toString()
        adapterList.add(OrderDetialBean("退款编号：",refundBn))

        // The order view gets the whole list in a single call, after all rows are built.
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(adapterList)

    }

    /**
     * 买家申请退款，超时未处理则退款给买家
     */
    private fun showRefundRequestNoReturn() {
        // Same views, buttons, header and rows as showRefundRequestWithReturn. Only the tips intro
        // differs: it says only that the buyer is refunded when the seller does not act in time.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnNoRefund), true)
        isShowView(findViewById<Button>(R.id.btnAgreeRefund), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家申请退款，等待您处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("买家已发起退款申请，正在等待您的处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("如果超时未处理，系统将退款给买家")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")



        // The row list is built exactly as in the with-return state, so a change to one list
        // usually needs the same change in the other two methods.
        val adapterList = ArrayList<OrderDetialBean>()
        val nickname = detailBean?.user?.nickname.toString()
        adapterList.add(
            OrderDetialBean(
                "买家昵称：",
                nickname
            )
        )
        var address= "${detailBean?.receiver_name} ,${detailBean?.receiver_tel},${detailBean?.receiver_area} ${detailBean?.receiver_address}";
        adapterList.add(OrderDetialBean("收货信息：", address))
        val refundReason = detailBean?.refund_info?.refunds_reason?:""
        adapterList.add(OrderDetialBean("退款原因：",refundReason))
        val refundFee="${detailBean?.refund_info?.refund_fee}"
        adapterList.add(OrderDetialBean("退款金额：",refundFee))
        val formatCreatedAt=MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        adapterList.add(OrderDetialBean("申请时间：",formatCreatedAt))
        val refundBn = detailBean?.refund_info?.refund_bn.toString()
        adapterList.add(OrderDetialBean("退款编号：",refundBn))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(adapterList)

    }

    /**
     * 同意退款，等待买家寄回
     */
    private fun showRefundAgreedAwaitingReturn() {
        // Among the buttons, only btnBuyer is made visible. btnNoRefund and btnAgreeRefund are not
        // touched here, so they keep whatever visibility they already had.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("您已同意退款申请，等待买家退回")
        // The same fixed countdown text as the request states, even though the seller is now
        // waiting on the buyer.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您同意了买家的退款申请")
        // The tips say the buyer is refunded once the seller confirms receipt, and the request
        // lapses if the buyer does not act in time.
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("当您确认收货后，系统将退款给买家\n如果买家在规定时间内未处理，买家的退款申请将失效")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")

        // The rows repeat the request states' list field for field, so the refund details stay
        // visible after agreeing.
        val adapterList = ArrayList<OrderDetialBean>()
        val nickname = detailBean?.user?.nickname.toString()
        adapterList.add(
            OrderDetialBean(
                "买家昵称：",
                nickname
            )
        )
        var address= "${detailBean?.receiver_name} ,${detailBean?.receiver_tel},${detailBean?.receiver_area} ${detailBean?.receiver_address}";
        adapterList.add(OrderDetialBean("收货信息：", address))
        val refundReason = detailBean?.refund_info?.refunds_reason?:""
        adapterList.add(OrderDetialBean("退款原因：",refundReason))
        val refundFee="${detailBean?.refund_info?.refund_fee}"
        adapterList.add(OrderDetialBean("退款金额：",refundFee))
        val formatCreatedAt=MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        adapterList.add(OrderDetialBean("申请时间：",formatCreatedAt))
        val refundBn = detailBean?.refund_info?.refund_bn.toString()
        adapterList.add(OrderDetialBean("退款编号：",refundBn))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(adapterList)

    }



}
