/*
 * Renders an in-transit recycle order detail entirely from literal values; nothing is read from
 * the intent or the network. onCreate sets up the header, then setHomeData fills the step header,
 * logistics, goods, address and order-info views in turn.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import kotlinx.android.synthetic.main.activity_recycle_zhz.*
import com.jaeger.library.StatusBarUtil

//运输中的回收订单详情（示例数据）
class RecycleZHZctivity : BaseActivity(), View.OnClickListener {
    /**
     * Passes no extras, so every launch shows the same content.
     */
    companion object {
        fun start(context: Context) {
            val list = Intent(context, RecycleZHZctivity::class.java)
            context.startActivity(list);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_zhz)
        getMData()
        initHead()
        initListener()
        setHomeData()
    }


    private fun getMData() {

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton { finish() }
        mHeadView.showRightImage1(R.drawable.ic_my_sale_service_black) {

        }
        mHeadView.showDivideLine()
    }

    private fun setPageTitle(title: String) {
        // Only sets the title text; the header keeps the styling from initHead.
        mHeadView.showTitle(title)
    }

    private fun setHomeData() {
        setPageTitle("运输中")
        // list and ss are parallel arrays: each label pairs with the value at the same index, so
        // the first three steps get 100 and the last two get 0.
        val list = arrayOf("已付款","已发货","鉴定中","待收货","待评价")
        val ss = intArrayOf(100,100,100,0,0)
        detailHeadStateView.setStepView(list,ss)
        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至中国示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.getTvFindDetail().setOnClickListener {

        }

        detailGoodsView.setIvPicture("https://images.example/images/done/111_20210316131710.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080493&Signature=YOUR_SIGNATURE")
        detailGoodsView.setTvTitle("高冰翡翠叶子不到一万米！抢跑啦！！！")
        detailGoodsView.setSrvPrice("¥8900.00")
        detailAddressView.setTvAddress("示例市示例区示例路1号")
        detailAddressView.setTvUserName("李四 13800000001")
        detailAddressView.setTvEditAddressVisibility(false)

        detailOrderView.setTvOrderInfo("订单消息")
        // Each OrderDetialBean is a label/value pair; setAdapterList shows them in insertion
        // order.
        val list2 = mutableListOf<OrderDetialBean>()
        list2.add(OrderDetialBean("卖家昵称：","示例用户"))
        list2.add(OrderDetialBean("快递单号：","SP581116477"))
        list2.add(OrderDetialBean("订单编号：","2586340262890349549"))
        list2.add(OrderDetialBean("创建时间：","2022-04-19  09:26:11"))
        list2.add(OrderDetialBean("付款时间：","2022-04-19  09:27:02"))

        detailOrderView.setAdapterList(list2)

    }

    private fun initListener() {

    }

    /**
     * Dispatches on the clicked view's resource id: ivBack, btnSale and btnReFund come from the
     * zhicui_android R class, while llRePrice and llReLease come from this module's R.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == com.example.zhicui_android.R.id.ivBack) {
            finish()
        }else if (id == com.example.zhicui_android.R.id.btnSale){

        }else if (id == com.example.zhicui_android.R.id.btnReFund){

        }else if (id == R.id.llRePrice){

        }else if (id == R.id.llReLease){

        }
    }
}
