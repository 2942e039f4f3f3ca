/*
 * Shows a person's orders as six swipeable list pages, either as buyer or as seller. start packs
 * the role and a starting tab index into the intent, and onCreate reads them back into search_type
 * and selectPosition. Both values must be set before initHead and setHomeData run, because both
 * methods read search_type. setHomeData builds one list fragment per order filter, binds the
 * fragments to the pager and the tab strip, then jumps to the chosen tab.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentBuyBean
import com.example.zhicui.ui.tab.my.buy.Fragment_my_buy
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.ui.tab.my.sale.Fragment_my_sale
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_my_buy_sale.*
import com.jaeger.library.StatusBarUtil

class MyBuySaleActivity : BaseActivity(), View.OnClickListener {
    /**
     * Compared only against search_type_buyer, so any other value, including an unknown one, gets
     * the seller title and lists.
     */
    var search_type: String = ""
    /**
     * Index into the six tabs built by setHomeData: 0 all, 1 awaiting payment, 2 awaiting
     * shipment, 3 awaiting receipt, 4 after-sales, 5 the TRADE_FINISHED list.
     */
    var selectPosition: Int = 0

    companion object {
        var search_type_buyer: String = "buyer"
        var search_type_owner: String = "owner"
        /**
         * For example, start(ctx, search_type_buyer, 2) opens the buyer view on the
         * WAIT_SEND_GOODS tab.
         */
        fun start(context: Context, search_type: String, selectPosition: Int? = 0) {
            var intent = Intent(context, MyBuySaleActivity::class.java)
            intent.putExtra("search_type", search_type)
            intent.putExtra("selectPosition", selectPosition)
            context.startActivity(intent)
        }

    }

    private var mFragments: ArrayList<Fragment>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_buy_sale)
        // When the extra is absent, toString on null yields the text "null", which is not "buyer",
        // so the seller branch is used.
        search_type = intent?.getStringExtra("search_type").toString()
        selectPosition = intent?.getIntExtra("selectPosition", 0)!!
        initHead()
        initListener()
        setHomeData()
    }


    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null) //设置状态栏透明
        StatusBarUtil.setLightMode(this)    //设置状态栏黑色字体

        if (search_type == search_type_buyer) {
            mHeadView.showTitle("我买到的")
        } else {
            mHeadView.showTitle("我卖出的")
        }
        mHeadView.showBackButton(View.OnClickListener { finish() })
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black,
                View.OnClickListener { HelpActivity.openQIyukefu(this) })
        mHeadView.showDivideLine()
    }

    private fun initListener() {
    }

    /**
     * Both branches build the same six filters in the same order, and each title array must stay
     * aligned with that order because the tab strip pairs titles and fragments by position.
     */
    private fun setHomeData() {
        if (search_type == search_type_buyer) {
            //添加Fragment
            mFragments = ArrayList<Fragment>()
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, "")))
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, "WAIT_BUYER_PAY")))
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, "WAIT_SEND_GOODS")))
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, "WAIT_BUYER_CONFIRM_GOODS")))
            // The after-sales tab filters on is_after_sale = "1" rather than an order status.
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, is_after_sale = "1")))
            mFragments?.add(Fragment_my_buy.newInstance(FragmentBuyBean(search_type, "TRADE_FINISHED")))


            //设置缓存的页面个数
            evaluateViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
            //允许左右滑动切换页面
            evaluateViewPager?.setPagingEnabled(true)
            // The offscreen limit set above equals the fragment count, six, so the pager keeps
            // every page instead of dropping distant ones.
            evaluateViewPager?.setAdapter(MyFragmentAdapter(supportFragmentManager, mFragments))

            // The last title labels the TRADE_FINISHED list.
            val mTitles = arrayOf("全部", "待付款", "待发货", "待收货", "售后/退款", "评价")

            evaluateTabLayout?.setViewPager(evaluateViewPager, mTitles, this, mFragments)
        } else {
            //添加Fragment
            mFragments = ArrayList<Fragment>()
            // Seller lists use Fragment_my_sale with the same FragmentBuyBean filters as the buyer
            // lists.
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, "")))
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, "WAIT_BUYER_PAY")))
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, "WAIT_SEND_GOODS")))
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, "WAIT_BUYER_CONFIRM_GOODS")))
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, is_after_sale = "1")))
            mFragments?.add(Fragment_my_sale.newInstance(FragmentBuyBean(search_type, "TRADE_FINISHED")))

            //设置缓存的页面个数
            evaluateViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
            //允许左右滑动切换页面
            evaluateViewPager?.setPagingEnabled(true)
            evaluateViewPager?.setAdapter(MyFragmentAdapter(supportFragmentManager, mFragments))

            // This differs from the buyer titles only at index 4, which reads refund alone.
            val mTitles = arrayOf("全部", "待付款", "待发货", "待收货", "退款", "评价")

            evaluateTabLayout?.setViewPager(evaluateViewPager, mTitles, this, mFragments)
        }
        // This runs after either branch has attached the pager, so the tab strip already holds its
        // six tabs when selectPosition is applied.
        evaluateTabLayout?.setCurrentTab(selectPosition,false)

    }

    override fun onClick(v: View?) {
    }

}
