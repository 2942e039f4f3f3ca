package com.example.zhicui.ui.tab.my.buy

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

/**
 * Order detail screen for the buyer side. Each private method sets up one order state: it shows
 * that state's views, fills in their text and builds the order info rows. Every field of
 * detailBean is read through safe calls, so the methods still run when the bean or a nested object
 * is null.
 */
class BuyDetailActivity : BaseActivity(), View.OnClickListener {

    private var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * State where the platform has shipped and the buyer has not yet confirmed receipt. The
     * refund, contact-seller and confirm buttons are all shown, with confirm marked as the last
     * one. The shipping address comes from the order's receiver fields.
     */
    private fun wsh_ptyfh() {
        setPageTitle("平台已发货")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<TextView>(R.id.tvTimeDown), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnRefund), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        setTvDown("您仍未确认收货，系统会自动确认")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("商品鉴定完成,平台已发货")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹正在发出")
        // String concatenation with a null operand prints the text "null", so a missing area or
        // address shows up literally on screen.
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress(detailBean?.receiver_area + " " + detailBean?.receiver_address)
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Rows appear in the order they are added here.
        val mList = ArrayList<OrderDetialBean>()
        // The toString() call on a nullable value gives "null" when the nickname or owner is
        // missing, not an empty string.
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        // The null check runs first, so the size!! that follows cannot throw. An empty list skips
        // the tracking number row. When there are several shipments, only the first one's express
        // number is shown.
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size!! > 0) {
            mList.add(
                OrderDetialBean(
                    "快递单号：",
                    detailBean?.logistics_details?.get(0)?.express_number.toString()
                )
            )
        }
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        // TextUtils.isEmpty treats both null and "" as unpaid, so the row reads "待支付" instead of
        // passing an empty time to dealWithTime.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)

    }

    /**
     * State where the platform rejected the refund and is sending the item back to the buyer. It
     * uses the text header with a black background instead of the state header.
     */
    private fun tkth_ptybh() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")

        // Only the logistics entry with source 7 is shown
        detailBean?.logistics_details?.forEach {
            // Every entry is checked, not just the first. If several have source 7, each one
            // overwrites the same views, so the last match is what stays visible. If none match,
            // the logistics view keeps its layout defaults.
            if (it.source == 7) {
                val logistics = it.logistics
                // Prefers the receiver held on the logistics record. Otherwise it falls back to
                // the order's own receiver and clears the tips text.
                if (logistics != null) {
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics.source_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics.status_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至" + logistics.receiver_area + " " + logistics.receiver_address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(logistics.receiver_name + " " + logistics.receiver_tel)
                } else {
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(it.source_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("")
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至" + detailBean?.receiver_area + " " + detailBean?.receiver_address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
                }
            }
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val mList = ArrayList<OrderDetialBean>()
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        // After-sale status row. It appears only in the two refund states.
        mList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        mList.add(
            OrderDetialBean(
                "退款原因：",
                detailBean?.refund_info?.refunds_reason ?: ""
            )
        )
        mList.add(
            OrderDetialBean(
                "退款金额：",
                detailBean?.refund_info?.refund_fee.toString()
            )
        )
        mList.add(
            OrderDetialBean(
                "申请时间：",
                MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
            )
        )
        mList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)
    }

    /**
     * State where the refund succeeded. Only the contact-seller button remains, so it is the one
     * passed to lastButton. No logistics view is shown here.
     */
    private fun ddwc_tkcg() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        setStepBackView(4, false)
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val mList = ArrayList<OrderDetialBean>()
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        mList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        mList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        mList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        mList.add(
            OrderDetialBean(
                "申请时间：",
                MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
            )
        )
        mList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)
    }

}
