/*
 * Shows search results for a keyword taken from the launch intent, spread over four swipeable
 * tabbed pages. onCreate styles the status bar, wires clicks, reads the keyword into title and
 * only then builds the pages, since each page's query bean captures title. mFragments feeds both
 * the ViewPager adapter and the tab strip, so its order must match the tab labels. Callers use
 * start, which stores the keyword under the "title" extra that getIntentData reads.
 */
package com.example.zhicui.ui.search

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
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.ui.tab.home.FragmentHome_tab1
import com.example.zhicui.ui.tab.home.FragmentHome_tab3
import com.example.zhicui.ui.tab.my.attention.Fragment_attention
import kotlinx.android.synthetic.main.activity_search_result.*
import com.jaeger.library.StatusBarUtil

class SearchResultActivity : BaseActivity(),View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        initHead()
        initView()
        // Must come before setMData, or the beans would be built with the empty default title.
        getIntentData()
        setMData()
    }
    //数据集合
    private var mFragments: ArrayList<Fragment>? = null
    private fun initHead(){
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
    }

    var title:String = ""
    private fun initView(){
        ivBack.setOnClickListener(this)
        ivDelete.setOnClickListener(this)
        editEarch.setOnClickListener(this)
        homeViewPager?.setOnPageChangeListener(object :ViewPager.OnPageChangeListener{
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
    private fun getIntentData(){
      val bundle = intent?.extras
        // A missing bundle or extra makes the null-safe toString give the text "null", which then
        // becomes the keyword.
        title = bundle?.getString("title").toString()
        editEarch.setText(title)
    }
    private fun setMData(){
        //创建数据集合
        mFragments = ArrayList()
        // l1 and ls carry the same three sort variants (recommend, hot, new) with the keyword and
        // differ only in the sixth argument, empty here and "0,1,2" in ls.
        var l1 = ArrayList<FragmentDataBean>()
        l1.add(FragmentDataBean("推荐",
                "", "", title, 0, "",
                "", "", "", "", null,
                "recommend",null,null
        ))
        l1.add(FragmentDataBean("最热",
                "", "", title, 0, "",
                "", "", "", "", null,
                "hot" ,null,null
        ))
        l1.add(FragmentDataBean("最新",
                "", "", title, 0, "",
                "", "", "", "", null,
                "new" ,null,null
        ))
        var ls = ArrayList<FragmentDataBean>()
        ls.add(FragmentDataBean("推荐",
                "", "", title, 0, "0,1,2",
                "", "", "", "", null,
                "recommend" ,null,null
        ))
        ls.add(FragmentDataBean("最热",
                "", "", title, 0, "0,1,2",
                "", "", "", "", null,
                "hot" ,null,null
        ))
        ls.add(FragmentDataBean("最新",
                "", "", title, 0, "0,1,2",
                "", "", "", "", null,
                "new" ,null,null
        ))

        mFragments?.add(FragmentHome_tab1.newInstance(l1))
        mFragments?.add(FragmentHome_tab1.newInstance(ls))
        mFragments?.add(FragmentHome_tab3.newInstance(FragmentDataBean(
                keyword =title,
                fragmentType =  0,dataType = "3")))
        mFragments?.add(Fragment_attention.newInstance(FragmentAttentionBean(user_id = 0, fragmentType = 99, keyword = title)))
        // Limit equals page count (4 here), so every page stays alive while swiping instead of
        // being rebuilt and reloading.
        homeViewPager?.offscreenPageLimit = mFragments?.size ?: 0
        homeViewPager?.setPagingEnabled(true)//设置viewpager是否可以滑动
        homeViewPager?.adapter = MyFragmentAdapter(supportFragmentManager,mFragments)
        // Labels pair with mFragments by position: the two tab1 pages, the tab3 page, then the
        // attention page.
        homeTabLayout?.setViewPager(homeViewPager,
            arrayOf("全部","圈子", "闲置","用户"),
        this@SearchResultActivity,mFragments)
    }

    /**
     * Each handled view only calls finish, so tapping the search box also leaves this screen;
     * other ids are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack ->{
                finish()
            }
            com.example.zhicui_android.R.id.editEarch ->{
                finish()
            }
            com.example.zhicui_android.R.id.ivDelete ->{
                finish()
            }
        }
    }
    companion object{
        fun start(context: Context,title:String) {
            val intent = Intent(context, SearchResultActivity::class.java).apply {
                putExtra("title",title)
            }
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for the platform to accept
            // startActivity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
