/*
 * Completes a WeChat sign-in by binding a phone number to the unionid passed in through start. The
 * user types a phone number and an SMS code; a text watcher enables the login button once both
 * fields are non-empty, and the click handlers run the stricter length checks. Requesting a code
 * calls passportSendCode, guarded by isSendSms, and starts the button's countdown on success.
 * Login posts a WechatToAppPostBean to passport_wechatToApp, and on success saves the result,
 * finishes open activities and opens TabActivity.
 */
package com.example.zhicui.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean
import com.demo.libdataprovider.zhicui.bean.WechatToAppPostBean
import com.example.base.BaseActivity
import com.example.util.ActivityManageHelper
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.TabActivity
import com.example.zhicui.util.HttpCodeUtil

import kotlinx.android.synthetic.main.activity_login_bind_phone.*

import com.jaeger.library.StatusBarUtil

class LoginBindPhoneActivity: BaseActivity(),View.OnClickListener {

    var unionid =""
    companion object{
        /**
         * The unionid may be null; it travels as the "unionid" extra and is read back in onCreate.
         */
        fun start(context: Context,unionid:String?){
            val intent = Intent(context, LoginBindPhoneActivity::class.java)
            intent.putExtra("unionid",unionid)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_bind_phone)
        // Calling toString on a missing extra gives the text "null" rather than an empty string,
        // so unionid is never null.
        unionid = intent?.getStringExtra("unionid").toString()
        initHead()
        initListener()
    }

    private fun initHead(){
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("绑定手机号")
        mHeadView.showBackButton {
            finish()
        }
    }

    private fun initListener() {
        editPhone.addTextChangedListener(edTextWatcher)
        editSms.addTextChangedListener(edTextWatcher)
        //发送短信
        smsButtonView.setOnClickListener(this)
        //登录按钮
        btnLogin.setOnClickListener(this)

    }
    /**
     * Guards against repeated code requests; it is cleared on a send attempt and set back to true
     * when that request completes, so only one code request is in flight at a time.
     */
    private var isSendSms = true

    /**
     * Runs after every edit of either field and checks only for emptiness; check() tests the
     * lengths later, when the button is pressed.
     */
    private val edTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val phone = editPhone.text.toString()
            val sms =   editSms.text.toString()

            btnLogin.isEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(sms)
        }
    }
    /**
     * The phone is checked first, so only one toast shows even when both fields are invalid.
     */
    private fun check(): Boolean {
        if (!checkPhone()) return false
        if (!checkSms()) return false
        return true
    }
    /**
     * Empty input and wrong-length input get the same prompt; only the length is tested (exactly
     * 11 characters), not whether the characters are digits.
     */
    private fun checkPhone(): Boolean {
        val s = editPhone.text.toString()
        //没有输入手机号码
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showNormalToast("请输入11位手机号码")
            return false
        }
        //手机号码不是11位
        if (s.length != 11) {
            ToastUtils.showNormalToast("请输入11位手机号码")
            return false
        }
        return true
    }
    /**
     * Needs at least 4 characters and has no upper limit, e.g. "123" fails and "123456" passes.
     */
    private fun checkSms(): Boolean {
        val s = editSms.text.toString()
        //没有输入验证码
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showNormalToast("请输入验证码")
            return false
        }
        //验证码小于4位
        if (s.length < 4) {
            ToastUtils.showNormalToast("验证码小于4位")
            return false
        }
        return true
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.example.zhicui_android.R.id.smsButtonView->{
                // isSendSms is cleared before the request starts, so repeated quick taps do not
                // send a second request.
                if (checkPhone() && isSendSms) {
                    isSendSms = false
                    httpGetCode(editPhone.text.toString())
                }
            }
            com.example.zhicui_android.R.id.btnLogin->{
               if (check()){
                   //开始登录
                   http_passport_wechatToApp()
               }
            }
        }
    }


    private fun httpGetCode(mobile:String){
        showProgressDialog("获取验证码中...")
        val repository: Repository = Repository.getInstance()
        repository.passportSendCode(mobile,object :ObserverResultStr(){
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // A null bean also takes this branch, because null compared with 0 is unequal; the
                // countdown starts only when code is 0.
                if (bean?.code != 0){
                    //错误提示
                    ToastUtils.showNormalToast(HttpCodeUtil.dealWithErrorBean(bean))
                }else{
                    //验证码发送成功
                    ToastUtils.showNormalToast("验证码发送成功")
                    smsButtonView.startCountTime()
                }
            }
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
            }
            // Sets the guard back to true and closes the "getting code" dialog once the request
            // ends.
            override fun complete() {
                isSendSms = true
                dismissProgressDialog()
            }
        })
    }

    /**
     * Sends step 2 with the stored unionid and the field contents as they are at click time, after
     * check() has passed.
     */
    private fun http_passport_wechatToApp(){
        val postBean =  WechatToAppPostBean()
        postBean.step = 2
        postBean.unionid = unionid
        postBean.phone = editPhone.text.toString()
        postBean.vcode = editSms.text.toString()
        LogUtil.i(GsonUtil.objectToJson(postBean).toString())
        showProgressDialog("绑定中")
        val repository: Repository = Repository.getInstance()
        repository.passport_wechatToApp(postBean,object :ObserverResult<LoginSuccessBean?>(){
            override fun onSuccess(bean: LoginSuccessBean?) {

                // Saves the login result first, then calls finishAll before TabActivity starts and
                // this screen finishes.
                LoginHelpUtil.successSave(bean)
                ActivityManageHelper.finishAll()
                TabActivity.start(this@LoginBindPhoneActivity)
                finish()
            }
            // A failure only shows the message; both fields stay filled, so the user can try
            // again.
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }


}
