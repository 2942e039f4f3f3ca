/*
 * Shows the detail page of one consigned item, in either a recycle flow or a sale flow, and sends
 * recall and price-change requests for it. start() passes an id and a detailType as extras;
 * onCreate reads them, hides every section and asks Repository for the item. When the reply
 * arrives, the bean field is stored and setHomeData fills the shared sections, hides everything
 * again and calls at most one state method, which turns on only the sections and buttons for that
 * status. The recall and price dialogs read the same bean, and a request answered with code 0
 * posts a refresh event and closes the page.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.demo.libdataprovider.zhicui.bean.ConsignApplyAdjustmentPostBean
import com.demo.libdataprovider.zhicui.bean.ConsignApplyRecallPostBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.tab.add.AddEvaluateActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_recycle_detail.*
import me.jessyan.autosize.utils.AutoSizeUtils
import com.jaeger.library.StatusBarUtil

/**
 * Implements View.OnClickListener so one onClick can route every bottom-button tap by view id.
 * Which of those buttons are visible depends on the state method that setHomeData picked.
 */
class RecycleDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Null until httpDetail succeeds. Every rendering method reads it with safe calls, and both
     * dialogs take it when they are opened.
     */
    var bean: AppraisedAndSalesBean? = null
    /**
     * A new dialog is built on each open. The field only holds the most recent one.
     */
    var dialogPrice: MPriceApplyDialog? = null
    var dialogRecall: MRecallApplyDialog? = null
    /**
     * 0 routes setHomeData through recovery_status (recycle flow) and 1 through managed_status
     * (sale flow). Any other value renders no state section.
     */
    var detailType: Int = 0
    /**
     * Read from the extras with a default of 0. It is used for the detail request and by both
     * confirm popups.
     */
    var id: Int = 0

    companion object {
        /**
         * Both arguments are nullable. A null id or detailType has no int value to read back, so
         * getMData falls back to 0 for it.
         */
        fun start(context: Context, id: Int?, detailType: Int?) {
            val intent = Intent(context, RecycleDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("detailType", detailType)
            context.startActivity(intent)
        }
    }

    /**
     * setContentView must run before any synthetic view access. getMData must run before
     * httpDetail, because the request uses the id it reads.
     */
    override fun onCreate(mSavedInstanceState: Bundle?) {
        super.onCreate(mSavedInstanceState)
        setContentView(R.layout.activity_recycle_detail)
        getMData()
        initHead()
        initView()
        initListener()
        // Runs last, after every section is hidden, so the page stays blank apart from the header
        // until the reply is rendered.
        httpDetail(id)
    }

    private fun initView() {
        goneAllView()
    }

    /**
     * This is the full set of views that the state methods switch on. A new section or button
     * toggled by a state method needs to be listed here, or it keeps whatever visibility the
     * layout gives it.
     */
    private fun goneAllView() {
        isShowView(detailHeadStateView, false)//头部总状态
        isShowView(llSqz, false)//头部进度
        isShowView(detailHeadTextView, false)//头部总状态--文字样式
        isShowView(detailTipsView, false)//申请中的提示
        isShowView(detailLogisticsView, false)//头部物流展示
        isShowView(detailGoodsPhotoView, false)//物品及照片
        isShowView(detailOrderView, false)//订单消息
        isShowView(srvChannel, false)//入手渠道
        isShowView(detailGoodsView, false)//物品展示
        isShowView(detailAddressView, false)//收货地址展示
        isShowView(srvPrice, false)//价格展示
        isShowView(tvTimeDown, false)//自动确认倒计时
        // Recall-rejection row. recycle_csz_csz is the only method that shows it again, and only
        // when recall_reject is non-empty.
        isShowView(srvRecallReject, false)
        isShowView(btnRecall, false)//申请召回
        isShowView(btnAdjustPrice, false)//调整价格
        isShowView(btnCancelRecall, false)//取消召回
        isShowView(btnAgainReapply, false)//重新申请
        isShowView(btnReFund, false)//申请退款
        isShowView(btnConfirm, false)//确认收货
        isShowView(btnSell, false)//立即出售
        isShowView(btnDelete, false)//删除
        isShowView(btnService, false)//联系客服
        isShowView(btnSDYL, false)
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden sections take no space in the layout.
     */
    private fun isShowView(view: View, isShow: Boolean) {
        view.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Gives a button the green rounded background and white text. Nothing resets this style, and
     * each state method styles at most one button.
     */
    private fun lastButton(btn: Button) {
        btn.setBackgroundResource(R.drawable.shape_green363_corners4)
        btn.setTextColor(resources.getColor(R.color.white))
    }

    private fun getMData() {
        // getIntExtra falls back to 0 when the extra is absent, and the elvis operator covers a
        // null intent.
        id = intent?.getIntExtra("id", 0) ?: 0
        detailType = intent?.getIntExtra("detailType", 0) ?: 0
    }

    private fun initHead() {
        // Makes the status bar transparent (alpha 0, no view offset) and switches it to light
        // mode, so the header draws under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton {
            // back
            finish()
        }
        mHeadView.showDivideLine()
    }

    private fun setPageTitle(title: String) {
        mHeadView.showTitle(title)
    }

    /**
     * Fills the sections shared by all states first, then hides everything and lets one state
     * method reveal its own subset. Text set here survives goneAllView, because that method only
     * changes visibility.
     */
    private fun setHomeData() {

        // The cover picture, the photo list and the goods name all come from the same
        // valuable_imgs field through MStateUtil.
        detailGoodsView.setIvPicture(MStateUtil.getImageUrl(bean?.valuable_imgs))
        detailGoodsView.setTvTitle(bean?.valuable_desc)
        detailGoodsPhotoView.setIvPicture(MStateUtil.getImageUrl(bean?.valuable_imgs))
        detailGoodsPhotoView.setPicturePhotos(MStateUtil.getListByValuable_imgs(bean?.valuable_imgs))
        detailGoodsPhotoView.setTvGoodsName("寄存编号:" + bean?.number)

        // These logistics texts are the defaults for every state that shows detailLogisticsView.
        // recycle_zhcl and sale_pgbf keep them as they are. recycle_thcl replaces the express
        // lines but keeps both address lines.
        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至 ${bean?.user_addr?.region} ${bean?.user_addr?.address}")
        detailLogisticsView.setTvExpressAddressTips("${bean?.user_addr?.name}${bean?.user_addr?.tel}")
        detailLogisticsView.tvFindDetail.setOnClickListener(SetHomeDataClickListener)

        //入手渠道
        srvChannel.leftText = "入手渠道："
        srvChannel.rightText = bean?.purchase_channel

        // Second hide pass. It makes the chosen state method the only source of visible sections,
        // so values written above stay hidden unless that method shows them.
        goneAllView()
        srvPrice.leftText = "预售价格"
        // For appraised_price 1999 the text is "¥1999". The range 0..1 spans just the ¥ character,
        // and 10sp is converted to pixels for it. sale_jycg and recycle_ycs show srvPrice but
        // change only the left label, so they display this text.
        srvPrice.setRightText(FontStyleUtil.startEndTextSize("¥${bean?.appraised_price}",0,1, AutoSizeUtils.sp2px(this, 10f)))
        LogUtil.i("recovery_status:" + bean?.recovery_status)
        // Example: detailType 0 with recovery_status 1 and recall_status 1 calls recycle_csz_sqz
        // and titles the page "申请中". detailType 1 with managed_status 3 calls sale_jycg. Unmatched
        // or null statuses leave every section hidden and the title unset.
        when (detailType) {
            0 -> {
                when (bean?.recovery_status) {
                    1 -> {
                        LogUtil.i("recall_status:" + bean?.recall_status)
                        // Only recall_status 1 shows the pending-application layout. Statuses 0, 2
                        // and 3 all fall back to the selling layout, and other values render
                        // nothing.
                        when (bean?.recall_status) {
                            0 -> {
                                recycle_csz_csz()
                            }
                            1 -> {
                                recycle_csz_sqz()
                            }
                            2 -> {
                                recycle_csz_csz()
                            }
                            3 -> {
                                recycle_csz_csz()
                            }
                        }
                    }
                    2 -> {
                        recycle_ycs()
                    }
                    3 -> {
                        recycle_zhcl()
                    }
                    4 -> {
                        recycle_thcl()
                    }
                }
            }
            1 -> {
                // Only managed_status values 2 through 5 are handled. Status 4 reuses the
                // recycle-flow returned layout.
                when (bean?.managed_status) {
                    2 -> {
                        sale_yjc()
                    }

                    3 -> {
                        sale_jycg()
                    }

                    4 -> {
                        recycle_thcl() // 已退回: the returned-item layout
                    }

                    5 -> {
                        sale_pgbf()
                    }

                }
            }
        }

    }



    /**
     * Renders a shipping state whose logistics texts and order rows are fixed strings, not read
     * from the bean. Only the goods photo and channel sections carry item data, and those come
     * from setHomeData.
     */
    private fun sale_ckxq() {
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)

        lastButton(btnService)

        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至中国示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.tvFindDetail.setOnClickListener(SaleCkxqClickListener)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("发货时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("快递单号：", "22544653"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Same fixed content as sale_ckxq, but it adds the confirm-receipt button and gives that
     * button the emphasized style instead of the service button.
     */
    private fun sale_pgbf1() { //待平台确认商品(平管)
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)
        isShowView(btnConfirm, true)

        lastButton(btnConfirm)

        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至中国示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.tvFindDetail.setOnClickListener(SalePgbf1ClickListener)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("发货时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("快递单号：", "22544653"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Reached for managed_status 5. The logistics section keeps the texts written by setHomeData,
     * and the shipping time and express number come from the first logistics_details entry.
     */
    private fun sale_pgbf() {//平管中
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)
        isShowView(btnConfirm, true)

        lastButton(btnConfirm)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        // Only the creation time goes through MStateUtil.dealWithTime. The logistics created_at
        // value is shown as received.
        list.add(OrderDetialBean("创建时间：", "${MStateUtil.dealWithTime(bean?.created_at)}"))
        list.add(OrderDetialBean("发货时间：", "${bean?.logistics_details?.get(0)?.created_at}"))
        list.add(OrderDetialBean("快递单号：", "${bean?.logistics_details?.get(0)?.express_number}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Arrival variant of the sale flow. It adds the auto-confirm countdown line and a receiver row
     * ahead of the three order rows, and calls isGoneAddressSecond on the logistics view.
     */
    private fun sale_pgbf2(){ //平管快递已到达
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)
        isShowView(btnConfirm, true)
        isShowView(tvTimeDown, true)

        lastButton(btnConfirm)

        detailLogisticsView.setTvExpress("已到达目的地")
        detailLogisticsView.setTvExpressTips("示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddress("送至中国示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.isGoneAddressSecond()
        detailLogisticsView.tvFindDetail.setOnClickListener(SalePgbf2ClickListener)

        // This is fixed text, not computed from any time in the bean.
        tvTimeDown.text="23时9分后，您仍未确认收货，平台会自动确认"

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("收货信息：", "李四，021-00000000，示例省示例市示例区示例路1号"))
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("发货时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("快递单号：", "22544653"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Reached for managed_status 3. Unlike recycle_ycs, it leaves the purchase-channel row hidden
     * and builds its six order rows from fixed strings.
     */
    private fun sale_jycg() {//交易成功
        setPageTitle("交易成功")
        isShowView(detailHeadTextView, true)
        isShowView(srvPrice, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)

        isShowView(btnService, true,)
        isShowView(btnSDYL, true,)

        detailHeadTextView.setIvBgResource(R.color.green_363)
        detailHeadTextView.setTvTitle("交易成功")
        detailHeadTextView.setTvIntro("感谢您对置翠APP的信任，期待您再次选择")

        srvPrice.leftText = "成交价格"

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("收货信息：", "张三，86-13800000000，示例省示例市示例区示例路2号"))
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("发货时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("成交时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("支付方式：", "支付宝"))
        list.add(OrderDetialBean("交易编号：", "22544653"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)

    }

    /**
     * Reached for recovery_status 2. It shows the price with the "成交价格" label, and builds five
     * order rows from the bean; the shipping, express and arrival values come from the first
     * logistics entry.
     */
    private fun recycle_ycs() {//已出售
        setPageTitle("交易成功")
        isShowView(detailHeadTextView, true)
        isShowView(srvPrice, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true,)
        isShowView(btnSDYL, true,)

        detailHeadTextView.setIvBgResource(R.color.green_363)
        detailHeadTextView.setTvTitle("交易成功")
        detailHeadTextView.setTvIntro("感谢您对置翠APP的信任，期待您再次选择")

        srvPrice.leftText="成交价格"

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        // The name, phone, region and address are joined with commas. The same format is used for
        // the address rows of the recycle-flow states.
        list.add(OrderDetialBean("收货信息：", "${bean?.user_addr?.name},${bean?.user_addr?.tel},${bean?.user_addr?.region},${bean?.user_addr?.address}"))
        list.add(OrderDetialBean("创建时间：", "${MStateUtil.dealWithTime(bean?.created_at)}"))
        list.add(OrderDetialBean("发货时间：", "${bean?.logistics_details?.get(0)?.created_at}"))
        list.add(OrderDetialBean("快递单号：", "${bean?.logistics_details?.get(0)?.express_number}"))
        list.add(OrderDetialBean("收货时间：", "${bean?.logistics_details?.get(0)?.arrive_time}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Sale-flow shipping state with fixed logistics texts and order rows. The service button is
     * the emphasized one.
     */
    private fun sale_kdysz() {//快递运输中
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)

        lastButton(btnService)

        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至中国示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.tvFindDetail.setOnClickListener(SaleKdyszClickListener)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("发货时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("快递单号：", "2571593221823349549"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)

    }

    /**
     * Reached for managed_status 2. It has the same layout as sale_kdysz, but its order rows are
     * read from the bean and the logistics texts come from setHomeData.
     */
    private fun sale_yjc() {//已寄出
        setPageTitle("快递运输中")
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)

        lastButton(btnService)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("创建时间：", "${MStateUtil.dealWithTime(bean?.created_at)}"))
        list.add(OrderDetialBean("发货时间：", "${bean?.logistics_details?.get(0)?.created_at}"))
        list.add(OrderDetialBean("快递单号：", "${bean?.logistics_details?.get(0)?.express_number}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Selling state, used for recall_status 0, 2 and 3. It offers recall and price adjustment, and
     * the service button gets the emphasized style.
     */
    private fun recycle_csz_csz() { //出售中（初始/申请驳回）
        setPageTitle("商品出售中")
        isShowView(detailHeadTextView, true)
        isShowView(srvPrice, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnRecall, true)
        isShowView(btnAdjustPrice, true)
        isShowView(btnService, true)

        lastButton(btnService)

        detailHeadTextView.setIvBgResource(R.color.black)
        detailHeadTextView.setTvTitle("出售中")
        detailHeadTextView.setTvIntro("请耐心等待，货遇有缘也需要时间喔~")

        srvPrice.leftText = "预售价格"
        // Rewrites the same price text that setHomeData already set, with the same ¥ sizing.
        srvPrice.setRightText(FontStyleUtil.startEndTextSize("¥${bean?.appraised_price}",0,1, AutoSizeUtils.sp2px(this, 10f)))

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("收货信息：","${bean?.user_addr?.name},${bean?.user_addr?.tel},${bean?.user_addr?.region},${bean?.user_addr?.address}"))
        list.add(OrderDetialBean("创建时间：","${MStateUtil.dealWithTime(bean?.created_at)}"))
        list.add(OrderDetialBean("发货时间：","${bean?.logistics_details?.get(0)?.created_at}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)

        // TextUtils.isEmpty is true for both null and "", so the rejection row appears only when a
        // reason is present.
        if (!TextUtils.isEmpty(bean?.recall_reject)){
            srvRecallReject.visibility = View.VISIBLE
            srvRecallReject.rightText = bean?.recall_reject
        }else{
            srvRecallReject.visibility = View.GONE
        }

    }

    /**
     * Pending-recall state for recall_status 1. It shows the progress strip and tips, and reuses
     * the goods section as a refund-info block with its photos hidden.
     */
    private fun recycle_csz_sqz() { //出售中（申请中）
        setPageTitle("申请中")
        isShowView(llSqz, true)
        isShowView(detailTipsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)

        isShowView(btnCancelRecall, true)
        isShowView(btnSell, true)

        lastButton(btnSell)

        detailTipsView.setTvTipsTitle("您已成功发起退款申请，请耐心等待官方客服处理")
        detailTipsView.setTvTipsIntro("请耐心等待，货遇有缘也需要时间喔~\n如果官方拒绝，您可以修改召回申请再次发起，官方会重新处理")

        detailGoodsPhotoView.setTvTopTips("退款信息")
        detailGoodsPhotoView.isShowGoodsPhoto(false)

        // The first step shows as complete and the second as not started. recycle_zhcl sets the
        // second bar to 30 to show the recall under way.
        progressBar1.progress = 100
        progressBar2.progress = 0

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("召回信息：", "${bean?.user_addr?.name},${bean?.user_addr?.tel},${bean?.user_addr?.region},${bean?.user_addr?.address}"))
        // Takes the first audit_data entry whose type equals 1.0, so type is compared as a
        // floating-point number. The creation time on the next line uses that same entry.
        list.add(OrderDetialBean("召回原因：", "${bean?.audit_data?.filter { it.type == 1.0 }?.get(0)?.remark}"))
        list.add(OrderDetialBean("创建时间：", "${bean?.audit_data?.filter { it.type == 1.0 }?.get(0)?.created_at}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Recall-in-progress state for recovery_status 3. The logistics section shows the defaults
     * from setHomeData, and both the confirm and service buttons are shown.
     */
    private fun recycle_zhcl() { //召回处理中
        setPageTitle("商品召回中")
        isShowView(llSqz, true)
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(srvChannel, true)
        isShowView(detailOrderView, true)

        isShowView(btnConfirm, true)
        isShowView(btnService, true)

        lastButton(btnService)

        progressBar1.progress = 100
        progressBar2.progress = 30



        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean(
            "召回信息：",
            "${bean?.user_addr?.name},${bean?.user_addr?.tel},${bean?.user_addr?.region},${bean?.user_addr?.address}"))
        list.add(OrderDetialBean("召回原因：", "${bean?.audit_data?.filter { it.type == 1.0 }?.get(0)?.remark}"))
        // The recall express number is taken from the first logistics_details entry.
        list.add(OrderDetialBean("召回快递单号：", "${bean?.logistics_details?.get(0)?.express_number}"))
        list.add(OrderDetialBean("创建时间：", "${bean?.audit_data?.filter { it.type == 1.0 }?.get(0)?.created_at}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)

    }

    /**
     * Returned state, shared by recovery_status 4 and managed_status 4. The express lines are
     * replaced, the address lines come from setHomeData, and isGoneAddressSecond is applied.
     */
    private fun recycle_thcl() { //退回处理中
        setPageTitle("已退回")
        isShowView(detailHeadTextView, true)
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)
        isShowView(srvChannel, true)

        isShowView(btnService, true)
        lastButton(btnService)
        detailHeadTextView.setIvBgResource(R.color.green_363)
        detailHeadTextView.setTvTitle("宝贝已退回")
        detailHeadTextView.setTvIntro("感谢您对置翠APP的信任，期待您再次选择～")

        detailLogisticsView.setTvExpress("已到达目的地")
        detailLogisticsView.setTvExpressTips("示例省示例市示例区示例路1号")
        detailLogisticsView.isGoneAddressSecond()

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("召回信息：","${bean?.user_addr?.name},${bean?.user_addr?.tel},${bean?.user_addr?.region},${bean?.user_addr?.address}"))
        // firstOrNull gives null when no entry has type 1.0. The string template then turns that
        // null into the text "null".
        list.add(OrderDetialBean("召回原因：","${bean?.audit_data?.firstOrNull { it.type==1.0 }?.remark}"))
        list.add(OrderDetialBean("召回时间：","${bean?.audit_data?.firstOrNull { it.type==1.0 }?.created_at}"))
        list.add(OrderDetialBean("快递单号：","${bean?.logistics_details?.get(0)?.express_number}"))
        list.add(OrderDetialBean("发货时间：","${bean?.logistics_details?.get(0)?.created_at}"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Rejected-application state. It offers reapply plus service, with a black head banner and
     * fixed order rows.
     */
    private fun sale_sqzhz1_bbh() { // 申请中 驳回
        setPageTitle("申请中")
        isShowView(detailHeadTextView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)

        isShowView(btnAgainReapply, true)
        isShowView(btnService, true)
        lastButton(btnService)

        detailHeadTextView.setIvBgResource(R.color.black)
        detailHeadTextView.setTvTitle("您的申请已被驳回")
        detailHeadTextView.setTvIntro("宝贝已售出，不同意召回")

        detailGoodsPhotoView.setTvTopTips("退款信息")
        detailGoodsPhotoView.isShowGoodsPhoto(false)

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("召回信息：", "李四，86-13800000000，示例省示例市示例区示例路1号"))
        list.add(OrderDetialBean("召回原因：", "商品太久没出与客服协商一致召回"))
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("召回时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("召回快递单号：", "2571593221823349549"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Shipped-recall state. It shows the progress strip and fixed logistics texts, and reuses the
     * goods section as refund info.
     */
    private fun sale_sqzhz_yfh() { //已发货
        setPageTitle("申请中")
        isShowView(llSqz, true)
        isShowView(detailLogisticsView, true)
        isShowView(detailGoodsPhotoView, true)
        isShowView(detailOrderView, true)

        isShowView(btnConfirm, true)
        isShowView(btnService, true)
        lastButton(btnService)

        detailLogisticsView.setTvExpress("运输中")
        detailLogisticsView.setTvExpressTips("包裹正在运输中")
        detailLogisticsView.setTvExpressAddress("送至中国示例省示例市示例区示例路1号")
        detailLogisticsView.setTvExpressAddressTips("张三 86-13800000000")
        detailLogisticsView.tvFindDetail.setOnClickListener(SaleSqzhzYfhClickListener)

        detailGoodsPhotoView.setTvTopTips("退款信息")
        detailGoodsPhotoView.isShowGoodsPhoto(false)

        detailHeadTextView.setIvBgResource(R.color.black)
        detailHeadTextView.setTvTitle("您的申请已被驳回")
        detailHeadTextView.setTvIntro("宝贝已售出，不同意召回")

        detailOrderView.tvOrderInfo = "订单消息"
        var list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("召回信息：", "李四，86-13800000000，示例省示例市示例区示例路1号"))
        list.add(OrderDetialBean("召回原因：", "商品太久没出与客服协商一致召回"))
        list.add(OrderDetialBean("创建时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("召回时间：", "2022-04-19  09:26:11"))
        list.add(OrderDetialBean("召回快递单号：", "2571593221823349549"))
        detailOrderView.adapterList = list
        detailOrderView.isShowDetailAXGView(false)
    }

    /**
     * Routes taps by view id. The popup-based branches only ask for confirmation; the requests
     * themselves run from the listeners passed to XPopup.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnRecall -> { //申请召回
                showRecallDialog()
            }
            com.example.zhicui_android.R.id.btnAdjustPrice -> { //调整价格
                showPriceDialog()
            }
            com.example.zhicui_android.R.id.btnCancelRecall -> { //取消召回
                // Despite the name, this only opens a confirmation popup. The cancel request runs
                // from CancelRecallConfirm after the user agrees.
                http_consign_cancelRecall(id)
            }
            com.example.zhicui_android.R.id.btnAgainReapply -> { //重新申请
                // Passes the currently loaded bean, which is null if the detail request has not
                // succeeded.
                AddEvaluateActivity.start(this, bean)
            }
            com.example.zhicui_android.R.id.btnReFund -> { //申请退款
            }
            com.example.zhicui_android.R.id.btnConfirm -> { //确认收货
                // This also only asks first. ReceivingConfirmConfirm performs the request
                // with the same id.
                http_consign_receivingConfirmation(id)
            }
            com.example.zhicui_android.R.id.btnSell -> { //立即出售
            }
            com.example.zhicui_android.R.id.btnDelete -> { //删除
            }
            com.example.zhicui_android.R.id.btnService -> { //联系客服
                // Opens customer service through HelpActivity with this activity as context.
                HelpActivity.openQIyukefu(this)
            }
        }
    }

    /**
     * The dialog receives the loaded bean. Inside the callback, the parameter named bean is the
     * request body and shadows the field.
     */
    fun showRecallDialog() {
        dialogRecall = MRecallApplyDialog(this, bean)
        dialogRecall?.setMDialogLisenter(object : MRecallApplyDialog.MDialogLisenter {
            override fun msvApply(bean: ConsignApplyRecallPostBean?) {
                //确定提交
                LogUtil.i(GsonUtil.objectToJson(bean).toString())
                http_consign_applyRecall(bean)
            }

        })
        dialogRecall?.create()?.show()
    }

    /**
     * A code 0 reply posts the refresh event and closes the page. Any other code only shows the
     * server message, so the user stays here. complete() dismisses the progress dialog in either
     * case.
     */
    fun http_consign_applyRecall(bean: ConsignApplyRecallPostBean?) {
        showProgressDialog("召回申请中...")

        Repository.getInstance().consign_applyRecall(bean, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                if (bean?.code == 0) {
                    // Other screens observing "event_update_recycle" receive 111. The
                    // price-adjustment request posts the same key and value.
                    LiveEventBus.get<Any>("event_update_recycle").post(111)
                    finish()
                }
            }

            override fun onFailure(code: Int, err: String?) {
                ToastUtils.showNormalToast(err)
            }

            override fun complete() {
                dismissProgressDialog()
            }


        })
    }

    /**
     * On failure only a toast appears, and the page keeps every section hidden from initView. The
     * progress dialog closes in complete() on both paths.
     */
    fun httpDetail(id: Int) {
        //    NET REQUEST
        showProgressDialog()
        Repository.getInstance()
            .consign_appraisedAndSalesDetail(id, object :
                ObserverResult<AppraisedAndSalesBean>() {
                override fun onSuccess(dataBean: AppraisedAndSalesBean?) {
                    // Must be assigned before setHomeData, because every state method reads the
                    // field rather than the callback argument.
                    bean = dataBean
                    setHomeData()
                }

                override fun onFailure(code: Int, err: String?) {
                    ToastUtils.showNormalToast(err)
                }

                override fun complete() {
                    dismissProgressDialog()
                }


            })
    }

    /**
     * Builds an XPopup confirm dialog for receipt. The listener gets this activity and the id read
     * in getMData.
     */
    fun http_consign_receivingConfirmation(id: Int) {
        XPopup.Builder(this)
            .asConfirm(
                "确认收货提示",
                "确认收货？",
                ReceivingConfirmConfirm(this, id)
            )
            .show()
    }

    /**
     * Mirrors showRecallDialog. Here the callback's bean is the price-adjustment request body.
     */
    fun showPriceDialog() {
        dialogPrice = MPriceApplyDialog(this, bean)
        dialogPrice?.setMDialogLisenter(object : MPriceApplyDialog.MDialogLisenter {
            override fun msvApply(bean: ConsignApplyAdjustmentPostBean?) {
                //确定提交
                http_consign_applyAdjustment(bean)
            }

        })
        dialogPrice?.create()?.show()
    }

    /**
     * Follows the same reply handling as http_consign_applyRecall: code 0 posts the refresh event
     * and finishes, and any other code only shows a toast.
     */
    fun http_consign_applyAdjustment(bean: ConsignApplyAdjustmentPostBean?) {
        showProgressDialog("改价申请中...")

        Repository.getInstance().consign_applyAdjustment(bean, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                if (bean?.code == 0) {
                    LiveEventBus.get<Any>("event_update_recycle").post(111)
                    finish()
                }
            }

            override fun onFailure(code: Int, err: String?) {
                ToastUtils.showNormalToast(err)
            }

            override fun complete() {
                dismissProgressDialog()
            }


        })
    }

    /**
     * Builds the cancel-recall confirm dialog, passing this activity and the loaded id to
     * CancelRecallConfirm.
     */
    fun http_consign_cancelRecall(id: Int) {
        XPopup.Builder(this)
            .asConfirm(
                "取消召回申请",
                "确认取消召回？",
                CancelRecallConfirm(this, id)
            )
            .show()
    }

    private fun initListener() {

    }
}
