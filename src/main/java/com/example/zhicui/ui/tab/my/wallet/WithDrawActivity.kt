/*
 * Shows the user's withdrawable balance and submits a withdrawal request built up across several
 * user actions. onCreate sets the layout and header, then fetches the user board; its success
 * callback stores the result in bean and renders the balance. The selection dialog writes the
 * chosen method into postBean, and the confirm click refuses to submit until apply_type is set. At
 * submit time the amount is copied from the input field into the same postBean, and a success
 * response with code 0 broadcasts an event and closes the screen.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ApplyWithdrawMoneyPostBean
import com.demo.libdataprovider.zhicui.bean.UserBillboardBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.WithDrawSelectBean
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.HttpCodeUtil
import com.example.zhicui.util.PriceUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import com.jaeger.library.StatusBarUtil

class WithDrawActivity : BaseActivity(), View.OnClickListener {
    /**
     * Stays null until the board fetch succeeds, so every reader falls back to 0.0 for the
     * balance.
     */
    var bean: UserBillboardBean? = null
    var dialog: WithDrawSelectDialog? = null
    /**
     * One request object reused for the screen's lifetime: the dialog fills apply_type and
     * user_bank_id, and apply_amount is set only when the request is sent.
     */
    var postBean = ApplyWithdrawMoneyPostBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        initHead()
        initView()

        // No progress dialog is shown for this fetch, yet its complete callback still calls
        // dismissProgressDialog.
        http_idle_userBillboard()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("立即提现")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
    }

    private fun initView() {}


    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.rllSelect -> {
                showWithDrawSelectDialog()
            }
            com.example.zhicui_android.R.id.btnSure -> {
                // Without a chosen method the toast repeats whatever tvSelect currently displays,
                // and no request is sent.
                if (TextUtils.isEmpty(postBean.apply_type)) {
                    val text = findViewById<TextView>(R.id.tvSelect)
                    ToastUtils.showNormalToast(text.text.toString())
                    return
                }
                http_idle_applyWithdrawMoney()
            }
            R.id.tvAllWithDraw -> {
                // A null or non-positive balance gives the no-balance toast; a balance of 12.5
                // instead fills editMoney with PriceUtil.price(12.5).
                if ((bean?.balance ?: 0.0) > 0) {
                    val text = findViewById<EditText>(R.id.editMoney)
                    text.setText(PriceUtil.price(bean?.balance ?: 0.0))
                } else {
                    ToastUtils.showNormalToast("暂无可提现余额")
                }
            }
        }
    }

    /**
     * 获取用户看板
     */
    fun http_idle_userBillboard() {
        Repository.getInstance().idle_userBillboard(object : ObserverResult<UserBillboardBean>() {
            override fun onSuccess(bean: UserBillboardBean?) {
                this@WithDrawActivity.bean = bean
                showActivityData()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:${code};${msg}")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 提现
     */
    fun http_idle_applyWithdrawMoney() {
        showProgressDialog()
        // The amount is taken as the raw field text, with no parsing or range check before
        // posting.
        postBean.apply_amount = findViewById<EditText>(R.id.editMoney).text.toString()
        Repository.getInstance().idle_applyWithdrawMoney(
            postBean,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    // Only a non-null body with code 0 counts as success; any other body is turned
                    // into a message by HttpCodeUtil.
                    if (bean != null && bean.code == 0) {
                        ToastUtils.showNormalToast(bean.message)
                        // Subscribers to this key are notified before finish(), so other screens
                        // can refresh once the withdrawal succeeds.
                        LiveEventBus.get<Any>("event_update_bank_list").post("111")
                        finish()
                    } else {
                        ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorBean(bean))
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

    private fun showActivityData() {
        val text = findViewById<TextView>(R.id.tvBalance)
        text.text = "可提现余额￥${PriceUtil.price(bean?.balance ?: 0.0)}"
    }

    private fun showWithDrawSelectDialog() {
        // Each tap builds a new dialog and replaces the stored reference, which the callbacks
        // below use to dismiss it.
        dialog = WithDrawSelectDialog(this)
        dialog?.apply {
            setMDialogLisenter(object : WithDrawSelectDialog.MDialogLisenter {
                override fun select(selectBean: WithDrawSelectBean) {
                    GlideUtil.with(this@WithDrawActivity)
                        .displayImage(selectBean.icon, this@WithDrawActivity.findViewById<ImageView>(R.id.ivSelect))
                    this@WithDrawActivity.findViewById<TextView>(R.id.tvSelect).text = selectBean.text.toString()
                    postBean.apply_type = selectBean.apply_type
                    // user_bank_id is written only for type "2"; choosing another type afterwards
                    // leaves any earlier bank id in postBean.
                    if (selectBean.apply_type == "2") {
                        postBean.user_bank_id = selectBean.user_bank_id
                    }
                }

                override fun addBank() {
                    // Opens bank binding and closes the dialog, leaving the current selection
                    // unchanged.
                    BankBindActivity.start(this@WithDrawActivity)
                    this@WithDrawActivity.dialog?.dismiss()
                }

                override fun disMiss() {
                    this@WithDrawActivity.dialog?.dismiss()
                }

            })
        }
        dialog?.create()?.show()
    }

    companion object {
        /**
         * Launches this screen from any Context with no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, WithDrawActivity::class.java)
            context.startActivity(intent)
        }
    }
}
