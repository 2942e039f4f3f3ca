/*
 * Displays one of three web documents, chosen by an integer extra, with a matching title in the
 * header. onCreate styles the status bar and header, then getData reads the type and calls
 * initWeb. initWeb embeds an AgentWeb view in llyout, loads the URL and then tunes the WebView
 * settings. The back key first steps back through the page history and falls through to the
 * activity only once the WebView cannot go back.
 */
package com.example.zhicui.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.example.Constance
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import kotlinx.android.synthetic.main.activity_agreement.*
import com.jaeger.library.StatusBarUtil

/**
 *用户协议、隐私政策、买卖需知
 */
class AgreementActivity : BaseActivity() {
    companion object {

        /**
         * Passes the type as the "type" extra; use one of the TYPE_ constants below, since getData
         * matches exactly 1, 2 and 3.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, AgreementActivity::class.java)
            intent.putExtra("type", type)
            //如果传递的context是activity，就不用添加FLAG_ACTIVITY_NEW_TASK
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        const val TYPE_ONE = 1 //隐私政策
        const val TYPE_TWO = 2 //用户协议
        const val TYPE_Three = 3 //买卖需知
    }

    /**
     * Stays 0 until getData reads the extra, and 0 is also the fallback when the extra is absent.
     */
    private var type: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        initHead()
        initView()
        getData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.hideIvTop()
        mHeadView.showBackButton { finish() }
    }

    private fun getData() {
        if (intent != null) {
            type = intent.getIntExtra("type", 0)
            // Any value other than 1, 2 or 3 sets no title and loads no page, leaving mAgentWeb
            // null; for example, start(ctx, TYPE_TWO) shows the agreement title and loads
            // H5_AGREEMENT.
            when (type) {
                1 -> {
                    initHead("隐私政策")
                    initWeb(Constance.H5_POLICY)
                }
                2 -> {
                    initHead("用户协议")
                    initWeb(Constance.H5_AGREEMENT)
                }
                3 -> {
                    initHead("买卖须知")
                    initWeb(Constance.H5_DEAL)
                }
            }
        }
    }

    private fun initHead(content: String) {
        mHeadView.showTitle(content)
    }

    private fun initView() {

    }

    /**
     * Null until initWeb runs; the !! uses below rely on it being assigned earlier in that same
     * call.
     */
    var mAgentWeb: AgentWeb? = null

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun initWeb(url: String) {
        mAgentWeb = AgentWeb.with(this) //传入Activity or Fragment
            .setAgentWebParent(llyout!!, -1, LinearLayout.LayoutParams(-1, -1)) //传入AgentWeb的父控件，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
            .useDefaultIndicator(-1, 3) //设置进度条颜色与高度，-1为默认颜色，高度单位为dp。
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
            .interceptUnkownUrl() //拦截找不到相关页面的Scheme
            .createAgentWeb()
            .ready()
            .go(url)

        mAgentWeb!!.webCreator.webView.overScrollMode = View.OVER_SCROLL_NEVER;
        mAgentWeb!!.webCreator.webView.settings.javaScriptEnabled = true

        mAgentWeb!!.webCreator.webView.settings.cacheMode = WebSettings.LOAD_NORMAL
        mAgentWeb!!.webCreator.webView.settings.useWideViewPort = true
        // SINGLE_COLUMN together with the wide viewport and overview mode fits page content to the
        // screen width.
        mAgentWeb!!.webCreator.webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //支持自动加载图片
        mAgentWeb!!.webCreator.webView.settings.loadsImagesAutomatically = true;
        mAgentWeb!!.webCreator.webView.settings.setNeedInitialFocus(true);
        mAgentWeb!!.webCreator.webView.settings.useWideViewPort = true; //将图片调整到适合webView的大小
        mAgentWeb!!.webCreator.webView.settings.loadWithOverviewMode = true; // 缩放至屏幕的大小
        mAgentWeb!!.webCreator.webView.settings.domStorageEnabled = true //开启DOM存储
        mAgentWeb!!.webCreator.webView.settings.allowFileAccess = true
        // Pages loaded from file URLs may not read other files or cross-origin content, even
        // though general file access stays enabled.
        mAgentWeb!!.webCreator.webView.settings.allowFileAccessFromFileURLs = false
        mAgentWeb!!.webCreator.webView.settings.allowUniversalAccessFromFileURLs = false

        // Returning true consumes the back press after a history step; returning false lets the
        // activity handle back and close the screen.
        mAgentWeb!!.webCreator.webView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        if (mAgentWeb!!.webCreator.webView.canGoBack()) {
                            mAgentWeb!!.webCreator.webView.goBack()
                            return@setOnKeyListener true
                        }
                    }
                }
            }
            false
        }

    }
}
