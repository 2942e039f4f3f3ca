package com.example.zhicui.ui.tab.my.sale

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
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

/**
 * Each private builder fills the shared detail views for one after-sale state from detailBean,
 * which may be null; every read uses a safe call, so a null bean yields placeholder text rather
 * than a crash.
 */
class SaleDetailActivity : BaseActivity(), View.OnClickListener {
    private var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * 寄往平台鉴定
     */
    private fun thtk_mjyfh() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        // The step index differs per state: 1 here while the parcel heads to the platform, 3 once
        // it heads to the seller.
        setStepBackView(1, false)

        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")
        // The config request is made only in this state; the other builders never call it.
        http_config_getConfig()

        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        // Calling toString() on a nullable value yields the text "null" when the bean or field is
        // absent, so that text is what the row shows, unlike the refund reason, which falls back
        // to an empty string.
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("订单编号：",detailBean?.billno.toString()))
        detailData.add(OrderDetialBean("商品状态：",detailBean?.after_sale_type_text.toString()))
        detailData.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))

        // TextUtils.isEmpty treats both null and "" as unpaid, so a missing bean also shows the
        // pending-payment text.
        if(TextUtils.isEmpty(detailBean?.payed_time)){ //未付款
            detailData.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            detailData.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))

        }

        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)
    }

    /**
     * 寄往卖家
     */
    private fun thtk_ptjwmj() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        // The last button is btnSure here, because both buttons are shown and btnSure is the final
        // one; the other states show only btnBuyer.
        lastButton(findViewById<Button>(R.id.btnSure))
        setStepBackView(3, false)

        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往卖家")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")

        // 来源为5的物流信息覆盖默认提示
        detailBean?.logistics_details?.forEach {
            // The explicit null check allows the smart cast for reading source; the later safe
            // calls on logistics never act, because it is already known to be non-null there.
            if(it.logistics!= null && it.logistics.source == 5){
                val logistics = it.logistics

                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics?.source_text)
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics?.status_text)

                // String concatenation with a null field inserts the text "null", so a missing
                // area or address appears literally.
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress(logistics?.receiver_area+" "+logistics?.receiver_address)
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(logistics?.receiver_name+ " "+logistics?.receiver_tel)

            }
        }


        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("订单编号：",detailBean?.billno.toString()))
        detailData.add(OrderDetialBean("商品状态：",detailBean?.after_sale_type_text.toString()))
        detailData.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))

        if(TextUtils.isEmpty(detailBean?.payed_time)){ //未付款
            detailData.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            detailData.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))

        }

        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)

    }


    /**
     * 退款成功 已原路返回
     */
    private fun tkth_mjysh() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        // A null amount gives "¥null" in the intro; for example, amount 120 gives "该订单¥120,已原路返还".
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥"+detailBean?.amount+",已原路返还")

        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        // The completed-refund list leaves out order number, status and times, keeping only the
        // buyer and refund rows under the "退款消息" heading.
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)
    }


}
