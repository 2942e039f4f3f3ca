/*
 * Presents the sign-in choices and holds them back until the user accepts the agreement terms.
 * onCreate styles the status bar, wires the click handlers, then checkAgree reads a stored
 * preference to decide whether the consent panel llMagree is shown. Accepting stores that
 * preference and ticks magreeView, while declining closes the screen. WeChat and one-tap login
 * first need the box ticked, and both end in gotoTabActivity, which closes the dialog, opens
 * TabActivity and finishes this screen.
 */
package com.example.zhicui.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.VerifyListener

import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.TabActivity
import com.example.zhicui.ui.view.MagreeView

import kotlinx.android.synthetic.main.activity_login.*

import com.jaeger.library.StatusBarUtil

class LoginActivity : BaseActivity(),View.OnClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initListener()
        checkAgree()
    }

    /**
     * Any non-empty stored "SP_AGREE" value counts as earlier consent, so the panel stays hidden
     * and the box is pre-ticked; an empty or missing value shows the panel again.
     */
    private fun checkAgree(){
        val isAgree = SpHelper.getString("SP_AGREE")
        if (!TextUtils.isEmpty(isAgree)){
            llMagree.visibility = View.GONE
            magreeView.setChecked(true)
        }else{
            llMagree.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        btnAgree.setOnClickListener(this)
        btnUnAgree.setOnClickListener(this)
        llLoginWeChat.setOnClickListener(this)
        btnLoginPhone.setOnClickListener(this)
        btnLoginOne.setOnClickListener(this)
        // Each of the three links opens AgreementActivity with its own number (2, 1 or 3).
        magreeView.setOnMClickListener(object : MagreeView.OnMClickListener {
            override fun clickAgreement() {
                AgreementActivity.start(this@LoginActivity,2)
            }

            override fun clickPrivacy() {
                AgreementActivity.start(this@LoginActivity,1)
            }

            override fun clickDeal(){
                AgreementActivity.start(this@LoginActivity,3)
            }
        })
    }

    /**
     * Shows a prompt when the box is unticked and returns the box state, so callers go on only
     * when it is ticked.
     */
    private fun checkCheckBox(): Boolean {
        if (!magreeView.isCheck()) {
            ToastUtils.showCenterToast("请同意协议")
        }
        return magreeView.isCheck()
    }


    override fun onClick(v: View?) {
        when(v?.id){
            com.example.zhicui_android.R.id.btnAgree ->{
                magreeView?.setChecked(true)
                llMagree.visibility = View.GONE
                // Storing the flag lets checkAgree skip the panel on later launches; any non-empty
                // value works.
                SpHelper.setData("SP_AGREE","SP_AGREE")
            }
            com.example.zhicui_android.R.id.btnUnAgree->{
                finish()
            }
            com.example.zhicui_android.R.id.llLoginWeChat-> {
                if (checkCheckBox()){
                    showProgressDialog()
                    // With the progress dialog showing, moves on to the tab screen after a fixed
                    // 2000 ms; a Handler built with no arguments posts to the looper of the thread
                    // that creates it, here the main thread.
                    Handler().postDelayed(Runnable {
                        gotoTabActivity()
                    },2000)
                }
            }
            com.example.zhicui_android.R.id.btnLoginPhone-> {
                LoginPhoneActivity.start(this)
            }
            com.example.zhicui_android.R.id.btnLoginOne-> {
                loginOne()
            }
        }
    }

    /**
     * Finishing after starting TabActivity keeps this screen out of the back stack.
     */
    fun gotoTabActivity(){
        dismissProgressDialog()
        TabActivity.start(this)
        finish()
    }

    fun loginOne(){
        // Returns early with a toast when the SDK reports that one-tap verification is
        // unavailable.
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            ToastUtils.showNormalToast("当前网络环境不支持认证")
            return
        }else{
            LogUtil.i( JVerificationInterface.checkVerifyEnable(this).toString())
        }
        JVerificationInterface.loginAuth(
            this, true,
            VerifyListener { code, msg, operator ->

                LogUtil.i( "[" + code + "]message=" + msg + ", operator=" + operator)
                // The result is moved onto the UI thread before navigating; only code 6000 goes on
                // to the tab screen, and every other code is only logged.
                runOnUiThread {
                    if (code == 6000) {
                        gotoTabActivity()
                    }
                }
            }, object : AuthPageEventListener() {
                override fun onEvent(code: Int, msg: String) {
                    LogUtil.i("[onEvent]. [$code]message=$msg")
                }
            }
        )
    }

    /**
     * Time of the back press that armed the exit; 0 means nothing is armed yet.
     */
    private var oldTimeMillis = 0L //记录点击时间

    /**
     * Needs two presses within 2000 ms to leave, e.g. presses at t=1000 and t=2500 exit (gap
     * 1500), while t=1000 then t=3500 (gap 2500) only re-arm the timer and show the toast again.
     */
    override fun onBackPressed() {
        val newTimeMillis = System.currentTimeMillis()
        if (oldTimeMillis == 0L) {              //第一次按退出
            oldTimeMillis = newTimeMillis
            ToastUtils.showNormalToast("再按一次返回键退出")
        } else if (newTimeMillis - oldTimeMillis > 2000) {  //两次时间间隔大于2秒不退出
            oldTimeMillis = newTimeMillis
            ToastUtils.showNormalToast("再按一次返回键退出")
        } else {                            //退出流程
            super.onBackPressed()
            finish()
        }
    }

    private fun httpLogin(){
        showProgressDialog()

    }
}
