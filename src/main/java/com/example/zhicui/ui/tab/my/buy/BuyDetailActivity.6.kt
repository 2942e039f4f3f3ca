package com.example.zhicui.ui.tab.my.buy

import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil

class BuyDetailActivity : BaseActivity(), View.OnClickListener {

    private var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * Refund detail while the package is on its way to the platform for appraisal.
     */
    private fun thtk_mjyfh() {
        setPageTitle("退款详情")
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).isShowView(true)
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).isShowView(true)
        findViewById<DetailGoodsView>(R.id.detailGoodsView).isShowView(true)
        findViewById<DetailAddressView>(R.id.detailAddressView).isShowView(true)
        findViewById<DetailOrderView>(R.id.detailOrderView).isShowView(true)
        // The seller button is shown and handed to lastButton, the same as on the other refund
        // detail page.
        findViewById<Button>(R.id.btnSeller).also {
            it.isShowView(true)
            lastButton(it)
        }
        // Step 1 for the stage where the package has not yet left; the other refund page uses step
        // 3.
        setStepBackView(1, false)
        // These texts are fixed, since nothing has shipped yet and there is no logistics entry to
        // read.
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")
        http_config_getConfig()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val goodOrderList = arrayListOf<OrderDetialBean>()
        // String templates turn a null field into the text "null", so a missing nickname, bill
        // number or refund field shows as "null" rather than blank.
        goodOrderList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        goodOrderList.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        goodOrderList.add(OrderDetialBean("商品状态：", "${detailBean?.after_sale_type_text}"))
        goodOrderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        // An empty or null payed_time is treated as unpaid and shown as "待支付" instead of being
        // passed to the time formatter.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            goodOrderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            goodOrderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        // Only the refund reason falls back to an empty string when it or refund_info is null.
        goodOrderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        goodOrderList.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        goodOrderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        goodOrderList.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        // The list order here is the row order on screen; the same ten rows are built in
        // thtk_ptjwmj, so a change to one list should be made to both.
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(goodOrderList)
    }

    /**
     * Refund detail showing the logistics entries whose source is 5.
     */
    private fun thtk_ptjwmj() {
        setPageTitle("退款详情")
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).isShowView(true)
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).isShowView(true)
        findViewById<DetailGoodsView>(R.id.detailGoodsView).isShowView(true)
        findViewById<DetailAddressView>(R.id.detailAddressView).isShowView(true)
        findViewById<DetailOrderView>(R.id.detailOrderView).isShowView(true)
        findViewById<Button>(R.id.btnSeller).also {
            it.isShowView(true)
            lastButton(it)
        }
        // Step 3 marks a later stage than the page that uses step 1.
        setStepBackView(3, false)
        detailBean?.let {
            // Nothing is shown from logistics when detailBean or logistics_details is null; the
            // loop simply does not run.
            it.logistics_details?.also { it2 ->
                it2.forEach { itinRe ->
                    LogUtil.i("${itinRe.logistics?.source}")
                    // Every entry with source 5 overwrites the same logistics view, so if several
                    // match, the last one in the list is what is shown; with none, the view keeps
                    // its layout defaults.
                    if (itinRe.logistics?.source == 5) {
                        val logistics2 = itinRe.logistics
                        LogUtil.i(GsonUtil.objectToJson(logistics2).toString())
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics2?.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics2?.status_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("${logistics2?.receiver_area} ${logistics2?.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${logistics2?.receiver_name} ${logistics2?.receiver_tel}")
                    }
                }
            }
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Same rows and order as in thtk_mjyfh.
        val goodOrderList = arrayListOf<OrderDetialBean>()
        goodOrderList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        goodOrderList.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        goodOrderList.add(OrderDetialBean("商品状态：", "${detailBean?.after_sale_type_text}"))
        goodOrderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            goodOrderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            goodOrderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        goodOrderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        goodOrderList.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        goodOrderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        goodOrderList.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(goodOrderList)
    }



}
