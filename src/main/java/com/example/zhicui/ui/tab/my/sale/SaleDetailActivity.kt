package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.ui.view.MPaySelectDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_sale_detail.*
import com.jaeger.library.StatusBarUtil
import java.text.DecimalFormat

class SaleDetailActivity : BaseActivity(), View.OnClickListener {
    var detailBean: GoodsIdleOrdersDetailBean? = null
    var expressBean: OrderExpressesListBean? = null
    var defaultAddressBean: ConfigGetConfigAddressBean? = null
    var backAddressBean: UserAddressBean? = null
    var timer: CountDownTimer? = null
    var mPaySelectDialog: MPaySelectDialog? = null

    var billnoStr = ""
    var countDownInterval: Long = 1000
    /**
     * Drops trailing zeros and keeps at most two decimals, e.g. 12.5 formats as "12.5" and 3.456
     * as "3.46".
     */
    var dec = DecimalFormat("##.##")
    var backAddressrequestCode = 4321
    var addressResultStr = "addressResult"

    companion object {
        /**
         * 页面跳转
         */
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, SaleDetailActivity::class.java)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_detail)
        getMData()
        initHead()
        initView()
        initListener()
        http_idle_goodsIdleOrdersDetail(billnoStr)

        // The bus observers are registered after the first detail request and are bound to this
        // activity's lifecycle, so they are removed when it is destroyed.
        setDataBus()
    }

    private fun setDataBus() {
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java)
            .observe(this, object : Observer<OrderExpressesListBean?> {
                override fun onChanged(t: OrderExpressesListBean?) {
                    expressBean = t
                    tvExpress.text = expressBean?.express_name
                }
            })
        LiveEventBus.get("event_edit_price", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    runOnUiThread { }
                }
            })
        // 更新我卖的订单
        LiveEventBus.get("event_update_my_sale", String::class.java)
            .observe(this, Observer<String> {
                http_idle_goodsIdleOrdersDetail(billnoStr)
            })
    }

    /**
     * 初始化view
     */
    private fun initView() {
        goneAllView()
    }

    /**
     * gone界面上所有view
     */
    private fun goneAllView() {
        isShowView(detailHeadStateView, false)
        isShowView(detailHeadTextView, false)
        isShowView(detailHeadBackStateView, false)
        isShowView(detailTipsView, false)
        isShowView(detailLogisticsView, false)
        isShowView(detailGoodsPhotoView, false)
        isShowView(detailOrderView, false)
        isShowView(srvChannel, false)
        isShowView(detailGoodsView, false)
        isShowView(detailAddressView, false)
        isShowView(srvPrice, false)
        isShowView(tvTimeDown, false)
        isShowView(srvRecallReject, false)
        isShowView(llLJFH, false)
        isShowView(rllVoucher, false)
        isShowView(btnNoRefund, false)
        isShowView(btnAgreeRefund, false)
        isShowView(btnEditPrice, false)
        isShowView(btnDeleteOrder, false)
        isShowView(btnLookLogistics, false)
        isShowView(btnBuyer, false)
        isShowView(btnDelivery, false)
        isShowView(btnSure, false)
        isShowView(btnLookEvaluate, false)
        isShowView(btnReFundDetail, false)
        isShowView(btnEvaluate, false)
        isShowView(btnAddMoreVoucher, false)
    }

    /**
     * 控制是否显示
     */
    private fun isShowView(itemView: View, isShow: Boolean) {
        // Applies to every view passed in, shown or hidden, so each button touched by goneAllView
        // routes its clicks to this activity's onClick.
        itemView.visibility = if (isShow) View.VISIBLE else View.GONE
        // Only Button views get the listener; other view types passed here keep whatever click
        // handling they already had.
        if (itemView is Button) {
            itemView.setOnClickListener(this)
        }
    }

    /**
     * 按钮改为最后一个按钮
     */
    private fun lastButton(btn: Button) {
        btn.setBackgroundResource(R.drawable.shape_green363_corners4)
        btn.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Must run before the detail request in onCreate, which reads billnoStr.
     */
    private fun getMData() {
        val intent = intent
        // toString() on a null extra yields the text "null", so a missing billno becomes a
        // non-empty string and is still sent to the detail request.
        billnoStr = intent?.getStringExtra("billno").toString()
    }

    /**
     * 头部设置
     */
    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
        mHeadView.showDivideLine()
    }

    /**
     * 设置标题
     */
    private fun setPageTitle(titleStr: String) {
        mHeadView.showTitle(titleStr)
    }

    /**
     * 显示详情
     */
    private fun setHomeData() {
        detailGoodsView.setIvPicture(detailBean?.cover)
        detailGoodsView.setTvTitle(detailBean?.title)
        // A null amount is concatenated as the text "null", giving "¥null" rather than an empty
        // price.
        detailGoodsView.setSrvPrice("¥" + detailBean?.amount)
        // Same null-to-text behaviour: a missing name or phone shows as "null" next to the other
        // field.
        detailAddressView.setTvUserName(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
        detailAddressView.setTvAddress(detailBean?.receiver_area + " " + detailBean?.receiver_address)
        detailAddressView.setTvEditAddressVisibility(false)

        // The step view is only set up when platform_involved is 0; for any other value, including
        // null, it is left as it was.
        if (detailBean?.platform_involved == 0) {
            // A null send_platform falls back to 0 so setStepView always receives an Int.
            setStepView(detailBean?.send_platform ?: 0, false)
        }
        setTvDown("时间内付款，超过时间订单将自动关闭")
        // Resets every section before the status switch, so a refresh triggered by
        // event_update_my_sale never leaves views from the previous state visible.
        goneAllView()
        // 按订单状态、售后类型、售后状态切换页面展示
        when (detailBean?.status) {
            "WAIT_BUYER_PAY" -> {
                ddmjzf()
            }
            "WAIT_SEND_GOODS" -> {
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                when (detailBean?.send_platform) {
                                    // send_platform 0 and 1 share one layout, and 2 and 3 share
                                    // another.
                                    0, 1 ->
                                        yfk_dfh()
                                    2 ->
                                        yfh_jwpt()
                                    3 ->
                                        yfh_jwpt()
                                }
                            }
                        }
                    }
                    1 ->
                        wsh_ptbhmj()
                    2 -> {
                        when (detailBean?.after_sale) {
                            0 ->
                                wfhtk_mjsqtk()
                            1 ->
                                wfhtk_mjtytk()
                        }
                    }
                }
            }
            "WAIT_BUYER_CONFIRM_GOODS" -> {
                when (detailBean?.after_sale_type) {
                    0 ->
                        when (detailBean?.after_sale) {
                            0 ->
                                yfh_ddsh()
                        }
                    3 ->
                        when (detailBean?.after_sale) {
                            0 ->
                                tkth_mjsqtk()
                            2 ->
                                tkth_mjysh()
                            // For after_sale 3, every platform_involved value other than 0,
                            // including null, takes the platform branch.
                            3 ->
                                when (detailBean?.platform_involved) {
                                    0 ->
                                        tkth_mjtytk()
                                    else ->
                                        tkth_ptzcmj()
                                }
                            4 ->
                                thtk_mjyfh()
                            5 ->
                                thtk_ptjwmj()
                            // For after_sale 6, only platform_involved 0 and 1 are handled; any
                            // other value shows nothing.
                            6 ->
                                when (detailBean?.platform_involved) {
                                    0 ->
                                        tkth_mjjjtk()
                                    1 ->
                                        tkth_sqptjr()
                                }
                            7 ->
                                tkth_ptybh()
                        }
                }
            }
            "TRADE_FINISHED" -> {
                when (detailBean?.after_sale_type) {
                    // In a finished trade every after_sale_type except 3 uses the same layout as
                    // 0.
                    0 ->
                        jycg()
                    3 ->
                        ddwc_tkcg()
                    else ->
                        jycg()
                }
            }
            "TRADE_CLOSED" -> {
                // In a closed trade only after_sale_type 3 shows the refunded variant; all other
                // values fall back to the plain closed layout.
                when (detailBean?.after_sale_type) {
                    0 -> jyygb()
                    3 -> jyygb_ytk()
                    else -> jyygb()
                }
            }
        }
    }
}
