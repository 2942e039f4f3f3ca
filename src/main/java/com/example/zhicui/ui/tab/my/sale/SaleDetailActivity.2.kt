package com.example.zhicui.ui.tab.my.sale

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.GoodsIdleOrdersDetailBean
import com.example.base.BaseActivity
import com.example.util.DateUtils
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.bean.AddDescribeDataBean
import com.example.zhicui.bean.MoreVoucherDataBean
import com.example.zhicui.bean.OrderDetialBean
import com.example.zhicui.ui.tab.my.MoreVoucherActivity
import com.example.zhicui.ui.tab.my.MyAppraiseDetailActivity
import com.example.zhicui.ui.tab.my.buy.AddDescribeActivity
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadStateView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.lxj.xpopup.XPopup
import java.text.DecimalFormat
import java.util.ArrayList
import com.tencent.qcloud.tuicore.TUILogin
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.lxj.xpopup.interfaces.OnConfirmListener

class SaleDetailActivity : BaseActivity(), View.OnClickListener {

    var detailBean: GoodsIdleOrdersDetailBean? = null
    private var timer: CountDownTimer? = null
    private var countDownInterval = (1000 * 1).toLong()
    val dec = DecimalFormat("##.##")


    companion object {
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, SaleDetailActivity::class.java)
            intent.putExtra("billno", billno)
            context.startActivity(intent)
        }
    }

    //状态倒计时
    fun setTvDown(text: String) {
        // With no receive deadline the label keeps whatever it showed before.
        if (!TextUtils.isEmpty(detailBean?.received_end_time)) {
            //获取当前时间
            val nowTime = DateUtils.getTimeNow()
            // Only a positive remaining time is shown; zero or past deadlines blank the label.
            val timeDown = DateUtils.timeDifferenceDay2(nowTime, detailBean?.received_end_time)
            if (timeDown > 0) {
                findViewById<TextView>(R.id.tvTimeDown).text =
                    Math.floor((timeDown / (1000 * 60)).toDouble())
                        .toInt().toString() + ":" + dec.format((timeDown % (1000 * 60)) / 1000) + text
            } else {
                findViewById<TextView>(R.id.tvTimeDown).text = ""
            }
        }
    }

    //设置显示步骤view
    fun setStepView(state: Int, isError: Boolean = false, type: Int? = 0) {

        if (type == 0) {
            //闲置订单
            val titles = arrayOf(
                "已付款", "已发货",
                "鉴定中", "待收货", "待评价"
            )
            val progress = intArrayOf(100, 0, 0, 0, 0)
            // Clears even the first step's preset 100, but the loop below marks 0..state again, so
            // an error only differs when state is negative.
            if (isError) {
                //错误的话 标记都是灰色 红色 剩余都是灰色
                for (index in progress.indices) progress[index] = 0
            }
            //标记到当前步骤为止
            for (index in 0..state) progress[index] = 100
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setStepView(titles, progress)
            findViewById<DetailHeadStateView>(R.id.detailHeadStateView).setTvTitle("")
        } else {
            val titles = arrayOf(
                "提交申请", "审核凭证中",
                "审核结果"
            )
            // Unlike the idle-order flow, no step starts filled; only the loop below sets any.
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
        val titles = arrayOf(
            "退款处理", "已发货",
            "鉴定中", "待收货", "完成退款"
        )
        // First step starts filled, so even a negative state shows the refund as begun.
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
        when (view?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            //联系卖家
            com.example.zhicui_android.R.id.btnSeller -> {
                // Requires both a loaded detail and a logged-in user; otherwise the tap does
                // nothing.
                if (detailBean == null || !TUILogin.isUserLogined()) return
                val chatInfo = ChatInfo()
                chatInfo.id = detailBean?.user?.mobile
                chatInfo.cover = detailBean?.cover
                chatInfo.title = detailBean?.title
                // A missing idle id is sent as 0.
                chatInfo.idleId = (detailBean?.idle_id ?: 0)
                // A null amount is concatenated as the text "null".
                chatInfo.price = "¥" + detailBean?.amount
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
                showMPaySelectDialog()
            }
            //去发货
            com.example.zhicui_android.R.id.btnDelivery -> {
                http_idle_ownerDeliverIdle()
            }
            //修改价格
            com.example.zhicui_android.R.id.btnEditPrice -> {
                EditPriceActivity.start(this, detailBean?.billno)
            }
            //删除订单
            com.example.zhicui_android.R.id.btnDeleteOrder -> {
                XPopup.Builder(this)
                    .asConfirm(
                        "删除订单提示",
                        "确认删除订单${detailBean?.billno}？",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // The bill number may be null if the detail has not loaded.
                                http_idle_delGoodsIdleOrders(detailBean?.billno)
                            }
                        })
                    .show()
            }
            //拒绝退款
            com.example.zhicui_android.R.id.btnNoRefund -> {
                SaleRefundActivity.start(this, detailBean)
            }
            //同意退款
            com.example.zhicui_android.R.id.btnAgreeRefund -> {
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
        setPageTitle("订单详情")
        isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
        isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)
        isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
        isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
        isShowView(findViewById<Button>(R.id.btnEditPrice), true)
        isShowView(findViewById<Button>(R.id.btnBuyer), true)
        lastButton(findViewById<Button>(R.id.btnBuyer))

        val day2 = DateUtils.timeDifferenceDay2(
            DateUtils.getTimeNow(),
            detailBean?.pay_close_end_time
        )
        LogUtil.i("aa:$day2")
        // Zero or negative time left means the payment window is over, so no timer is started.
        if (day2 > 0) {
            //付款倒计时
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("买家正在付款中")
            // Counts down the milliseconds left until the payment close time, ticking once per
            // second.
            timer = object : CountDownTimer(day2, countDownInterval) {
                override fun onFinish() {
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("交易超时")
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("订单已自定关闭")
                    // Cancelling here keeps the timer from being reused after it ends.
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
        val orderList = ArrayList<OrderDetialBean>()
        // toString() on a null nickname or bill number shows "null" rather than blank.
        orderList.add(OrderDetialBean("卖家昵称：", detailBean?.owner?.nickname.toString()))
        orderList.add(OrderDetialBean("订单编号：", detailBean?.billno.toString()))
        //创建时间
        val createTime = MStateUtil.dealWithTime(detailBean?.created_at)
        orderList.add(OrderDetialBean("创建时间：", createTime))
        // An empty or missing pay time means the buyer has not paid yet.
        if (TextUtils.isEmpty(detailBean?.payed_time)) {
            orderList.add(OrderDetialBean("付款时间：", "待支付"))
        } else {
            //支付时间
            val payTime = MStateUtil.dealWithTime(detailBean?.payed_time)
            orderList.add(OrderDetialBean("付款时间：", payTime))
        }

        findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderList)
    }
}
