/*
 * Shows the detail of one withdrawal record. The id from the intent is sent to
 * idle_getUserApplyDetail, and the returned UserBalancesBean is rendered as raw JSON text in
 * tvInfo. onCreate reads the id before issuing the request so that the request uses the passed
 * value.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBalancesBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.jaeger.library.StatusBarUtil

/**
 * 提现详情
 */
class AccountDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays 0 when the intent has no id extra, because getIntExtra returns its default of 0 in
     * that case.
     */
    var id: Int ?= 0

    companion object {
        fun start(activity: Activity, id: Int?) {
            val intent = Intent(activity, AccountDetailActivity::class.java)
            intent.putExtra("id", id)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_detail)
        getMData()
        initHead()
        http_idle_getUserApplyDetail()
    }

    private fun getMData() {
        id = intent?.getIntExtra("id", 0)
    }

    private fun initView() {

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            finish()
        }
        findViewById<MHeadView>(R.id.mHeadView).showTitle("提现详情")
    }

    override fun onClick(v: View?) {
        when(v?.id) {
        }
    }

    fun http_idle_getUserApplyDetail() {
        // The dialog shown here is dismissed in complete(), not in onSuccess or onFailure, so both
        // outcomes rely on that callback to clear it.
        showProgressDialog()
        Repository.getInstance().idle_getUserApplyDetail(id ?: 0, object : ObserverResult<UserBalancesBean>() {

            override fun onSuccess(bean: UserBalancesBean?) {
                // The whole bean is serialized with GsonUtil instead of being mapped to separate
                // fields, so every field the server returns appears in the text.
                findViewById<TextView>(R.id.tvInfo).text = GsonUtil.objectToJson(bean)
            }

            override fun onFailure(e: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                // The failure code and message are logged as well as shown, because the toast
                // carries only the message.
                LogUtil.i("onFailure:$e;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
