/*
 * Shows a user's code card, with nickname, code number, avatar and two QR images, and lets the
 * user share the card as a picture. onCreate reads the user id and then fires two independent
 * requests whose callbacks fill the views through the set helpers, and those callbacks may finish
 * in either order. The share button snapshots llCenter at click time. extra_no, kept from the
 * profile reply, is the text the copy action puts on the clipboard.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GetShareBean
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.util.ShareUtil
import kotlinx.android.synthetic.main.activity_my_code.*
import com.jaeger.library.StatusBarUtil

class MyCodeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Taken from the intent, or 0 when the extra is absent. It is sent to the profile request and
     * to the share dialog.
     */
    var user_id: Int = 0
    /**
     * Null until the profile request succeeds.
     */
    var extra_no: String? = null

    companion object {
        fun start(context: Context, user_id: Int) {
            var intent = Intent(context, MyCodeActivity::class.java)
            intent.putExtra("user_id", user_id)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_code)
        StatusBarUtil.setTranslucentForImageView(this, 0, null) //设置状态栏透明
        StatusBarUtil.setDarkMode(this)    //设置状态栏白色字体
        user_id = intent?.getIntExtra("user_id", 0) ?: 0
        initHead()
        initView()
        http_idle_index()
        share_getShare("1")
    }

    private fun initHead() {
        mHeadView.transparencyheadBg()
        mHeadView.showBackButton(R.drawable.ic_back_white,
                View.OnClickListener { finish() })
        mHeadView.hideIvTop()
        mHeadView.showRightImage1(R.drawable.ic_share_white,
                View.OnClickListener { showShareDialog() })

    }

    private fun initView() {

    }

    fun setTvName(s: String?) {
        tvName.text = s

    }

    /**
     * Callers pass extra_no.toString(), so a missing number shows as the text "null" after the
     * prefix.
     */
    fun setTvCode(s: String) {
        tvCode.text = "置翠号:${s}"
    }

    fun setIvQrcode(s: String?) {
        GlideUtil.with(this).displayImage(s, ivQrcode)
    }

    fun setCvAvatar(s: String?) {
        GlideUtil.with(this).displayImage(s, cvAvatar, R.drawable.ic_default_portrait)
    }

    fun setIvQrXCX(s: String?) {
        GlideUtil.with(this).displayImage(s, ivQrXCX)
    }

    fun showShareDialog() {
        // The picture is taken when the button is pressed, so QR images that have not loaded yet
        // are missing from it.
        val bitmap = ShareUtil.loadBitmapFromViewByCanvas(llCenter)
        val dialog = MShareDialog(this, ShareDailogDataBean(66, user_id = user_id, bitmap = bitmap)).create()
        dialog?.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.tvCode -> {
                // Before the profile arrives, extra_no is null and the copied text is "null".
                ClipboardManagerUtil.setText(getApplicationContext(),extra_no.toString())
                ToastUtils.showNormalToast("置翠号复制成功")
            }

            else -> {
            }
        }
    }

    fun http_idle_index() {
        val instance = Repository.getInstance()
        val s = user_id.toString()
        // Sends the viewed user's id as a string, plus the signed-in user's id, or 0 when no user
        // bean is held.
        instance.myHome_profile(s, MyApplication.getInstance().getUserBean()?.id ?: 0, object : ObserverResult<UserBean?>() {
            override fun complete() {
                dismissProgressDialog()
            }

            // A failure only toasts and logs, so the views keep whatever the layout gave them.
            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun onSuccess(bean: UserBean?) {
                setTvName(bean?.nickname)
                // Stored so the copy action uses the same number shown on screen.
                extra_no = bean?.extra_no
                setTvCode(bean?.extra_no.toString())
                setCvAvatar(bean?.avatar_url)

            }
        })

    }




    fun share_getShare(type: String, type_id: String? = null) {
        // Requests share data of type "1" with type_id null by default, then puts the reply's
        // mini-program QR and app QR into separate image views.
        Repository.getInstance().share_getShare(type, type_id, object : ObserverResult<GetShareBean>() {
            override fun complete() {
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun onSuccess(bean: GetShareBean?) {
                setIvQrXCX(bean?.wx_mini_qr)
                setIvQrcode(bean?.app_qr)
            }
        })
    }
}
