/*
 * Drives the help and customer service screen. onCreate inflates the layout and styles the status
 * bar, then initview sets up the header and the question list and requests the articles of
 * category "90"; the result replaces the adapter's entities and redraws the list. Tapping a
 * question, or one of the fixed rows handled by onClick, opens ExplainWebViewActivity. The fixed
 * rows pass a fixed article id and also send a visit record with page "4". The companion object
 * holds launch helpers, a web chat entry, a Unicorn SDK entry and JSON builders for user info
 * entries.
 */
package com.example.zhicui.ui.tab.my.customer_service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.demo.libdataprovider.http.base.NetworkResultListBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultList
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticlesBean
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.CommonQuestionAdapter
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.view.MHeadView
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.unicorn.api.ConsultSource
import com.qiyukf.unicorn.api.OnMessageItemClickListener
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import kotlinx.android.synthetic.main.activity_help.*
import org.json.JSONArray
import org.json.JSONObject
import com.jaeger.library.StatusBarUtil

/**
 * adapter is assigned in initview and stays null before that, which is why every use goes through
 * safe calls.
 */
class HelpActivity : BaseActivity(), View.OnClickListener {
    var adapter: CommonQuestionAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        StatusBarUtil.setTranslucentForImageView(this@HelpActivity, 0, null)
        StatusBarUtil.setLightMode(this@HelpActivity)
        // initview must run after setContentView because it reaches mHeadView and
        // rv_common_question through synthetic view lookups on the inflated layout.
        initview()
    }

    private fun initview() {
        mHeadView.showTitle("帮助与客服")
        mHeadView.hideIvTop()
        mHeadView.showBackButton { finish() }

        rv_common_question.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = CommonQuestionAdapter(this)
        adapter?.setOnItemClickListener(object : CommonQuestionAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Title and id are read from the adapter's current entities by position. A null
                // list or a null field becomes an empty string, so the launch never receives null.
                val title: String? = adapter?.entities?.get(position)?.title

                val id: String? = adapter?.entities?.get(position)?.id?.toString()
                ExplainWebViewActivity.start(
                    this@HelpActivity,
                    title ?: "",
                    "",
                    false,
                    id ?: ""
                )
            }
        })
        rv_common_question.adapter = adapter
        // The list fills asynchronously when the request's observer receives the response; until
        // then the adapter holds whatever entities it started with.
        getArticlesList("", "90")
    }


    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
        }

        /**
         * Passes the chat URL with true as the fourth argument and an empty id. The article
         * screens in this file do the opposite: an empty URL, false, and an article id.
         */
        fun openQIyukefu(context: Context) {
            ExplainWebViewActivity.start(
                context,
                "客服",
                "https://web.jiaxincloud.com/prod/mobile.html?&thirdJson=%257B%257D&bg=107C5B&dialogLogo=1&dialogType=4&dialogMode=1&lang=cn&orgName=YOUR_ORG_NAME&appName=YOUR_APP_NAME&appChannel=20002&direct=1&quoteUrl=https://web.jiaxincloud.com&env=prod&jiaxinDomain=https://web.jiaxincloud.com/&pageUrl=https%253A%252F%252Fweb.jiaxincloud.com%252Fonekey.html%253Fid%253DYOUR_ORG_NAME%2526appName%253DYOUR_APP_NAME%2526appChannel%253D20002",
                true,
                "", false
            )
        }

        //七鱼客服
        fun qiYuKefu(context: Context) {
            try {
                // Options are built fresh on each call and applied through Unicorn.updateOptions
                // before openServiceActivity. This way the current user's avatar and the link
                // handler take effect for the session being opened.
                var ysfOptions = YSFOptions()
                ysfOptions.statusBarNotificationConfig = StatusBarNotificationConfig()
                // 设置UI
                val uiCustomization = UICustomization()
                // If the application, the user or the avatar is missing, the right-side avatar is
                // set to an empty string.
                val avatar_url = MyApplication.getInstance()?.getUserBean()?.avatar_url ?: ""
                uiCustomization.rightAvatar =
                    avatar_url
                ysfOptions.uiCustomization = uiCustomization
                //修改url的点击行为
                val messageItemClickListener = OnMessageItemClickListener { context, url ->
                    ExplainWebViewActivity.start(
                        context,
                        "",
                        url,
                        true, "",
                        isShowShare = false
                    )
                }
                ysfOptions.onMessageItemClickListener = messageItemClickListener
                Unicorn.updateOptions(ysfOptions);
                Unicorn.openServiceActivity(
                    context,
                    "客服",
                    ConsultSource("客服", "帮助", "custom information")
                )
            } catch (e: Exception) {
                // Any exception from SDK setup or launch is only printed, so the caller gets no
                // signal that the chat did not open.
                e.printStackTrace()
            }
        }

        //七鱼客服 传递的自定义用户信息
        fun userInfoData(): JSONArray {
            // Builds four entries in a fixed order: real_name, mobile_phone, account and avatar.
            // Only account passes index 0; the others pass -1, so no index is written for them.
            // Only real_name falls back to an empty string when the application or user is
            // missing.
            var array = JSONArray()
            val nickname = MyApplication.getInstance()?.getUserBean()?.nickname ?: ""
            array.put(userInfoDataItem("real_name", nickname, false, -1, null, null))
            array.put(
                userInfoDataItem(
                    "mobile_phone",
                    MyApplication.getInstance().getUserBean().mobile,
                    false,
                    -1,
                    null,
                    null
                )
            )
            array.put(
                userInfoDataItem(
                    "account",
                    MyApplication.getInstance().getUserBean().username,
                    false,
                    0,
                    "账号",
                    null
                )
            )
            array.put(
                userInfoDataItem(
                    "avatar",
                    MyApplication.getInstance().getUserBean().avatar_url,
                    false,
                    -1,
                    "头像",
                    null
                )
            )
            return array
        }

        fun userInfoDataItem(
            key: String,
            value: Any,
            hidden: Boolean,
            index: Int,
            label: String?,
            href: String?
        ): JSONObject {
            // key and value are always written. The optional fields are added only when set:
            // hidden only when true, index only when zero or above, and label and href only when
            // non-empty. For example, ("account", "u1", false, 0, "账号", null) yields
            // {key:"account", value:"u1", index:0, label:"账号"}.
            val data = JSONObject()
            data.put("key", key)
            data.put("value", value)
            if (hidden) {
                data.put("hidden", true)
            }
            if (index >= 0) {
                data.put("index", index)
            }
            if (!TextUtils.isEmpty(label)) {
                data.put("label", label)
            }
            if (!TextUtils.isEmpty(href)) {
                data.put("href", href)
            }
            return data
        }
    }

    override fun onClick(v: View) {
        // Each of the four article rows opens ExplainWebViewActivity with a fixed article id and
        // then records a visit under page "4" with that same id. The rl_kefu row opens the web
        // chat page, not the Unicorn service screen.
        when (v.id) {
            R.id.rl_consignment_agreement -> {
                //意见反馈
                ExplainWebViewActivity.start(
                    this@HelpActivity,
                    "意见反馈",
                    "",
                    false,
                    "12", false
                )
                visit_userVisitUv("4", "12")
            }
            R.id.rl_report_appeal -> {
                //举报申诉
                ExplainWebViewActivity.start(
                    this@HelpActivity,
                    "举报申诉",
                    "",
                    false,
                    "13", false
                )

                visit_userVisitUv("4", "13")
            }
            R.id.rl_cash_way -> {
                //变现方式
                ExplainWebViewActivity.start(
                    this@HelpActivity,
                    "变现方式",
                    "",
                    false,
                    "14", false
                )
                visit_userVisitUv("4", "14")
            }
            R.id.rl_platform_qualification -> {
                //平台保障
                ExplainWebViewActivity.start(
                    this@HelpActivity,
                    "平台保障",
                    "",
                    false,
                    "11", false
                )

                visit_userVisitUv("4", "11")
            }
            R.id.rl_kefu -> {
                //客服
                openQIyukefu(this)
            }
        }
    }

    fun getArticlesList(
        title: String = ""
        , cat_id: String = ""
    ) {
        // Both filters default to empty strings. initview passes an empty title with category
        // "90".
        Repository.getInstance().article_lists(title, cat_id, object :
            ObserverResultList<ArticlesBean>() {
            override fun complete() {
                // complete() dismisses the progress dialog; this method does not show one itself.
                dismissProgressDialog()
            }

            override fun onSuccess(bean: NetworkResultListBean.ResultBean<ArticlesBean>?) {
                adapter?.apply {
                    // When the response, its lists or its data is null, the adapter gets an empty
                    // list. This clears the screen rather than keeping stale questions.
                    entities = bean?.getLists()?.getData() ?: ArrayList()
                }
                // A full notifyDataSetChanged is needed because the whole entities list is
                // replaced, not edited item by item.
                adapter?.notifyDataSetChanged()
            }


            override fun onFailure(code: Int, message: String?) {
                // On failure the server message is shown as a toast, or an empty toast if the
                // message is null. The current list is left unchanged.
                ToastUtils.showNormalToast(message ?: "")
            }
        })
    }


    /**
     * 记录用户访问量统计接口
     * artcle_id	文章id
     * page 所在界面
     */

    fun visit_userVisitUv(page: String, artcle_id: String) {
        // Fire-and-forget: every callback is empty, so neither success nor failure has any visible
        // effect.
        Repository.getInstance().visit_userVisitUv(page, artcle_id, object :
            ObserverResult<BaseNullBean>() {
            override fun complete() {
            }

            override fun onSuccess(bean: BaseNullBean?) {

            }


            override fun onFailure(code: Int, message: String?) {

            }
        })
    }


}
