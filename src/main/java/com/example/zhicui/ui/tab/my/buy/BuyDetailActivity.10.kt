package com.example.zhicui.ui.tab.my.buy

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BuyerStartAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.MVoucherView
import com.example.zhicui.util.MStateUtil
import java.util.ArrayList

class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * 加载订单详情
     */
    fun http_idle_goodsIdleOrdersDetail(billno: String) {
        // Logs the stored billnoStr, which can differ from the billno actually requested.
        LogUtil.i("billnoStr:$billnoStr")
        showProgressDialog()
        Repository.getInstance().idle_goodsIdleOrdersDetail(
            billno, "", object : ObserverResult<GoodsIdleOrdersDetailBean>() {
                override fun onSuccess(t: GoodsIdleOrdersDetailBean) {
                    // detailBean must be set before setHomeData, since the page builders read it
                    // rather than taking t.
                    detailBean = t
                    setHomeData()
                }

                // On failure detailBean keeps its previous value, so a reload after an after-sale
                // action can leave the old state on screen.
                override fun onFailure(code: Int, message: String) {
                    ToastUtils.showNormalToast(message)
                }

                // complete closes the dialog opened above on both success and failure.
                override fun complete() {
                    dismissProgressDialog()
                }
            }

        )
    }

    /**
     * Builds the refund-succeeded layout: the head text, goods, address and refund info are shown,
     * and contacting the seller is the last button.
     */
    private fun tkth_mjysh() {
        setPageTitle("退款详情")
        //详情状态
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        //商品详情
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        //收货信息
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        //退款信息
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        //联系商家
        isShowView(findViewById<Button>(R.id.btnSeller), true)

        lastButton(findViewById<Button>(R.id.btnSeller))
        //状态
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        // With no detailBean the amount prints as "null", so this should run only after the detail
        // request has filled detailBean.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥" + (detailBean?.amount) + ",已原路返还")
        //订单详情
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list: MutableList<OrderDetialBean> = ArrayList()
        // toString on a null nickname gives the text "null" rather than an empty string; the same
        // holds for refund_fee and refund_bn below, while refunds_reason falls back to "".
        list.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))

        //退款原因
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        //退款金额
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        //申请时间
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))

        //退款编号
        list.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))


        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**
     * Builds the platform-involved refund layout: the step view, the voucher block and the button
     * for adding more vouchers.
     */
    private fun tkth_sqptjr() {
        setPageTitle("退款详情")
        //详情状态
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        //凭证布局
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), true)
        //商品详情
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        //收货信息
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        //退款信息
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        //添加更多凭证
        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), true)

        lastButton(findViewById<Button>(R.id.btnAddMoreVoucher))
        //状态进度条
        setStepView(detailBean?.platform_involved ?: 0, true, 1)

        //状态
        findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("官方处理中请耐心等待")

        // filter runs only when platform_involved_infos is non-null; otherwise let receives null,
        // isNullOrEmpty covers it and the voucher view is hidden. Only the first type 1 entry's
        // vouchers are shown.
        detailBean?.platform_involved_infos?.filter {
            //用户上传的凭证
            it.type == 1
        }.let {
            if (!it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView1).setTvContent("您已上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView1).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.GONE
            }
        }


        // Same rule as above for type 2 entries: null or no match hides mVoucherView2, and only
        // the first match is shown.
        detailBean?.platform_involved_infos?.filter {
            //卖家上传的凭证
            it.type == 2
        }.let {
            if (!it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView2).setTvContent("卖家上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView2).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.GONE
            }
        }

        //退款消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list: MutableList<OrderDetialBean> = ArrayList()
        //卖家昵称
        list.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))

        //退款原因
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        //退款金额
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        //申请时间
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))

        //退款编号
        list.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**
     * 发起售后
     */
    fun http_idle_buyerStartAfterSale(s: String?) {
        showProgressDialog()
        val bean = BuyerStartAfterSalePostBean()
        // A null s becomes the text "null" here, not an empty billno.
        bean.billno = s.toString()
        // The after-sale type is worked out from the current detailBean, so it reflects the state
        // last loaded from the server.
        bean.type = MStateUtil.buyerStartAfterSaleType(detailBean)
        LogUtil.i("取消订单:type:${bean.type}")
        Repository.getInstance().idle_buyerStartAfterSale(bean, object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(t: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(t?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(t))
                if (t?.code == 0) {
                    // Reloads by the stored billnoStr, not by the s argument, so the refreshed
                    // order is whichever one this screen was opened for; a code other than 0 still
                    // shows the server message but leaves the page unchanged.
                    http_idle_goodsIdleOrdersDetail(billnoStr)
                }
            }
        })
    }

    /**
     * 取消申请售后
     */
    fun http_idle_cancelAfterSale(s: String?) {
        showProgressDialog()
        Repository.getInstance().idle_cancelAfterSale(s, object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(t: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(t?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(t))
                // Only a response code of 0 triggers the update; any other code only shows the
                // toast, so the list stays as it was.
                if (t?.code == 0) {
                    event_update_my_buy()
                }
            }
        })
    }

    /**
     * The order number this screen works on; every reload after an action uses it.
     */
    var billnoStr = ""

    /**
     * Null until the first detail response arrives; the page builders all read it through safe
     * calls.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null

    /**
     * Filled only by http_config_getConfig; the logistics and address views read from it.
     */
    var defaultAddressBean: ConfigGetConfigAddressBean? = null
    /**
     * This request never calls showProgressDialog itself, yet complete still dismisses the dialog,
     * so it can close a dialog opened by another request.
     */
    private fun http_config_getConfig() {
        Repository.getInstance().config_getConfig(
            "consignmentAddrs",
            object : ObserverResult<ConfigGetConfigAddressBean>() {
                override fun onSuccess(t: ConfigGetConfigAddressBean) {
                    defaultAddressBean = t
                    // A missing idle block or field shows as the text "null" joined with a space,
                    // e.g. "null null".
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView)
                        .setTvExpressAddress(defaultAddressBean?.idle?.region + " " + defaultAddressBean?.idle?.address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView)
                        .setTvExpressAddressTips(defaultAddressBean?.idle?.name + " " + defaultAddressBean?.idle?.tel)
                    // The click listener is set but does nothing.
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).tvFindDetail.setOnClickListener {
                    }

                    findViewById<TextView>(R.id.tvUserName).text =
                        defaultAddressBean?.idle?.name + " " + defaultAddressBean?.idle?.tel
                    findViewById<TextView>(R.id.tvAddress).text =
                        defaultAddressBean?.idle?.region + " " + defaultAddressBean?.idle?.address
                }

                override fun onFailure(code: Int, message: String) {
                    ToastUtils.showNormalToast(message)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }
}
