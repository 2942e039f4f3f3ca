/*
 * Shows a fixed detail screen for goods that have been returned. onCreate inflates the layout,
 * then runs the setup steps, and setHomeData fills the header text, a goods photo block and an
 * order-info list with values written into this class. The companion start launches the screen
 * with no extras, so nothing shown here comes from the caller.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.bean.PictureBean
import kotlinx.android.synthetic.main.activity_sale_yth.*
import com.jaeger.library.StatusBarUtil
import java.util.ArrayList

class SaleYTHActivity : BaseActivity(), View.OnClickListener  {

    /**
     * setContentView must run before any step that touches mHeadView or the detail views, because
     * the synthetic properties look them up in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_yth)
        getMData ()
        initHead()
        initView()
        initListener()
        setHomeData()
    }

    /** 头部信息设置*/
    private fun initHead() {
        // An alpha of 0 makes the status bar fully transparent, and the null view means no view is
        // shifted down; setLightMode then switches the status bar icons to dark for a light
        // background.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton(View.OnClickListener { finish() })
        mHeadView.showDivideLine()
    }

    private fun setPageTitle(title : String){
        mHeadView.showTitle( title)
    }

    private  fun setHomeData(){
        setPageTitle("已退回")
        detailHeadTextView.setIvBgResource(R.color.green_363)
        detailHeadTextView.setTvTitle("货品退回成功")
        detailHeadTextView.setTvIntro("感谢您对示例APP的信任，期待您再次选择")

        val list: ArrayList<PictureBean> = ArrayList()
        // The range 0..10 is inclusive, so 11 PictureBean entries, all with the same image
        // address, are passed to setPicturePhotos.
        for (i in 0..10){
            val pictureBean=PictureBean()
            pictureBean.image="https://images.example/images/done/111_20210316131710.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080493&Signature=YOUR_SIGNATURE"
            list.add(pictureBean)
        }
        detailGoodsPhotoView.setIvPicture("https://images.example/images/done/111_20210316131710.png?OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=1685080493&Signature=YOUR_SIGNATURE")
        detailGoodsPhotoView.setTvGoodsName("寄存编号 JS0431-19")
        detailGoodsPhotoView.setPicturePhotos(list)
        detailOrderView.setTvOrderInfo("订单消息")
        // Each OrderDetialBean pairs a label (left) with its value (right), and the rows go to
        // setAdapterList in the order they are added here.
        val list1=ArrayList<OrderDetialBean>()
        list1.add(OrderDetialBean(left = "收货信息：",right = "张三，86-13800000000，示例省示例市示例区示例路1号"))
        list1.add(OrderDetialBean(left = "创建时间：",right = "2022-04-19  09:26:11"))
        list1.add(OrderDetialBean(left = "发货时间：",right = "2022-04-19  09:26:11"))
        list1.add(OrderDetialBean(left = "成交时间：",right = "2022-04-19  09:26:11"))
        list1.add(OrderDetialBean(left = "支付方式：",right = "支付宝"))
        list1.add(OrderDetialBean(left = "交易编号：",right = "22544653"))
        detailOrderView.setAdapterList(list1)
        detailOrderView.isShowDetailAXGView(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
        }
    }
    private fun getMData() {

    }

    private fun initListener() {

    }

    private fun initView() {

    }

    //单列启动页面
    companion object{
        /**
         * Passes a plain Intent with no extras, because this screen reads no input from the
         * caller.
         */
        fun start(context : Context){
            context.startActivity(Intent(context , SaleYTHActivity::class.java))
        }
    }
}
