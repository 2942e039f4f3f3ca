package com.example.zhicui.ui.tab.my.buy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.wx.PayUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    private var billnoStr: String = ""
    var detailBean: GoodsIdleOrdersDetailBean? = null
    var mPaySelectDialog: MPaySelectDialog? = null
    private var timer: CountDownTimer? = null

    private fun showMPaySelectDialog() {
        // A null detailBean turns the amount into the string "null" in the dialog.
        mPaySelectDialog = MPaySelectDialog(this, detailBean?.amount.toString())
        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                LogUtil.i(payWay)
                http_idle_rePay(detailBean?.user_addrs_id, payWay, detailBean?.billno.toString())
            }

            override fun disMiss(payWay: String, price: String) {
                mPaySelectDialog?.dismiss()
            }
        })
        mPaySelectDialog?.create()?.show()
    }

    fun http_idle_rePay(integer: Int?, payMethod: String, billno: String) { //去支付
        Repository.getInstance()
            .idle_rePay(integer ?: 0, payMethod, billno, object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    // Any code other than 0, including a null bean, counts as a server-side
                    // refusal and shows its message. Only code 0 goes on to launch a payment SDK.
                    if (bean?.code != 0) {
                        ToastUtils.showNormalToast(bean?.message)
                    } else {
                        // Only "wxpayapp" selects the WeChat path; every other pay method string
                        // is treated as the Alipay (zfb) response shape. The result is serialised
                        // and parsed back so the untyped result becomes the matching bean.
                        if (payMethod == "wxpayapp") {
                            val idlePayBean: IdlePayBean? = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean?.result),
                                IdlePayBean::class.java
                            ) as IdlePayBean?
                            PayUtil.weChatPay(
                                this@BuyDetailActivity,
                                idlePayBean?.content
                            )
                        } else {
                            val idleZFBPayBean: IdleZFBPayBean? = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean?.result),
                                IdleZFBPayBean::class.java
                            ) as IdleZFBPayBean?
                            PayUtil.zfbPay(
                                this@BuyDetailActivity,
                                idleZFBPayBean?.content
                            )
                        }
                    }
                }

                override fun onFailure(i: Int, s: String?) {
                    ToastUtils.showNormalToast(s)
                    LogUtil.i("onFailure:$i;$s")
                }

                override fun complete() {
                    // This runs after both success and failure, so the progress dialog never stays
                    // up.
                    dismissProgressDialog()
                }
            })
    }

    fun http_idle_delGoodsIdleOrders(s: String) {
//删除订单
        showProgressDialog()
        Repository.getInstance().idle_delGoodsIdleOrders(s, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                // The list refresh is broadcast before finish(), so the buy list updates even
                // though this screen closes.
                if (bean?.code == 0) {
                    event_update_my_buy()
                    finish()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    fun http_idle_buyerReConfirmation(s: String) { //再次确认收货
        showProgressDialog()
        Repository.getInstance().idle_buyerReConfirmation(s, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                // The screen stays open after confirmation; only the list screen is told to
                // refresh through the event.
                if (bean?.code == 0) {
                    event_update_my_buy()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    fun http_idle_buyerReturn() { //提交退货
        val id1 = backAddressBean?.id ?:0
        val s =expressBean?.express_code
        // The tracking number is taken as typed, with no trimming, so a value of only spaces
        // passes the empty check.
        val s1= findViewById<EditText>(R.id.editExpressCode).text.toString()

        // An unset address and an address whose id is 0 are both rejected as "no address chosen".
        // Checks run in this order: address, courier, tracking number, and the first one missing
        // stops the call.
        if (id1==0) {
            ToastUtils.showNormalToast("请选择寄货地址")
            return
        }
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showNormalToast("请选择快递")
            return
        }
        if (TextUtils.isEmpty(s1) ) {
            ToastUtils.showNormalToast("请输入快递单号")
            return
        }
        showProgressDialog()
        // The order number comes from billnoStr, which starts as "". The address id travels as
        // text.
        Repository.getInstance().idle_buyerReturn(billnoStr,id1.toString(),s,s1, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                if (bean?.code == 0) {
                    event_update_my_buy()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
    private var backAddressBean:UserAddressBean?=null
    private var expressBean:OrderExpressesListBean?=null

    fun event_update_my_buy(){
        // Subscribers only watch the channel name; the payload "111" carries no meaning of its
        // own.
        LiveEventBus.get("event_update_my_buy").post("111")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps a running countdown from ticking into a destroyed Activity.
        timer?.cancel()
    }

    private fun initListener() {
    }

    companion object {
        fun start(context: Context, s: String?) {
            val intent = Intent(context, BuyDetailActivity::class.java)
            intent.putExtra("billno",s)
            // Outside an Activity, such as an application or service context, startActivity needs
            // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP is set with it so an existing instance higher in
            // the task is brought forward instead of being stacked again.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
