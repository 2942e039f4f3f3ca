/*
 * Checkout screen for a supply-chain order. It reads the order fields from the launching intent,
 * lets the user pick Alipay or WeChat, and submits the order through Repository with the chosen
 * payWay. The returned payment content goes to PayUtil. The payment result comes back later
 * through the LiveEventBus keys subscribed in onCreate: on success it opens
 * SupplyChainOrderActivity and closes this screen, and on failure it shows a toast. payWay is the
 * state shared by the radio group, the request and the response parsing.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.supplychain.SupplyChainOrderActivity
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.wx.PayUtil
import com.example.zhicui.wx.ZFBPayBean
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_supply_chain_pay.*
import com.jaeger.library.StatusBarUtil

//供应链收银台
class SupplyChainPayActivity : BaseActivity(), View.OnClickListener {

    var fast_buy: String? = ""
    var fee: String? = ""
    /**
     * Defaults to Alipay to match the initial button label set in initView; it also decides which
     * bean the order response is parsed into.
     */
    var payWay: String = "alipayapp" //微信支付 wxpayapp  支付宝 alipayapp
    var addrs_id: String? = ""
    var shipping_type: String? = ""
    var sale_type: String? = ""
    /**
     * Set from the billno of the order response just before the payment SDK is launched, or empty
     * when the response has none.
     */
    var mBillno: String = "" //订单号
    var buyer_message: String? = ""

    companion object {
        /**
         * Each extra is put only when non-null; initView turns any absent extra into an empty
         * string.
         */
        fun start(
            context: Context,
            fastBuy: String?,
            fee: String?,
            shippingType: String?,
            addrsId: String?,
            saleType: String?,
            buyer_message: String?
        ) {
            val intent = Intent(context, SupplyChainPayActivity::class.java)
            fastBuy?.let { intent.putExtra("fast_buy", it) }
            fee?.let { intent.putExtra("fee", it) }
            shippingType?.let { intent.putExtra("shipping_type", it) }
            addrsId?.let { intent.putExtra("addrs_id", it) }
            saleType?.let { intent.putExtra("sale_type", it) }
            buyer_message?.let { intent.putExtra("buyer_message", it) }
            context.startActivity(intent)
        }
    }

    /**
     * The bus observers are registered before the views are filled, and they are tied to this
     * activity's lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_pay)
        initHead()
        setDataBus()
        initView()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("收银台")
        mHeadView.showBackButton(View.OnClickListener { finish() })
    }


    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.btn_goods_pay -> {
                supplyChainManaged_pay_v2()
            }
        }
    }

    private fun initView() {
        fast_buy = intent.getStringExtra("fast_buy")?:""
        fee = intent.getStringExtra("fee")?:""
        addrs_id = intent.getStringExtra("addrs_id")?:""
        shipping_type = intent.getStringExtra("shipping_type")?:""
        sale_type = intent.getStringExtra("sale_type")?:""
        buyer_message = intent.getStringExtra("buyer_message")?:""

        // fee is only displayed here and in the button label; it is not sent with the order
        // request.
        tv_goods_fee.text = fee ?: ""
        tv_pay_time.text = "支付剩余时间  10:00"
        btn_goods_pay?.text = "支付宝支付  ¥  ${fee ?: ""}"

        // A checked id that matches neither radio button leaves both payWay and the label
        // unchanged.
        radioGroup?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == rbtnZFB?.id) {
                payWay = "alipayapp"
                btn_goods_pay?.text = "支付宝支付  ¥  ${fee ?: ""}"
            } else if (checkedId == rbtnWeChat?.id) {
                payWay = "wxpayapp"
                btn_goods_pay?.text = "微信支付  ¥  ${fee ?: ""}"
            }
        }

    }

    /**
     * 微信、支付宝支付结果回调
     */
    private fun setDataBus() {
        // WeChat reports an Int on this key, and only 0 counts as success; any other value shows
        // the failure toast and keeps the user on this screen.
        LiveEventBus.get(
            "event_wechat_pay_state", Int::class.java
        ).observe(this) {
            runOnUiThread {
                LogUtil.i("event_wechat_pay_state")
                if (it == 0) {
                    SupplyChainOrderActivity.start(this, 0)
                    finish()
                } else {
                    ToastUtils.showNormalToast("支付失败")
                }
            }
        }
        LiveEventBus.get(
            "event_zfb_pay_state", ZFBPayBean::class.java
        ).observe(this) { zfbPayBean ->
            runOnUiThread {
                LogUtil.i("event_zfb_pay_state")
                // Alipay success is decided only by a code equal to "9000"; any other code shows
                // the failure toast.
                if (zfbPayBean.code.equals("9000")) {
                    SupplyChainOrderActivity.start(this, 0)
                    finish()
                } else {
                    ToastUtils.showNormalToast("支付失败")
                }
            }
        }
    }

    /**
     * 下单并调起微信或支付宝支付
     */
    fun supplyChainManaged_pay_v2() {
        // The dialog stays up until complete() runs for this request.
        showProgressDialog("")
        // shipping_type, sale_type and buyer_message are passed as they are, so they may be empty
        // strings when the extras were missing.
        Repository.getInstance()
            .supplyChainManaged_pay_v2(
                fast_buy?:"",
                shipping_type,
                addrs_id ?: "",
                payWay,
                sale_type,
                buyer_message,
                object : ObserverResultStr() {
                    override fun onSuccess(bean: NetworkResultBean<*>?) {
                        // A null bean also lands here, because a null code is not equal to 0.
                        if (bean?.code != 0) {
                            ToastUtils.showNormalToast(bean?.message)
                        } else {
                            if (payWay == "wxpayapp") {
                                // The result is turned back into JSON and then parsed into the
                                // typed bean; the initializer's bean still refers to the outer
                                // response, because the new val is not yet in scope there.
                                val bean = GsonUtil.jsonToBean(
                                    GsonUtil.objectToJson(bean?.result),
                                    IdlePayBean::class.java
                                ) as IdlePayBean?
                                mBillno = bean?.billno ?: ""
                                // If parsing yields null, PayUtil receives a null content.
                                PayUtil.weChatPay(this@SupplyChainPayActivity, bean?.content)
                            } else {
                                val bean = GsonUtil.jsonToBean(
                                    GsonUtil.objectToJson(bean?.result),
                                    IdleZFBPayBean::class.java
                                ) as IdleZFBPayBean?
                                mBillno = bean?.billno ?: ""
                                PayUtil.zfbPay(this@SupplyChainPayActivity, bean?.content)
                            }
                        }
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showNormalToast(message)
                    }

                    // Hides the dialog opened at the start of supplyChainManaged_pay_v2.
                    override fun complete() {
                        dismissProgressDialog()
                    }
                })
    }

    private var timer: CountDownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        // timer is null unless something assigns it, in which case this call does nothing.
        timer?.cancel()
    }
}
