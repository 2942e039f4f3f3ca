/*
 * Shows a promotion dashboard for the logged-in user. On creation it sets up a transparent header,
 * fills in the name and avatar from the application's stored user, builds four period tabs and
 * loads figures for the first tab. Each tab selection maps the tab index to a period key and calls
 * supplyChainManaged_kanban again. That call shows a progress dialog, fetches the statistics
 * through Repository and writes them into the text views, or clears every field when the bean is
 * null or the request fails. Clicks on the listed view ids open related screens.
 */
package com.example.zhicui.ui.tab.my.promotion_center

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainPromoteCenterBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.bean.TabEntity
import com.example.zhicui.ui.tab.home.SupplyChainGoodsActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.my.wallet.WalletActivity
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.FontStyleUtil
import kotlinx.android.synthetic.main.activity_promotion_center.*
import me.jessyan.autosize.utils.AutoSizeUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil

class PromotionCenterActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras, so all data is loaded
         * after creation.
         */
        fun start(context: Context) {
            val intent = Intent(context, PromotionCenterActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_promotion_center)
        initHead()
        // Must run after setContentView because it writes into views from the inflated layout.
        setHomeData()
    }

    private fun initHead() {
        // Alpha 0 with no offset view lets the header's background extend under the status bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        mHeadView.showTitle("推广中心")
        mHeadView.changeTitleTextColor(R.color.white)
        mHeadView.transparencyheadBg()
        mHeadView.showBackButton { finish() }
        mHeadView.showRightImage1(R.drawable.ic_service_white){
            HelpActivity.openQIyukefu(this)
        }
    }
    private fun setHomeData() {
        // The user bean may be null, in which case the name is set to null text and the avatar
        // gets a null URL.
        val userBean = MyApplication.getInstance().userBean
        tvName?.text = userBean?.nickname
        GlideUtil.with(this)
            .displayImage(userBean?.avatar_url, cvAvatar, R.drawable.ic_default_portrait)
        // The label order must match the index mapping in onTabSelect: index 0 gives now, 1
        // yesterday, 2 week and 3 month.
        initTablayout(arrayOf("今天", "昨天", "近7日", "近30日"))
        // Loads the key for index 0 so the first figures match the tab that is shown first.
        supplyChainManaged_kanban("now")
    }
    @SuppressLint("ResourceType")
    fun initTablayout(list: Array<String>) {
        val mTabEntities = ArrayList<CustomTabEntity>()
        for (i in list.indices) {
            mTabEntities.add(TabEntity(list[i], R.color.transparent, R.color.transparent))
        }
        commonTabLayout?.setTabData(mTabEntities)
        //添加tableLayout切换的回调
        commonTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Example: tapping the third tab gives position 2, which maps to "week". Position
                // 0, or any index outside 1 to 3, falls back to "now".
                val statistics_time = when(position){
                    1->"yesterday"
                    2->"week"
                    3->"month"
                    else -> { "now"}
                }
                supplyChainManaged_kanban(statistics_time)
            }

            // Tapping the already selected tab does not reload the data.
            override fun onTabReselect(position: Int) {

            }

        })
    }

    override fun onClick(v: View) {
        // Ids not listed here are ignored.
        when (v.id) {
            R.id.btn_cash_withdrawa -> WalletActivity.start(this)
            R.id.btn_promote -> SupplyChainGoodsActivity.start(this)
            R.id.rl_income_detail -> PromoteIncomeDetailActivity.start(this)
            R.id.rl_promote_products -> PromoteGoodsActivity.start(this)
            R.id.rl_reg_friends -> PromoteRegFriendActivity.start(this)
            R.id.sov_all_promote_order_detail -> PromoteOrderActivity.start(this)
            else -> {
            }
        }
    }
    fun supplyChainManaged_kanban(type:String) {
        // Each call opens a dialog that complete() closes. Fast tab switching can leave several
        // requests in flight, and whichever one answers last fills the views.
        showProgressDialog()
        Repository.getInstance().supplyChainManaged_kanban(type,object : ObserverResult<SupplyChainPromoteCenterBean>(){
            override fun onSuccess(bean: SupplyChainPromoteCenterBean?) {
                // The callback can arrive after the screen is gone, so it returns before touching
                // any views.
                if(isDestroyed)return
                bean?.let {
                    // Example: now_amount 12.5 becomes "¥  12.5", while null leaves just the
                    // symbol and spaces. The size is passed as 18sp converted to pixels.
                    tv_tx_price?.text = FontStyleUtil.detailUnusedPriceText("¥  " + (it.now_amount
                    ?: ""), AutoSizeUtils.sp2px(this@PromotionCenterActivity, 18f))
                    tv_acc_price?.text = FontStyleUtil.detailUnusedPriceText("¥  " + (it.history_amount
                    ?: ""), AutoSizeUtils.sp2px(this@PromotionCenterActivity, 18f))
                    //累计邀请新人
                    tv_reg_friend?.text = (it.inviter?:"").toString()
                    //累计推广商品
                    tv_promote_products?.text = (it.share_item?:"").toString()
                    //累计推广订单
                    tv_promote_order?.text = (it.order_count?:"").toString()
                    //已邀请
                    tv_detail_reg_friend?.text = (it.search_inviter_bytime?:"").toString()
                    //已推广商品
                    tv_detail_promote_products?.text = (it.search_share_item_bytime?:"").toString()
                    //推广订单
                    tv_detail_promote_order?.text = (it.search_order_count_bytime?:"").toString()
                    //预估收益
                    tv_detail_estimated_revenue?.text = (it.search_order_amount_bytime?:"").toString()
                }?: apply {
                    // This branch runs only for a null bean, because the let block ends in an
                    // assignment and so never yields null.
                    tv_tx_price?.text = ""
                    tv_acc_price?.text = ""
                    tv_reg_friend?.text = ""
                    tv_promote_products?.text = ""
                    tv_promote_order?.text = ""
                    tv_detail_reg_friend?.text = ""
                    tv_detail_promote_products?.text = ""
                    tv_detail_promote_order?.text = ""
                    tv_detail_estimated_revenue?.text = ""
                }

            }

            override fun onFailure(code: Int, error: String?) {
                if(isDestroyed)return
                // Clears the same fields as a null bean, so figures from an earlier period do not
                // stay on screen after an error.
                tv_tx_price?.text = ""
                tv_acc_price?.text = ""
                tv_reg_friend?.text = ""
                tv_promote_products?.text = ""
                tv_promote_order?.text = ""
                tv_detail_reg_friend?.text = ""
                tv_detail_promote_products?.text = ""
                tv_detail_promote_order?.text = ""
                tv_detail_estimated_revenue?.text = ""
            }

            override fun complete() {
                // Not guarded by isDestroyed, so the dialog is dismissed even when the result
                // itself was dropped.
                dismissProgressDialog()
            }
        })

    }
}
