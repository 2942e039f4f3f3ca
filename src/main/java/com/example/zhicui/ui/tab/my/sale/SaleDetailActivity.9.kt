package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.demo.libdataprovider.zhicui.bean.OwnerHandleAfterSalePostBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.wx.PayUtil
import java.util.ArrayList

class SaleDetailActivity : BaseActivity(), View.OnClickListener {

    private var timer: CountDownTimer? = null

    var detailBean: GoodsIdleOrdersDetailBean? = null
    var defaultAddressBean: ConfigGetConfigAddressBean? = null

    var mPaySelectDialog: MPaySelectDialog? = null

    // Shows the order as closed, together with its refund details
    private fun jyygb_ytk() {
        setPageTitle("订单详情")

        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        // The buyer button is the only action shown for a closed order, so it is styled as the
        // last button.
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val listInfo: ArrayList<OrderDetialBean> = ArrayList()
        listInfo.add(OrderDetialBean("买家昵称：", "${detailBean?.user?.nickname}"))
        // Only the refund reason falls back to an empty string. The other refund fields show
        // "null" when refund_info is absent.
        listInfo.add(OrderDetialBean("退款原因：", "${detailBean?.refund_info?.refunds_reason ?: ""}"))
        listInfo.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        // dealWithTime receives the raw created_at value, which may be null.
        listInfo.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        listInfo.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(listInfo)
    }


    private fun http_config_getConfig() {
        // "consignmentAddrs" is the config key for the consignment address. The idle entry fills
        // both the logistics card and the name and address rows.
        Repository.getInstance().config_getConfig("consignmentAddrs", object : ObserverResult<ConfigGetConfigAddressBean?>() {
            override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                defaultAddressBean = bean

                // Missing fields are interpolated as the text "null", because the templates have
                // no fallback.
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("${defaultAddressBean?.idle?.region} ${defaultAddressBean?.idle?.address}")
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${defaultAddressBean?.idle?.name} ${defaultAddressBean?.idle?.tel}")
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).getTvFindDetail().setOnClickListener { }

                findViewById<TextView>(R.id.tvUserName).text = "${defaultAddressBean?.idle?.name} ${defaultAddressBean?.idle?.tel}"
                findViewById<TextView>(R.id.tvAddress).text = "${defaultAddressBean?.idle?.region} ${
                    defaultAddressBean?.idle?.address
                }"
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showNormalToast(msg)

            }

            override fun complete() {
                dismissProgressDialog()
            }
        })

    }


    private fun showMPaySelectDialog() {
        // The dialog displays the order amount as text. It reads "null" when detailBean is not
        // loaded.
        mPaySelectDialog = MPaySelectDialog(this, "${detailBean?.amount}")
        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            // The price reported by the dialog is not used. The repay request is built from
            // detailBean's address id and billno instead.
            override fun payClick(payWay: String, price: String) {
                LogUtil.i("$payWay")
                http_idle_rePay(
                    detailBean?.user_addrs_id, payWay,
                    "${detailBean?.billno}"
                )
            }

            override fun disMiss(payWay: String, price: String) {
                mPaySelectDialog?.dismiss()
            }
        })

        mPaySelectDialog?.create()?.let {
            it.show()
        }
    }


    /**
     * Deletes the order with the given billno. The progress dialog is shown here and dismissed in
     * complete() whether the call succeeds or fails.
     */
    fun http_idle_delGoodsIdleOrders(billno: String?) {
        showProgressDialog()
        Repository.getInstance().idle_delGoodsIdleOrders(billno, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                // The page is closed only after a successful delete (code 0). Otherwise the user
                // stays here and sees the server message.
                if (bean?.code == 0) {
                    event_update_my_sale()
                    finish()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }


        })

    }


    fun http_idle_ownerHandleAfterSale() {
        showProgressDialog()
        var ownerHandleAfterSalePostBean = OwnerHandleAfterSalePostBean()
        ownerHandleAfterSalePostBean.setBillno(detailBean?.billno)
        // Only after_sale_type 2 is answered as "cancel". Any other value, including a missing
        // detailBean, is sent as "refund".
        if (detailBean?.after_sale_type == 2) {
            ownerHandleAfterSalePostBean.setAfter_sale_type("cancel")
        } else {
            ownerHandleAfterSalePostBean.setAfter_sale_type("refund")
        }
        // act_type is always 1 from this screen.
        ownerHandleAfterSalePostBean.setAct_type(1)

        Repository.getInstance().idle_ownerHandleAfterSale(
            ownerHandleAfterSalePostBean,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    ToastUtils.showNormalToast(bean?.message)
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    // The toast shows for every response, but the sale list is refreshed only when
                    // the code is 0.
                    if (bean?.code == 0) {
                        event_update_my_sale()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$code;$msg")
                }

                override fun complete() {
                    dismissProgressDialog()
                }


            })

    }


    /**
     * Sends the owner's re-confirmation with the waybill number. A successful result (code 0)
     * refreshes the sale list.
     */
    fun http_idle_ownerReConfirmation(waybill: String?) {
        showProgressDialog()
        Repository.getInstance().idle_ownerReConfirmation(waybill, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                if (bean?.code == 0) {
                    event_update_my_sale()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    /**
     * Starts a new payment for an existing order. A null address id is sent as 0. On code 0 the
     * payload is routed by pay_method: "wxpayapp" goes to WeChat Pay, and every other value goes
     * to the zfbPay flow.
     */
    fun http_idle_rePay(addrsId: Int?, pay_method: String, billno: String) {
        Repository.getInstance()
            .idle_rePay(addrsId ?: 0, pay_method, billno, object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    if (bean?.code == 0) {
                        if (pay_method == "wxpayapp") {
                            // bean.result is serialized back to JSON and parsed again so the
                            // untyped result can be read as a concrete bean. If the parse fails, a
                            // null content is passed on to PayUtil.
                            var idlePayBean = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean.result),
                                IdlePayBean::class.java
                            )
                            PayUtil.weChatPay(this@SaleDetailActivity, idlePayBean?.content)
                        } else {
                            var idleZFBPayBean = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean.result),
                                IdleZFBPayBean::class.java
                            )
                            PayUtil.zfbPay(this@SaleDetailActivity, idleZFBPayBean?.content)
                        }
                    } else {
                        // A non-zero code means the server refused the request, so only its
                        // message is shown and no payment is launched.
                        ToastUtils.showNormalToast(bean?.message)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$code;$msg")

                }

                override fun complete() {
                    dismissProgressDialog()
                }


            })
    }


    companion object {
        /**
         * The order is identified by the "billno" extra. A null billno is still put into the
         * intent.
         */
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, SaleDetailActivity::class.java)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a running countdown from firing after the activity is gone.
        timer?.cancel()
    }

    private fun initListener() {}
}
