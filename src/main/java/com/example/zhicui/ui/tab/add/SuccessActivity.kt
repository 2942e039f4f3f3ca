/*
 * Shows a result screen after a post is published, an evaluation request is sent, or a payment
 * succeeds. start() passes one of the companion type strings as the "type" extra. onCreate sets
 * the layout and header, puts a one-page fragment pager in place, and then setActivityData reads
 * the type and shows only the panel, texts and buttons for that result. onClick sends the user
 * back with finish() or on to the evaluation list, the buyer order list or a share dialog.
 */
package com.example.zhicui.ui.tab.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.example.base.BaseHeadActivity
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.FragmentHome_tab2
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.ui.tab.my.MyBuySaleActivity
import com.example.zhicui.ui.tab.recycler.MyEvaluateActivity
import com.example.zhicui.ui.view.MHeadView

import com.jaeger.library.StatusBarUtil

class SuccessActivity : BaseHeadActivity(), View.OnClickListener {
    /**
     * These strings are the values sent in the "type" extra, and setActivityData and onClick
     * compare against them by value.
     */
    companion object {
        var TYPE_ADD_SUCCESS = "TYPE_ADD_SUCCESS"//发布成功
        var TYPE_ADDEVALUATE_SUCCESS = "TYPE_ADDEVALUATE_SUCCESS"//提评估
        var TYPE_PAY_SUCCESS = "TYPE_PAY_SUCCESS"//支付成功

        fun start(context: Context, type: String?) {
            val intent = Intent(context, SuccessActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application context.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty until setActivityData runs, and onClick reads it to decide where btnLook leads.
     */
    var activityType: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success)
        initView()
        initHead()
        // setActivityData runs last, so its visibility changes override the defaults in the
        // layout.
        setMData()
        setActivityData()
    }

    /** 内容页 */
    private var mFragments: java.util.ArrayList<Fragment>? = null
    /**
     * The pager holds a single FragmentHome_tab2 page with dataType "3", so its offscreen limit
     * works out to 1.
     */
    private fun setMData() {
        mFragments = java.util.ArrayList()
        mFragments?.add(FragmentHome_tab2.newInstance(FragmentDataBean(dataType = "3")))
        val homeViewPager = findViewById<CustomViewPager>(R.id.viewPager)
        homeViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        //设置是否允许滑动
        homeViewPager?.setPagingEnabled(true)
        homeViewPager?.adapter = MyFragmentAdapter(
            supportFragmentManager,
            mFragments
        )
    }

    private fun setActivityData() {
        // A missing extra comes back as null, and toString() turns it into "null". No branch then
        // matches, and every view keeps its layout default.
        activityType = intent?.getStringExtra("type").toString()

        // Each branch sets the visibility of the same group of views, so exactly one panel is
        // shown: the post panel, btnLook, or the payment panel.
        when (activityType) {
            // For a publish, the official-account tip row and the post panel are shown. btnLook
            // gets a new label but stays hidden.
            TYPE_ADD_SUCCESS -> {//发布成功
                setActivityTitle("发布成功")
                findViewById<TextView>(R.id.tvSuccess).text = "发布成功"
                findViewById<TextView>(R.id.tvTips).visibility = TextView.VISIBLE
                findViewById<TextView>(R.id.tvTips).text =
                    "为了便于您能及时接收到交易、物流、私信、评论等信息，请关 注青禾官方公众号，重要消息实时送达"
                findViewById<LinearLayout>(R.id.tvWXOfficalTips).visibility =
                    LinearLayout.VISIBLE
                findViewById<Button>(R.id.btnLook).text = "返回首页"
                findViewById<RelativeLayout>(R.id.rllPaySuccess).visibility =
                    RelativeLayout.GONE
                findViewById<Button>(R.id.btnLook).visibility = Button.GONE
                findViewById<RelativeLayout>(R.id.rllidelOrCircleSuccess).visibility =
                    RelativeLayout.VISIBLE

            }
            // For an evaluation request, only btnLook is shown among the action controls, and
            // onClick makes it open MyEvaluateActivity.
            TYPE_ADDEVALUATE_SUCCESS -> {//提评估
                setActivityTitle("发布成功")
                findViewById<TextView>(R.id.tvSuccess).text = "发布成功"
                findViewById<TextView>(R.id.tvTips).visibility = TextView.VISIBLE
                findViewById<LinearLayout>(R.id.tvWXOfficalTips).visibility =
                    LinearLayout.GONE
                findViewById<TextView>(R.id.tvTips).text = "青禾估价师正在快马加鞭的为您估价"
                findViewById<Button>(R.id.btnLook).text = "查看我的估价"
                findViewById<RelativeLayout>(R.id.rllPaySuccess).visibility =
                    RelativeLayout.GONE
                findViewById<Button>(R.id.btnLook).visibility = Button.VISIBLE
                findViewById<RelativeLayout>(R.id.rllidelOrCircleSuccess).visibility =
                    RelativeLayout.GONE


            }
            // For a payment, the payment panel is shown, along with its order and back-home
            // buttons.
            TYPE_PAY_SUCCESS -> {//下单支付提交成功
                setActivityTitle("支付成功")
                findViewById<TextView>(R.id.tvSuccess).text = "支付成功"
                findViewById<TextView>(R.id.tvTips).text = "青禾已收到您的钱款，已通知卖家发货"
                findViewById<TextView>(R.id.tvTips).visibility = TextView.VISIBLE
                findViewById<RelativeLayout>(R.id.rllPaySuccess).visibility =
                    RelativeLayout.VISIBLE
                findViewById<Button>(R.id.btnLook).visibility = Button.GONE
                findViewById<RelativeLayout>(R.id.rllidelOrCircleSuccess).visibility =
                    RelativeLayout.GONE
                findViewById<LinearLayout>(R.id.tvWXOfficalTips).visibility =
                    LinearLayout.GONE
            }
        }
    }

    private fun initView() {}

    /**
     * Makes the status bar transparent over the content and switches its icons to dark. The title
     * stays blank until setActivityTitle sets one.
     */
    private fun initHead() {
        //初始化顶部状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        //沉浸式设置
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(View.OnClickListener {
            finish()
        })

    }


    /**
     * Looks up the header view on every call, so it works whenever the layout is set.
     */
    fun setActivityTitle(title: String) {
        findViewById<MHeadView>(R.id.mHeadView).showTitle(title)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.btnLook -> {
                // For the evaluation type this opens the evaluation list and keeps this screen
                // open; for any other type it simply closes the screen.
                if (activityType == TYPE_ADDEVALUATE_SUCCESS) MyEvaluateActivity.start(this)
                else finish()
            }
            // Both back buttons close this screen and return to whatever screen started it.
            R.id.btnPayBackHome,R.id.btnIdelOrCircleBack -> {
                finish()
            }
            // Opens the order list filtered to the buyer side.
            R.id.btnPayOrder -> {
                MyBuySaleActivity.start(
                    this, MyBuySaleActivity.search_type_buyer
                )
            }
            R.id.btnWxOfficalAccount -> {
                MShareDialog(this, ShareDailogDataBean(100)).create()?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
