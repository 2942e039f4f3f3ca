/*
 * Shows the details of one comment on an idle-goods order, looked up by order number. onCreate
 * sets up the header, reads the intent extras into type and billnoStr, subscribes to an update
 * event and then requests the comment detail. A successful response is stored in detailBean, and
 * setActivityData uses it to fill a buyer panel and a reply panel. It then sets the tip text, the
 * reply panel and the button row from type and from whether a reply exists. Clicking btnAppraise
 * opens AppraiseActivity for the same order.
 */
package com.example.zhicui.ui.tab.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdleCommentsDetailBean
import com.example.base.BaseActivity
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.buy.AppraiseActivity
import com.example.zhicui.ui.view.AppraiseDetailView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil

class MyAppraiseDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Per the start() doc, 0 means comments the user posted and 1 means comments the user
     * received; setActivityData branches on it.
     */
    var type: Int? = 0
    /**
     * Order number sent with every detail request. getBeanData calls toString() on a nullable
     * extra, so a missing extra becomes the text "null".
     */
    var billnoStr: String = ""
    companion object {
        /**
         * type:
         *  0(发表的评论)
         *  1(收到的评论)
         * */
        fun start(context: Context, billno: String?, type: Int? = 0) {
            val intent = Intent(context, MyAppraiseDetailActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("type", type)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    private fun getBeanData() {
        // getIntExtra falls back to 0 when the extra is absent, which selects the posted-comment
        // layout.
        type = intent?.getIntExtra("type",0)
        billnoStr = intent?.getStringExtra("billno").toString()
    }

    var detailBean: IdleCommentsDetailBean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_appraise_detail)
        initHead()
        initView()
        // Must run before the request below, because http_idle_idleCommentsDetail reads billnoStr.
        getBeanData()
        setDataBus()
        http_idle_idleCommentsDetail()
    }

    private fun setDataBus() {
        // The observer is tied to this activity's lifecycle. Each post on this key re-runs the
        // detail request, so the screen reloads after a reply is made elsewhere.
        LiveEventBus.get("event_update_my_sale", String::class.java)
            .observe(this, Observer {
            http_idle_idleCommentsDetail()
        })
    }


    private fun initView() {

    }

    /**
     * Both panels are first filled and set to VISIBLE (setVisibility(0)), and the when below then
     * hides or shows them. A reply counts as missing only when reply_content is null or empty and
     * reply_comment_pic is null. For example, with type 1, no reply text and no pictures, the
     * prompt is shown, llBtn becomes visible and the reply panel is hidden.
     */
    private fun setActivityData() {
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer)
            .apply { setCvAvatar(detailBean?.user?.avatar_url); setTvUserName(detailBean?.user?.nickname);setTvContent(detailBean?.content);
            // The star flag is set only for an evaluate value of exactly 5; a value of 4 gives
            // false.
            isStar(detailBean?.evaluate == 5);setTvTime(MStateUtil.dealWithTime(detailBean?.created_at)); setComments(detailBean?.comment_pic);
            this@MyAppraiseDetailActivity.findViewById<AppraiseDetailView>(R.id.detailViewSaler).isNullComment();setVisibility(0)}
        findViewById<AppraiseDetailView>(R.id.detailViewSaler)
            .apply { setCvAvatar(detailBean?.owner?.avatar_url);setTvUserName(detailBean?.owner?.nickname); setTvContent(detailBean?.reply_content);
            isSaler(true);setTvTime(MStateUtil.dealWithTime(detailBean?.reply_time)); setComments(detailBean?.reply_comment_pic);
            isNullComment();setVisibility(0)}
        // A type other than 0 or 1 matches no branch, so both panels stay visible and the tip and
        // button row keep their layout state.
        when (type) {
            0 -> {
                //发表的评论
                //1.没有回复
                if(TextUtils.isEmpty(detailBean?.reply_content) && detailBean?.reply_comment_pic == null) {
                    findViewById<TextView>(R.id.tvAppraiseTips).text = "等待卖家评论"
                   findViewById<AppraiseDetailView>(R.id.detailViewSaler).visibility = View.GONE
                } else {
                    findViewById<AppraiseDetailView>(R.id.detailViewSaler).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAppraiseTips).text = ""
                }
                findViewById<LinearLayout>(R.id.llBtn).visibility = View.GONE
            }
            1 -> {
                //收到的评论
                if(TextUtils.isEmpty(detailBean?.reply_content) && detailBean?.reply_comment_pic == null) {
                    //显示底部评价Button
                    findViewById<TextView>(R.id.tvAppraiseTips).text = "您还没有回复买家，快来一起互动吧~"
                    findViewById<LinearLayout>(R.id.llBtn).visibility = View.VISIBLE
                    findViewById<AppraiseDetailView>(R.id.detailViewSaler).visibility = View.GONE
                } else {
                    //直接显示回复的内容
                    findViewById<TextView>(R.id.tvAppraiseTips).text = ""
                    findViewById<LinearLayout>(R.id.llBtn).visibility = View.GONE
                    findViewById<AppraiseDetailView>(R.id.detailViewSaler).visibility = View.VISIBLE
                }
            }
        }
    }



    private fun initHead() {
        findViewById<MHeadView>(R.id.mHeadView).showTitle("评论详情")
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    //根据闲置订单编号查看评论详情
    fun http_idle_idleCommentsDetail() {
        // The progress dialog is shown at the start of each request, including every refresh
        // triggered by the event bus, and complete() dismisses it.
        showProgressDialog()
        Repository.getInstance().idle_idleCommentsDetail(billnoStr, object : ObserverResult<IdleCommentsDetailBean>(){
            override fun onSuccess(t: IdleCommentsDetailBean?) {
                // The bean is stored before setActivityData runs because that method reads
                // detailBean, not the callback argument. A null result leaves every panel field
                // null.
                detailBean = t
                setActivityData()
            }

            override fun onFailure(errCode: Int, errmsg: String?) {
                ToastUtils.showNormalToast(errmsg)
            }

            override fun complete() {
                dismissProgressDialog()
            }

        })
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.btnAppraise -> {
                //评论
                val goodsIdleOrdersDetailBean = GoodsIdleOrdersDetailBean().apply {
                    // If detailBean or its billno is null, toString() passes the text "null" as
                    // the order number.
                    billno = detailBean?.billno.toString()
                }
                AppraiseActivity.start(this@MyAppraiseDetailActivity, goodsIdleOrdersDetailBean, 1)
            }
        }
    }
}
