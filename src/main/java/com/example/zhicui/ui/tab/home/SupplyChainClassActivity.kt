/*
 * Shows the goods-source category screen: a left list of top-level categories and, beside it, the
 * children of the selected one. Opening the screen fires an automatic refresh, and the refresh
 * listener loads the category tree through Repository. On success, new adapters are built and a
 * click on a left item chooses the right-hand view. The category whose id is "1" uses a
 * single-column list that starts with an added "browse all" entry; every other category uses a
 * three-column grid of its children. Tapping a right-hand item opens SupplyChainGoodsActivity with
 * that child and closes this screen.
 */
package com.example.zhicui.ui.tab.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.demo.libdataprovider.http.base.ObserverResult2
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.SupplyChainManagedClassBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.adapter.SupplyChainClassAdapter
import com.example.zhicui.ui.tab.home.adapter.SupplyChainClassBraceletAdapter
import com.example.zhicui.ui.tab.home.adapter.SupplyChainClassContentAdapter
import com.example.zhicui.util.CommonUtil
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_supply_chain_class.*

import com.jaeger.library.StatusBarUtil

/**
 * @Description: 货源 - 分类页面
 */
class SupplyChainClassActivity: BaseActivity(),View.OnClickListener{
    /**
     * initHeadTitle and initView reach views through synthetic references, so they must run after
     * setContentView has inflated the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this);
        setContentView(R.layout.activity_supply_chain_class)

        initHeadTitle()
        initView()
    }

    /**
     * 更换标题栏样式
     */
    fun initHeadTitle(){
        // Offset 0 with no view lets the layout draw under a transparent status bar, and light
        // mode keeps the status bar icons readable on a light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);//透明状态栏+亮色模式
        mHeadView.showTitle("分类")//设置标题
        mHeadView.showBackButton {
            //返回
            finish()
        }
    }

    companion object{

        /**
         * 启动入口
         */
        fun start(context: Context){
            var intent = Intent(context, SupplyChainClassActivity::class.java)
            context.startActivity(intent)
        }

    }

    private fun initView(){
        rv_class.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        // Ordinary category children fill a three-column grid, while the bracelet category uses
        // the single-column list set up on the next line.
        rv_class_content.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        rv_class_bracelet.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false)
        setRefreshLayout()
        // autoRefresh calls the onRefresh listener, so the first load follows the same path as a
        // pull-to-refresh; it has to come after setRefreshLayout so that the listener is already
        // registered.
        refreshLayout?.autoRefresh()
    }

    /**
     * 初始化下拉刷新
     */
    fun setRefreshLayout(){
        refreshLayout.setRefreshHeader(MaterialHeader(this))
        refreshLayout.setRefreshFooter(ClassicsFooter(this))
        refreshLayout.setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                supplyChainManaged_calssLists()
            }
        })
    }

    /**
     * 获取分类数据
     */
    fun supplyChainManaged_calssLists(){
        // Every successful response builds a new left adapter and replaces the old one, so a
        // refresh resets the selection state.
        Repository.getInstance().supplyChainManaged_calssLists("","","",
            "",object : ObserverResult2<SupplyChainManagedClassBean>(){
                @SuppressLint("WrongConstant")
                override fun onSuccess(entities: MutableList<SupplyChainManagedClassBean>?) {
                    // The response can arrive after the activity has been destroyed; returning
                    // here keeps the callback from touching views that no longer exist.
                    if(isDestroyed) return
                    entities?.let {
                        var adpater : SupplyChainClassAdapter? = SupplyChainClassAdapter(this@SupplyChainClassActivity)
                        // The right-hand adapters are local variables captured by the click
                        // listeners, so each item listener reads the adapter created by the latest
                        // left-item click.
                        var classContentAdpater : SupplyChainClassContentAdapter? = null//分类内容展示时的适配器
                        var classBraceletAdpater : SupplyChainClassBraceletAdapter? = null//手环分类内容展示时的适配器
                        adpater?.addFirstPagerData(entities)

                        //左侧分类列表的item点击事件
                        adpater?.setOnItemClickListener(object : SupplyChainClassAdapter.OnItemClickListener{
                            override fun onItemClick(view: View?, pos: Int) {
                                // Kotlin's equals on a nullable String returns false for a null
                                // id, so a category without an id goes to the grid branch.
                                if(adpater?.entities?.get(pos)?.id.equals("1")){
                                    //id为1的分类使用手环布局展示
                                    rv_class_content.visibility = View.GONE
                                    rv_class_bracelet.visibility = View.VISIBLE

                                    // The extra entry has only a name and a parent_id. If the
                                    // clicked category's id is null, parent_id becomes "".
                                    // SupplyChainGoodsActivity receives it the same way as any
                                    // real child.
                                    var bean : SupplyChainManagedClassBean.ManagedClassChildrenBean = SupplyChainManagedClassBean.ManagedClassChildrenBean()
                                    bean.gc_name = "浏览所有"
                                    bean!!.parent_id = adpater?.entities?.get(pos)?.id ?:""

                                    var list = arrayListOf<SupplyChainManagedClassBean.ManagedClassChildrenBean>()
                                    //把点击的那条数据插到集合的最前面，作为浏览所有使用
                                    list.add(bean)
                                    //获取点击的那条数据的所有子数据
                                    list.addAll(adpater?.entities?.get(pos)?.children ?: mutableListOf())

                                    //给手环分类的右侧按钮那部分赋值
                                    classBraceletAdpater = SupplyChainClassBraceletAdapter(
                                        this@SupplyChainClassActivity,
                                        list,
                                        object : AdapterView.OnItemClickListener {
                                            override fun onItemClick(
                                                p0: AdapterView<*>?,
                                                p1: View?,
                                                p2: Int,
                                                p3: Long
                                            ) {
                                                // p2 indexes the adapter's own list, so position 0
                                                // is always the "browse all" entry and position n is
                                                // child n-1 of the clicked category.
                                                var bean = classBraceletAdpater?.mDataList?.get(p2)
                                                SupplyChainGoodsActivity.start(this@SupplyChainClassActivity,bean)
                                                // Finishing after the start means Back from the
                                                // goods screen skips this category page.
                                                finish()
                                            }

                                        })
                                    rv_class_bracelet.adapter = classBraceletAdpater
                                }else{
                                    rv_class_bracelet.visibility = View.GONE
                                    rv_class_content.visibility = View.VISIBLE

                                    // Unlike the bracelet branch, this passes the children list as
                                    // it is, so it may be null when the category has no children.
                                    var list = adpater?.entities?.get(pos)?.children

                                    //给分类的右侧按钮赋值
                                    classContentAdpater = SupplyChainClassContentAdapter(
                                        this@SupplyChainClassActivity,
                                        list,
                                        object : AdapterView.OnItemClickListener {
                                            override fun onItemClick(
                                                p0: AdapterView<*>?,
                                                p1: View?,
                                                p2: Int,
                                                p3: Long
                                            ) {
                                                var bean = classContentAdpater?.mDataList?.get(p2)
                                                SupplyChainGoodsActivity.start(this@SupplyChainClassActivity,bean)
                                                finish()
                                            }

                                        })
                                    rv_class_content.adapter = classContentAdpater

                                }
                            }
                        })
                        // The left adapter is attached only after its click listener is set, so
                        // the first click is already handled.
                        rv_class.adapter = adpater
                        adpater?.selPosition(0)
                    }
                }

                override fun complete() {
                    // Ends the refresh header animation that autoRefresh or a manual pull started.
                    refreshLayout?.finishRefresh()
                }

                // Failures are ignored, so the screen keeps whatever adapters it showed before, or
                // stays empty on the first load.
                override fun onFailure(code: Int, msg: String?) {
                }

            })
    }



    override fun onClick(v: View) {
    }
}
