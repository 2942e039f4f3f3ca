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
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

/**
 * des:买家 首页-订单详情页、
 */
class BuyDetailActivity :BaseActivity(),View.OnClickListener{

    /**
     * Every page builder reads this through safe calls, so running one before the bean is assigned
     * still fills the rows, but with placeholder values.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null

    // 买家交易关闭-订单自动关闭
    private fun jyygb() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView( findViewById<DetailHeadTextView>(R.id.detailHeadTextView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 删除按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnDelete),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        // lastButton is given the seller button after it has been made visible. Keep it pointing
        // at whichever shown button ends the row if the button set changes.
        lastButton(findViewById<Button>(R.id.btnSeller))

        //修改文案 交易关闭
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Rows appear in the order they are added, so reordering these adds reorders the
        // order-info list.
        val  orderDetailList=ArrayList<OrderDetialBean>()
        // String templates over safe calls turn a null detailBean or owner into the literal text
        // "null". The same applies to billno, after_sale_type_text, refund_fee and refund_bn
        // below. Only the refund reason falls back to "".
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))

        // TextUtils.isEmpty treats both null and "" as unpaid, so either shows "待支付" instead of
        // passing an empty time to dealWithTime.
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }



    // 退款关闭
    private fun jyygb_ytk() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView( findViewById<DetailHeadTextView>(R.id.detailHeadTextView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 删除按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnDelete),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        lastButton(findViewById<Button>(R.id.btnSeller))

        //修改文案 交易关闭
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        // The header text is the same as for a closed, unrefunded order. Only the order-section
        // title ("退款消息") and its rows tell the two states apart.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
                // This row and the refund rows that follow read refund_info. When it is null,
                // these rows show "null", except the reason row, which stays empty.
                orderDetailList.add(OrderDetialBean("商品状态：","${detailBean?.after_sale_type_text}"))
        orderDetailList.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        orderDetailList.add(OrderDetialBean("退款金额：","${detailBean?.refund_info?.refund_fee}"))
        orderDetailList.add(OrderDetialBean("申请时间：",MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        orderDetailList.add(OrderDetialBean("退款编号：","${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }


    // 已付款- 待发货
    private fun yfk_dfh() {
        //更改标题
        setPageTitle("已付款")
        //显示需要的view
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView),true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 退款按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnRefund),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        // Unlike the closed states, this state shows the refund button instead of the delete
        // button. The seller button is still passed to lastButton.
        lastButton(findViewById<Button>(R.id.btnSeller))


        // The step view is set before the logistics texts and the config request, matching the
        // other paid state's order of steps.
        setStepView(0,true)
        //提示用户等待商品通过鉴定进行发货
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("等待商品送往官方鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("等待包裹发货寄出")
        // The config request is issued after the waiting texts are set, so the texts are already
        // in place before any response arrives.
        http_config_getConfig()


        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // The paid states build the same nickname, order number and creation-time rows as the
        // closed state. A shipped order also inserts the express number after the nickname.
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }




    // 已付款：卖家已发货
    private fun yfk_mjyfh() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView),true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 联系卖家按钮
        isShowView(  findViewById<Button>(R.id.btnSeller),true)
        // Once the seller has shipped, only the contact-seller button is shown. Refund and delete
        // stay in whatever visibility they already had.
        lastButton(findViewById<Button>(R.id.btnSeller))

        //提示用户包裹正在寄往平台鉴定
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("卖家已将包裹寄出")
        http_config_getConfig()

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        // The express-number row is added only when logistics_details is non-null and non-empty,
        // and only the first entry's number is shown. A null express_number in that entry leaves
        // the row with an empty value.
        if(detailBean?.logistics_details!=null&&detailBean?.logistics_details?.size!=0){
            orderDetailList.add(OrderDetialBean("快递单号：","${detailBean?.logistics_details?.get(0)?.express_number
                ?:""}"))
        }
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

}
