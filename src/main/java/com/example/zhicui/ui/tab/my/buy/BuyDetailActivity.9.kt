package com.example.zhicui.ui.tab.my.buy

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

/**
 * 订单详情
 */
class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays null unless assigned elsewhere. Every screen builder reads it only through safe calls,
     * so a missing bean renders placeholder text instead of throwing.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * 退款成功
     */
    private fun wfh_tkcg() {
        // Only the views switched on here are made visible. Views shown by another builder are not
        // hidden by this one.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        isShowView(findViewById<Button>(R.id.btnSeller), true)//联系卖家显示

        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnSeller))

        // Each findViewById call repeats the lookup for the same header view, so all three header
        // setters act on one view.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        // With a null detailBean or refund_info, the template prints the literal text "null" after
        // the currency sign, because string interpolation never fails on null.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单\u00a5${detailBean?.refund_info?.refund_fee}，已原路返还")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        // Rows appear in the order they are added. This list has six rows, with the goods status
        // row in second place.
        val stringList = mutableListOf<OrderDetialBean>()

        // toString() on a null chain yields the text "null", not an empty string. Only the refund
        // reason row falls back to "" through the elvis operator.
        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("商品状态：", "暂未发货"))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        // A missing refund_fee is shown as "null" rather than left blank.
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        // A null created_at is passed straight to MStateUtil.dealWithTime, so that helper decides
        // what a missing time looks like.
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        // The same "null" fallback applies to a missing refund_bn.
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }


    /**
     * 卖家拒绝退款
     */
    private fun wfh_mjjjtk() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        // This screen also shows the tips view and two action buttons, unlike the refund success
        // screen.
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)//温馨提示显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        // Both refund buttons are made visible before lastButton receives the platform button.
        isShowView(findViewById<Button>(R.id.btnCancelRefund), true)//取消退款显示
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), true)//申请平台介入显示
        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnApplyPlatform))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        // The remaining time is a fixed literal and is never computed from detailBean, so it shows
        // the same text for every order.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("卖家拒绝了您的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("您可以申请置翠平台介入调处\n" +
                "如果您在规定时间内未处理，您的退款申请将失效")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        // This list has five rows: the same as wfh_tkcg without the goods status row.
        val stringList = mutableListOf<OrderDetialBean>()

        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }

    /**
     * 卖家拒绝退款
     */
    private fun tkth_mjjjtk() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)//温馨提示显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        isShowView(findViewById<Button>(R.id.btnCancelRefund), true)//取消退款显示
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), true)//申请平台介入显示
        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnApplyPlatform))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        // The remaining time is a fixed literal, as in wfh_mjjjtk.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("卖家拒绝了您的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("您可以申请置翠平台介入调处\n" +
                "如果您在规定时间内未处理，您的退款申请将失效")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        // This list builds the same five rows as wfh_mjjjtk, so a label change there must be
        // repeated here to keep the two screens alike.
        val stringList = mutableListOf<OrderDetialBean>()

        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }
}
