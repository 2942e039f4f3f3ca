/*
 * Hosts a two-page pager with a sliding tab strip, plus three links to help and agreement screens.
 * When the base class triggers loadDataLazy, initView binds the views and listeners. setMData then
 * builds the two child fragments, attaches them to the pager through MyFragmentAdapter and links
 * the tab strip to it, starting on the second tab. Both a swipe and a tab tap call changeBg, so
 * the selector image, background and tip text follow the current page. setMData also runs from
 * onViewCreated; there the null-safe calls skip any view that initView has not yet bound.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.example.base.BaseFragmentLazy
import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.association.ArticlesOfAssociationActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

class FragmentTabRecycle : BaseFragmentLazy(), View.OnClickListener {
    private var tabLayoutRecycle: SlidingTabLayout? = null
    private var viewPager: CustomViewPager? = null
    /**
     * Rebuilt on every setMData call. Its order, with the evaluation page first, must match the
     * order of the tab titles.
     */
    private var mFragments: ArrayList<Fragment>? = null
    private var ivBg: ImageView? = null
    private var tvTips: TextView? = null
    private var ivSelectBg: ImageView? = null
    private var tvService: TextView? = null
    private var llAnswer: RelativeLayout? = null
    private var llAgreement: RelativeLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_tab_recycle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMData()
    }

    override fun loadDataLazy() {
        // initView must run before setMData, because setMData's pager and tab calls only act on
        // views that initView has bound.
        initView(requireView())
        setMData()
    }

    private fun initView(itemView: View) {
        tabLayoutRecycle = itemView.findViewById(R.id.tabLayoutRecycle)
        viewPager = itemView.findViewById(R.id.viewPagerRecycle)
        // These casts are non-null, so a missing id throws here. The ivBg and tvTips ids are
        // resolved through other packages' R classes, so the layout must contain views under those
        // ids.
        ivBg = itemView.findViewById<View>(com.example.zhicui_android.R.id.ivBg) as ImageView
        tvTips = itemView.findViewById<View>(com.demo.libdataprovider.R.id.tvTips) as TextView
        tvService = itemView.findViewById<View>(R.id.tvService) as TextView
        llAnswer = itemView.findViewById<View>(R.id.llAnswer) as RelativeLayout
        llAgreement = itemView.findViewById<View>(R.id.llAgreement) as RelativeLayout
        ivSelectBg = itemView.findViewById(R.id.ivSelectBg)
        llAnswer?.setOnClickListener(this)
        llAgreement?.setOnClickListener(this)
        tvService?.setOnClickListener(this)

        // A swipe reaches changeBg through this listener and a tab tap through the one below, so
        // the header stays in step either way.
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                changeBg(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        tabLayoutRecycle?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeBg(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * Only two states exist. Position 0 gets the left selector, the evaluation background and the
     * first tip. Any other position, such as 1, gets the right-hand variant.
     */
    private fun changeBg(position: Int) {
        if (position == 0) {
            ivSelectBg?.setBackgroundResource(R.drawable.ic_select_left)
            ivBg?.setBackgroundResource(R.drawable.ic_recycler_evaluate_bg)
            tvTips?.text = resources.getString(R.string.str_hsjsj)
        } else {
            ivSelectBg?.setBackgroundResource(R.drawable.ic_select_right)
            ivBg?.setBackgroundResource(R.drawable.ic_recycler_recycle_bg)
            tvTips?.text = resources.getString(R.string.str_qsmbxhxk)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment gets no state from its caller.
         */
        fun newInstance(): FragmentTabRecycle = FragmentTabRecycle()
    }

    private fun setMData() {
        mFragments = java.util.ArrayList()
        //添加自定的Fragment到数组
        mFragments?.add(Fragment_myevaluate.newInstance())
        mFragments?.add(Fragment_recyclersale.newInstance())
        // The limit equals the page count, 2 here, so ViewPager keeps the unselected page alive
        // instead of destroying it on a swipe.
        viewPager?.setOffscreenPageLimit(mFragments?.size ?: 0) //设置缓存页数
        viewPager?.setPagingEnabled(true) //设置是否可以左右滑动
        // The adapter gets the child fragment manager, so the pages are owned by this fragment
        // rather than by the activity.
        val fragmentAdapter: MyFragmentAdapter? = MyFragmentAdapter(childFragmentManager, mFragments)
        viewPager?.setAdapter(fragmentAdapter)
        val evaluate: String = resources.getString(com.example.zhicui.R.string.str_valuation)
        val recovery_sale: String = resources.getString(com.example.zhicui.R.string.str_recovery_or_sale)
        // Titles pair with pages by index: evaluate labels page 0 and recovery_sale labels page 1.
        tabLayoutRecycle?.setViewPager(viewPager, arrayOf(evaluate, recovery_sale), activity, mFragments)
        // Opens on the second page, index 1, without a scroll animation.
        tabLayoutRecycle?.setCurrentTab(1, false)
    }

    /**
     * Only these three ids act; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvService -> HelpActivity.openQIyukefu(requireContext())
            R.id.llAnswer -> startActivity(Intent(requireContext(), HelpActivity::class.java))
            R.id.llAgreement -> startActivity(
                Intent(
                    requireContext(),
                    ArticlesOfAssociationActivity::class.java
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
