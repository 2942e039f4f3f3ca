/*
 * Shows one buyer order and the actions allowed in its current state. onCreate reads the bill
 * number from the launching intent, hides every section and requests the order detail; the
 * response is stored in detailBean, and setHomeData picks one state method from status,
 * after_sale_type, after_sale, send_platform and platform_involved. Each state method switches on
 * its own set of views and buttons, styles one button with lastButton, sets header and logistics
 * text and builds the label/value rows of the order list. Buttons route to onClick, whose
 * Repository calls either reload the detail, post event_update_my_buy on LiveEventBus or close the
 * screen. The return-shipment form collects its address from onActivityResult, its courier from a
 * bus event and its tracking number from a field, and a CountDownTimer that onDestroy cancels
 * shows the payment deadline.
 */
package com.example.zhicui.ui.tab.my.buy

import android.app.Activity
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
import com.demo.libdataprovider.zhicui.bean.BuyerStartAfterSalePostBean
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.demo.libdataprovider.zhicui.bean.IdlePayBean
import com.demo.libdataprovider.zhicui.bean.IdleZFBPayBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.util.DateUtils
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.view.optionView.SimpleLeftRightView
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.MoreVoucherDataBean
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.my.MoreVoucherActivity
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsPhotoView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailLogisticsView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.ui.view.DetailTipsView
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.MPaySelectDialog
import com.example.zhicui.ui.view.MVoucherView
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.example.zhicui.wx.PayUtil
import com.example.zhicui.wx.ZFBPayBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import java.text.DecimalFormat
import java.util.ArrayList
import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo

/**
 * des:买家 首页-订单详情页、
 *
 * Order detail screen for the buyer side. Each private method sets up one order state: it shows
 * that state's views, fills in their text and builds the order info rows. Every field of
 * detailBean is read through safe calls, so the methods still run when the bean or a nested object
 * is null.
 */
class BuyDetailActivity :BaseActivity(), View.OnClickListener{

    companion object {
        /**
         * Puts the bill number under the "billno" extra, which getMData reads back; a null billno
         * is later turned into an empty string there.
         */
        fun start(context: Context, billno:String?){
            val intent = Intent(context, BuyDetailActivity::class.java)
            intent.putExtra("billno", billno);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as an application context; CLEAR_TOP also drops any
            // activities above an existing instance in that task.
            if (context !is Activity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Created anew on each tap of btnSurePay by showMPaySelectDialog and kept here so the dialog's
     * own disMiss callback can close it.
     */
    var mPaySelectDialog: MPaySelectDialog? = null
    /**
     * Payment-deadline countdown started by ljzf; onDestroy cancels it so no tick writes to views
     * after the screen is gone.
     */
    var timer: CountDownTimer? = null
    /**
     * Bill number from the launching intent; used for the first detail load, the reload after
     * starting after-sale, withdrawing an application and submitting a return.
     */
    var billnoStr = ""
    /**
     * Last order detail returned by the server. It is null until the first response arrives, which
     * is why every read goes through a safe call; each successful load replaces it and re-renders
     * the whole page.
     */
    var detailBean: GoodsIdleOrdersDetailBean? = null
    /**
     * Platform consignment address from http_config_getConfig; only used to fill the logistics and
     * address text when that response arrives.
     */
    var defaultAddressBean: ConfigGetConfigAddressBean? = null
    /**
     * Return address chosen in the address manager; its id must be non-zero before
     * http_idle_buyerReturn will submit anything.
     */
    var backAddressBean: UserAddressBean? = null
    /**
     * Courier chosen on the express list screen, delivered through the event_expresses bus event;
     * its express_code must be non-empty before a return is submitted.
     */
    var expressBean: OrderExpressesListBean? = null
    /**
     * Tick interval in milliseconds for the payment countdown, so the remaining time is redrawn
     * once per second.
     */
    var countDownInterval = 1_000L
    /**
     * Formats the seconds part of the countdowns without fixed digits, so 5 seconds prints as 5
     * rather than 05 and 125000 ms reads 2:5.
     */
    var dec = DecimalFormat("##.##")
    /**
     * Used both as the request code when opening the address manager and as the result code
     * onActivityResult expects back, so the picker has to finish with this same value rather than
     * RESULT_OK.
     */
    var backAddressrequestCode = 4321
    /**
     * Intent extra key under which the address picker returns the chosen UserAddressBean.
     */
    var addressResultStr = "addressResult"//地址选择类型

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_detail)
        // Bus observers are bound to this activity's lifecycle before anything else, so they are
        // in place by the time the detail request and any follow-up actions run.
        setDataBus()
        // Must run before the detail request below, because it fills billnoStr, which that request
        // reads.
        getMData()
        initHead()
        // Every section starts hidden; nothing shows until the detail response has been dispatched
        // to a state method.
        initView()
        initListener()
        /*获取详情*/
        http_idle_goodsIdleOrdersDetail(billnoStr)
    }

    private fun initView() {
        goneAllView()
    }

    /**
     * Subscribes to four LiveEventBus keys with this activity as lifecycle owner, so delivery is
     * tied to the activity's lifecycle.
     */
    private fun setDataBus() {
        LiveEventBus.get("event_expresses", OrderExpressesListBean::class.java)
            .observe(this, Observer {
                //选择快递
                expressBean = it//快递信息
                // Only the courier name is shown; the whole bean is kept in expressBean because
                // http_idle_buyerReturn needs its express_code.
                findViewById<TextView>(R.id.tvExpress).setText(expressBean?.express_name)
            })
        // The two payment-state keys and the update key are handled by observer objects that
        // receive this activity itself.
        LiveEventBus.get("event_wechat_pay_state", Int::class.java)
            .observe(this, PayStateObserver(this))
        LiveEventBus.get("event_zfb_pay_state", ZFBPayBean::class.java)
            .observe(this, ZfbPayObserver(this))
        // The same key this activity posts to in event_update_my_buy, so its own successful
        // actions also reach BillnoObserver.
        LiveEventBus.get("event_update_my_buy", String::class.java)
            .observe(this, BillnoObserver(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //扫描二维码返回
        if (requestCode == 200) {
            // Request code 200 is the one setReturnGoodsView passes to ScannerActivity; a
            // successful scan is copied into the tracking-number field that http_idle_buyerReturn
            // reads.
            if (resultCode == RESULT_OK && data != null) {
                //拿到扫描返回的结果
                val result = data.getStringExtra("ScannerResult");
                //显示到指定的view控件
                findViewById<EditText>(R.id.editExpressCode).setText(result.toString())
            }
        } else if (requestCode == backAddressrequestCode) {
            // The picker has to answer with resultCode 4321 (backAddressrequestCode), not
            // RESULT_OK; any other result, or a null intent, leaves backAddressBean unchanged.
            if (resultCode == backAddressrequestCode) {
                if (data != null) {
                    // The nullable cast gives null when the extra is absent, which keeps the id at
                    // 0 in http_idle_buyerReturn and so blocks submission.
                    backAddressBean =
                        data.getSerializableExtra(addressResultStr) as UserAddressBean?
                    findViewById<DetailAddressView>(R.id.detailAddressView)
                        .setTvUserName("${backAddressBean?.name} ${backAddressBean?.tel}")
                    // Overwrites the address view that setReturnGoodsView blanked, showing region
                    // and address separated by a slash and a space.
                    findViewById<DetailAddressView>(R.id.detailAddressView)
                        .setTvAddress("${backAddressBean?.region}/ ${backAddressBean?.address}")
                }
            }
        }
    }

    /**
     * Called at start and again before every render, so a state method only has to switch on what
     * it needs; views not listed here keep whatever visibility they had. Because isShowView
     * attaches onClick to every Button it receives, this is also what wires all the action
     * buttons, including those that stay hidden.
     */
    private fun goneAllView() {
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), false);
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), false);
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), false);
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), false);
        isShowView(findViewById<DetailGoodsPhotoView>(R.id.detailGoodsPhotoView), false);
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvChannel), false);
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), false);
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvPrice), false);
        isShowView(findViewById<TextView>(R.id.tvTimeDown), false);
        isShowView(findViewById<SimpleLeftRightView>(R.id.srvRecallReject), false);
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), false);
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), false);
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), false);

        // Background and text color set by lastButton are not reset here, so a button styled in an
        // earlier render keeps that look when the page is redrawn.
        isShowView(findViewById<Button>(R.id.btnRemindDelivery), false);
        isShowView(findViewById<Button>(R.id.btnEditAddress), false);
        isShowView(findViewById<Button>(R.id.btnRefund), false);
        isShowView(findViewById<Button>(R.id.btnCancelRefund), false);
        isShowView(findViewById<Button>(R.id.btnSalesReturn), false);
        isShowView(findViewById<Button>(R.id.btnSeller), false);
        isShowView(findViewById<Button>(R.id.btnCancelApply), false);
        isShowView(findViewById<Button>(R.id.btnDelete), false);
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), false);
        isShowView(findViewById<Button>(R.id.btnSure), false);
        isShowView(findViewById<Button>(R.id.btnDetail), false);
        isShowView(findViewById<Button>(R.id.btnEvaluate), false);
        isShowView(findViewById<Button>(R.id.btnSure), false);
        isShowView(findViewById<Button>(R.id.btnDelete), false);
        isShowView(findViewById<Button>(R.id.btnCanelOrder), false);
        isShowView(findViewById<Button>(R.id.btnSurePay), false);
        isShowView(findViewById<Button>(R.id.btnLookLogistics), false);
        isShowView(findViewById<Button>(R.id.btnLookEvaluate), false);
        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), false);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden sections take no layout space. Any Button passed
     * in, shown or hidden, gets this activity as its click listener; other view types only have
     * their visibility changed.
     */
    private fun isShowView(view: View, bl: Boolean) {
        if (bl) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        if (view is Button) {
            view.setOnClickListener(this)
        }
    }

    /**
     * Gives the button the green filled background with white text that state methods use for
     * their primary action; nothing in this class turns the style back off.
     */
    private fun lastButton(button: Button) {
        button.setBackgroundResource(R.drawable.shape_green363_corners4)
        button.setTextColor(resources.getColor(R.color.white))
    }

    private fun getMData() {
        // A missing extra yields an empty string, which is then sent as the bill number of the
        // detail request.
        val t = intent
        billnoStr = t?.getStringExtra("billno") ?: ""
    }

    private fun initHead() {
        // Makes the status bar fully transparent (alpha 0) and switches to dark status-bar icons;
        // the back button below simply finishes the activity.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        findViewById<MHeadView>(R.id.mHeadView).showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<MHeadView>(R.id.mHeadView).showDivideLine()
    }

    private fun setPageTitle(str: String) {
        findViewById<MHeadView>(R.id.mHeadView).showTitle(str)
    }

    //展示订单信息
    private fun setHomeData() {
        //Home相关
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setIvPicture(detailBean?.cover)
        // Goods, price and receiver text are written before goneAllView runs below; hiding does
        // not clear text, so these values stay in place for whichever state later shows the views.
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setTvTitle(detailBean?.title)
        // The price is the order amount behind a ¥ sign, so an amount of 99.5 shows as ¥99.5.
        findViewById<DetailGoodsView>(R.id.detailGoodsView).setSrvPrice("¥${detailBean?.amount}")
        //地址信息
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("${detailBean?.receiver_name} ${detailBean?.receiver_tel}")
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("${detailBean?.receiver_area} ${detailBean?.receiver_address}")
        // The edit-address hint is hidden for every state. Right after this, when
        // platform_involved is 0, the five-node order bar is drawn from send_platform
        // (send_platform 2 fills nodes 0 to 2), and goneAllView then hides everything before the
        // status branch decides what to show.
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvEditAddressVisibility(false)
        //步骤操作
        if (detailBean?.platform_involved == 0) {
            //主流程
            setStepView(
                step = detailBean?.send_platform ?: 0,
                isDefValue = false,
            )
        }
        //先将所有的控件隐藏掉
        goneAllView()
        //通过状态从而确认这一部分应该怎么显示
        when (detailBean?.status) {
            //待支付
            "WAIT_BUYER_PAY" -> ljzf()
            //订单交易关闭
            "TRADE_CLOSED" -> {
                // Closed orders: after_sale_type 3 shows the refund-closed variant; 0 and every
                // other value fall back to the plain closed view.
                when (detailBean?.after_sale_type) {
                    0 -> jyygb()
                    3 -> jyygb_ytk()
                    else -> jyygb()
                }
            }
            //待收货
            "WAIT_BUYER_CONFIRM_GOODS" -> {
                // Awaiting receipt: after_sale_type 0 with after_sale 0 splits on send_platform,
                // with 2 and 3 each having their own view; any other combination here, such as
                // send_platform 0, matches no branch and leaves every section hidden.
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                when (detailBean?.send_platform) {
                                    2 -> wsh_mjyfh()
                                    3 -> wsh_ptyfh()
                                }
                            }
                        }
                    }
                    // after_sale_type 3 is the return/refund path keyed by after_sale; values with
                    // no branch here, such as 1, likewise leave the page empty.
                    3 -> {
                        when (detailBean?.after_sale) {
                            0 -> yfh_ddtk()
                            2 -> tkth_mjysh()
                            // platform_involved 0 picks thtk_mjtyth and any other value
                            // thtk_ptzcmj; both show the return-shipping form and differ in header
                            // text and secondary button.
                            3 -> {
                                if (detailBean?.platform_involved == 0) {
                                    thtk_mjtyth()
                                } else {
                                    thtk_ptzcmj()
                                }
                            }
                            4 -> thtk_mjyfh()
                            5 -> thtk_ptjwmj()
                            // after_sale 6 with platform_involved 0 shows the seller-refusal view
                            // and with 1 the platform-review view; other values show nothing.
                            6 -> {
                                when (detailBean?.platform_involved) {
                                    0 -> tkth_mjjjtk()
                                    1 -> tkth_sqptjr()
                                }
                            }
                            7 -> {
                                tkth_ptybh()
                            }
                        }
                    }
                }
            }
            //交易成功
            "TRADE_FINISHED" -> {
                // Finished orders: after_sale_type 3 shows the completed-refund view, every other
                // value the normal success view.
                when (detailBean?.after_sale_type) {
                    0 -> {
                        jycg()
                    }
                    3 -> {
                        ddwc_tkcg()
                    }
                    else -> {
                        jycg()
                    }
                }
            }
            //待发货
            "WAIT_SEND_GOODS" -> {
                // Awaiting shipment: after_sale_type 0 with after_sale 0 maps send_platform 0 and
                // 1 to the same paid view and 2 to the seller-shipped view; after_sale_type 2 is
                // keyed by after_sale, with 0, 1 and 6 each having their own view.
                when (detailBean?.after_sale_type) {
                    0 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                when (detailBean?.send_platform) {
                                    0 -> yfk_dfh()
                                    1 -> yfk_dfh()
                                    2 -> yfk_mjyfh()
                                }
                            }
                        }
                    }
                    // after_sale_type 1 goes straight to wsh_ptbhmj without looking at after_sale.
                    1 -> {
                        wsh_ptbhmj()
                    }
                    2 -> {
                        when (detailBean?.after_sale) {
                            0 -> {
                                wfh_ddtk()
                            }
                            1 -> {
                                wfh_tkcg()
                            }
                            6 -> {
                                wfh_mjjjtk()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 步骤视图
     */
    fun setStepView(step: Int, isDefValue: Boolean = false, flowLine: Int? = 0) {
        // Builds one percentage per node (100 reached, 0 not) for DetailHeadStateView. flowLine 0
        // draws the five-node order flow and any other value the three-node review flow. Entries 0
        // through step are set to 100, so step 3 on the order flow gives [100, 100, 100, 100, 0];
        // step has to stay below the node count of its flow.
        val nodeTitles: Array<String>
        val step_nums: IntArray
        // flowLine is nullable, and a null value is not equal to 0, so it selects the three-node
        // flow.
        if (flowLine == 0) {
            nodeTitles = arrayOf("已付款", "已发货", "鉴定中", "待收货", "待评价")
            step_nums = intArrayOf(100, 0, 0, 0, 0)
            //处理默认值
            if (isDefValue) {
                // Clearing also resets the preset 100 on node 0, but the loop below refills node 0
                // for any step of 0 or more, so this flag only changes the result for a negative
                // step, where 0..step is empty.
                for (nIndex in 0..step_nums.size - 1) {
                    step_nums[nIndex] = 0
                }
            }
            //正式值
            step?.also {
                // Inclusive range: step 0 fills only the first node, step 4 fills all five on the
                // order flow.
                for (nIndex in 0..step) {
                    step_nums[nIndex] = 100
                }
            }

            //顶部状态视图
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(nodeTitles, step_nums)
            // Clears the title so text set by an earlier render does not stay on the order bar.
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("")
        } else {
            // The review flow starts fully empty, unlike the order flow, which presets node 0.
            // tkth_sqptjr is the caller and passes platform_involved, which is 1 on its path,
            // giving [100, 100, 0]; the title is left for that caller, which sets its own right
            // after.
            nodeTitles = arrayOf("提交申请", "审核凭证中", "审核结果")
            step_nums = intArrayOf(0, 0, 0)
            //处理默认值
            if (isDefValue) {
                for (nIndex in 0..step_nums.size - 1) {
                    step_nums[nIndex] = 0
                }
            }
            //正式值
            step?.also {
                for (nIndex in 0..step) {
                    step_nums[nIndex] = 100
                }
            }
            //顶部状态视图
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(nodeTitles, step_nums)
        }
    }

    //退款步骤视图
    fun setStepBackView(step: Int, isDefValue: Boolean = false) {
        // Same fill rule as the order flow of setStepView but with the refund node titles, drawn
        // on the separate detailHeadBackStateView. Callers pass 1, 3 or 4: 1 gives [100, 100, 0,
        // 0, 0], 3 fills four nodes and 4 fills all five.
        val nodeTitles: Array<String>
        val step_nums: IntArray
        nodeTitles = arrayOf("退款处理", "已发货", "鉴定中", "待收货", "完成退款")
        step_nums = intArrayOf(100, 0, 0, 0, 0)
        //处理默认值
        if (isDefValue) {
            for (nIndex in 0..step_nums.size - 1) {
                step_nums[nIndex] = 0
            }
        }
        //正式值
        step?.also {
            for (nIndex in 0..step) {
                step_nums[nIndex] = 100
            }
        }

        //顶部状态视图
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setStepView(nodeTitles, step_nums)
        findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView).setTvTitle("")
    }

    /**
     * Dispatches on the clicked view's id; ids with no branch do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnSeller -> {
                // Does nothing unless the detail has loaded and TUILogin reports a signed-in user.
                // The conversation is keyed by the owner's mobile number, and the card carries the
                // goods cover, title, idle id, price and owner nickname.
                if (detailBean!= null && TUILogin.isUserLogined()) {
                    var chatInfo = ChatInfo()
                    chatInfo.id = detailBean?.owner?.mobile

                    chatInfo.cover = detailBean?.cover
                    chatInfo.title = detailBean?.title
                    chatInfo.idleId = detailBean?.idle_id ?: 0
                    chatInfo.price = "¥${detailBean?.amount}"
                    chatInfo.nickname = detailBean?.owner?.nickname
                    // Expiry is now plus 360 minutes: 360 × 60 × 1000 = 21,600,000 ms, six hours;
                    // the product is computed in Int and fits well inside its range.
                    chatInfo.expireTime = System.currentTimeMillis() + 360 * 60 * 1000
                    TXIMChatUtil.startConvastion(this, chatInfo.id ?: "", chatInfo.nickname ?: "", chatInfo, true)
                    var id = chatInfo.id ?: ""
                    // The card is cached as JSON under txim_ plus the chat id, and only when that
                    // id is non-empty.
                    if (id.isNotEmpty()) {
                        ChatCacheUtil.save(this, "txim_$id", GsonUtil.objectToJson(chatInfo))
                    }
                }
            }
            com.example.zhicui_android.R.id.btnCanelOrder -> {
                // Confirming the cancellation goes through the after-sale endpoint; on success
                // that call reloads this order's detail.
                XPopup.Builder(this).asConfirm("订单取消提示", "确定取消${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        http_idle_buyerStartAfterSale(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnSurePay -> {
                // Opens the payment-method dialog, whose choice is forwarded to http_idle_rePay.
                showMPaySelectDialog()
            }
            com.example.zhicui_android.R.id.btnRefund -> {//申请退款
                BuyDetailAddTKSQActivity.start(this,detailBean)
            }
            com.example.zhicui_android.R.id.btnCancelApply -> {//撤销申请
                XPopup.Builder(this).asConfirm("撤销申请提示", "确定撤销申请${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        // Sends billnoStr from the intent rather than detailBean's billno; on
                        // success an update event is posted instead of a direct reload.
                        http_idle_cancelAfterSale(billnoStr)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnDelete -> {
                XPopup.Builder(this).asConfirm("取消订单提示", "确认取消订单${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        // On success this posts the update event and closes the screen.
                        http_idle_delGoodsIdleOrders(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnSure -> {
                XPopup.Builder(this).asConfirm("收货提示", "确认收货${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        // On success this posts the update event; the screen does not reload
                        // itself in that call.
                        http_idle_buyerReConfirmation(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnCancelRefund -> {
                XPopup.Builder(this).asConfirm("取消退款提示", "确认取消退款${detailBean?.billno}？", OnConfirmListener { }).show()
            }
            com.example.zhicui_android.R.id.btnEvaluate -> {
                AppraiseActivity.start(this,detailBean,0)
            }
            com.example.zhicui_android.R.id.btnLookEvaluate -> {
                MyAppraiseDetailActivity.start(this,detailBean?.billno,0)
            }
            com.example.zhicui_android.R.id.btnApplyPlatform -> {
                // btnApplyPlatform opens AddDescribeActivity with type 0 and btnAddMoreVoucher
                // with type 1, both carrying the bill number.
                AddDescribeActivity.start(this, AddDescribeDataBean(billno = detailBean?.billno, type = 0))
            }
            com.example.zhicui_android.R.id.btnAddMoreVoucher -> {
                AddDescribeActivity.start(this, AddDescribeDataBean(type = 1, billno = detailBean?.billno))
            }
            com.example.zhicui_android.R.id.btnSalesReturn -> {//退货
                // Checks address, courier and tracking number before anything is sent; see
                // http_idle_buyerReturn.
                http_idle_buyerReturn()
            }
            R.id.tvMoreVoucher -> {
                // Passes the bill number together with the fixed type 3 to MoreVoucherActivity.
                MoreVoucherActivity.start(this,MoreVoucherDataBean(detailBean?.billno,3))
            }
        }
    }

    /**
     * Writes the time left until received_end_time as minutes:seconds followed by text. For 125000
     * ms, minutes are 125000 / 1000 / 60 = 2 and seconds 125000 % 60000 / 1000 = 5, giving 2:5
     * plus the suffix. Minutes are not folded into hours, so two hours reads 120:0. The label is
     * computed once, not ticked, and an empty end time leaves it untouched.
     */
    fun setTvDown(text:String) {
        if (!TextUtils.isEmpty(detailBean?.received_end_time)) {
            val timeNow = DateUtils.getTimeNow()
            var time: Long = DateUtils.timeDifferenceDay2(timeNow, detailBean?.received_end_time)//获取两个时间相差得毫秒
            // A deadline that is now or already past gives zero or a negative difference and
            // blanks the label.
            if (time > 0){
                findViewById<TextView>(R.id.tvTimeDown).text = "${(time / 1000 / 60).toInt()}:${dec.format(time % 60000/1000)}${text}"
            }else{
                findViewById<TextView>(R.id.tvTimeDown).text = ""
            }
        }

    }

    /**
     * 显示订单详情
     */
    private fun ljzf() {

            //标题状态
            setPageTitle("订单详情")
            // Awaiting payment: header text, goods, address and order rows, plus contact-seller,
            // cancel-order and pay buttons.
            isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
            isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)

            isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
            isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
            isShowView(findViewById<Button>(R.id.btnSeller), true) //联系卖家
            isShowView(findViewById<Button>(R.id.btnCanelOrder), true) //取消订单
            isShowView(findViewById<Button>(R.id.btnSurePay), true) //去支付
            // lastButton is given the pay button, which is shown together with the seller and
            // cancel-order buttons above.
            lastButton(findViewById<Button>(R.id.btnSurePay))


                // Milliseconds until pay_close_end_time; a positive value starts the countdown,
                // while zero or less shows the timeout text straight away.
                val timeNow = DateUtils.getTimeNow();
                var time: Long =
                        DateUtils.timeDifferenceDay2(timeNow, detailBean?.pay_close_end_time)//获取两个时间相差得毫秒

                LogUtil.i("aa:${time}")
                if (time > 0) {
                    //待付款
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("您有待付款订单")



                    // Counts the whole remaining time down at one-second ticks; each tick formats
                    // millisUntilFinished the same way as setTvDown, so 900000 ms shows 15:0. Each
                    // render of this state stores a new timer in the timer field.
                    timer = object : CountDownTimer(time, countDownInterval) {
                        override fun onTick(millisUntilFinished: Long) {

                            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("请在 ${(millisUntilFinished / 1000 / 60).toInt()}:${
                                dec.format(millisUntilFinished % 60000 / 1000)
                            }时间内付款，超过时间订单将自动关闭")
                        }

                        // On expiry only the header text changes; the pay button stays visible and
                        // the order is not reloaded.
                        override fun onFinish() {
                            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易超时")
                            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("订单已自定关闭")
                            cancel()
                        }
                    }


                    timer?.start()
                } else {
                    //交易超时
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易超时")
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("订单已自定关闭")

                }

            // Rows are seller nickname, bill number, creation time and payment time, the last
            // showing the 待支付 placeholder while payed_time is empty.
            findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
            var orderDetialBeans: MutableList<OrderDetialBean> = mutableListOf()
            orderDetialBeans.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
            orderDetialBeans.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
            orderDetialBeans.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(
                    detailBean?.created_at)))
            if (TextUtils.isEmpty(detailBean?.payed_time)) {
                orderDetialBeans.add(OrderDetialBean("付款时间：", "待支付"))
            } else {
                orderDetialBeans.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
            }
            findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetialBeans)
    }

    // 买家交易关闭-订单自动关闭
    private fun jyygb() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView( findViewById<DetailHeadTextView>(R.id.detailHeadTextView),true)
        // Closed order: header text, goods, address and order sections with delete and
        // contact-seller buttons; detailHeadStateView stays hidden here, so any step bar drawn in
        // setHomeData is not shown.
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 删除按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnDelete),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        lastButton(findViewById<Button>(R.id.btnSeller))

        //修改文案 交易关闭
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Same four rows as the payment state; payed_time decides between the placeholder and the
        // formatted time.
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))

        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }



    // 退款关闭
    private fun jyygb_ytk() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView( findViewById<DetailHeadTextView>(R.id.detailHeadTextView),true)
        // Same header and buttons as jyygb, but the list is titled as refund info and filled from
        // refund_info rather than the order fields.
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 删除按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnDelete),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        lastButton(findViewById<Button>(R.id.btnSeller))

        //修改文案 交易关闭
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易已关闭")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("买家已取消或订单自动关闭")

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
                orderDetailList.add(OrderDetialBean("商品状态：","${detailBean?.after_sale_type_text}"))
        // A null refund reason falls back to an empty string; the other refund fields go through
        // string templates.
        orderDetailList.add(OrderDetialBean("退款原因：",detailBean?.refund_info?.refunds_reason?:""))
        orderDetailList.add(OrderDetialBean("退款金额：","${detailBean?.refund_info?.refund_fee}"))
        orderDetailList.add(OrderDetialBean("申请时间：",MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        orderDetailList.add(OrderDetialBean("退款编号：","${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }


    // 已付款- 待发货
    private fun yfk_dfh() {
        //更改标题
        setPageTitle("已付款")
        //显示需要的view
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView),true)
        // Paid and waiting for shipment: step bar plus logistics card, with refund and
        // contact-seller buttons.
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 退款按钮、联系卖家按钮
        isShowView( findViewById<Button>(R.id.btnRefund),true)
        isShowView( findViewById<Button>(R.id.btnSeller),true)
        lastButton(findViewById<Button>(R.id.btnSeller))


        // isDefValue is true, but step 0 refills node 0, so the bar reads [100, 0, 0, 0, 0] and
        // replaces whatever setHomeData drew from send_platform.
        setStepView(0,true)
        //提示用户等待商品通过鉴定进行发货
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("等待商品送往官方鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("等待包裹发货寄出")
        // Runs asynchronously: the logistics card's address lines are filled from the
        // consignmentAddrs config when it arrives; until then they keep their previous text.
        http_config_getConfig()


        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }




    // 已付款：卖家已发货
    private fun yfk_mjyfh() {
        //更改标题
        setPageTitle("订单详情")
        //显示需要的view
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView),true)
        // Seller has shipped: no step is set here, so the bar shows what setHomeData drew, and
        // only contact-seller is offered.
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView),true)
        isShowView( findViewById<DetailGoodsView>(R.id.detailGoodsView),true)
        isShowView( findViewById<DetailAddressView>(R.id.detailAddressView),true)
        isShowView(  findViewById<DetailOrderView>(R.id.detailOrderView),true)
        //显示 联系卖家按钮
        isShowView(  findViewById<Button>(R.id.btnSeller),true)
        lastButton(findViewById<Button>(R.id.btnSeller))

        //提示用户包裹正在寄往平台鉴定
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("卖家已将包裹寄出")
        http_config_getConfig()

        //修改alr头部文案
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val  orderDetailList=ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：","${detailBean?.owner?.nickname}"))
        // The tracking-number row appears only when logistics_details has entries, and only the
        // first entry's number is used.
        if(detailBean?.logistics_details!=null&&detailBean?.logistics_details?.size!=0){
            orderDetailList.add(OrderDetialBean("快递单号：","${detailBean?.logistics_details?.get(0)?.express_number
                ?:""}"))
        }
        orderDetailList.add(OrderDetialBean("订单编号：","${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：",MStateUtil.dealWithTime(detailBean?.created_at)))
        if(TextUtils.isEmpty(detailBean?.payed_time)){
            orderDetailList.add(OrderDetialBean("付款时间：","待支付"))
        }else{
            orderDetailList.add(OrderDetialBean("付款时间：",MStateUtil.dealWithTime(detailBean?.payed_time)))
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    /**
     * Refund detail while the package is on its way to the platform for appraisal.
     */
    private fun thtk_mjyfh() {
        setPageTitle("退款详情")
        // Uses the refund bar on detailHeadBackStateView rather than the order bar.
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        findViewById<Button>(R.id.btnSeller).also {
            isShowView(it, true)
            lastButton(it)
        }
        // Step 1 fills the first two refund nodes: [100, 100, 0, 0, 0].
        setStepBackView(1, false)
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")
        // The address lines come from the platform consignment config once it loads.
        http_config_getConfig()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        // Order rows first, then the four refund_info rows.
        val goodOrderList = arrayListOf<OrderDetialBean>()
        goodOrderList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        goodOrderList.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        goodOrderList.add(OrderDetialBean("商品状态：", "${detailBean?.after_sale_type_text}"))
        goodOrderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            goodOrderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            goodOrderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        goodOrderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        goodOrderList.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        goodOrderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        goodOrderList.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(goodOrderList)
    }

    /**
     * Refund detail showing the logistics entries whose source is 5.
     */
    private fun thtk_ptjwmj() {
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        findViewById<Button>(R.id.btnSeller).also {
            isShowView(it, true)
            lastButton(it)
        }
        // Step 3 fills four of the five refund nodes.
        setStepBackView(3, false)
        detailBean?.let {
            // Every entry whose nested logistics source is 5 overwrites the card, so with several
            // matches the last one wins; with none, nothing here resets the card and it keeps its
            // earlier text.
            it.logistics_details?.also { it2 ->
                it2.forEach { itinRe ->
                    LogUtil.i("${itinRe.logistics?.source}")
                    if (itinRe.logistics?.source == 5) {
                        val logistics2 = itinRe.logistics
                        LogUtil.i(GsonUtil.objectToJson(logistics2).toString())
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics2?.source_text)
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics2?.status_text)
                        // Address and contact lines come from that logistics record, not from the
                        // order's receiver fields.
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("${logistics2?.receiver_area} ${logistics2?.receiver_address}")
                        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips("${logistics2?.receiver_name} ${logistics2?.receiver_tel}")
                    }
                }
            }
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val goodOrderList = arrayListOf<OrderDetialBean>()
        goodOrderList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        goodOrderList.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        goodOrderList.add(OrderDetialBean("商品状态：", "${detailBean?.after_sale_type_text}"))
        goodOrderList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            goodOrderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            goodOrderList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        goodOrderList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        goodOrderList.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        goodOrderList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        goodOrderList.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(goodOrderList)
    }

    private fun wsh_ptyfh() {
        // Platform has shipped to the buyer: step bar, logistics card and the receipt countdown,
        // with refund, contact-seller and confirm-receipt buttons.
        setPageTitle("平台已发货")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<TextView>(R.id.tvTimeDown), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnRefund), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        // This suffix follows the minutes:seconds text computed once from received_end_time.
        setTvDown("您仍未确认收货，系统会自动确认")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("商品鉴定完成,平台已发货")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹正在发出")
        // The destination shown is the buyer's own receiver area and address joined with a space.
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress(detailBean?.receiver_area + " " + detailBean?.receiver_address)
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val mList = ArrayList<OrderDetialBean>()
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        // Only the first logistics entry's tracking number is listed.
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size!! > 0) {
            mList.add(
                OrderDetialBean(
                    "快递单号：",
                    detailBean?.logistics_details?.get(0)?.express_number.toString()
                )
            )
        }
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)

    }

    private fun tkth_ptybh() {
        // Header text instead of a step bar, with contact-seller and confirm-receipt as the
        // primary action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")

        // Only the logistics entry with source 7 is shown
        detailBean?.logistics_details?.forEach {
            // Matches on the entry's own source (7), whereas thtk_ptjwmj matches on the nested
            // logistics source. When the nested record is null, the entry's source_text and the
            // order's receiver address fill the card instead.
            if (it.source == 7) {
                val logistics = it.logistics
                if (logistics != null) {
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(logistics.source_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips(logistics.status_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至" + logistics.receiver_area + " " + logistics.receiver_address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(logistics.receiver_name + " " + logistics.receiver_tel)
                } else {
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress(it.source_text)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("")
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddress("送至" + detailBean?.receiver_area + " " + detailBean?.receiver_address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressAddressTips(detailBean?.receiver_name + " " + detailBean?.receiver_tel)
                }
            }
        }

        // Order rows first, then the four refund_info rows.
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val mList = ArrayList<OrderDetialBean>()
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        mList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        mList.add(
            OrderDetialBean(
                "退款原因：",
                detailBean?.refund_info?.refunds_reason ?: ""
            )
        )
        mList.add(
            OrderDetialBean(
                "退款金额：",
                detailBean?.refund_info?.refund_fee.toString()
            )
        )
        mList.add(
            OrderDetialBean(
                "申请时间：",
                MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
            )
        )
        mList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)
    }

    private fun ddwc_tkcg() {
        // Finished with a completed refund: the refund bar is fully filled by step 4, only
        // contact-seller is offered, and the list holds order rows followed by refund rows.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadBackStateView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        setStepBackView(4, false)
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val mList = ArrayList<OrderDetialBean>()
        mList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        mList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        mList.add(OrderDetialBean("商品状态：", detailBean?.after_sale_type_text.toString()))
        mList.add(
            OrderDetialBean(
                "创建时间：",
                MStateUtil.dealWithTime(detailBean?.created_at)
            )
        )
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            mList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            mList.add(
                OrderDetialBean(
                    "付款时间：",
                    MStateUtil.dealWithTime(detailBean?.payed_time)
                )
            )
        }
        mList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        mList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        mList.add(
            OrderDetialBean(
                "申请时间：",
                MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
            )
        )
        mList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(mList)
    }

    // 交易成功
    private fun jycg() {
        // Buttons and step depend on buyer_comments; the delete button is shown in every case.
        setPageTitle("交易成功")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)

        isShowView(findViewById<Button>(R.id.btnDelete), true)
        // 0 fills four nodes and offers evaluation; 1 fills all five and offers viewing the
        // evaluation; any other value adds neither, leaving delete as the only button and the bar
        // as setHomeData left it.
        when (detailBean?.buyer_comments) {
            0 -> {
                setStepView(3)
                isShowView(findViewById<Button>(R.id.btnEvaluate), true)
                lastButton(findViewById<Button>(R.id.btnEvaluate))
            }
            1 -> {
                setStepView(4)
                isShowView(findViewById<Button>(R.id.btnLookEvaluate), true)
                lastButton(findViewById<Button>(R.id.btnLookEvaluate))
            }
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // 快递单号
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size != 0) {
            val expressNumber = detailBean?.logistics_details?.get(0)?.express_number.toString()
            orderDetailList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        // 订单编号
        val orderNumber = "${detailBean?.billno}"
        orderDetailList.add(OrderDetialBean("订单编号：", orderNumber))
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderDetailList.add(OrderDetialBean("创建时间：", createTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderDetailList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val paymentTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderDetailList.add(OrderDetialBean("付款时间：", paymentTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 平台驳回退款
    private fun wsh_ptbhmj() {
        // Reached for every WAIT_SEND_GOODS order with after_sale_type 1. Shows the rejection
        // header with contact-seller and the standard order rows, including the first tracking
        // number when any logistics entry exists.
        setPageTitle("订单详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.black)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台已驳回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("因特殊原因平台已驳回退款申请并寄回宝贝给买家")
        // 订单信息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // 快递单号
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size != 0) {
            val expressNumber = detailBean?.logistics_details?.get(0)?.express_number.toString()
            orderDetailList.add(OrderDetialBean("快递单号：", expressNumber))
        }
        // 订单编号
        val orderNumber = "${detailBean?.billno}"
        orderDetailList.add(OrderDetialBean("订单编号：", orderNumber))
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderDetailList.add(OrderDetialBean("创建时间：", createTime))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderDetailList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            val paymentTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderDetailList.add(OrderDetialBean("付款时间：", paymentTime))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 退款等待卖家处理
    private fun wfh_ddtk() {
        // Refund requested before shipment, waiting for the seller: header, tips card, and
        // cancel-application plus contact-seller buttons.
        setPageTitle("退款详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnCancelApply), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("等待卖家处理")
        // The remaining time is a fixed literal, not computed from any field of the order.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        // 提示消息组
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您已成功发起退款申请，请耐心等待卖家处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("卖家同意或者超时未处理，系统将退款给您\n如果卖家拒绝，您可以申请客服介入处理")
        //订单消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        // The goods-status row is a fixed not-yet-shipped text here, while yfh_ddtk shows
        // after_sale_type_text.
        orderDetailList.add(OrderDetialBean("商品状态：", "暂未发货"))
        val refundsReason = detailBean?.refund_info?.refunds_reason ?: ""
        orderDetailList.add(OrderDetialBean("退款原因：", refundsReason))
        val refundMoney = detailBean?.refund_info?.refund_fee.toString()
        orderDetailList.add(OrderDetialBean("退款金额：", refundMoney))
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderDetailList.add(OrderDetialBean("申请时间：", applyTime))
        val billNo = detailBean?.refund_info?.refund_bn.toString()
        orderDetailList.add(OrderDetialBean("退款编号：", billNo))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 退款-等待卖家处理
    private fun yfh_ddtk() {
        // Same layout and text as wfh_ddtk, reached on the awaiting-receipt path with
        // after_sale_type 3 and after_sale 0; only the goods-status row differs.
        setPageTitle("退款详情")
        //设置view显示隐藏
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnCancelApply), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        lastButton(findViewById<Button>(R.id.btnSeller))
        // 总的说明组
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("等待卖家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        // 提示消息组
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("您已成功发起退款申请，请耐心等待卖家处理")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("卖家同意或者超时未处理，系统将退款给您\n如果卖家拒绝，您可以申请客服介入处理")
        //订单消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        // 卖家昵称
        val sellName = detailBean?.owner?.nickname.toString()
        orderDetailList.add(OrderDetialBean("卖家昵称：", sellName))
        val productStatus = detailBean?.after_sale_type_text.toString()
        orderDetailList.add(OrderDetialBean("商品状态：", productStatus))
        val refundsReason = detailBean?.refund_info?.refunds_reason ?: ""
        orderDetailList.add(OrderDetialBean("退款原因：", refundsReason))
        val refundMoney = detailBean?.refund_info?.refund_fee.toString()
        orderDetailList.add(OrderDetialBean("退款金额：", refundMoney))
        val applyTime = MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)
        orderDetailList.add(OrderDetialBean("申请时间：", applyTime))
        val billNo = detailBean?.refund_info?.refund_bn.toString()
        orderDetailList.add(OrderDetialBean("退款编号：", billNo))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    /**
     * 退款成功
     */
    private fun wfh_tkcg() {
        // Refund completed before shipment: header text, goods, address and refund rows, with
        // contact-seller only.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        isShowView(findViewById<Button>(R.id.btnSeller), true)//联系卖家显示

        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnSeller))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单\u00a5${detailBean?.refund_info?.refund_fee}，已原路返还")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val stringList = mutableListOf<OrderDetialBean>()

        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("商品状态：", "暂未发货"))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }


    /**
     * 卖家拒绝退款
     */
    private fun wfh_mjjjtk() {
        // Seller refused a refund: the primary action is applying for platform intervention, which
        // opens AddDescribeActivity with type 0.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)//温馨提示显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        isShowView(findViewById<Button>(R.id.btnCancelRefund), true)//取消退款显示
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), true)//申请平台介入显示
        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnApplyPlatform))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        // Fixed remaining-time literal, as in the other waiting states.
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("卖家拒绝了您的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("您可以申请置翠平台介入调处\n" +
                "如果您在规定时间内未处理，您的退款申请将失效")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val stringList = mutableListOf<OrderDetialBean>()

        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }

    /**
     * 卖家拒绝退款
     */
    private fun tkth_mjjjtk() {
        // Same views, text and rows as wfh_mjjjtk, reached on the awaiting-receipt path when
        // after_sale is 6 and platform_involved is 0.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)//头部显示
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)//温馨提示显示
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)//商品详情
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)//地址显示
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)//订单信息显示
        isShowView(findViewById<Button>(R.id.btnCancelRefund), true)//取消退款显示
        isShowView(findViewById<Button>(R.id.btnApplyPlatform), true)//申请平台介入显示
        /**
         * 按钮文字设置
         */
        lastButton(findViewById<Button>(R.id.btnApplyPlatform))

        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)//头部颜色
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家拒绝退款，等待买家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")

        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("卖家拒绝了您的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("您可以申请置翠平台介入调处\n" +
                "如果您在规定时间内未处理，您的退款申请将失效")

        //设置页面展示数据
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val stringList = mutableListOf<OrderDetialBean>()

        stringList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        stringList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason?:""))
        stringList.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        stringList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        stringList.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(stringList)

    }

    /**
     * 加载订单详情
     */
    fun http_idle_goodsIdleOrdersDetail(billno: String) {
        // The request itself uses the billno argument; every caller in this class passes
        // billnoStr.
        LogUtil.i("billnoStr:$billnoStr")
        showProgressDialog()
        // On success the bean replaces detailBean and the whole page is re-rendered; on failure
        // only a toast is shown and the previous render stays; complete dismisses the progress
        // dialog in both cases.
        Repository.getInstance().idle_goodsIdleOrdersDetail(
            billno, "", object : ObserverResult<GoodsIdleOrdersDetailBean>() {
                override fun onSuccess(t: GoodsIdleOrdersDetailBean) {
                    detailBean = t
                    setHomeData()
                }

                override fun onFailure(code: Int, message: String) {
                    ToastUtils.showNormalToast(message)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            }

        )
    }

    private fun tkth_mjysh() {
        // Reached with after_sale_type 3 and after_sale 2 while awaiting receipt. Shows the
        // success header quoting detailBean.amount, and refund rows without order number or times.
        setPageTitle("退款详情")
        //详情状态
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        //商品详情
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        //收货信息
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        //退款信息
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        //联系商家
        isShowView(findViewById<Button>(R.id.btnSeller), true)

        lastButton(findViewById<Button>(R.id.btnSeller))
        //状态
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("退款成功")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("该订单¥" + (detailBean?.amount) + ",已原路返还")
        //订单详情
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list: MutableList<OrderDetialBean> = ArrayList()
        list.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))

        //退款原因
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        //退款金额
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        //申请时间
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))

        //退款编号
        list.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))


        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    private fun tkth_sqptjr() {
        // Platform intervention in progress: review step bar, voucher sections and an add-vouchers
        // button as the primary action.
        setPageTitle("退款详情")
        //详情状态
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        //凭证布局
        isShowView(findViewById<LinearLayout>(R.id.rllVoucher), true)
        //商品详情
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        //收货信息
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        //退款信息
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        //添加更多凭证
        isShowView(findViewById<Button>(R.id.btnAddMoreVoucher), true)

        lastButton(findViewById<Button>(R.id.btnAddMoreVoucher))
        //状态进度条
        setStepView(detailBean?.platform_involved ?: 0, true, 1)

        //状态
        findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("官方处理中请耐心等待")

        // The call above uses flowLine 1, the three-node review bar, and platform_involved is 1 on
        // this path, so nodes 0 and 1 are filled. Type 1 entries feed the first voucher view and
        // type 2 the second; only the first matching entry's vouchers are shown. These two views
        // are not in goneAllView, so only this method sets their visibility.
        detailBean?.platform_involved_infos?.filter {
            //用户上传的凭证
            it.type == 1
        }.let {
            // let runs on the filtered list, which is null when platform_involved_infos is null;
            // isNullOrEmpty covers that as well as no matches, and either hides the view.
            if (!it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView1).setTvContent("您已上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView1).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView1).visibility = View.GONE
            }
        }


        detailBean?.platform_involved_infos?.filter {
            //卖家上传的凭证
            it.type == 2
        }.let {
            if (!it.isNullOrEmpty()) {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.VISIBLE
                findViewById<MVoucherView>(R.id.mVoucherView2).setTvContent("卖家上传的凭证")
                findViewById<MVoucherView>(R.id.mVoucherView2).setComments(MStateUtil.dealWithInvolvedVouchers(it[0].involved_vouchers))
            } else {
                findViewById<MVoucherView>(R.id.mVoucherView2).visibility = View.GONE
            }
        }

        //退款消息
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        val list: MutableList<OrderDetialBean> = ArrayList()
        //卖家昵称
        list.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))

        //退款原因
        list.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        //退款金额
        list.add(OrderDetialBean("退款金额：", detailBean?.refund_info?.refund_fee.toString()))
        //申请时间
        list.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))

        //退款编号
        list.add(OrderDetialBean("退款编号：", detailBean?.refund_info?.refund_bn.toString()))

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(list)
    }

    /**
     * 发起售后
     */
    fun http_idle_buyerStartAfterSale(s: String?) {
        // Cancels the order by starting after-sale; the type sent is derived by MStateUtil from
        // detailBean as it is at the time of the tap.
        showProgressDialog()
        val bean = BuyerStartAfterSalePostBean()
        bean.billno = s.toString()
        bean.type = MStateUtil.buyerStartAfterSaleType(detailBean)
        LogUtil.i("取消订单:type:${bean.type}")
        Repository.getInstance().idle_buyerStartAfterSale(bean, object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            // The server message is toasted whatever the code; only code 0 reloads the detail,
            // which re-renders the page in its new state.
            override fun onSuccess(t: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(t?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(t))
                if (t?.code == 0) {
                    http_idle_goodsIdleOrdersDetail(billnoStr)
                }
            }
        })
    }

    /**
     * 取消申请售后
     */
    fun http_idle_cancelAfterSale(s: String?) {
        // Withdraws an after-sale application. The message is toasted for any code, and code 0
        // posts event_update_my_buy instead of reloading here.
        showProgressDialog()
        Repository.getInstance().idle_cancelAfterSale(s, object : ObserverResultStr() {
            override fun onFailure(code: Int, message: String) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:$code;$message")
            }

            override fun complete() {
                dismissProgressDialog()
            }

            override fun onSuccess(t: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(t?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(t))
                if (t?.code == 0) {
                    event_update_my_buy()
                }
            }
        })
    }
    /**
     * Fetches the consignmentAddrs config and writes its idle address into the logistics card and
     * into tvUserName and tvAddress; state methods that show the logistics card call it after
     * setting their text.
     */
    private fun http_config_getConfig() {
        Repository.getInstance().config_getConfig(
            "consignmentAddrs",
            object : ObserverResult<ConfigGetConfigAddressBean>() {
                override fun onSuccess(t: ConfigGetConfigAddressBean) {
                    defaultAddressBean = t
                    // Region and address are joined with a space, as are name and phone below.
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView)
                        .setTvExpressAddress(defaultAddressBean?.idle?.region + " " + defaultAddressBean?.idle?.address)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView)
                        .setTvExpressAddressTips(defaultAddressBean?.idle?.name + " " + defaultAddressBean?.idle?.tel)
                    findViewById<DetailLogisticsView>(R.id.detailLogisticsView).tvFindDetail.setOnClickListener {
                    }

                    findViewById<TextView>(R.id.tvUserName).text =
                        defaultAddressBean?.idle?.name + " " + defaultAddressBean?.idle?.tel
                    findViewById<TextView>(R.id.tvAddress).text =
                        defaultAddressBean?.idle?.region + " " + defaultAddressBean?.idle?.address
                }

                override fun onFailure(code: Int, message: String) {
                    ToastUtils.showNormalToast(message)
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Builds a fresh dialog with the order amount on every call; payClick forwards the chosen
     * method with the order's user_addrs_id and billno to http_idle_rePay, and disMiss closes the
     * dialog.
     */
    private fun showMPaySelectDialog() {
        mPaySelectDialog = MPaySelectDialog(this, detailBean?.amount.toString())
        mPaySelectDialog?.setMDialogLisenter(object : MPaySelectDialog.MDialogLisenter {
            override fun payClick(payWay: String, price: String) {
                LogUtil.i(payWay)
                http_idle_rePay(detailBean?.user_addrs_id, payWay, detailBean?.billno.toString())
            }

            override fun disMiss(payWay: String, price: String) {
                mPaySelectDialog?.dismiss()
            }
        })
        mPaySelectDialog?.create()?.show()
    }

    /**
     * Requests payment parameters for the order; a null address id is sent as 0.
     */
    fun http_idle_rePay(integer: Int?, payMethod: String, billno: String) { //去支付
        Repository.getInstance()
            .idle_rePay(integer ?: 0, payMethod, billno, object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                    // A non-zero code only shows the server message. On code 0 the untyped result
                    // is serialized back to JSON and parsed into the bean for the chosen method:
                    // wxpayapp goes to PayUtil.weChatPay and every other method to PayUtil.zfbPay,
                    // each given only the bean's content.
                    if (bean?.code != 0) {
                        ToastUtils.showNormalToast(bean?.message)
                    } else {
                        if (payMethod == "wxpayapp") {
                            // Round-tripping through JSON turns the generic result into
                            // IdlePayBean; a parse that yields null passes a null content on.
                            val idlePayBean: IdlePayBean? = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean?.result),
                                IdlePayBean::class.java
                            ) as IdlePayBean?
                            PayUtil.weChatPay(
                                this@BuyDetailActivity,
                                idlePayBean?.content
                            )
                        } else {
                            val idleZFBPayBean: IdleZFBPayBean? = GsonUtil.jsonToBean(
                                GsonUtil.objectToJson(bean?.result),
                                IdleZFBPayBean::class.java
                            ) as IdleZFBPayBean?
                            PayUtil.zfbPay(
                                this@BuyDetailActivity,
                                idleZFBPayBean?.content
                            )
                        }
                    }
                }

                override fun onFailure(i: Int, s: String?) {
                    ToastUtils.showNormalToast(s)
                    LogUtil.i("onFailure:$i;$s")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Deletes the order; code 0 posts the update event and finishes the activity, other codes only
     * toast the message.
     */
    fun http_idle_delGoodsIdleOrders(s: String?) {
//删除订单
        showProgressDialog()
        Repository.getInstance().idle_delGoodsIdleOrders(s, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                if (bean?.code == 0) {
                    event_update_my_buy()
                    finish()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * Confirms receipt; code 0 posts the update event, and any code toasts the server message.
     */
    fun http_idle_buyerReConfirmation(s: String?) { //再次确认收货
        showProgressDialog()
        Repository.getInstance().idle_buyerReConfirmation(s, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                if (bean?.code == 0) {
                    event_update_my_buy()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * Submits the return shipment from three inputs gathered elsewhere: backAddressBean from the
     * address picker result, expressBean from the event_expresses bus event, and the tracking
     * number typed or scanned into editExpressCode. The checks run in that order and stop at the
     * first missing value with a toast, before any dialog or request.
     */
    fun http_idle_buyerReturn() { //提交退货
        val id1 = backAddressBean?.id ?:0
        val s =expressBean?.express_code
        val s1= findViewById<EditText>(R.id.editExpressCode).text.toString()

        // The id defaults to 0 when no address was picked, and 0 counts as missing.
        if (id1==0) {
            ToastUtils.showNormalToast("请选择寄货地址")
            return
        }
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showNormalToast("请选择快递")
            return
        }
        if (TextUtils.isEmpty(s1) ) {
            ToastUtils.showNormalToast("请输入快递单号")
            return
        }
        showProgressDialog()
        // The address id is sent as a string, and the bill number is the one from the intent.
        Repository.getInstance().idle_buyerReturn(billnoStr,id1.toString(),s,s1, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                ToastUtils.showNormalToast(bean?.message)
                LogUtil.i("onSuccess:" + GsonUtil.objectToJson(bean))
                if (bean?.code == 0) {
                    event_update_my_buy()
                }
            }

            override fun onFailure(i: Int, s: String?) {
                ToastUtils.showNormalToast(s)
                LogUtil.i("onFailure:$i;$s")
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
    /**
     * Posts a fixed payload string; every observer of event_update_my_buy receives it, including
     * this activity's own BillnoObserver.
     */
    fun event_update_my_buy(){
        LiveEventBus.get<String>("event_update_my_buy").post("111")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the payment countdown so its callbacks do not touch views after the activity is
        // destroyed.
        timer?.cancel()
    }

    private fun initListener() {
    }

    // 待收货：卖家已发货
    private fun wsh_mjyfh() {
        // Awaiting receipt with send_platform 2: step bar as setHomeData drew it, logistics card
        // with the platform consignment address, and contact-seller plus confirm-receipt.
        setPageTitle("卖家已发货")
        isShowView(findViewById<DetailHeadStateView>(R.id.detailHeadStateView), true)
        isShowView(findViewById<DetailLogisticsView>(R.id.detailLogisticsView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSure), true)
        lastButton(findViewById<Button>(R.id.btnSure))
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpress("正在寄往平台鉴定")
        findViewById<DetailLogisticsView>(R.id.detailLogisticsView).setTvExpressTips("包裹还未出发")
        http_config_getConfig()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
        val orderDetailList = ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        // Only the first tracking number, only when any logistics entry exists; a null number
        // becomes an empty string.
        if (detailBean?.logistics_details != null && detailBean?.logistics_details?.size != 0) {
            orderDetailList.add(OrderDetialBean("快递单号：", "${detailBean?.logistics_details?.get(0)?.express_number ?: ""}"))
        }
        orderDetailList.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
        orderDetailList.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(detailBean?.created_at)))
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderDetailList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            orderDetailList.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
        }
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetailList)
    }

    // 退货退款：卖家同意退货，等待买家寄回
    private fun thtk_mjtyth() {
        // Seller agreed to a return: header, tips, the llLJFH return form, and cancel-application
        // plus submit-return as the primary action.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnCancelApply), true)
        isShowView(findViewById<Button>(R.id.btnSalesReturn), true)
        lastButton(findViewById<Button>(R.id.btnSalesReturn))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("卖家同意退款,等待买家处理")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("卖家同意退款")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("请您将商品寄回,等卖家确认收货后才完成退款处理")
        // Blanks the address view and wires the address, courier and scanner pickers that feed
        // http_idle_buyerReturn.
        setReturnGoodsView()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(refundDetailList())
    }

    // 退货退款：平台支持买家，等待买家寄回
    private fun thtk_ptzcmj() {
        // Same return form as thtk_mjtyth, with platform-support text and contact-seller instead
        // of cancel-application.
        setPageTitle("退款详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailTipsView>(R.id.detailTipsView), true)
        isShowView(findViewById<LinearLayout>(R.id.llLJFH), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnSeller), true)
        isShowView(findViewById<Button>(R.id.btnSalesReturn), true)
        lastButton(findViewById<Button>(R.id.btnSalesReturn))
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setBackgroundResource(R.color.green_363)
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("平台支持买家，等待买家退回")
        findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("还剩2天23时59分")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsTitle("平台支持您的退款申请")
        findViewById<DetailTipsView>(R.id.detailTipsView).setTvTipsIntro("请您将商品寄回,等卖家确认收货后才完成退款处理")
        setReturnGoodsView()
        findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("退款消息")
        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(refundDetailList())
    }

    // 寄回商品：选择寄货地址、快递公司，扫描或填写快递单号（提交见 btnSalesReturn）
    private fun setReturnGoodsView() {
        // The courier screen sends its choice back through the event_expresses bus event, not
        // through an activity result.
        findViewById<RelativeLayout>(R.id.llExpress).setOnClickListener {
            ExpressesListActivity.start(this)
        }
        findViewById<ImageView>(R.id.ivScanner).setOnClickListener {
            // Request code 200 is the one onActivityResult checks before copying the scan into
            // editExpressCode.
            ScannerActivity.start(this, 200)
        }
        // The receiver text written by setHomeData is blanked, so the address view shows a return
        // address only after the picker answers.
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvAddress("")
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvUserName("")
        // Opens the address manager with request code 4321; onActivityResult fills backAddressBean
        // from its answer. Listeners are set again each time a return state renders.
        findViewById<DetailAddressView>(R.id.detailAddressView).setOnClickListener {
            AddressManageActivity.start(this, 0, backAddressrequestCode)
        }
        findViewById<DetailAddressView>(R.id.detailAddressView).setTvEditAddressVisibility(false)
    }

    /**
     * Six rows shared by both return states: seller nickname, goods status and the four
     * refund_info fields; a null refund reason becomes an empty string.
     */
    private fun refundDetailList(): ArrayList<OrderDetialBean> {
        val orderDetailList = ArrayList<OrderDetialBean>()
        orderDetailList.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
        orderDetailList.add(OrderDetialBean("商品状态：", "${detailBean?.after_sale_type_text}"))
        orderDetailList.add(OrderDetialBean("退款原因：", detailBean?.refund_info?.refunds_reason ?: ""))
        orderDetailList.add(OrderDetialBean("退款金额：", "${detailBean?.refund_info?.refund_fee}"))
        orderDetailList.add(OrderDetialBean("申请时间：", MStateUtil.dealWithTime(detailBean?.refund_info?.created_at)))
        orderDetailList.add(OrderDetialBean("退款编号：", "${detailBean?.refund_info?.refund_bn}"))
        return orderDetailList
    }
}
