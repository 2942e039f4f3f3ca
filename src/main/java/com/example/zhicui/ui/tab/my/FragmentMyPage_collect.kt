/*
 * Shows a row of tabs above a swipeable pager, one page per entry in tabData, each page a
 * FragmentHome_tab2 built from that entry. tabData is read back from a JSON string in onCreate and
 * written out again in onSaveInstanceState. The views are looked up and the tabs and pages built
 * only in loadDataLazy. Tab taps move the pager and swipes move the selected tab, so both stay on
 * the same index.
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
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.TabEntity
import com.example.zhicui.ui.tab.home.FragmentHome_tab2
import com.flyco.tablayout.CommonTabLayout
import java.util.ArrayList
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Tab data comes in through the constructor and is kept in the saved state, so a fragment the
 * system recreates shows its tabs again.
 */
class FragmentMyPage_collect(var tabData: ArrayList<FragmentDataBean>? = ArrayList()) : BaseFragmentLazy(),
    View.OnClickListener {
    /**
     * Both lists are built fresh on each setMData run in tabData's order, so index i of either
     * list, and page i of the pager, refer to the same entry.
     */
    var mTabEntities: ArrayList<CustomTabEntity>? = null
    var mFragments: ArrayList<Fragment> ? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a saved string replaces tabData; with no saved state, or a null parse result, the
        // constructor's value is kept.
        savedInstanceState?.getString("tabData")?.let {
            // The JSON is parsed as an array and copied into a new ArrayList to match tabData's
            // type.
            GsonUtil.jsonToBean(it, Array<FragmentDataBean>::class.java)?.let { list -> tabData = ArrayList(list.asList()) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tabData", GsonUtil.objectToJson(tabData))
    }

    //Tools For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragmentmy_collect,container,false)
    }

    override fun loadDataLazy(){
        // initView must run before setMData, since setMData uses commonTabLayout and viewPager,
        // which stay null until initView sets them.
        initView(requireView())
        setMData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    //ToolsOver For Lazy Loading――――――――――――――――――――――――――――――――――――――― Tools For Lazy Loading

    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    var commonTabLayout:CommonTabLayout ?= null
    var viewPager: CustomViewPager?=null
    private fun initView(view: View) {
        commonTabLayout = view.findViewById(com.example.zhicui_android.R.id.commonTabLayout)
        viewPager = view.findViewById(R.id.viewPager33)
    }

    private fun setMData() {
        try {
            mTabEntities = ArrayList()
            mFragments = ArrayList()
            // 事件数据
            tabData?.forEach { item ->
                mTabEntities?.add(TabEntity(item.title, 0, 0))
                mFragments?.add( FragmentHome_tab2.newInstance(item))
            }
            //commonTabLayout
            commonTabLayout?.setTabData(mTabEntities)
            commonTabLayout?.setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Passing false switches page without the scroll animation.
                    viewPager?.setCurrentItem(position, false)
                }

                override fun onTabReselect(position: Int) {}
            })
            //ViewPager
            viewPager?.run {
                // A limit equal to the page count keeps every page alive on either side of the
                // current one; with 4 tabs, a limit of 4 means no page is dropped when switching.
                setOffscreenPageLimit(mFragments?.size!!)
                pagingEnabled = true
                canScroll = true
                adapter = MyFragmentAdapter(
                    childFragmentManager,
                    mFragments
                )
                // Mirrors swipes back to the tab row so the highlighted tab follows the page
                // shown.
                setOnPageChangeListener(object :
                    ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(position: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        commonTabLayout?.setCurrentTab(position)
                    }
                })
            }


        } catch (e: Exception) {
        }
    }

    private fun setViewBackgroundSelect(view: View, isSelect: Boolean) {
        if (isSelect) view.setBackgroundResource(R.drawable.shape_black3e5_corners13) else view.setBackgroundResource(
            0
        )
    }

    companion object {
        /**
         * With the default null, setMData's forEach is skipped and both lists stay empty, so no
         * tabs or pages are built.
         */
        fun newInstance(tabData: ArrayList<FragmentDataBean> ?= null) = FragmentMyPage_collect(tabData)
    }
}
