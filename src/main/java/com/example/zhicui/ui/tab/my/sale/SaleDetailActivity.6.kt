package com.example.zhicui.ui.tab.my.sale

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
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
import com.example.zhicui.ui.view.MVoucherView
import com.example.zhicui.util.MStateUtil

class SaleDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Every builder reads this through safe calls, so when it is unset the pages still render,
     * with fallback text rather than throwing.
     */
    private var detailBean: GoodsIdleOrdersDetailBean? = null


    /**
     * 平台支持买家，等待买家退回
     * */
    private fun tkth_ptzcmj() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        // The only button this page shows is `btnBuyer`. It is made visible before `lastButton`
        // receives it.
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台支持买家，等待买家退回")
        // The remaining-time text is a fixed string here and is not derived from `detailBean`.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("平台支持买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("处理依据：青禾客服已处理完毕")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        // The rows appear in insertion order: nickname, receiver, reason, amount, apply time,
        // refund number. The same six rows are built in all three refund pages, so a change must
        // be repeated in each.
        val list = ArrayList<OrderDetialBean>()
        // `toString()` on a null nickname gives the text "null". The refund reason two lines below
        // falls back to an empty string instead.
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        // Each template field prints "null" when absent. The parts are joined as "name ,tel,area
        // address".
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        // A missing `refund_fee` or `refund_bn` shows as "null", with no currency or number
        // formatting added here.
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }


    /**
     * 卖家拒绝
     * */
    private fun tkth_mjjjtk() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您拒绝了买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("买家可以申请青禾平台介入调处\n如果买家在规定时间内未处理，买家的退款申请将失效")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }


    /**
     * 平台介入
     * */
    private fun tkth_sqptjr() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        // The platform-involvement page swaps the text header and tips for a state header and the
        // voucher block. It adds vouchers through `btnAddMoreVoucher` instead of `btnBuyer`.
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), true)
        // The action button is made visible before being passed to `lastButton`.
        lastButton(findViewById<Button>(R.id.btnAddMoreVoucher))

        /**平台介入 传入1*/
        setStepView(detailBean?.platform_involved ?: 0, true, 1)

        findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("官方处理中请耐心等待")


        // `let` runs even when `platform_involved_infos` is null. `isNullOrEmpty` then hides the
        // voucher view instead of crashing. Only the first entry of type 2 is shown, labelled as
        // this user's own vouchers.
        detailBean?.platform_involved_infos?.filter { it.type == 2 }.let {
            if (it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.GONE
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView1).setTvContent("您已上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView1).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            }
        }


        // Same pattern as above, for type 1 entries, labelled as the buyer's vouchers. A null list
        // or no matching entry hides `mVoucherView2`. Only the first match is rendered.
        detailBean?.platform_involved_infos?.filter { it.type == 1 }.let {
            if (it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.GONE
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView2).setTvContent("买家上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView2).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            }
        }


        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }


}
