/*
 * Home tab that hosts a ViewPager of two child fragments, live and goods, under a sliding tab bar.
 * All setup waits for loadDataLazy: views are bound, the pager and tabs are built, then the event
 * bus is observed. Selecting a page calls reLoad on that child, and selecting the live page also
 * reports a visit. The pager opens on the goods page. The "event_index_change_tab" bus event
 * switches pages, and activity results are passed on to the visible child.
 */
package com.example.zhicui.ui.tab.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.example.base.BaseFragmentLazy
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.ui.search.SearchActivity
import com.flyco.tablayout.SlidingTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 首页
 */
class FragmentHome : BaseFragmentLazy(), View.OnClickListener {
    private var homeTabLayout: SlidingTabLayout? = null
    private var homeViewPager: CustomViewPager? = null
    private var fakeStatusBar: View? = null

    /**
     * The order matches the tab titles: index 0 is live and index 1 is goods. onPageSelected and
     * onActivityResult depend on these indexes.
     */
    private var mFragments: ArrayList<Fragment?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * initView must run before setHomeData. Otherwise homeViewPager and homeTabLayout are still
     * null and every ?. call in setHomeData silently does nothing.
     */
    override fun loadDataLazy() {
        requireView().let {
            initView(it)
        }
        setHomeData()
        setDataBus()
    }

    private fun setDataBus() {
        // The observer is bound to this fragment's lifecycle, so events stop once it is destroyed.
        LiveEventBus.get("event_index_change_tab", Int::class.java)
            .observe(this as LifecycleOwner, object : Observer<Int> {
                override fun onChanged(t: Int?) {
                    // With 2 pages, t = 1 switches to the goods page, t = 2 is ignored and null
                    // counts as 0.
                    if ((homeViewPager?.adapter?.count ?: 0) > t ?: 0) {
                        homeViewPager?.setCurrentItem(t ?: 0, false)
                    }
                }
            })
    }

    private fun initView(view: View) {
        homeTabLayout = view.findViewById(com.example.zhicui_android.R.id.homeTabLayout)
        homeViewPager = view.findViewById(com.example.zhicui_android.R.id.homeViewPager)

        fakeStatusBar = view.findViewById(R.id.fakeStatusBar)

        // These callbacks are all empty; the listener that acts is added later in setHomeData with
        // addOnPageChangeListener.
        homeViewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        getView()!!.findViewById<ImageView>(R.id.ivHomeSearch).setOnClickListener(this)
    }

    private fun setHomeData() {
        mFragments = ArrayList()
        val tabs = ArrayList<FragmentDataBean>().apply {
            add(FragmentDataBean("推荐", "", "", "", 0, "0,1", "", "", "", "", null, "recommend"))
            add(FragmentDataBean("关注", "", "", "", 0, "0,1", "", "", "", "", null, "follow"))
            add(FragmentDataBean("新帖", "", "", "", 0, "0,1"))
        }
        //直播
        mFragments?.add(FragmentHome_Live.newInstance())
        //商城
        mFragments?.add(FragmentHome_Goods.newInstance())

        // The limit equals the page count (2), so both child fragments stay alive while off
        // screen.
        homeViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        homeViewPager?.setPagingEnabled(true)
        // The adapter must be set before setViewPager so the tab layout can read the pager's
        // pages.
        homeViewPager?.adapter = MyFragmentAdapter(childFragmentManager, mFragments)
        homeTabLayout?.setViewPager(
            homeViewPager,
            arrayOf("直播", "商城"),
            activity,
            mFragments
        )

        homeViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            // The casts assume the fixed order of mFragments. Any exception, such as a failed
            // cast, is swallowed, so that page is simply not reloaded.
            override fun onPageSelected(i: Int) {
                when (i) {
                    0 -> {
                        try {
                            var mFragment: FragmentHome_Live? = null
                            mFragment = mFragments?.get(i) as FragmentHome_Live?
                            mFragment?.reLoad()

                            // Reports a visit with page "1" and an empty article id each time the
                            // live page is selected.
                            visit_userVisitUv("1", "")
                        } catch (e: Exception) {
                        }
                    }

                    1 -> {
                        try {
                            var mFragment: FragmentHome_Goods? = null
                            mFragment = mFragments?.get(i) as FragmentHome_Goods
                            mFragment.reLoad()
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        // Opens on the goods page (index 1) without scrolling animation.
        homeViewPager?.setCurrentItem(1, false)
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.ivHomeSearch -> {
                SearchActivity.start(requireContext())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Passes the result to the visible child; a bad index or null pager falls back to
            // index 0 or is swallowed.
            mFragments?.get(homeViewPager?.currentItem ?: 0)?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
        }
    }

    companion object {
        /**
         * Builds the fragment with no arguments.
         */
        fun newInstance() = FragmentHome()
    }

    /**
     * Sends the visit report and ignores the result, since all three callbacks are empty.
     */
    fun visit_userVisitUv(page: String, artcle_id: String) {
        Repository.getInstance()
            .visit_userVisitUv(page, artcle_id, object : ObserverResult<BaseNullBean?>() {
                override fun onSuccess(result: BaseNullBean?) {

                }

                override fun onFailure(code: Int, errorMessage: String?) {
                }

                override fun complete() {
                }

            })
    }
}
