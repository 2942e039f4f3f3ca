/*
 * Shows one topic's page: a background image, name and intro, plus two swipeable tabs that list
 * the topic's posts by "hot" and by "new". The topic arrives as a CommonTopicsBean extra. If it
 * has no id (null or 0), the full topic is fetched by name from Repository and shown on success.
 * Otherwise the page is filled at once. setMData is the only place that binds dataBean to the
 * views and builds the tab fragments. The share button snapshots the app bar into a bitmap for the
 * share dialog.
 */
package com.example.zhicui.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.CommonTopicsBean
import com.example.Constance
import com.example.base.BaseActivity
import com.example.util.glide.GlideUtil
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.add.AddUnusedOrCircleActivity
import com.example.zhicui.ui.tab.home.FragmentHome_tab2
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.util.ShareUtil
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_search_find.*
import com.jaeger.library.StatusBarUtil

class SearchFindActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context, bean: CommonTopicsBean?) {
            val intent = Intent(context, SearchFindActivity::class.java)
            intent.putExtra("dataBean", bean)
            context.startActivity(intent)
        }
    }

    private var mFragments: ArrayList<Fragment>? = null
    /**
     * Holds the topic shown on the page. It is replaced by the fetched bean when topicDetail
     * succeeds.
     */
    var dataBean: CommonTopicsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_find)
        initHead()
        initView()
        getIntentData()
        // Example: a bean with id null or 0 and name "#abc" triggers a fetch for "#abc". A missing
        // bean sends "" instead.
        if ((dataBean?.id ?: 0) == 0) {
            topicDetail(dataBean?.name ?: "")
        } else {
            setMData()
        }
    }

    private fun initView() {
        tvLookDetail.setOnClickListener(this)
        btnBottom.setOnClickListener(this)
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

            }

        })
    }

    private fun getIntentData() {
        // The nullable cast gives null when the extra is absent.
        dataBean = intent?.extras?.getSerializable("dataBean") as CommonTopicsBean?
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.transparencyheadBg()
        mHeadView.hideIvTop()
        mHeadView.showBackButton(R.drawable.ic_back_white) { finish() }
        mHeadView.showRightImage1(R.drawable.ic_share_white) {
            // The bitmap is drawn from the app bar at click time, so the share card shows the
            // header as it currently looks.
            val bitmap = ShareUtil.loadBitmapFromViewByCanvas(appbar)
            MShareDialog(
                this,
                ShareDailogDataBean(99, topic = "${dataBean?.name ?: ""}", bitmap = bitmap)
            ).create()?.show()
        }
    }

    private fun setMData() {
        tvFindTitle.text = dataBean?.name
        tvIntro.text = dataBean?.title
        GlideUtil.with(this)
            .displayImage(dataBean?.ad_image, ivBg, R.drawable.ic_default_mypage_bg)

        // Both fragments get the same topic with every "#" removed (e.g. "#abc#" becomes "abc").
        // They differ only in order.
        mFragments = ArrayList()
        mFragments?.add(
            FragmentHome_tab2.newInstance(
                FragmentDataBean(
                    fragmentType = 99,
                    topic = dataBean?.name?.replace("#", ""),
                    order = "hot"
                )
            )
        )
        mFragments?.add(
            FragmentHome_tab2.newInstance(
                FragmentDataBean(
                    fragmentType = 99,
                    topic = dataBean?.name?.replace("#", ""),
                    order = "new"
                )
            )
        )
        // The limit equals the fragment count (2), so neither tab is destroyed when the user
        // swipes away from it.
        viewPager?.offscreenPageLimit = mFragments?.size ?: 0
        viewPager?.setPagingEnabled(true)
        viewPager?.adapter = MyFragmentAdapter(supportFragmentManager, mFragments)
        // The tab titles mean "popular" and "latest". Their order must match mFragments: hot
        // first, then new.
        homeTabLayout?.setViewPager(viewPager, arrayOf("热门", "最新"), this, mFragments)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvLookDetail -> {
                // Opens the page at Constance.H5_AGREEMENT in SearchDetailActivity, titled "learn
                // more".
                SearchDetailActivity.start(this, "了解详情", Constance.H5_AGREEMENT)
                //了解详情
            }

            R.id.btnBottom -> {
                AddUnusedOrCircleActivity.start(this, 1)
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed in complete(). A null bean in onSuccess leaves
     * the views unfilled.
     */
    fun topicDetail(topic: String) {
        showProgressDialog()
        Repository.getInstance()
            .topic_detail(topic, object : ObserverResult<CommonTopicsBean>() {
                override fun onSuccess(bean: CommonTopicsBean?) {
                    if (bean != null) {
                        dataBean = bean
                        setMData()
                    }
                }

                override fun complete() {
                    dismissProgressDialog()
                }

                override fun onFailure(code: Int, msg: String?) {
                }
            })
    }

}
