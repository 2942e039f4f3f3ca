/*
 * Shows an order-confirmation screen for one item. On creation it registers pay-result listeners
 * on LiveEventBus, loads the order summary and the user's address list over the network, and fills
 * the goods and address views from them. The address starts as the first one returned, and
 * AddressManageActivity can replace it, with its result handled in onActivityResult. Payment
 * starts in MPaySelectDialog, and closing that opens a ten-minute MPayDownDialog. Both dialogs
 * send the chosen method to http_idle_pay on the first try and to http_idle_rePay once mBillno
 * holds a bill number, and the SDK results come back through the bus.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.IdleCheckOrderListBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.demo.libdataprovider.zhicui.bean.UserAddrListsResultBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.http.CallBackUtil
import com.example.http.CommonApi
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.HBaseBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.tab.add.SuccessActivity
import com.example.zhicui.ui.view.MPayDownDialog
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.wx.PayUtil
import com.example.zhicui.wx.ZFBPayBean
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_order_sure.*
import me.jessyan.autosize.utils.AutoSizeUtils
import okhttp3.Call
import com.jaeger.library.StatusBarUtil

//确定订单
class OrderSureActivity : BaseActivity(), View.OnClickListener {
    /**
     * Order summary shown on screen. It stays null until http_idle_checkOrderLists succeeds, so
     * the first setHomeData call in onCreate has no order to show.
     */
    var idleBean: IdleCheckOrderListBean? = null
    /**
     * Used both as the request code sent to AddressManageActivity and as the result code
     * onActivityResult requires. A picked address is applied only when both equal 4321.
     */
    var backAddressrequestCode = 4321
    /**
     * Intent extra key under which the picked address arrives as a Serializable.
     */
    var addressResultStr = "addressResult"
    /**
     * Delivery address. It is set either to the first entry of the loaded list or to the picked
     * one, whichever arrives later. btnSure will not open payment while it is null.
     */
    var userAddressBean: UserAddressBean? = null

    var mPaySelectDialog: MPaySelectDialog? = null
    var mPayDownDialog: MPayDownDialog? = null
    /**
     * Bill number from the last successful pay or rePay response. Once it is non-empty, later pay
     * clicks go to http_idle_rePay with it instead of starting a new payment.
     */
    var mBillno: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_sure)

        // The listeners are registered with this activity as lifecycle owner, so LiveEventBus
        // stops delivering to them once it is destroyed.
        setDataBus()

        getMData()
        initHead()
        initListener()
        // Runs before the order is loaded. http_idle_checkOrderLists calls it again once idleBean
        // is filled.
        setHomeData()
        // The two requests run independently, and either may finish first.
        http_idle_checkOrderLists()
        http_userAddr_lists()
    }

    private fun setDataBus() {
        // WeChat pay result. The value 0 opens SuccessActivity and closes this screen, and any
        // other value or null shows a failure toast.
        LiveEventBus.get(
            "event_wechat_pay_state",
            Int::class.java
        ).observe(this,object : Observer<Int>{
            override fun onChanged(t: Int?) {
                // Posted to the UI thread because the handler starts an activity, finishes this
                // one and shows toasts.
                runOnUiThread(Runnable {
                    LogUtil.i("event_wechat_pay_state")
                    if (t != null && t == 0) {//支付成功
                        SuccessActivity.start(this@OrderSureActivity, SuccessActivity.TYPE_PAY_SUCCESS)
                        finish()
                    } else {
                        ToastUtils.showNormalToast("支付失败")
                    }
                })
            }
        })
        LiveEventBus.get("event_zfb_pay_state", ZFBPayBean::class.java)
            .observe(this, object : Observer<ZFBPayBean> {
                override fun onChanged(bean: ZFBPayBean?) {
                    runOnUiThread(Runnable {
                        LogUtil.i("event_zfb_pay_state")
                        // Only the exact code string "9000" counts as success, and every other
                        // code shows the failure toast.
                        if(bean!!.code.equals("9000")){//支付成功
                            SuccessActivity.start(this@OrderSureActivity, SuccessActivity.TYPE_PAY_SUCCESS)
                            finish()
                        }else{
                            ToastUtils.showNormalToast("支付失败")
                        }
                    })
                }
            })
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this) //状态栏黑色字体
        mHeadView.showBackButton {
            finish()
        }
        mHeadView.showDivideLine()
    }

    private fun setPageTitle(text: String?) {
        mHeadView.showTitle(text)
    }

    private fun setHomeData() {
        setPageTitle("确认订单")
        // Every field reads idleBean through safe calls, so this can run before the order arrives.
        GlideUtil.with(this@OrderSureActivity).displayImage(idleBean?.cover,ivPicture)
        tvGoodsTitle.text=idleBean?.title
        // The total line uses amount while the goods line uses price. orderSurePrice receives 14sp
        // already converted to pixels for this screen.
        tvPrice.text= FontStyleUtil.orderSurePrice(
            "合计:¥" + idleBean?.amount,
            AutoSizeUtils.sp2px(this, 14f)
        )
        tvGoodsPrice.text="¥"+idleBean?.price

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.btnSure -> {
                // Payment needs an address. Without one, only a toast appears.
                if(userAddressBean==null){
                    ToastUtils.showNormalToast("请选择地址")
                    return
                }
                showMPaySelectDialog()
            }
            R.id.llMyAddress -> {
                // Passes backAddressrequestCode so the result can be matched in onActivityResult.
                AddressManageActivity.start(this, 0, backAddressrequestCode)
            }
            else -> {

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 4321. Any other request or result code is ignored, and a null Intent
        // keeps the current address.
        if (requestCode === backAddressrequestCode && resultCode === backAddressrequestCode) {
            if (data != null) {
                userAddressBean =
                    data.getSerializableExtra(addressResultStr) as UserAddressBean?
                showAddressData()
            }
        }
    }

    fun showAddressData() {
        tvUserName.text = "收货人:" + userAddressBean?.name+" "
        tvUserPhone.text = userAddressBean?.tel+""
        tvAddress.text = userAddressBean?.region+"/ "+userAddressBean?.address
        // Hides the empty-address placeholder once an address is shown.
        tvAddressNull.visibility= View.GONE
    }

    private fun http_userAddr_lists() {
        CommonApi.userAddr_lists(object : CallBackUtil.CallBackString() {
            override fun onResponse(response: String?) {
                // The response is parsed twice: first into HBaseBean only to read code, then, on
                // code 0, into the list bean.
                var hBaseBean: HBaseBean? =
                    GsonUtil.jsonToBean(response, HBaseBean::class.java)
                if (hBaseBean?.code == 0) {
                    var userAddrListsResultBean: UserAddrListsResultBean? =
                        GsonUtil.jsonToBean(response, UserAddrListsResultBean::class.java)
                    // A missing or empty list leaves userAddressBean unchanged, so the user must
                    // pick an address before paying.
                    if (userAddrListsResultBean?.result == null)
                        return
                    if (userAddrListsResultBean?.result!!.size == 0)
                        return
                    // The first address in the list becomes the default.
                    userAddressBean = userAddrListsResultBean?.result!!.get(0)
                    showAddressData()
                } else {
                    ToastUtils.showNormalToast(hBaseBean?.message)
                }

            }

            override fun onFailure(call: Call?, e: Exception?) {

            }
        })
    }

    fun http_idle_checkOrderLists() {
        Repository.getInstance().idle_checkOrderLists(object : ObserverResult<IdleCheckOrderListBean?>() {
            override fun onSuccess(bean: IdleCheckOrderListBean?) {
                // Stores the order and redraws the goods views with it.
                this@OrderSureActivity.idleBean = bean
                setHomeData()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                // Runs after both success and failure.
                dismissProgressDialog()
            }
        })
    }

    /**
     * A null order_id is sent as 0. On code 0, result is serialised back to JSON and parsed into
     * the bean for the method. "wxpayapp" goes to PayUtil.weChatPay, and any other string goes to
     * PayUtil.zfbPay. The returned billno is kept so that a retry uses http_idle_rePay.
     */
    fun http_idle_pay(order_id: Int?, pay_method: String) {
        showProgressDialog()
        Repository.getInstance().idle_pay(order_id ?: 0,pay_method,object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                /**通知刷新我的订单*/
                LiveEventBus.get<String>("event_update_my_order_state").post("111")
                if (bean?.code != 0) {
                    ToastUtils.showNormalToast(bean?.message)
                } else if (pay_method == "wxpayapp") {
                    // Round-tripping result through JSON lets Gson map whatever type it was
                    // decoded as onto IdlePayBean.
                    var idlePayBean= GsonUtil.jsonToBean(GsonUtil.objectToJson(bean!!.result),IdlePayBean::class.java)
                    mBillno=idlePayBean?.billno
                    PayUtil.weChatPay(this@OrderSureActivity,idlePayBean?.content)
                } else {
                    var idleZFBPayBean= GsonUtil.jsonToBean(GsonUtil.objectToJson(bean!!.result),IdleZFBPayBean::class.java)
                    mBillno=idleZFBPayBean?.billno
                    PayUtil.zfbPay(this@OrderSureActivity,idleZFBPayBean?.content)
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
     * Works like http_idle_pay but also sends the stored billno, and it posts no order-refresh
     * event.
     */
    fun http_idle_rePay(order_id: Int?, pay_method: String, billno: String) {
        showProgressDialog()
        Repository.getInstance().idle_rePay(order_id ?: 0,pay_method,billno,object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                if (bean?.code != 0) {
                    ToastUtils.showNormalToast(bean?.message)
                } else if (pay_method == "wxpayapp") {
                    var idlePayBean= GsonUtil.jsonToBean(GsonUtil.objectToJson(bean!!.result),IdlePayBean::class.java)
                    mBillno=idlePayBean?.billno
                    PayUtil.weChatPay(this@OrderSureActivity,idlePayBean?.content)
                } else {
                    var idleZFBPayBean= GsonUtil.jsonToBean(GsonUtil.objectToJson(bean!!.result),IdleZFBPayBean::class.java)
                    mBillno=idleZFBPayBean?.billno
                    PayUtil.zfbPay(this@OrderSureActivity,idleZFBPayBean?.content)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // Failures here only show a toast and are not logged.
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    private fun showMPaySelectDialog() {
        // A new dialog is built on each tap, with the order amount passed as text.
        mPaySelectDialog = MPaySelectDialog(this, idleBean?.amount.toString())
        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                LogUtil.i(payWay)
                // Both dialogs route the same way. With no bill number yet this starts a fresh
                // payment, otherwise it repays mBillno. The address id is what is sent as
                // order_id.
                if (mBillno == null || mBillno!!.isEmpty()) {
                    http_idle_pay(userAddressBean?.id, payWay)
                } else {
                    http_idle_rePay(userAddressBean?.id, payWay,mBillno?:"")
                }
            }

            override fun disMiss(payWay: String, price: String) {
                LogUtil.i("disMiss")
                // Closing the select dialog opens a countdown of 10 × 60 × 1000 = 600,000 ms, and
                // the user can still pay from that dialog.
                showMPayDownDialog(payWay, price, (10 * 60 * 1000).toLong()) //10分钟
            }

        })
        mPaySelectDialog?.create()?.show()
    }

    private fun showMPayDownDialog(payWay: String, price: String, cur_time: Long) {
        mPayDownDialog = MPayDownDialog(this, payWay, price, cur_time)
        mPayDownDialog?.setMDialogLisenter(object : MPayDownDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                if (mBillno == null || mBillno!!.isEmpty()) {
                    http_idle_pay(userAddressBean?.id, payWay)
                } else {
                    http_idle_rePay(userAddressBean?.id, payWay,mBillno?:"")
                }
                // The dialog closes right after the request starts, while the progress dialog
                // shown by the pay call stays up until the call completes.
                mPayDownDialog?.dismiss()
            }

            // Closing the countdown also closes the select dialog.
            override fun disMiss() {
                mPayDownDialog?.dismiss()
                mPaySelectDialog?.dismiss()
            }

            // When the countdown ends, only the countdown dialog closes and no request is made.
            override fun downFinish() { //倒计时结束
                mPayDownDialog?.dismiss()
            }
        })
        mPayDownDialog?.create()?.show()
    }

    private fun getMData() {

    }

    private fun initListener() {

    }

    companion object {
        /**
         * Passes no extras, since the order and address are fetched from the network in onCreate.
         */
        fun start(context: Context) {
            val starter = Intent(context, OrderSureActivity::class.java)
            context.startActivity(starter)
        }
    }
}
