/*
 * Shows a titled page of web content, either by loading a URL or by rendering an HTML string,
 * through an AgentWeb view. Inputs travel in mutable companion fields set by start instead of
 * Intent extras, so each call overwrites them for the whole process. initView picks the path: an
 * empty mUrl sends it through getArticlesById, whose success stores the article content in mUrl
 * and calls showWebView; otherwise showWebView runs at once. File inputs on the page are bridged
 * to a system chooser: onShowFileChooser keeps the callback, openImageChooserActivity launches the
 * picker, and onActivityResult hands the chosen Uris back. Pause, resume and destroy are forwarded
 * to AgentWeb.
 */
package com.example.zhicui.ui.tab.my.association

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.LinearLayout
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticlesBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.util.AndroidBug5497Workaround
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import kotlinx.android.synthetic.main.activity_explain_webview.*
import com.jaeger.library.StatusBarUtil

class ExplainWebViewActivity : BaseActivity() {
    /**
     * Read by initView and showWebView after start has set them.
     */
    companion object {
        var mTitle = ""
        var mUrl = ""
        var mArtic_id = ""
        var mIsShowShare = false
        var mIsUri = true
        fun start(context: Context, title: String = "", url: String = "",
                  isUri: Boolean = true, artic_id: String = "", isShowShare: Boolean = false) {
            mTitle = title
            mUrl = url
            mArtic_id = artic_id
            mIsShowShare = isShowShare
            mIsUri = isUri
            val starter = Intent(context, ExplainWebViewActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Null until showWebView runs, so lifecycle calls before the content arrives do nothing.
     */
    var agent_webview: AgentWeb? = null
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_explain_webview)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        AndroidBug5497Workaround.assistActivity(this)
        initView()
    }

    private fun initView() {
        mHeadView.showTitle(mTitle)
        mHeadView.showBackButton(View.OnClickListener { finish() })
        if (mIsShowShare) {
            // the share button currently has no action
            mHeadView.showRightImage1(R.drawable.ic_share_black, View.OnClickListener {
            })
        }
        // mIsUri keeps its passed value on the fetch path; from the article list it is false, so
        // the fetched content is rendered as HTML.
        if (mUrl.isEmpty()) {
            getArticlesById(mArtic_id)
        } else {
            showWebView()
        }
    }

    fun showWebView() {
        // Fills agentwebview_ll with match_parent (-1) in both directions and blocks opening other
        // pages.
        agent_webview = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(agentwebview_ll, LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .setWebViewClient(object : WebViewClient() {

                    // Cancelling aborts the load on any SSL certificate error.
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        handler?.cancel()
                    }
                })
                .setWebChromeClient(object : WebChromeClient() {
                    override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                                                   fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?): Boolean {
                        // Returning true tells the WebView the app will answer through this
                        // callback later.
                        uploadMessageAbovel = filePathCallback
                        openImageChooserActivity()
                        return true
                    }
                })
                .interceptUnkownUrl()
                .createAgentWeb()//创建AgentWeb
                .ready()
                .get()
        agent_webview?.agentWebSettings?.webSettings?.allowFileAccess = true
        agent_webview?.agentWebSettings?.webSettings?.allowFileAccessFromFileURLs = false

        // True treats mUrl as an address to load; false treats it as HTML markup.
        if (mIsUri) {
            agent_webview?.agentWebSettings?.webSettings?.setLoadWithOverviewMode(true)
            agent_webview?.urlLoader?.loadUrl(mUrl)
        } else {
            agent_webview?.agentWebSettings?.webSettings?.javaScriptCanOpenWindowsAutomatically = true
            agent_webview?.agentWebSettings?.webSettings?.setLoadWithOverviewMode(true)
            // Case-sensitive, so only lowercase tags change: `<img src="a.png">` becomes `<img
            // style="width:100%" src="a.png">`, which fits images to the page width.
            mUrl = mUrl.replace("<img", "<img style=\"width:100%\"", false);
            agent_webview?.urlLoader?.loadDataWithBaseURL(null, mUrl, "text/html", "utf-8", null)
        }
    }

    /**
     * The failure and complete handlers are empty, and a null bean is ignored, so on any of these
     * the page stays blank.
     */
    fun getArticlesById(id: String) {
        Repository.getInstance().article_detail(id,
                object : ObserverResult<ArticlesBean>() {
                    override fun onSuccess(bean: ArticlesBean?){
                        if (bean != null) {
                            mUrl = bean.content?:""

                            showWebView()
                        }
                    }
                    override fun complete() {
                    }
                    override fun onFailure(code: Int, message: String?) {
                    }
        })
    }

    override fun onDestroy() {
        // AgentWeb is told before super so the web view is torn down while the activity still
        // exists.
        agent_webview?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        agent_webview?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agent_webview?.webLifeCycle?.onResume()
        super.onResume()
    }

    /**
     * Lets onActivityResult tell the chooser's result apart from other results.
     */
    private val FILE_CHOOSER_RESULT_CODE = 10000
    private var uploadMessageAbovel: ValueCallback<Array<Uri>>? = null

    private fun openImageChooserActivity() {
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits the choice to content that can be
        // opened as a stream.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        startActivityForResult(Intent.createChooser(i, "文件选择"), FILE_CHOOSER_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {//选择文件返回结果
            if (null == uploadMessageAbovel) return
            onActivityResultAbovel(requestCode, resultCode, data)
        } else {
            // For other request codes any pending callback gets null and is cleared, so the page
            // is not left waiting.
            uploadMessageAbovel?.onReceiveValue(null)
            uploadMessageAbovel = null
        }
    }

    fun onActivityResultAbovel(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (null == uploadMessageAbovel || requestCode != FILE_CHOOSER_RESULT_CODE) {
            return
        }
        // Stays null unless the result is RESULT_OK, and a null value reports to the page that
        // nothing was chosen.
        var results: Array<Uri>? = null
        // the activity's own intent is checked here, the result data may still be null
        if (resultCode == Activity.RESULT_OK && this.intent != null) {
            val dataString = intent?.dataString
            val clipData = intent?.clipData
            // A multiple selection arrives in clipData, with one array entry per item in order.
            if (clipData != null) {
                results = Array<Uri>(clipData.itemCount) { Uri.parse("") }
                for (i in 0..clipData.itemCount - 1) {
                    val item = clipData.getItemAt(i)
                    results[i] = item?.uri ?: Uri.parse("")
                }

            }
            // A data string replaces any clipData array, so three clip items plus a data string
            // yield a one-element array.
            if (dataString != null)
                results = arrayOf(Uri.parse(dataString))
        }
        // The callback answers once and is then cleared, so the next chooser can store a new one.
        uploadMessageAbovel?.onReceiveValue(results)
        uploadMessageAbovel = null
    }
}
