/*
 * Shows one comment in detail: the product cover and title, the buyer's comment, the seller's
 * reply and a five-star rating. onCreate sets up the header, reads the type and billno extras,
 * then requests the detail by billno. It keeps a progress dialog up while the request runs. On
 * success the bean is stored in detailBean and showData fills every view from it. On failure the
 * server message is shown as a toast.
 */
package com.example.zhicui.ui.tab.my

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.IdleCommentsDetailBean
import com.example.base.BaseActivity
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.AppraiseDetailView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.RoundImageView
import com.example.zhicui.util.MStateUtil
import me.jessyan.autosize.utils.AutoSizeUtils
import com.jaeger.library.StatusBarUtil

class MyPageCommentsDetailActivity : BaseActivity() {
    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, as Android
         * requires when starting an activity from such a context; type defaults to 0.
         */
        fun start(context: Context, billno: String?, type: Int? = 0) {
            val intent = Intent(context, MyPageCommentsDetailActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("type", type)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    /**
     * Filled only by a successful request; showData reads every field through it.
     */
    var detailBean: IdleCommentsDetailBean? = null
    var type: Int? = 0
    var billnoStr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_page_comments_detail)
        initHead()
        initView()
        // Must run before the request, because the request sends billnoStr.
        getBeanData()
        http_idle_idleCommentsDetail()
    }

    private fun initHead() {
        findViewById<MHeadView>(R.id.mHeadView).showTitle("评论详情")
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showBackButton {
            this@MyPageCommentsDetailActivity.finish()
        }
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()

    }

    private fun getBeanData() {
        // A missing type extra gives 0.
        type = intent?.getIntExtra("type", 0)
        billnoStr = intent?.getStringExtra("billno").toString()
    }

    private fun initView() {

    }

    private fun showData() {
        // A missing cover or title is shown as an empty string.
        GlideUtil.with(this)
            .displayImage(detailBean?.cover ?: "", findViewById<RoundImageView>(R.id.riv_goods_img))
        findViewById<TextView>(R.id.tv_goods_content).text = detailBean?.title ?: ""

        // The buyer panel takes the commenting user and the comment's own content, time and
        // pictures.
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).setCvAvatar(detailBean?.user?.avatar_url)
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).setTvUserName(detailBean?.user?.nickname)
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).setTvContent(detailBean?.content)
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).isSaler(false)
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).setTvTime(
            MStateUtil.dealWithTime(
                detailBean?.created_at
            )
        )
        findViewById<AppraiseDetailView>(R.id.detailViewBuyer).setComments(detailBean?.comment_pic)

        // The seller panel takes the owner with the reply's content, time and pictures, and
        // isSaler(true) marks it as the seller side.
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).setCvAvatar(detailBean?.owner?.avatar_url)
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).setTvUserName(detailBean?.owner?.nickname)
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).setTvContent(detailBean?.reply_content)
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).isSaler(true)
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).setTvTime(
            MStateUtil.dealWithTime(
                detailBean?.reply_time
            )
        )
        findViewById<AppraiseDetailView>(R.id.detailViewSeller).setComments(detailBean?.reply_comment_pic)

        // A missing rating counts as 0, which leaves all five stars unselected.
        val level = detailBean?.evaluate ?: 0
        // Star i is selected when the rating is at least i; a rating of 3 selects stars 1 to 3 and
        // leaves 4 and 5 unselected.
        for (i in 1..5) {
            // Each star is a 14dp square with a 7dp right margin, converted to pixels through
            // AutoSizeUtils.
            val layoutParams = LinearLayout.LayoutParams(
                AutoSizeUtils.dp2px(this, 14f),
                AutoSizeUtils.dp2px(this, 14f)
            )
            val imageView = ImageView(this)
            layoutParams.rightMargin = AutoSizeUtils.dp2px(this, 7f)
            imageView.layoutParams = layoutParams
            if (level >= i) {
                imageView.setImageResource(R.drawable.ic_home_unused_collect_select)
            } else {
                imageView.setImageResource(R.drawable.ic_home_unused_collect_unselect)
            }
            // The stars are appended in order to ll_start.
            findViewById<LinearLayout>(R.id.ll_start).addView(imageView)
        }


    }

    fun http_idle_idleCommentsDetail() {
        // The dialog opened here is closed in complete.
        showProgressDialog()
        Repository.getInstance()
            .idle_idleCommentsDetail(billnoStr, object : ObserverResult<IdleCommentsDetailBean?>() {
                override fun onSuccess(result: IdleCommentsDetailBean?) {
                    // A null result is stored as well, so showData then shows empty text and no
                    // selected stars.
                    detailBean = result
                    showData()
                }

                override fun onFailure(code: Int, message: String?) {
                    // The server's message goes straight to a toast, and the views stay unfilled.
                    ToastUtils.showNormalToast(message)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

}
