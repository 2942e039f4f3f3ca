/*
 * Shows a user's follow list and fans list as two swipeable tabs under a header whose title tracks
 * the selected tab. start packs the initial tab index and user id into the intent; onCreate reads
 * them back and builds one fragment per list type, both for the same user. A page swipe retitles
 * the header and makes the newly shown fragment reload; a tab tap retitles the header.
 */
package com.example.zhicui.ui.tab.my.attention

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.example.base.BaseActivity
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentAttentionBean

import kotlinx.android.synthetic.main.activity_attention.*

import com.flyco.tablayout.listener.OnTabSelectListener
import com.jaeger.library.StatusBarUtil

class AttentionActivity : BaseActivity(),View.OnClickListener {

    /**
     * Index 0 holds the follow list and index 1 the fans list; changeTitle and the page listener
     * rely on this order.
     */
    private var mFragments: ArrayList<Fragment>? = null

    var  selectPostion = 0

    var  user_id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)
        initHead()
        initListener()
        // Must run before setHomeData, which uses user_id to build the fragments and selectPostion
        // to pick the first tab.
        getIntentData()
        setHomeData()
    }

    private fun getIntentData() {
        // A missing extra, or one stored as null by start, falls back to 0, which is the follow
        // tab.
        selectPostion = intent?.getIntExtra("selectPostion",0)?:0
        user_id = intent?.getIntExtra("user_id",0)?:0
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("我的粉丝")
        mHeadView.showBackButton(View.OnClickListener { finish() })
        mHeadView.showDivideLine()
    }

    private fun setHomeData() {
        mFragments = ArrayList()
        mFragments?.add(Fragment_attention.newInstance(FragmentAttentionBean(user_id,"follow")))
        mFragments?.add(Fragment_attention.newInstance(FragmentAttentionBean(user_id,"fans")))
        // With a limit equal to the page count (2), both fragments stay alive instead of being
        // destroyed when off screen.
        viewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        viewPager?.setPagingEnabled(true)
        viewPager?.setAdapter(
            MyFragmentAdapter(supportFragmentManager, mFragments)
        )
        val titles = arrayOf<String>("关注", "粉丝")
        evaluateTabLayout?.setViewPager(viewPager, titles, this, mFragments)
        viewPager?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                changeTitle(position)
                // Reloading on every selection refreshes a page's data each time the user returns
                // to it.
                var fragment = mFragments?.get(position) as Fragment_attention?
                fragment?.reLoad() //切换页面时重新加载该页的数据
            }
        })
        evaluateTabLayout.setOnTabSelectListener(object :OnTabSelectListener{
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                changeTitle(position)
            }

        })
        // 0 opens the follow tab and 1 opens the fans tab.
        evaluateTabLayout?.setCurrentTab(selectPostion)

    }

    fun changeTitle(position:Int){
        // Position 0 gets the follow title, and every other position gets the fans title.
        mHeadView.showTitle(if(position == 0)"我的关注" else "我的粉丝")

    }

    private fun initListener() {

    }

    companion object {

        fun start(context: Context, selectPostion:Int? = 0, userId:Int? = 0) {
            val intent = Intent(context, AttentionActivity::class.java)
            intent.putExtra("selectPostion",selectPostion)
            intent.putExtra("user_id",userId)
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context is Activity)) {
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
    }
}
