/*
 * Shows a web page inside an AgentWeb view under a header bar, with the title and URL taken from
 * the launching intent. onCreate first styles the header and wires its back button, then getData
 * reads the extras, shows the title or a transparent header, and starts the page load. Once
 * loading starts, the created WebView gets its settings and a key listener. The listener makes the
 * hardware back key step through the page's history before the activity closes.
 */
package com.example.zhicui.ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import kotlinx.android.synthetic.main.activity_search_detail.*
import com.jaeger.library.StatusBarUtil

class SearchDetailActivity : BaseActivity() {

    var mAgentWeb: AgentWeb? = null
    private var title = ""
    private var url = ""

    companion object {
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, SearchDetailActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            // A context that is not an Activity has no task to push onto, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start the activity from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_detail)
        // The header is styled before the extras are read, so initHead(title) in getData can later
        // replace the background with a title or a transparent look.
        initHead()
        initView()
        getData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.hideIvTop()
        mHeadView.showBackButton {
            finish()
        }
        mHeadView.showRightImage1(R.drawable.ic_share_black) {

        }
    }

    private fun getData() {
        if (intent != null) {
            title = "${intent.getStringExtra("title")}"
            url = "${intent.getStringExtra("url")}"
            initHead(title)
            initWeb(url)
        }
    }

    private fun initView() {

    }

    /**
     * An empty title gives a transparent header background; any other title is shown as text.
     */
    private fun initHead(title: String) {
        if (TextUtils.isEmpty(title)) {
            mHeadView.transparencyheadBg()
        } else {
            mHeadView.showTitle(title)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private fun initWeb(url: String) {
        // The view fills llyout (-1 is MATCH_PARENT), keeps links inside this view, and starts
        // loading url at once through go().
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(llyout, -1, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(-1, 3)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // The !! relies on mAgentWeb being assigned just above. Wide viewport plus overview mode
        // zooms the page out so its full width fits the screen.
        mAgentWeb!!.webCreator.webView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            settings.javaScriptEnabled = true
            settings.cacheMode = WebSettings.LOAD_NORMAL
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.loadsImagesAutomatically = true
            settings.setNeedInitialFocus(true)
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
        }

        mAgentWeb!!.webCreator.webView.apply {
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            // Local files may be loaded, but a file: page cannot read other files or reach other
            // origins.
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    // Only ACTION_DOWN is checked, so one press makes one goBack() and not two.
                    // Returning true consumes the key. Returning false when there is no history
                    // lets the activity handle back and close.
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (mAgentWeb!!.webCreator.webView.canGoBack()) {
                            mAgentWeb!!.webCreator.webView.goBack()
                            return true
                        }
                    }
                    return false
                }
            })
        }

    }
}
