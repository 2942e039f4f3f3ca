/*
 * Routes the user from app launch and then finishes itself. An empty FIRST_OPEN preference opens
 * the intro screen. An empty SP_TOKEN sends the user to login. Otherwise livestreaming_myBooking
 * checks the token with a server request under a progress dialog, and complete() dismisses that
 * dialog. Failure codes 414 or 401 wipe the saved session and go to login. Any other result opens
 * the tab screen and, when a registration id is known, uploads it with callbacks that ignore the
 * outcome.
 */
package com.example.zhicui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.NetworkResultListBean2
import com.demo.libdataprovider.http.base.ObserverResultList2
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.LiveRoomBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.http.CommonApi
import com.example.util.SpHelper
import com.example.zhicui.test.TestJavaActivity
import com.example.zhicui.ui.intro.IntroActivity
import com.example.zhicui.ui.login.LoginOneActivity
import com.example.zhicui.ui.login.LoginPhoneActivity
import com.example.zhicui.ui.tab.TabActivity

class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        check()
    }

    /**
     * When true, check() returns without routing; test() sets it before opening the test screen.
     */
    var isTest = false

    private fun test() {
        isTest = true
        TestJavaActivity.start(this)
        finish()
    }

    private fun check() {
        if (isTest) {
            return
        }
        // FIRST_OPEN is checked before the token, so an empty value always routes to the intro
        // even when a token is saved.
        if (TextUtils.isEmpty(SpHelper.getString("FIRST_OPEN"))) {
            IntroActivity.start(this)
            finish()
        } else {
            if (TextUtils.isEmpty(SpHelper.getString("SP_TOKEN"))) {
                goLogin()
            } else {
                livestreaming_myBooking()
            }
        }
    }

    fun goLogin() {
        // Picks one-tap login when the verification SDK reports it usable, otherwise phone login;
        // MainActivity closes either way.
        if (JVerificationInterface.checkVerifyEnable(this)) {
            LoginOneActivity.start(this)
        } else {
            LoginPhoneActivity.start(this)
        }
        finish()
    }

    /**
     * Only success versus the failure code decides navigation; the returned booking data is never
     * read.
     */
    fun livestreaming_myBooking() {
        showProgressDialog()
        val observer: ObserverResultList2<LiveRoomBean> =
            object : ObserverResultList2<LiveRoomBean>() {
                override fun onSuccess(bean: NetworkResultListBean2.ResultBean<LiveRoomBean>?) {
                    TabActivity.start(this@MainActivity)
                    finish()
                    // The registration id upload runs after navigation has started, and its empty
                    // callbacks mean its failure cannot change the screen shown.
                    if (!TextUtils.isEmpty(MyApplication.registrationId)) {
                        Repository.getInstance()
                            .pushMessage_updateRegistrationID(MyApplication.registrationId,
                                object :
                                    ObserverResultStr() {
                                    override fun onSuccess(bean: NetworkResultBean<*>?) {}
                                    override fun onFailure(i: Int, message: String) {}
                                    override fun complete() {}
                                })
                    }
                }

                override fun onFailure(i: Int, s: String?) {
                    //如果token验证失败了
                    if (i == 414 || i == 401) {
                        SpHelper.setData("SP_TOKEN", "")
                        MyApplication.getInstance().isUpdateUserBean = true
                        SpHelper.setData("SP_USERBEAN", "")
                        MyApplication.getInstance().userBean = null
                        CommonApi.setToken("")
                        goLogin()
                    } else {
                        // Any other failure code still opens the tab screen and keeps the stored
                        // token.
                        TabActivity.start(this@MainActivity)
                        finish()
                        if (!TextUtils.isEmpty(MyApplication.registrationId)) {
                            Repository.getInstance().pushMessage_updateRegistrationID(
                                MyApplication.registrationId,
                                object : ObserverResultStr() {
                                    override fun onSuccess(bean: NetworkResultBean<*>?) {}
                                    override fun onFailure(i: Int, message: String) {}
                                    override fun complete() {}
                                })
                        }
                    }
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            }
        Repository.getInstance().livestreaming_myBooking("1", observer)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required
            // there; an Activity starts it in its own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
