/*
 * Screen for changing the price of an idle-goods order identified by a bill number from the
 * launching intent. onCreate reads that number, sets up the header, then loads the order detail
 * and shows its current amount in editPrice. When btnEdit is clicked, the text in editPrice2 is
 * sent as the new price. A response code of 0 posts on event_edit_price and closes the screen; any
 * other code toasts the returned message. Both requests show a progress dialog, which their
 * complete() callbacks dismiss.
 */
package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_edit_price.*
import com.jaeger.library.StatusBarUtil

class EditPriceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled from the intent extra in getMData and reused by both the detail request and the
     * price-change request.
     */
    var billnoStr = ""
    var detailBean: GoodsIdleOrdersDetailBean? = null

    companion object {
        /**
         * Stores the bill number under the "billno" key that getMData reads back.
         */
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, EditPriceActivity::class.java)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_price)
        // Has to run before the detail request so that billnoStr holds the intent value instead of
        // the empty default.
        getMData()
        initHead()
        http_idle_goodsIdleOrdersDetail(billnoStr)
    }

    private fun getMData() {
        billnoStr = intent?.getStringExtra("billno").toString()
    }

    private fun initHead() {
        mHeadView.showTitle("修改价格")
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton(View.OnClickListener { finish() })
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black, View.OnClickListener { })
        mHeadView.showDivideLine()
    }

    fun http_idle_goodsIdleOrdersDetail(billno: String) {
        LogUtil.i("billnoStr:$billnoStr")
        showProgressDialog()
        Repository.getInstance().idle_goodsIdleOrdersDetail(billno, "",
                object : ObserverResult<GoodsIdleOrdersDetailBean>() {
                    override fun onSuccess(resultBean: GoodsIdleOrdersDetailBean?) {
                        detailBean = resultBean
                        // The amount is shown with a "¥" prefix, so an amount of 25 displays as
                        // "¥25".
                        editPrice.setText("¥" + detailBean?.amount)
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showNormalToast(message)
                    }

                    override fun complete() {
                        dismissProgressDialog()
                    }
                })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.btnEdit -> {
                var p = editPrice2.text.toString()
                // When the field is empty, the method stops here with a toast and sends no
                // request.
                if (TextUtils.isEmpty(p)) {
                    ToastUtils.showNormalToast("请输入价格")
                    return
                }
                http_idle_priceChange(billnoStr, p)
            }
        }
    }

    fun http_idle_priceChange(billno: String, price: String) {
        showProgressDialog()
        Repository.getInstance().idle_priceChange(billno, price, object : ObserverResultStr() {
            override fun onSuccess(response: NetworkResultBean<*>?) {
                // Only code 0 counts as success. Any other code keeps the screen open and shows
                // the server's message.
                if (response?.code == 0) {
                    // Observers of event_edit_price are notified before this screen finishes.
                    LiveEventBus.get<String>("event_edit_price").post("111")
                    finish()
                } else {
                    ToastUtils.showNormalToast(response?.message)
                }
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
