/*
 * Collects a bank card binding. The user picks a bank in BankListActivity, enters the card number,
 * name and phone, and accepts the privacy terms; the form is then posted through idle_bankBinding.
 * The chosen bank arrives over LiveEventBus under event_select_bank_list and is kept in
 * bankListBean until submit. On a success code the screen posts event_update_bank_list and
 * finishes. setDataBus runs in onCreate, so the observer is registered before the user can open
 * the bank list.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BankBindingPostBean
import com.demo.libdataprovider.zhicui.bean.UserBankListBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.MagreeOneView
import com.example.zhicui.util.HttpCodeUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil

/**
 * 添加银行卡
 */
class BankBindActivity : BaseActivity(), View.OnClickListener {


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BankBindActivity::class.java))
        }
    }

    /**
     * Set only by the event_select_bank_list observer; submit is refused while it is null.
     */
    var bankListBean: UserBankListBean ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_bind)
        initHead()
        initView()
        setDataBus()
    }

    private fun initView() {
        findViewById<MagreeOneView>(R.id.magreeOneView).setText("我已阅读并同意", "《隐私政策》", R.color.green_363)
        findViewById<MagreeOneView>(R.id.magreeOneView).setOnMClickListener(object : MagreeOneView.OnMClickListener {
            override fun clickText() {
                // Triggered by tapping the link text set on magreeOneView just above, and opens
                // the privacy text page with the arguments given here.
                ExplainWebViewActivity.start(this@BankBindActivity, "隐私政策",
                    "", false, "23", false)
            }
        })
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("绑定银行卡")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.example.zhicui_android.R.id.tvSelect -> {
                BankListActivity.start(this)
            }
            com.example.zhicui_android.R.id.btnSure -> {
                http_idle_bankBinding()
            }
        }
    }

    private fun setDataBus() {
        // Observing with this activity as lifecycle owner ties the subscription to this screen's
        // lifecycle, so onDestroy needs no manual removal.
        LiveEventBus.get("event_select_bank_list", UserBankListBean::class.java).observe(this, object : Observer<UserBankListBean> {
            override fun onChanged(t: UserBankListBean?) {
                bankListBean = t
                // The bank name is shown in tvSelect, the same view onClick uses to open
                // BankListActivity, so picking again replaces both the label and bankListBean.
                findViewById<TextView>(R.id.tvSelect).text = "${t!!.bank_name}"
            }
        })
    }

    /**
     * Checks run in a fixed order: bank chosen, card number, name, phone, agreement. The first
     * failure shows a toast and returns before any dialog or request, so each tap shows at most
     * one message. An empty field reports its own hint text as the message.
     */
    fun http_idle_bankBinding() {
        if (bankListBean == null) {
            ToastUtils.showNormalToast("请选择银行卡")
            return
        }
        findViewById<EditText>(R.id.editBankCode).let {
            if (TextUtils.isEmpty(it.text.toString())) {
                ToastUtils.showNormalToast(it.hint.toString())
                return
            }
        }
        findViewById<EditText>(R.id.editName).let {
            if (TextUtils.isEmpty(it.text.toString())) {
                ToastUtils.showNormalToast(it.hint.toString())
                return
            }
        }
        findViewById<EditText>(R.id.editPhone).let {
            if (TextUtils.isEmpty(it.text.toString())) {
                ToastUtils.showNormalToast(it.hint.toString())
                return
            }
        }
        if (!findViewById<MagreeOneView>(R.id.magreeOneView).isCheck()) {
            ToastUtils.showNormalToast("请同意协议")
            return
        }
        showProgressDialog()
        val postBean = BankBindingPostBean().apply {
            this.act_type = 1
            this.bank_name = bankListBean?.bank_name
            // Card number, phone and name are read again from the fields here, after validation,
            // so the posted values match what passed the checks.
            this.bank_card_no = findViewById<EditText>(R.id.editBankCode).text.toString()
            this.bank_code = bankListBean?.bank_code
            this.mobile = findViewById<EditText>(R.id.editPhone).text.toString()
            this.true_name = findViewById<EditText>(R.id.editName).text.toString()
        }
        Repository.getInstance().idle_bankBinding(postBean, object : ObserverResultStr(){

            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // Only code 0 counts as success. Any other code shows the message HttpCodeUtil
                // derives from the JSON of the result field, and the screen stays open for
                // correction.
                if (bean?.code == 0) {
                    ToastUtils.showNormalToast(bean.message)
                    // Any observer of event_update_bank_list is notified before this screen
                    // closes.
                    LiveEventBus.get<Any>("event_update_bank_list").post("111")
                    finish()
                } else {
                    ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorCode(GsonUtil.objectToJson(bean?.result)))
                }
            }

            override fun onFailure(e: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$e;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
