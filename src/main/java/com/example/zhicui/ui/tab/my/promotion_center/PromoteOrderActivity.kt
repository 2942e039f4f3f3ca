/*
 * Shows a user's promotion orders as five swipeable tabs above a summary of three amounts.
 * onCreate scales the layout to screen width, inflates it and styles the header. setHomeData then
 * builds one FragmentPromoteOrder per order status, hands the same list to both the pager adapter
 * and the tab strip, and finally requests reward orders. That response only fills the summary
 * TextViews; the per-tab lists come from the fragments themselves.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.PromoteOrderBean
import com.example.base.BaseActivity
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.FontStyleUtil
import com.flyco.tablayout.SlidingTabLayout

import java.util.ArrayList
import java.util.HashMap

import me.jessyan.autosize.utils.AutoSizeUtils

import com.jaeger.library.StatusBarUtil

class PromoteOrderActivity : BaseActivity() {
    /**
     * Filled once in setHomeData. The same list instance goes to MyFragmentAdapter and to
     * SlidingTabLayout, so its order decides both the page order and which title each page gets.
     */
    private var mFragments: ArrayList<Fragment>? = null

    companion object {
        /**
         * Launches with no extras, because every tab's filter is fixed in setHomeData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PromoteOrderActivity::class.java))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_promote_order)
        // initHead and setHomeData both look up views by id, so they must run after
        // setContentView.
        initHead()
        setHomeData()
    }

    private fun initHead(){
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("推广订单")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton { finish() }
    }

    fun setHomeData(){
        mFragments = ArrayList()
        // An empty status string gives the unfiltered tab. The other four pass a status code
        // through newInstance, and each is matched by position to an entry in titles below.
        mFragments?.add(FragmentPromoteOrder.newInstance(""))
        mFragments?.add(FragmentPromoteOrder.newInstance("WAIT_SEND_GOODS"))
        mFragments?.add(FragmentPromoteOrder.newInstance("WAIT_BUYER_CONFIRM_GOODS"))
        mFragments?.add(FragmentPromoteOrder.newInstance("TRADE_FINISHED"))
        mFragments?.add(FragmentPromoteOrder.newInstance("TRADE_CLOSED"))

        // The limit equals the fragment count, 5, so every page is always within range of the
        // current one and no tab's fragment is destroyed when switching tabs.
        findViewById<CustomViewPager>(R.id.myViewPager)?.offscreenPageLimit = mFragments?.size?:0
        findViewById<CustomViewPager>(R.id.myViewPager)?.setPagingEnabled(true)
        findViewById<CustomViewPager>(R.id.myViewPager)?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)

        // Must keep the same length and order as mFragments: index 0 pairs with the "" status and
        // index 4 with TRADE_CLOSED.
        val titles = arrayOf("全部", "已付款", "待收货", "已完成", "已失效")
        findViewById<SlidingTabLayout>(R.id.myTabLayout)?.setViewPager(findViewById<CustomViewPager>(R.id.myViewPager), titles, this, mFragments)

        supplyChainManaged_incomeLog()
    }

    //我的推广收益
    fun supplyChainManaged_incomeLog() {
        // Only page 1 with 20 rows is requested, and the summary totals are read from this single
        // response.
        val map = HashMap<String, String>()
        map["page"] = "1"
        map["page_size"] = "20"
        Repository.getInstance()
            .supplyChainManaged_userRewardOrder(map, object : ObserverResult<PromoteOrderBean?>() {
                override fun onSuccess(bean: PromoteOrderBean?) {
                    bean?.apply {
                        findViewById<TextView>(R.id.tv_estimate_amount)?.apply {
                            // A null amount becomes an empty string, so the text is just "(元)".
                            // For estimate_amount "12.50", preText is "12.50(元)", wordNum is 5 and
                            // wordNumAll is 8, so the range 5 to 8 passed on with the 12sp size
                            // and the color covers exactly the "(元)" suffix.
                            val preText = "${bean.estimate_amount?:""}(元)"
                            val wordNum = (bean.estimate_amount?:"").length
                            val wordNumAll = "${bean.estimate_amount?:""}(元)".length
                            text = FontStyleUtil.changeTextSizeAndColor(
                                preText,
                                wordNum,
                                wordNumAll,
                                AutoSizeUtils.sp2px(this@PromoteOrderActivity, 12f),
                                Color.parseColor("#242425"),
                                false
                            )
                        }
                        // Same formatting as above, applied to reward_amount.
                        findViewById<TextView>(R.id.tv_reward_amount)?.apply {
                            val preText = "${bean.reward_amount?:""}(元)"
                            val wordNum = (bean.reward_amount?:"").length
                            val wordNumAll = "${bean.reward_amount?:""}(元)".length
                            text = FontStyleUtil.changeTextSizeAndColor(
                                preText,
                                wordNum,
                                wordNumAll,
                                AutoSizeUtils.sp2px(this@PromoteOrderActivity, 12f),
                                Color.parseColor("#242425"),
                                false
                            )
                        }
                        // The transaction price field shows the bean's total, formatted the same
                        // way.
                        findViewById<TextView>(R.id.tv_transaction_price)?.apply {
                            val preText = "${bean.total?:""}(元)"
                            val wordNum = (bean.total?:"").length
                            val wordNumAll = "${bean.total?:""}(元)".length
                            text = FontStyleUtil.changeTextSizeAndColor(
                                preText,
                                wordNum,
                                wordNumAll,
                                AutoSizeUtils.sp2px(this@PromoteOrderActivity, 12f),
                                Color.parseColor("#242425"),
                                false
                            )
                        }
                    }

                }

                // Failure and completion do nothing, so after an error the three amounts keep
                // whatever the layout set.
                override fun onFailure(code: Int, msg: String?) {
                }

                override fun complete() {
                }
            })
    }
}
