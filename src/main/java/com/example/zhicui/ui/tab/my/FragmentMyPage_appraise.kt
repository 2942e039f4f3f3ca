/*
 * Shows a tab strip above a swipeable pager, with one FragmentMyPage_evaluate page per
 * FragmentMyPageAppraiseBean and each tab titled from that bean's title. The tab data arrives
 * through the constructor and is written to and restored from the saved state as a JSON array. On
 * lazy load, initView finds the tab layout and the pager, then setMData builds tab entries and
 * pages in the same order, so tab i always matches page i. Selecting a tab moves the pager, and
 * changing the page moves the tab highlight.
 */
package com.example.zhicui.ui.tab.my

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.example.base.BaseFragmentLazy
import com.example.util.GsonUtil
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentMyPageAppraiseBean
import com.example.zhicui.bean.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Tab data comes through the constructor, not arguments, and is kept in the saved state;
 * newInstance passes null by default, which gives no tabs.
 */
class FragmentMyPage_appraise(tabData: ArrayList<FragmentMyPageAppraiseBean>?=ArrayList()) : BaseFragmentLazy(), View.OnClickListener {

    companion object{
        fun newInstance(tabData: ArrayList<FragmentMyPageAppraiseBean>?=null): FragmentMyPage_appraise {
            return FragmentMyPage_appraise(tabData)
        }
    }

    var commonTabLayout:CommonTabLayout ? =null
    var viewPager:CustomViewPager?=null
    /**
     * The list of beans that drives both the tabs and the pages; null leaves both empty.
     */
    var tabData: ArrayList<FragmentMyPageAppraiseBean>?=null

    /**
     * mTabEntities and mFragments are parallel lists built together in setMData; the same index
     * refers to the same bean in both.
     */
    var mTabEntities: ArrayList<CustomTabEntity>? = null
    var mFragments: ArrayList<Fragment>? = null
    init {
        this.tabData=tabData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.getString("tabData")?.let {
            // Parses the saved JSON as an array and wraps it in an ArrayList; if no string was
            // saved or it does not parse, the constructor value stays.
            GsonUtil.jsonToBean(it, Array<FragmentMyPageAppraiseBean>::class.java)?.let { list -> tabData = ArrayList(list.asList()) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tabData", GsonUtil.objectToJson(tabData))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragmentmy_appraise, container, false)
    }

    override fun loadDataLazy() {
        // initView must run first, because setMData reaches the tab layout and the pager through
        // the fields it sets.
        initView(requireView())
        setMData()
    }
    private fun initView(view:View) {
        commonTabLayout = view.findViewById(com.example.zhicui_android.R.id.commonTabLayout)
        viewPager = view.findViewById(R.id.viewPager22)
    }
    private fun setMData() {
        try {
            // Both lists are rebuilt from scratch on each call, so a second call does not
            // duplicate tabs or pages.
            mTabEntities = ArrayList()
            mFragments = ArrayList()
            tabData?.let {
                for (bean in it){
                    mTabEntities?.add(
                        TabEntity(
                            bean.title, 0, 0)
                    )
                    mFragments?.add(FragmentMyPage_evaluate.newInstance(bean))
                }
            }




            commonTabLayout?.setTabData(mTabEntities)
            commonTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passing false jumps straight to the page without a scroll animation.
                    viewPager?.setCurrentItem(position, false)
                }

                override fun onTabReselect(position: Int) {
                }
            })

            // A limit equal to the page count keeps every page alive once it is created. With zero
            // pages the value is 0, which ViewPager raises to its default of 1.
            viewPager?.offscreenPageLimit = mFragments?.size!!
            //设置ViewPager是否可以滑动
            viewPager?.setPagingEnabled(true)

            viewPager?.setCanScroll(true)
            //ViewPager的适配器
            viewPager?.adapter = MyFragmentAdapter(childFragmentManager, mFragments)
            //ViewPager跟随改变Tab的位置
            viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Keeps the tab highlight on the page that the user swiped to.
                    commonTabLayout?.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        } catch (ignored: Exception) {
        }
    }
    override fun onClick(v: View) {
        val id = v.id
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * When selected, the view gets the rounded drawable; otherwise resource 0 removes the
     * background.
     */
    private fun setViewBackgroundSelect(view: View, select: Boolean) {
        if (select) {
            view.setBackgroundResource(R.drawable.shape_black3e5_corners13)
        } else {
            view.setBackgroundResource(0)
        }
    }
}
