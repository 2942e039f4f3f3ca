/*
 * Shows a tab strip over a paging view, with one child page for each FragmentDataBean and two
 * extra pages that are reached through the video and text-image check boxes. The bean list comes
 * in through newInstance or the constructor. It survives recreation by being written to the saved
 * state as JSON and read back in onCreate. Views are only built in loadDataLazy, which binds the
 * widgets and their listeners first and then builds the tabs and pages. Tab taps, check box
 * changes and page swipes each update the others, so at most one of them marks the current page.
 */
package com.example.zhicui.ui.tab.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.base.BaseFragmentLazy
import com.example.util.GsonUtil
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.TabEntity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener

class FragmentHome_tab1 :
    BaseFragmentLazy, View.OnClickListener {

    var type = "0"
    /**
     * Overwritten for each entry in setMData, so afterwards it holds the last entry's keyword, or
     * stays empty when the list is null or empty.
     */
    var keyWordStr = ""
    /**
     * Each entry becomes one tab and one page; a null or empty list leaves only the two extra
     * pages.
     */
    var tabData: ArrayList<FragmentDataBean>? = ArrayList()

    var commonTabLayout: CommonTabLayout? = null
    var mTabEntities: ArrayList<CustomTabEntity>? = null
    var viewPager: CustomViewPager? = null
    var mFragments:ArrayList<Fragment>? = null
    var cbVideo:CheckBox? = null
    var cbTextImage:CheckBox? = null
    

    companion object {
        /**
         * Called with no argument, the list is null, so no tabs are built.
         */
        fun newInstance(list: ArrayList<FragmentDataBean>? = null): FragmentHome_tab1 {

            return FragmentHome_tab1(list)
        }
    }

    /**
     * With the no-argument constructor the list keeps its empty default; after the system
     * recreates the fragment, onCreate refills the list from the saved state.
     */
    constructor()
    constructor(list: ArrayList<FragmentDataBean>?) {
        tabData = list

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when a saved string exists under this key; if parsing gives null, tabData
        // keeps its current value.
        savedInstanceState?.getString("tabData")?.let {
            GsonUtil.jsonToBean(it, Array<FragmentDataBean>::class.java)?.let { list -> tabData = ArrayList(list.asList()) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as JSON under the same key that onCreate reads.
        outState.putString("tabData", GsonUtil.objectToJson(tabData))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_home_tab1, container, false)
    }

    override fun loadDataLazy() {
        // requireView throws when no view exists yet, so this must run after onCreateView has
        // returned one.
        val view = requireView()

        initView(view)
        setMData()
    }

    private fun initView(view: View) {
        commonTabLayout = view.findViewById(com.example.zhicui_android.R.id.commonTabLayout)
        viewPager = view.findViewById(R.id.viewPager22)
        cbVideo = view.findViewById(R.id.cbVideo)
        cbTextImage = view.findViewById(R.id.cbTextImage)
        cbVideo?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                if(checked){
                    
                    cbVideo?.setTextColor(resources.getColor(R.color.green_363))

                    // The first extra page sits right after the tabs.
                    viewPager?.setCurrentItem(mTabEntities?.size ?: 0,false)
                    // Unchecking the other box fires its listener with false, which only resets
                    // its colour, so the two listeners do not call each other back and forth.
                    cbTextImage?.isChecked = false
                }else{
                    cbVideo?.setTextColor(resources.getColor(R.color.black))
                }
            }
        })

        cbTextImage?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                if(checked){
                    
                    cbTextImage?.setTextColor(resources.getColor(R.color.green_363))

                    // The second extra page sits one past the first extra page.
                    viewPager?.setCurrentItem((mTabEntities?.size ?: 0) + 1,false)
                    // Same handoff as the video box, in the other direction.
                    cbVideo?.isChecked = false
                }else{
                    cbTextImage?.setTextColor(resources.getColor(R.color.black))
                }
            }
        })
    }

    private fun setMData() {
        try {
            // The lists are created fresh on each call, so a repeated load does not pile up
            // duplicate tabs or pages.
            mTabEntities = ArrayList()
            mFragments = ArrayList()
            
            tabData?.forEach {
                mTabEntities?.add( TabEntity(it.title,0,0))
                // Pages are added in the same order as the tabs, so a page index matches its tab
                // index.
                mFragments?.add(FragmentHome_tab2.newInstance(it))
                keyWordStr = it.keyword
            }

            commonTabLayout?.setTabData(mTabEntities)

            

            commonTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Jumps without animation and clears both boxes, since a tab page is now
                    // showing.
                    viewPager?.setCurrentItem(position,false)
                    cbVideo?.isChecked = false
                    cbTextImage?.isChecked = false
                }

                override fun onTabReselect(position: Int) {
                }
            })
            
            // Two extra pages after the tabs, opened through the video and text-image check boxes
            mFragments?.add(FragmentHome_tab2.newInstance(FragmentDataBean(title = "", dataType = "1")))
            mFragments?.add(FragmentHome_tab2.newInstance(FragmentDataBean(title = "", dataType = "0")))
            
            // The limit equals the page count, so every page stays loaded; for example, 3 tabs
            // give 5 pages and a limit of 5.
            viewPager?.setOffscreenPageLimit(mFragments!!.size)
            viewPager?.setPagingEnabled(true)
            viewPager?.setCanScroll(true)
            viewPager?.setAdapter(MyFragmentAdapter(childFragmentManager, mFragments))
            viewPager?.setOnPageChangeListener(object  : ViewPager.OnPageChangeListener{
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    
                    // Positions below the tab count belong to tabs; anything past them is one of
                    // the two extra pages, picked by its offset past the tabs.
                    if(position < (mTabEntities?.size ?: 0)){
                        // Keeps the tab strip in step when the user swipes between tab pages.
                        commonTabLayout?.currentTab = position
                        cbVideo?.isChecked = false
                        cbTextImage?.isChecked = false
                    }else{
                        // With 3 tabs, position 3 checks video and position 4 checks text-image.
                        // Checking a box runs its listener, which sets the page the user is
                        // already on.
                        if(position == (mTabEntities?.size ?: 0)){
                            cbVideo?.isChecked = true
                        }
                        if(position == (mTabEntities?.size ?: 0) + 1){
                            cbTextImage?.isChecked = true
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
                
                
                
        }catch (e:Exception){
        }
    }


    override fun onClick(v: View) {
        when (v.id) {

        }
    }

    private fun setViewBackgroundSelect(view: View, select: Boolean) {
        if (select) {
            view.setBackgroundResource(R.drawable.shape_black3e5_corners13)
        } else {
            view.setBackgroundResource(0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
