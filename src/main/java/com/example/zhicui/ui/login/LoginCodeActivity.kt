/*
 * Second login step: it shows the masked phone number, signs the user in with an SMS code, and
 * lets the user ask for a new code once a countdown ends. A code reaching four characters in
 * MobileVerifyView, or a long press on tvTips, calls httpSmsLogin. On success httpSmsLogin saves
 * the login and replaces the activity stack with TabActivity. btnAgain calls httpGetCode, and a
 * successful send restarts the shared CountDownTimer, which keeps btnAgain disabled while it runs.
 * The timer first starts in onCreate because LoginPhoneActivity sends the first code before it
 * opens this screen.
 */
package com.example.zhicui.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LoginSuccessBean
import com.demo.libdataprovider.zhicui.bean.PassPortSendCodeFailBean
import com.example.base.BaseActivity
import com.example.util.ActivityManageHelper
import com.example.util.DigitUtil
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.TabActivity
import com.example.zhicui.ui.view.MobileVerifyView
import kotlinx.android.synthetic.main.activity_login_code.*

import com.jaeger.library.StatusBarUtil

class LoginCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created by the first startCountTime call and reused after that, so each resend restarts one
     * timer rather than adding another.
     */
    private var mCountDownTimer: CountDownTimer? = null

    var phone: String = ""
    var code: String = ""
    /**
     * Countdown length in seconds. startCountTime multiplies it by 1000, which gives a 10000 ms
     * timer that ticks every 1000 ms.
     */
    private val mCountDownTime = 10

    companion object {
        /**
         * Both extras go on the intent, and code defaults to an empty string when the caller
         * leaves it out.
         */
        fun start(context: Context, phone: String, code: String = "") {
            context.startActivity(Intent(context, LoginCodeActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("code", code)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_code)
        initHead()
        getIntentData()
        initListener()
        // Runs last, once the layout and listeners are ready, so btnAgain starts disabled while
        // the first code is fresh.
        startCountTime()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.hideIvTop()
        mHeadView.transparencyheadBg()
    }

    private fun getIntentData() {
        // A missing extra gives null, and toString turns it into the text "null", so phone is
        // never a Kotlin null.
        phone = intent?.extras?.getString("phone").toString()
        LogUtil.i(code)
        tvPhone.text = "已发送验证码至${DigitUtil.phoneHide(phone)}"
    }

    private fun initListener() {
        btnAgain.setOnClickListener(this)
        tvTips.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                // A code that is empty or not numeric is ignored without a request, and
                // code keeps its initial empty value unless set elsewhere.
                code = code.toIntOrNull()?.toString() ?: return false
                httpSmsLogin(phone, code)
                return false
            }
        })
        mobileVerifyView?.apply {
            setTextWatcher(object : MobileVerifyView.MobileTextWatcher {
                override fun onTextChanged(text: String) {
                    // A request goes out only when a change leaves exactly four characters.
                    // Shorter or longer text does nothing, and editing back to four characters
                    // sends again.
                    if (text.length == 4) {
                        //自动登录
                        httpSmsLogin(phone, text)
                    }
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnAgain -> {
                //重新获取验证码
                httpGetCode(phone)
            }
        }
    }

    private fun httpSmsLogin(phone: String, code: String) {
        // This dialog is closed by the complete() callback below, not by onSuccess or onFailure.
        showProgressDialog("登录中...")
        Repository.getInstance().passportSmsLogin(phone, code, object : ObserverResult<LoginSuccessBean>() {
            override fun onSuccess(t: LoginSuccessBean?) {
                ToastUtils.showNormalToast("登录成功")
                //保存登录信息其他信息
                LoginHelpUtil.successSave(t)
                // All tracked activities are finished before TabActivity is launched, and this
                // activity also calls finish on itself.
                ActivityManageHelper.finishAll()
                TabActivity.start(this@LoginCodeActivity)
                finish()
            }

            override fun onFailure(code: Int, msg: String?) {
                LogUtil.i("$code;$msg")
                ToastUtils.showNormalToast("登录失败:$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    //获取验证码
    private fun httpGetCode(phone: String) {
        showProgressDialog("获取验证码中...")
        Repository.getInstance().passportSendCode(phone, object : ObserverResultStr() {
            override fun onSuccess(t: NetworkResultBean<*>?) {
                if (t?.code == 0) {
                    // Only code 0 counts as success. The restart below reuses the timer from
                    // onCreate, so the button counts down from 10 again.
                    ToastUtils.showNormalToast("验证码发送成功")
                    //开启倒计时
                    startCountTime()
                } else {
                    // A non-zero code means the result body holds field errors; the bean is null
                    // if the parser returns null, and then counts as having no phone error.
                    val passPortSendCodeFailBean: PassPortSendCodeFailBean? =
                        GsonUtil.jsonToBean(t?.result.toString(), PassPortSendCodeFailBean::class.java) as PassPortSendCodeFailBean?
                    if (TextUtils.isEmpty(passPortSendCodeFailBean?.errors?.phone)) {
                        ToastUtils.showNormalToast(t?.message)
                    } else {
                        ToastUtils.showNormalToast(passPortSendCodeFailBean?.errors?.phone)
                    }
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

    fun startCountTime() {
        if (mCountDownTimer == null) {
            // Ticks every second for mCountDownTime seconds. onTick shows whole seconds left, so
            // 7400 ms remaining shows 7 because of integer division.
            mCountDownTimer = object : CountDownTimer((mCountDownTime * 1000).toLong(), 1000) {
                @SuppressLint("NewApi")
                override fun onTick(args: Long) {
                    btnAgain.text = "${args / 1000}秒后重新获取"
                    // Disabled on every tick so no resend can begin while the countdown runs.
                    btnAgain.isEnabled = false
                }

                @SuppressLint("NewApi")
                override fun onFinish() {
                    btnAgain.text = "重新获取"
                    // Re-enabled when the timer runs out, and also when stopCountTime calls
                    // onFinish directly.
                    btnAgain.isEnabled = true
                }
            }
        }
        mCountDownTimer?.start()
    }

    /**
     * cancel stops any further ticks, and the direct onFinish call then resets btnAgain to its
     * enabled resend text at once.
     */
    fun stopCountTime() {
        mCountDownTimer?.cancel()
        mCountDownTimer?.onFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from updating btnAgain after the activity is destroyed.
        stopCountTime()
    }
}
