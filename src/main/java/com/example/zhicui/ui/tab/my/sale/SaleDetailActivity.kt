/*
 * Shows one idle-goods sale order from the seller's side and lets the seller act on it. The billno
 * from the launching Intent keys a detail request, and its reply is stored in detailBean.
 * setHomeData then hides every section and picks one renderer from the status string, the
 * after-sale type, the after-sale state and the platform-involvement code. Each renderer reveals
 * its own views, styles its trailing button and fills DetailOrderView with label/value rows.
 * Seller actions call the Repository and, on success, post event_update_my_sale; this screen also
 * observes that key, so it refetches and redraws itself.
 */
package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.OwnerHandleAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.DateUtils
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.MoreVoucherDataBean
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.my.MoreVoucherActivity
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity
import com.example.zhicui.ui.tab.my.buy.AddDescribeActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.ui.view.MVoucherView
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.example.zhicui.wx.PayUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_sale_detail.*
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import java.text.DecimalFormat
import java.util.ArrayList
import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

/**
 * Holds the fetched order plus the seller's pending shipping choices (courier, return address)
 * between asynchronous callbacks and activity results. Renderers read these fields but never clear
 * them, so a value chosen earlier survives a refetch of the same order.
 */
class SaleDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Last order detail returned by http_idle_goodsIdleOrdersDetail. It is null until that reply
     * arrives, and a failed refetch keeps the previous value. Renderers and click branches read it
     * through safe calls, so missing fields appear as "null" text or as empty values.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null
    /**
     * Courier chosen on the express list, delivered through the event_expresses bus key. Its
     * express_code is the second thing checked before shipping, and only express_name is shown in
     * tvExpress.
     */
    var expressBean: OrderExpressesListBean? = null
    /**
     * Consignment address config filled by http_config_getConfig; only its idle entry is ever
     * read.
     */
    var defaultAddressBean: ConfigGetConfigAddressBean? = null
    /**
     * Return address picked in AddressManageActivity and set in onActivityResult. A null value
     * makes the address id 0, which blocks http_idle_ownerDeliverIdle at its first check.
     */
    var backAddressBean: UserAddressBean? = null
    /**
     * Payment countdown started by ddmjzf and cancelled in onDestroy, so ticks stop once the
     * activity's views are gone.
     */
    var timer: CountDownTimer? = null
    /**
     * Kept so the dialog's own dismiss callback can close it; showMPaySelectDialog replaces it
     * with a new instance on each pay tap.
     */
    var mPaySelectDialog: MPaySelectDialog? = null

    /**
     * Order number read from the launch Intent in getMData; the first fetch and every
     * bus-triggered refetch use it.
     */
    var billnoStr = ""
    /**
     * Tick period of the payment countdown in milliseconds, one update per second.
     */
    var countDownInterval: Long = 1000
    /**
     * Formats whole seconds without padding. For 125000 ms the seconds part is (125000 % 60000) /
     * 1000 = 5, which prints as "5", so the text reads "2:5" rather than "2:05".
     */
    var dec = DecimalFormat("##.##")
    /**
     * Used both as the request code when launching AddressManageActivity and as the result code
     * onActivityResult expects back, so the picker has to reply with this same number.
     */
    var backAddressrequestCode = 4321
    /**
     * Intent extra key under which the picked UserAddressBean comes back as a Serializable.
     */
    var addressResultStr = "addressResult"

    companion object {
        /**
         * 页面跳转
         */
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, SaleDetailActivity::class.java)
            // Stored under the "billno" key that getMData reads back. A null billno is put as a
            // null extra and later becomes the text "null".
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sale_detail)
        // Must run first, because the detail request below is keyed by billnoStr.
        getMData()
        initHead()
        // Hides every section and button before any data arrives. Through isShowView, this pass
        // also attaches onClick to each button.
        initView()
        initListener()
        // Asynchronous: the page stays blank until onSuccess stores the bean and calls
        // setHomeData.
        http_idle_goodsIdleOrdersDetail(billnoStr)

        // Observers are registered with this activity as lifecycle owner, so LiveEventBus stops
        // delivering to them once it is destroyed.
        setDataBus()
    }

    private fun setDataBus() {
        // Three bus keys drive this screen: the courier choice, a price-edit notice and the order
        // refresh; each payload type is fixed by the class passed to get.
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java)
            .observe(this, object : Observer<OrderExpressesListBean?> {
                override fun onChanged(t: OrderExpressesListBean?) {
                    // Keeps the whole bean so http_idle_ownerDeliverIdle can read express_code
                    // later; only the courier name is displayed.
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
                // The String payload is ignored. Any post to this key, including this activity's
                // own after a successful action, refetches the current billno and redraws the
                // page.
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
        // Called from initView and again on every setHomeData, so each redraw starts from a blank
        // page. A renderer therefore only has to reveal its own views and never hide another
        // state's.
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
        // GONE rather than INVISIBLE, so hidden sections take no layout space.
        itemView.visibility = if (isShow) View.VISIBLE else View.GONE
        // Every Button passed in gets this activity as its click listener, whether it is being
        // shown or hidden. This is how clicks reach onClick without initListener doing anything.
        if (itemView is Button) {
            itemView.setOnClickListener(this)
        }
    }

    /**
     * 按钮改为最后一个按钮
     */
    private fun lastButton(btn: Button) {
        // Marks the emphasised trailing action with the green rounded background and white text.
        // Each renderer applies it to exactly one button.
        btn.setBackgroundResource(R.drawable.shape_green363_corners4)
        btn.setTextColor(resources.getColor(R.color.white))
    }

    private fun getMData() {
        val intent = intent
        // Any?.toString() turns a missing extra into the four-character text "null", so the
        // request then runs with that text instead of an empty billno.
        billnoStr = intent?.getStringExtra("billno").toString()
    }

    /**
     * 头部设置
     */
    private fun initHead() {
        // Lays the status bar over the content with full transparency, then switches to dark
        // status-bar icons to suit a light header.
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
        // Goods card and receiver address are filled for every state, even when the chosen
        // renderer keeps those views hidden or later overwrites them, as yfk_dfh does with the
        // address.
        detailGoodsView.setIvPicture(detailBean?.cover)
        detailGoodsView.setTvTitle(detailBean?.title)
        detailGoodsView.setSrvPrice("¥" + detailBean?.amount)
        detailAddressView.setTvUserName(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
        detailAddressView.setTvAddress(detailBean?.receiver_area + " " + detailBean?.receiver_address)
        detailAddressView.setTvEditAddressVisibility(false)

        // Only orders without platform involvement get the idle step bar here, positioned by
        // send_platform. For example, send_platform 2 fills steps 0..2, giving [100,100,100,0,0].
        // Renderers may call setStepView again afterwards.
        if (detailBean?.platform_involved == 0) {
            setStepView(detailBean?.send_platform ?: 0, false)
        }
        // Sets the default countdown caption in tvTimeDown. Only yfh_ddsh reveals that line, and
        // it rewrites it with its own caption.
        setTvDown("时间内付款，超过时间订单将自动关闭")
        // Runs after the common fill and before dispatch, so sections left over from the previous
        // state disappear on a refetch.
        goneAllView()
        // 按订单状态、售后类型、售后状态切换页面展示
        when (detailBean?.status) {
            "WAIT_BUYER_PAY" -> {
                // Unpaid order: countdown header plus price-edit and contact buttons.
                ddmjzf()
            }
            "WAIT_SEND_GOODS" -> {
                // Within this status the after-sale type picks the layout. 0 goes on to after_sale
                // and send_platform; 1 shows the platform-rejection page; 2 shows the
                // refund-before-shipping pages. Any other value leaves everything hidden.
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                // send_platform 0 or 1 shows the shipping form; 2 and 3 share the
                                // sent-for-appraisal layout. Other values show nothing.
                                when (detailBean?.send_platform) {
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
                        // after_sale 0 means the buyer's request is still pending and gets
                        // refuse/agree buttons; 1 shows the finished refund.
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
                // Type 3 walks after_sale through the return-refund flow. For example, after_sale
                // 3 with platform_involved 0 shows the seller-agreed page, and with any other
                // value the platform-supports-buyer page. Unmatched codes leave the page blank.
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
                            // after_sale 6 splits on platform involvement: 0 shows the
                            // seller-refused page, 1 the voucher and review layout, and any other
                            // value shows nothing.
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
                // Finished and closed orders use the refund-flavoured layout only for type 3;
                // every other type falls back to the plain one.
                when (detailBean?.after_sale_type) {
                    0 ->
                        jycg()
                    3 ->
                        ddwc_tkcg()
                    else ->
                        jycg()
                }
            }
            "TRADE_CLOSED" -> {
                when (detailBean?.after_sale_type) {
                    0 -> jyygb()
                    3 -> jyygb_ytk()
                    else -> jyygb()
                }
            }
        }
    }

    //状态倒计时
    fun setTvDown(text: String) {
        // Does nothing when received_end_time is empty, leaving the earlier text in place.
        // timeDown is the milliseconds from now to that end time. For example, 125000 gives 125000
        // / 60000 = 2 minutes and (125000 % 60000) / 1000 = 5 seconds, shown as "2:5" followed by
        // the caption. Hours are not split out, so three hours show as 180 minutes.
        if (!TextUtils.isEmpty(detailBean?.received_end_time)) {
            //获取当前时间
            val nowTime = DateUtils.getTimeNow()
            val timeDown = DateUtils.timeDifferenceDay2(nowTime, detailBean?.received_end_time)
            if (timeDown > 0) {
                findViewById<TextView>(R.id.tvTimeDown).text =
                    Math.floor((timeDown / (1000 * 60)).toDouble())
                        .toInt().toString() + ":" + dec.format((timeDown % (1000 * 60)) / 1000) + text
            } else {
                // Once the end time has passed, the text is cleared instead of showing a negative
                // count.
                findViewById<TextView>(R.id.tvTimeDown).text = ""
            }
        }
    }

    //设置显示步骤view
    fun setStepView(state: Int, isError: Boolean = false, type: Int? = 0) {

        // type 0, the default, draws the five idle-order steps with state as the last reached
        // index. Any other type draws the three-step review bar and leaves its title to the
        // caller.
        if (type == 0) {
            //闲置订单
            val titles = arrayOf(
                "已付款", "已发货",
                "鉴定中", "待收货", "待评价"
            )
            // Step 0 starts filled. With state 2, the loop below yields [100,100,100,0,0]. state
            // must stay within 0..4, or the loop indexes past the five-entry array. A negative
            // state makes the loop empty.
            val progress = intArrayOf(100, 0, 0, 0, 0)
            if (isError) {
                //错误的话 标记都是灰色 红色 剩余都是灰色
                for (index in progress.indices) progress[index] = 0
            }
            //标记到当前步骤为止
            for (index in 0..state) progress[index] = 100
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(titles, progress)
            // Clears the title; callers that want one, such as tkth_sqptjr, set it after this
            // call.
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("")
        } else {
            val titles = arrayOf(
                "提交申请", "审核凭证中",
                "审核结果"
            )
            // Starts empty. tkth_sqptjr passes platform_involved as state, so platform_involved 1
            // gives [100,100,0]; state must stay within 0..2 here.
            val progress = intArrayOf(0, 0, 0)
            if (isError) {
                //错误的话 标记都是灰色 红色 剩余都是灰色
                for (index in progress.indices) progress[index] = 0
            }
            //标记到当前步骤为止
            for (index in 0..state) progress[index] = 100
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(titles, progress)
        }


    }

    fun setStepBackView(state: Int, isError: Boolean = false) {
        // Same filling rule, but on the separate return-flow bar detailHeadBackStateView.
        // thtk_mjyfh passes 1, giving [100,100,0,0,0]; thtk_ptjwmj passes 3, giving
        // [100,100,100,100,0].
        val titles = arrayOf(
            "退款处理", "已发货",
            "鉴定中", "待收货", "完成退款"
        )
        val progress = intArrayOf(100, 0, 0, 0, 0)
        if (isError) {
            //错误的话 标记都是灰色 红色 剩余都是灰色
            for (index in progress.indices) progress[index] = 0
        }
        //标记到当前步骤为止
        for (index in 0..state) progress[index] = 100
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setStepView(titles, progress)
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setTvTitle("")
    }

    override fun onClick(view: View?) {
        // Dispatches each registered click by view id. Except for back and contact, branches read
        // detailBean through safe calls, so a tap before the detail arrives passes null values on
        // to the next screen or request.
        when (view?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            //联系买家
            com.example.zhicui_android.R.id.btnBuyer -> {
                // Chat needs both a loaded order and a logged-in chat user. Otherwise the tap is
                // silently ignored.
                if (detailBean == null || !TUILogin.isUserLogined()) return
                val chatInfo = ChatInfo()
                // The buyer's mobile number serves both as the chat id and as part of the cache
                // key built below.
                chatInfo.id = detailBean?.user?.mobile
                chatInfo.cover = detailBean?.cover
                chatInfo.title = detailBean?.title
                chatInfo.idleId = (detailBean?.idle_id ?: 0)
                chatInfo.price = "¥" + detailBean?.amount
                // The expiry below is now plus 1000 * 60 * 60 * 6 = 21,600,000 ms. The
                // conversation is opened first; then the chat info is cached as JSON under "txim_"
                // plus the id, a step skipped when the id is empty.
                chatInfo.nickname = detailBean?.user?.nickname
                //设置过期时间为6个小时
                chatInfo.expireTime = System.currentTimeMillis() + 1000 * 60 * 60 * 6
                // An absent id or nickname is passed as an empty string.
                TXIMChatUtil.startConvastion(this, chatInfo.id ?: "",chatInfo.nickname?:"", chatInfo,true)
                //缓存会话信息
                if (chatInfo.id.orEmpty().isNotEmpty()) ChatCacheUtil.save(
                    this, "txim_" + chatInfo.id.orEmpty(), GsonUtil.objectToJson(chatInfo)
                )
            }
            //去付款
            com.example.zhicui_android.R.id.btnSurePay -> {
                // The pay flow lives in showMPaySelectDialog. The channel picked there decides
                // which payment bean http_idle_rePay parses.
                showMPaySelectDialog()
            }
            //去发货
            com.example.zhicui_android.R.id.btnDelivery -> {
                // Validates the form locally and asks for confirmation before anything is sent.
                http_idle_ownerDeliverIdle()
            }
            //修改价格
            com.example.zhicui_android.R.id.btnEditPrice -> {
                EditPriceActivity.start(this, detailBean?.billno)
            }
            //删除订单
            com.example.zhicui_android.R.id.btnDeleteOrder -> {
                // The delete request runs only from the confirm button; its success closes this
                // screen.
                XPopup.Builder(this)
                    .asConfirm(
                        "删除订单提示",
                        "确认删除订单${detailBean?.billno}？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                http_idle_delGoodsIdleOrders(detailBean?.billno)
                            }
                        })
                    .show()
            }
            //拒绝退款
            com.example.zhicui_android.R.id.btnNoRefund -> {
                // Refusal goes to SaleRefundActivity with the whole bean; only agreeing is handled
                // on this screen.
                SaleRefundActivity.start(this, detailBean)
            }
            //同意退款
            com.example.zhicui_android.R.id.btnAgreeRefund -> {
                // Agreement is sent straight away, without a confirmation dialog.
                http_idle_ownerHandleAfterSale()
            }
            //查看评价
            com.example.zhicui_android.R.id.btnLookEvaluate -> {
                MyAppraiseDetailActivity.start(this, detailBean?.billno, 1)
            }
            //补充凭证
            com.example.zhicui_android.R.id.btnAddMoreVoucher -> {
                AddDescribeActivity.start(this, AddDescribeDataBean(1, 2, detailBean?.billno))
            }
            //确认收货
            com.example.zhicui_android.R.id.btnSure -> {
                XPopup.Builder(this)
                    .asConfirm(
                        "确认收货提示",
                        "确认收货订单${detailBean?.billno}？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // Passes the billno, which http_idle_ownerReConfirmation takes as
                                // its waybill parameter.
                                http_idle_ownerReConfirmation(detailBean?.billno)
                            }
                        }
                    )
                    .show()
            }
            //查看更多凭证
            R.id.tvMoreVoucher -> {
                MoreVoucherActivity.start(
                    this, MoreVoucherDataBean(
                        detailBean?.billno,
                        3
                    )
                )
            }

        }
    }
    //初始化详情View（等待买家付款）
    private fun ddmjzf() {
        // Unpaid order: header countdown against pay_close_end_time, with the price-edit and
        // contact buttons.
        setPageTitle("订单详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnEditPrice), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        // Milliseconds left before the order closes. Zero or less skips the timer and shows the
        // timeout text at once.
        val day2 = DateUtils.timeDifferenceDay2(
            DateUtils.getTimeNow(),
            detailBean?.pay_close_end_time
        )
        LogUtil.i("aa:$day2")
        if (day2 > 0) {
            //付款倒计时
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家正在付款中")
            // Ticks every countDownInterval ms, and the field keeps it so onDestroy can cancel it.
            // For example, sst 90500 gives 1 minute and 30500 / 1000 = 30 seconds, shown as "1:30"
            // before the caption.
            timer = object : CountDownTimer(day2, countDownInterval) {
                // Switches the header to the timeout text on the device only; the order is not
                // refetched, so its status stays as last loaded.
                override fun onFinish() {
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易超时")
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("订单已自定关闭")
                    cancel()
                }

                override fun onTick(sst: Long) {
                    // sst     剩余的毫秒数
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro(
                        Math.floor((sst / (1000 * 60)).toDouble())
                            .toInt().toString() + ":" + dec.format((sst % (1000 * 60)) / 1000) + "时间内付款，超过时间订单将自动关闭"
                    )
                }
            }
            timer?.start()
        } else {
            //交易超时
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易超时")
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("订单已自定关闭")
        }

        //订单设置
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Rows are label/value pairs shown in insertion order. A missing payed_time gets the
        // awaiting-payment label instead of a time.
        val orderList = ArrayList<OrderDetialBean>()
        // This layout lists the owner's nickname, while every other layout lists the buyer's
        // (user).
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        //创建时间
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", createTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            //支付时间
            val payTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", payTime))
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    override fun onActivityResult(requestCode: Int, resultCode:Int, data:Intent?) {
        // Two results arrive here: the scanner (request 200) fills the tracking-number field, and
        // the address picker fills the return address.
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.i("requestCode:$requestCode")
        LogUtil.i("resultCode:$resultCode")
        // The scanner branch returns early whatever its result code. A null scan string would be
        // written into the field as the text "null".
        if(requestCode==200){
            if (resultCode==RESULT_OK&&data!=null){
                val result = data.getStringExtra("ScannerResult")
                findViewById<EditText>(R.id.editExpressCode).setText(result.toString())
            }
            return
        }
        // Both codes must equal 4321. A picker reply with RESULT_OK and any other result code is
        // ignored.
        if (requestCode==backAddressrequestCode && resultCode == backAddressrequestCode) {
            if (data != null) {
                // The cast accepts null, so a missing extra leaves backAddressBean null and
                // delivery stays blocked at the address check.
                backAddressBean = data.getSerializableExtra(addressResultStr) as UserAddressBean?
                findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("${backAddressBean?.name} ${backAddressBean?.tel}")
                findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("${backAddressBean?.region}/ ${backAddressBean?.address}")
            }
        }
    }

    /**
     * Paid but not shipped: shipping form with courier picker, scanner for the tracking number and
     * a tappable address view for the return address.
     */
    private fun yfk_dfh() {
        setPageTitle("已付款")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnDelivery), true)
        lastButton(findViewById<Button>(R.id.btnDelivery))
        //选择快递
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            // The chosen courier comes back through the event_expresses bus key, not through an
            // activity result.
            ExpressesListActivity.start(this)
        }
        //扫描
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            // Request code 200 is the one onActivityResult routes into the tracking-number field.
            ScannerActivity.start(this,200)
        }
        // setStepView(0, true) leaves only the first step filled: [100,0,0,0,0].
        setStepView(0, true)
        // The address text filled by setHomeData is cleared here. It is refilled once
        // AddressManageActivity returns a choice.
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("")
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("")
        findViewById<DetailAddressView>(R.id.detailAddressView).setOnClickListener{
            // Launched with backAddressrequestCode, so the reply lands in onActivityResult's
            // address branch.
            AddressManageActivity.start(this,0, backAddressrequestCode)
        }
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvEditAddressVisibility(false)
        // Fetches the consignment address. Its reply writes the logistics address lines and the
        // tvUserName and tvAddress texts.
        http_config_getConfig()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }


    /**
     * Shipped and awaiting buyer receipt: logistics card, the auto-confirm countdown line and
     * contact, with the logistics button emphasised.
     */
    private fun yfh_ddsh() {
        setPageTitle("等待收货")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)//头部状态
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)//物流信息-发货/收货
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<TextView>(R.id.tvTimeDown), true)
        isShowView(findViewById<Button>(R.id.btnLookLogistics), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnLookLogistics))
        // Rewrites tvTimeDown with this caption. When received_end_time is empty, the text stays
        // as it was.
        setTvDown("买家仍未确认收货，系统会自动确认")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpress("等待商品送往买家")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpressTips("等待包裹发货寄出")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).isGoneAddressSecond()
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            ScannerActivity.start(this,200)
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        bean.add(OrderDetialBean("收货信息：", (detailBean?.receiver_name+" ,"+detailBean?.receiver_tel+","+detailBean?.receiver_area+" "+detailBean?.receiver_address)))
        // Only the first logistics entry's number is shown. An empty list gives an empty value; a
        // null list omits the row entirely.
        if (detailBean?.logistics_details!=null) {
            bean.add(OrderDetialBean("快递单号：", detailBean?.logistics_details?.firstOrNull()?.express_number?:""))
        }
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }

    /**
     * Used for send_platform 2 or 3, where the item goes to official appraisal first, so the
     * logistics text names appraisal. Rows match yfh_ddsh, but there is no countdown line.
     */
    private fun yfh_jwpt() {
        setPageTitle("订单详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)//头部状态
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)//物流信息-发货/收货
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnLookLogistics), true)
        lastButton(findViewById<Button>(R.id.btnLookLogistics))
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpress("等待商品送往官方鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView)?.setTvExpressTips("等待包裹发货寄出")
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            ScannerActivity.start(this,200)
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val bean= ArrayList<OrderDetialBean>()
        bean.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        bean.add(OrderDetialBean("收货信息：", (detailBean?.receiver_name+" ,"+detailBean?.receiver_tel+","+detailBean?.receiver_area+" "+detailBean?.receiver_address)))
        if (detailBean?.logistics_details!=null) {
            bean.add(OrderDetialBean("快递单号：", detailBean?.logistics_details?.firstOrNull()?.express_number?:""))
        }
        bean.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        bean.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            bean.add(OrderDetialBean("付款时间：", "待支付"))
        }else{
            bean.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time) ))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(bean)
    }



    fun event_update_my_sale() {
        // Broadcasts a refresh on event_update_my_sale. The "111" payload is not read by this
        // screen's observer, which simply refetches.
        LiveEventBus.get<String>("event_update_my_sale").post("111")
    }

    fun http_idle_goodsIdleOrdersDetail(billno: String) {
        // The log prints billnoStr, while the request uses the billno argument; the two are the
        // same for every call here.
        LogUtil.i("billnoStr:$billnoStr")
        showProgressDialog()
        // Requests the order with an empty second argument. onSuccess stores the reply and redraws
        // through setHomeData. A failure only toasts, leaving the previous page in place. complete
        // closes the progress dialog in either case.
        Repository.getInstance()
            .idle_goodsIdleOrdersDetail(billno, "", object : ObserverResult<GoodsIdleOrdersDetailBean>() {
                override fun onSuccess(bean: GoodsIdleOrdersDetailBean?) {
                    // A null bean is stored too. setHomeData then matches no status, so the page
                    // ends up fully hidden.
                    detailBean = bean
                    setHomeData()
                }

                override fun onFailure(errorno: Int, errmsg: String) {
                    ToastUtils.showNormalToast(errmsg)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    fun http_idle_ownerDeliverIdle() {
        // Checks run in order: return address, then courier, then tracking number. The first
        // missing item shows its toast and stops. For example, with an address and a courier
        // chosen but an empty number field, the third check stops it.
        var addressId = backAddressBean?.id ?: 0
        var expressCode = expressBean?.express_code
        var expressNumber = findViewById<EditText>(R.id.editExpressCode).text.toString()
        // 0 stands for no address picked, which is also what a null backAddressBean yields through
        // the elvis default.
        if (addressId == 0) {
            ToastUtils.showNormalToast("请选择寄货地址")
            return
        }
        if (TextUtils.isEmpty(expressCode)) {
            ToastUtils.showNormalToast("请选择快递")
            return
        }
        if (TextUtils.isEmpty(expressNumber)) {
            ToastUtils.showNormalToast("请输入快递单号")
            return
        }
        // Nothing is sent before the seller confirms. OwnerDeliverIdleConfirm receives the checked
        // values; the null express code was already ruled out above, so the empty-string default
        // is never used.
        XPopup.Builder(this)
            .asConfirm("发货提示", "确认发货${detailBean?.billno}？",
                OwnerDeliverIdleConfirm(this, addressId, expressCode ?: "", expressNumber))
            .show()
    }

    /**交易成功*/
    private fun jycg() {
        // Finished trade. buyer_comments 0 shows only contact; 1 adds look-evaluate as the
        // emphasised action; any other value shows no buttons.
        setPageTitle("交易成功")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        when (detailBean?.buyer_comments) {
            0 -> {//未评价
                isShowView(findViewById<Button>(R.id.btnBuyer), true)
                lastButton(findViewById<Button>(R.id.btnBuyer))
            }
            1 -> {//已评价
                isShowView(findViewById<Button>(R.id.btnBuyer), true)
                isShowView(findViewById<Button>(R.id.btnLookEvaluate), true)
                lastButton(findViewById<Button>(R.id.btnLookEvaluate))

            }
        }
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("感谢您对置翠APP的信任，期待您再次选择")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val list = java.util.ArrayList<OrderDetialBean>()
        val buyer_info = "${detailBean?.user?.nickname}"
        list.add(OrderDetialBean("买家昵称：", buyer_info))
        // get(0) below is guarded by the non-null and non-empty check in this condition.
        if (detailBean?.logistics_details != null && detailBean?.logistics_details!!.size != 0) {
            val deliver_info = detailBean?.logistics_details?.get(0)?.express_number
            list.add(OrderDetialBean("快递单号：", "$deliver_info"))
        }
        list.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        val create_time = MStateUtil.dealWithTime(detailBean?.created_at)
        list.add(OrderDetialBean("创建时间：", "$create_time"))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            list.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val payed_time = MStateUtil.dealWithTime(detailBean?.payed_time)
            list.add(OrderDetialBean("付款时间：", "$payed_time"))
        }
        // The receipt time row is always added and formatted by MStateUtil, even when arrive_time
        // is missing.
        val arrive_time = MStateUtil.dealWithTime(detailBean?.arrive_time)
        list.add(OrderDetialBean("收货时间：", "$arrive_time"))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**退款成功*/
    private fun ddwc_tkcg() {
        // Finished order with after-sale type 3: same header and buttons as jycg, but the rows
        // describe the refund from refund_info.
        setPageTitle("退款详情")

        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        when (detailBean?.buyer_comments) {
            0 -> {//未评价
                isShowView(findViewById<Button>(R.id.btnBuyer), true)
                lastButton(findViewById<Button>(R.id.btnBuyer))
            }
            1 -> {//已评价
                isShowView(findViewById<Button>(R.id.btnBuyer), true)
                isShowView(findViewById<Button>(R.id.btnLookEvaluate), true)
                lastButton(findViewById<Button>(R.id.btnLookEvaluate))

            }
        }
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("感谢您对置翠APP的信任，期待您再次选择")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = java.util.ArrayList<OrderDetialBean>()
        val buyer_info = "${detailBean?.user?.nickname}"
        list.add(OrderDetialBean("买家昵称：", buyer_info))
        list.add(
            OrderDetialBean(
                "收货信息：",
                "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"
            )
        )
        val refunds_reason = detailBean?.refund_info?.refunds_reason ?: ""
        list.add(OrderDetialBean("退款原因：", refunds_reason))
        // String templates render a missing refund_fee or refund_bn as "null", while a missing
        // reason falls back to empty.
        list.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        list.add(OrderDetialBean("申请时间：", "$applyTime"))
        list.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**
     * 平台支持买家，等待买家退回
     * */
    private fun tkth_ptzcmj() {
        // Return-refund with after_sale 3 and platform involvement: the platform sided with the
        // buyer. Shows the header, a tip and the refund rows, with contact as the only action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台支持买家，等待买家退回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("平台支持买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("处理依据：青禾客服已处理完毕")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }


    /**
     * 卖家拒绝
     * */
    private fun tkth_mjjjtk() {
        // Seller refused the refund (after_sale 6, platform_involved 0). The tip tells the seller
        // the buyer may escalate; the rows match refundDetailList.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您拒绝了买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("买家可以申请青禾平台介入调处\n如果买家在规定时间内未处理，买家的退款申请将失效")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }


    /**
     * 平台介入
     * */
    private fun tkth_sqptjr() {
        // Platform handling (after_sale 6, platform_involved 1): the three-step review bar, the
        // seller's and buyer's uploaded vouchers, and add-more-voucher as the action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), true)
        lastButton(findViewById<Button>(R.id.btnAddMoreVoucher))

        /**平台介入 传入1*/
        setStepView(detailBean?.platform_involved ?: 0, true, 1)

        // The title is set after setStepView, because the non-idle branch there leaves the bar's
        // title untouched.
        findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("官方处理中请耐心等待")


        // filter on a null list gives null, and let still runs, so isNullOrEmpty hides the view
        // both when the list is null and when nothing matches. Type 2 entries are labelled as the
        // seller's own vouchers, and only the first match's vouchers are shown.
        detailBean?.platform_involved_infos?.filter { it.type == 2 }.let {
            if (it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.GONE
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView1).setTvContent("您已上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView1).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            }
        }


        // Same rule for type 1, labelled as the buyer's vouchers in the second voucher view.
        detailBean?.platform_involved_infos?.filter { it.type == 1 }.let {
            if (it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.GONE
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView2).setTvContent("买家上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView2).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            }
        }


        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)

    }

    /**
     * 寄往平台鉴定
     */
    private fun thtk_mjyfh() {
        // after_sale 4: the returned item is on its way to the platform for appraisal. The
        // return-flow bar reaches step 1, and the config request fills in the platform address.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        setStepBackView(1, false)

        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")
        http_config_getConfig()

        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("订单编号：",detailBean?.billno.toString()))
        // after_sale_type_text is shown as received; a null value prints as "null".
        detailData.add(OrderDetialBean("商品状态：",detailBean?.after_sale_type_text.toString()))
        detailData.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))

        if(TextUtils.isEmpty(detailBean?.payed_time)){ //未付款
            detailData.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            detailData.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))

        }

        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)
    }

    /**
     * 寄往卖家
     */
    private fun thtk_ptjwmj() {
        // after_sale 5: the platform is sending the item on to the seller. The bar reaches step 3,
        // and confirm-receipt is the emphasised action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        setStepBackView(3, false)

        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往卖家")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")

        // 来源为5的物流信息覆盖默认提示
        detailBean?.logistics_details?.forEach {
            // Each matching entry overwrites the previous one, so the last entry with source 5
            // wins. Entries without a logistics object keep the default texts.
            if(it.logistics!= null && it.logistics.source == 5){
                val logistics = it.logistics

                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics?.source_text)
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics?.status_text)

                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress(logistics?.receiver_area+" "+logistics?.receiver_address)
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(logistics?.receiver_name+ " "+logistics?.receiver_tel)

            }
        }


        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("订单编号：",detailBean?.billno.toString()))
        detailData.add(OrderDetialBean("商品状态：",detailBean?.after_sale_type_text.toString()))
        detailData.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))

        if(TextUtils.isEmpty(detailBean?.payed_time)){ //未付款
            detailData.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            detailData.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))

        }

        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)

    }


    /**
     * 退款成功 已原路返回
     */
    private fun tkth_mjysh() {
        // after_sale 2: the refund is complete. The header quotes the order amount, not
        // refund_fee.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥"+detailBean?.amount+",已原路返还")

        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val detailData: ArrayList<OrderDetialBean> = ArrayList()
        detailData.add(OrderDetialBean("买家昵称：",detailBean?.user?.nickname.toString()))
        detailData.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        detailData.add(OrderDetialBean("退款金额：",detailBean?.refund_info?.refund_fee.toString()))
        detailData.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        detailData.add(OrderDetialBean("退款编号：",detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(detailData)
    }

    /**
     * after_sale 7: the platform rejected the buyer's refund. Black header, tip view and refund
     * rows, with contact as the only action.
     */
    private fun tkth_ptybh() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailTipsView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        lastButton(findViewById(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("平台驳回了买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("买家的退款申请已失效")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        val refundInfo = detailBean?.refund_info?.refunds_reason ?: ""
        orderList.add(OrderDetialBean("退款原因：", refundInfo))
        val refundFee = detailBean?.refund_info?.refund_fee.toString()
        orderList.add(OrderDetialBean("退款金额：", refundFee))
        val refundCreateTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderList.add(OrderDetialBean("申请时间：", refundCreateTime))
        val refundNumber = detailBean?.refund_info?.refund_bn.toString()
        orderList.add(OrderDetialBean("退款编号：", refundNumber))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * after_sale_type 1 while awaiting shipment: the rejected item is going back to the buyer. The
     * logistics card follows the entry with source 2, and confirm-receipt is emphasised.
     */
    private fun wsh_ptbhmj() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailLogisticsView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        isShowView(findViewById(R.id.btnSure), true)
        lastButton(findViewById(R.id.btnSure))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        //快递信息
        detailBean?.logistics_details.let { list ->
            if (list == null) return@let
            // Here the entry-level source is checked, whereas thtk_ptjwmj checks the nested
            // logistics source. The last matching entry wins.
            for (bean in list) {
                if (bean.source == 2) {
                    //快递公司信息
                    bean.logistics?.let {
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(it.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(it.status_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至${it.receiver_area} ${it.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${it.receiver_name} ${it.receiver_tel}")
                    } ?: kotlin.run {
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(bean.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至${detailBean?.receiver_area} ${detailBean?.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${detailBean?.receiver_name} ${detailBean?.receiver_tel}")
                    }
                }
            }
        }
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        if (detailBean?.logistics_details != null) {
            val expressNumber = detailBean?.logistics_details?.firstOrNull()?.express_number ?: ""
            orderList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        val orderNumber = detailBean?.billno.toString()
        orderList.add(OrderDetialBean("订单编号：", orderNumber))
        val orderCreateTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", orderCreateTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val orderPayTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", orderPayTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * Refund before shipping, after_sale 1: the refund is finished. Rows are the refund rows
     * without receiver information.
     */
    private fun wfhtk_mjtytk() {
        setPageTitle("退款详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        lastButton(findViewById(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥${detailBean?.amount},已原路返还")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        val refundInfo = detailBean?.refund_info?.refunds_reason ?: ""
        orderList.add(OrderDetialBean("退款原因：", refundInfo))
        val refundFee = detailBean?.refund_info?.refund_fee.toString()
        orderList.add(OrderDetialBean("退款金额：", refundFee))
        val refundCreateTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderList.add(OrderDetialBean("申请时间：", refundCreateTime))
        val refundNumber = detailBean?.refund_info?.refund_bn.toString()
        orderList.add(OrderDetialBean("退款编号：", refundNumber))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    /**
     * Closed trade with any after-sale type other than 3: black header, plain order rows, and
     * contact as the only action.
     */
    private fun jyygb() {
        setPageTitle("订单详情")
        isShowView(findViewById(R.id.detailHeadTextView), true)
        isShowView(findViewById(R.id.detailGoodsView), true)
        isShowView(findViewById(R.id.detailAddressView), true)
        isShowView(findViewById(R.id.detailOrderView), true)

        isShowView(findViewById(R.id.btnBuyer), true)
        lastButton(findViewById(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")
        //订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")

        val orderList = ArrayList<OrderDetialBean>()
        val buyerName = detailBean?.user?.nickname.toString()
        orderList.add(OrderDetialBean("买家昵称：", buyerName))
        val orderNumber = detailBean?.billno.toString()
        orderList.add(OrderDetialBean("订单编号：", orderNumber))
        val orderCreateTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", orderCreateTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val orderPayTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", orderPayTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }

    // Shows the order as closed, together with its refund details
    private fun jyygb_ytk() {
        // Chosen when after_sale_type is 3; its rows come from refund_info instead of the order
        // dates.
        setPageTitle("订单详情")

        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val listInfo: ArrayList<OrderDetialBean> = ArrayList()
        listInfo.add(OrderDetialBean("买家昵称：", "${detailBean?.user?.nickname}"))
        listInfo.add(OrderDetialBean("退款原因：", "${detailBean?.refund_info?.refunds_reason ?: ""}"))
        listInfo.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        listInfo.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        listInfo.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(listInfo)
    }


    private fun http_config_getConfig() {
        // Requests the "consignmentAddrs" config and reads only its idle entry. A null reply makes
        // each field print "null null". Used by yfk_dfh and thtk_mjyfh.
        Repository.getInstance().config_getConfig("consignmentAddrs", object : ObserverResult<ConfigGetConfigAddressBean?>() {
            override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                defaultAddressBean = bean

                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("${defaultAddressBean?.idle?.region} ${defaultAddressBean?.idle?.address}")
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${defaultAddressBean?.idle?.name} ${defaultAddressBean?.idle?.tel}")
                // Replaces any earlier click handler on the detail link with one that does
                // nothing.
                findViewById<DetailLogisticsView>(R.id.detailLogisticsView).getTvFindDetail().setOnClickListener { }

                findViewById<TextView>(R.id.tvUserName).text = "${defaultAddressBean?.idle?.name} ${defaultAddressBean?.idle?.tel}"
                findViewById<TextView>(R.id.tvAddress).text = "${defaultAddressBean?.idle?.region} ${
                    defaultAddressBean?.idle?.address
                }"
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtils.showNormalToast(msg)

            }

            override fun complete() {
                dismissProgressDialog()
            }
        })

    }


    private fun showMPaySelectDialog() {
        // Builds a fresh dialog for the current amount on every tap. payClick forwards the chosen
        // channel to http_idle_rePay together with the order's address id and billno.
        mPaySelectDialog = MPaySelectDialog(this, "${detailBean?.amount}")
        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                LogUtil.i("$payWay")
                http_idle_rePay(
                    detailBean?.user_addrs_id, payWay,
                    "${detailBean?.billno}"
                )
            }

            override fun disMiss(payWay: String, price: String) {
                mPaySelectDialog?.dismiss()
            }
        })

        mPaySelectDialog?.create()?.let {
            it.show()
        }
    }


    fun http_idle_delGoodsIdleOrders(billno: String?) {
        // Toasts the server message for any reply. Only code 0 broadcasts the refresh and closes
        // the page.
        showProgressDialog()
        Repository.getInstance().idle_delGoodsIdleOrders(billno, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                if (bean?.code == 0) {
                    event_update_my_sale()
                    finish()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:$code;$msg")
            }

            override fun complete() {
                dismissProgressDialog()
            }


        })

    }


    fun http_idle_ownerHandleAfterSale() {
        showProgressDialog()
        // Agrees to the after-sale request. after_sale_type 2 (refund before shipping) is sent as
        // "cancel" and every other type as "refund", always with act_type 1. For example, a type 3
        // return-refund posts "refund".
        var ownerHandleAfterSalePostBean = OwnerHandleAfterSalePostBean()
        ownerHandleAfterSalePostBean.billno = detailBean?.billno
        if (detailBean?.after_sale_type == 2) {
            ownerHandleAfterSalePostBean.after_sale_type = "cancel"
        } else {
            ownerHandleAfterSalePostBean.after_sale_type = "refund"
        }
        ownerHandleAfterSalePostBean.act_type = 1

        Repository.getInstance().idle_ownerHandleAfterSale(
            ownerHandleAfterSalePostBean,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    ToastUtils.showNormalToast(bean?.message)
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    // On code 0 the bus refresh refetches, and the page redraws for the new
                    // after_sale state.
                    if (bean?.code == 0) {
                        event_update_my_sale()
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$code;$msg")
                }

                override fun complete() {
                    dismissProgressDialog()
                }


            })

    }


    fun http_idle_ownerReConfirmation(waybill: String?) {
        // Confirms receipt for the billno passed in as waybill. Success triggers the same bus
        // refresh; other codes only toast.
        showProgressDialog()
        Repository.getInstance().idle_ownerReConfirmation(waybill, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                if (bean?.code == 0) {
                    event_update_my_sale()
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }


    fun http_idle_rePay(addrsId: Int?, pay_method: String, billno: String) {
        // Re-requests payment for an unpaid order; a null address id is sent as 0. The untyped
        // result is serialised back to JSON and parsed into the bean for the channel: "wxpayapp"
        // goes to weChatPay, and every other value to zfbPay.
        Repository.getInstance()
            .idle_rePay(addrsId ?: 0, pay_method, billno, object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    if (bean?.code == 0) {
                        if (pay_method == "wxpayapp") {
                            var idlePayBean = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean.result),
                                IdlePayBean::class.java
                            )
                            PayUtil.weChatPay(this@SaleDetailActivity, idlePayBean?.content)
                        } else {
                            var idleZFBPayBean = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean.result),
                                IdleZFBPayBean::class.java
                            )
                            PayUtil.zfbPay(this@SaleDetailActivity, idleZFBPayBean?.content)
                        }
                    } else {
                        // Non-zero codes show the server message and start no payment.
                        ToastUtils.showNormalToast(bean?.message)
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showNormalToast(msg)
                    LogUtil.i("onFailure:$code;$msg")

                }

                override fun complete() {
                    dismissProgressDialog()
                }


            })
    }

    override fun onDestroy() {
        // Stops the payment countdown so no tick updates views after destruction.
        super.onDestroy()
        timer?.cancel()
    }

    private fun initListener() {}

    /**
     * 未发货退款：买家申请退款，等待卖家处理
     */
    private fun wfhtk_mjsqtk() {
        // after_sale_type 2, after_sale 0: refuse opens SaleRefundActivity, and agree posts
        // "cancel" through http_idle_ownerHandleAfterSale.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnNoRefund), true)
        isShowView(findViewById<Button>(R.id.btnAgreeRefund), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnAgreeRefund))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家申请退款，等待您处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("买家已发起退款申请，正在等待您的处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("如果超时未处理，系统将退款给买家")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(refundDetailList())
    }

    /**
     * 退货退款：买家申请退款，等待卖家处理
     */
    private fun tkth_mjsqtk() {
        // after_sale_type 3, after_sale 0: the same buttons, but agreeing posts "refund", and the
        // tip explains the item must come back before the refund completes.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnNoRefund), true)
        isShowView(findViewById<Button>(R.id.btnAgreeRefund), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnAgreeRefund))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家申请退款，等待您处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("买家已发起退款申请，正在等待您的处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("如您同意退款，买家将商品寄回给您确认收货后才完成退款处理\n如果超时未处理，系统将退款给买家\n如果卖家拒绝，买家可以申请客服介入处理")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(refundDetailList())
    }

    /**
     * 退货退款：卖家同意退款，等待买家寄回
     */
    private fun tkth_mjtytk() {
        // after_sale 3 without platform involvement: the seller agreed and is waiting for the
        // buyer's return, so contact is the only action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("您已同意退款申请，等待买家退回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您同意了买家的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("当您确认收货后，系统将退款给买家\n如果买家在规定时间内未处理，买家的退款申请将失效")
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(refundDetailList())
    }

    private fun refundDetailList(): ArrayList<OrderDetialBean> {
        // Six rows shared by three refund pages. Nickname, fee and refund number go through
        // toString, so missing values print "null"; a missing reason becomes empty.
        val list = ArrayList<OrderDetialBean>()
        list.add(OrderDetialBean("买家昵称：", (detailBean?.user?.nickname).toString()))
        list.add(OrderDetialBean("收货信息：", "${detailBean?.receiver_name} ," + "${detailBean?.receiver_tel}," + "${detailBean?.receiver_area} " + "${detailBean?.receiver_address}"))
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        list.add(OrderDetialBean("退款编号：", (detailBean?.refund_info?.refund_bn).toString()))
        return list
    }
}
