package com.example.zhicui.ui.tab.my.buy

import android.app.Activity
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
import com.example.zhicui.ui.view.DetailAddressView
import com.example.zhicui.ui.view.DetailGoodsView
import com.example.zhicui.ui.view.DetailHeadTextView
import com.example.zhicui.ui.view.DetailOrderView
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.TXIMChatUtil
import com.lxj.xpopup.XPopup
import java.text.DecimalFormat
import unnamed.ChatCacheUtil
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tencent.qcloud.tuicore.TUILogin

class BuyDetailActivity : BaseActivity(), View.OnClickListener {
    var detailBean: GoodsIdleOrdersDetailBean? = null

    private var timer: CountDownTimer? = null
    private var countDownInterval:Long = 1000
    var dec = DecimalFormat("##.##")

    companion object{
        fun start(context: Context, billno: String?) {
            val intent = Intent(context, BuyDetailActivity::class.java)
            intent.putExtra("billno", billno)
            // Starting an activity from a non-Activity context needs NEW_TASK. CLEAR_TOP reuses an
            // existing instance in that task instead of stacking another.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnSeller -> {
                // Chat needs both loaded order data and a logged-in user. Otherwise the tap does
                // nothing.
                if (detailBean!= null && TUILogin.isUserLogined()) {
                    var chatInfo = ChatInfo()
                    chatInfo.id = detailBean?.owner?.mobile

                    chatInfo.cover = detailBean?.cover
                    chatInfo.title = detailBean?.title
                    // A missing idle_id falls back to 0, because the field takes a non-null
                    // number.
                    chatInfo.idleId = detailBean?.idle_id ?: 0
                    chatInfo.price = "¥${detailBean?.amount}"
                    chatInfo.nickname = detailBean?.owner?.nickname
                    // The chat info expires 360 minutes after now: 360 * 60 * 1000 = 21,600,000
                    // ms. This fits in Int, so no overflow occurs before the addition to the Long
                    // time.
                    chatInfo.expireTime = System.currentTimeMillis() + 360 * 60 * 1000
                    TXIMChatUtil.startConvastion(this, chatInfo.id ?: "", chatInfo.nickname ?: "", chatInfo, true)
                    var id = chatInfo.id ?: ""
                    // The chat info is cached under "txim_" plus the user id, so an empty id is
                    // skipped to avoid a shared, meaningless key.
                    if (id.isNotEmpty()) {
                        ChatCacheUtil.save(this, "txim_$id", GsonUtil.objectToJson(chatInfo))
                    }
                }
            }
            com.example.zhicui_android.R.id.btnCanelOrder -> {
                XPopup.Builder(this).asConfirm("订单取消提示", "确定取消${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        http_idle_buyerStartAfterSale(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnSurePay -> {
                showMPaySelectDialog()
            }
            com.example.zhicui_android.R.id.btnRefund -> {//申请退款
                BuyDetailAddTKSQActivity.start(this,detailBean)
            }
            com.example.zhicui_android.R.id.btnCancelApply -> {//撤销申请
                XPopup.Builder(this).asConfirm("撤销申请提示", "确定撤销申请${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        // This uses billnoStr rather than detailBean?.billno, unlike the other
                        // confirm dialogs here.
                        http_idle_cancelAfterSale(billnoStr)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnDelete -> {
                XPopup.Builder(this).asConfirm("取消订单提示", "确认取消订单${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        http_idle_delGoodsIdleOrders(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnSure -> {
                XPopup.Builder(this).asConfirm("收货提示", "确认收货${detailBean?.billno}？", object : OnConfirmListener {
                    override fun onConfirm() {
                        http_idle_buyerReConfirmation(detailBean?.billno)
                    }
                }).show()
            }
            com.example.zhicui_android.R.id.btnCancelRefund -> {
                // The confirm callback is empty, so confirming only closes the dialog.
                XPopup.Builder(this).asConfirm("取消退款提示", "确认取消退款${detailBean?.billno}？", OnConfirmListener { }).show()
            }
            com.example.zhicui_android.R.id.btnEvaluate -> {
                AppraiseActivity.start(this,detailBean,0)
            }
            com.example.zhicui_android.R.id.btnLookEvaluate -> {
                MyAppraiseDetailActivity.start(this,detailBean?.billno,0)
            }
            com.example.zhicui_android.R.id.btnApplyPlatform -> {
                AddDescribeActivity.start(this, AddDescribeDataBean(billno = detailBean?.billno, type = 0))
            }
            com.example.zhicui_android.R.id.btnAddMoreVoucher -> {
                AddDescribeActivity.start(this, AddDescribeDataBean(type = 1, billno = detailBean?.billno))
            }
            com.example.zhicui_android.R.id.btnSalesReturn -> {//退货
                http_idle_buyerReturn()
            }
            R.id.tvMoreVoucher -> {
                MoreVoucherActivity.start(this,MoreVoucherDataBean(detailBean?.billno,3))
            }
        }
    }

    fun setTvDown(text:String) {
        if (!TextUtils.isEmpty(detailBean?.received_end_time)) {
            val timeNow = DateUtils.getTimeNow()
            var time: Long = DateUtils.timeDifferenceDay2(timeNow, detailBean?.received_end_time)//获取两个时间相差得毫秒
            // Only a positive remaining time prints a countdown; zero or past deadlines blank the
            // label. An empty received_end_time leaves the label untouched.
            if (time > 0){
                // Minutes are the whole quotient and seconds the remainder, e.g. 125000 ms gives
                // "2:5". The "##.##" pattern drops leading zeros, so seconds are not zero-padded.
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
            isShowView(findViewById<DetailHeadTextView>(R.id.detailHeadTextView), true)
            isShowView(findViewById<DetailGoodsView>(R.id.detailGoodsView), true)

            isShowView(findViewById<DetailAddressView>(R.id.detailAddressView), true)
            isShowView(findViewById<DetailOrderView>(R.id.detailOrderView), true)
            isShowView(findViewById<Button>(R.id.btnSeller), true) //联系卖家
            isShowView(findViewById<Button>(R.id.btnDelete), true) //取消订单
            // lastButton is given the seller button, which is shown together with the delete
            // button above.
            lastButton(findViewById<Button>(R.id.btnSeller))


                val timeNow = DateUtils.getTimeNow();
                var time: Long =
                        DateUtils.timeDifferenceDay2(timeNow, detailBean?.pay_close_end_time)//获取两个时间相差得毫秒

                LogUtil.i("aa:${time}")
                // A positive difference means the order is still awaiting payment; zero or
                // negative means the payment window has already closed.
                if (time > 0) {
                    //待付款
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setIvBgResource(R.color.black)
                    findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvTitle("您有待付款订单")



                    // The timer is kept in a field so it can be cancelled from outside this
                    // method. Its length is the remaining time until pay_close_end_time, so the
                    // countdown ends exactly at the deadline.
                    timer = object : CountDownTimer(time, countDownInterval) {
                        override fun onTick(millisUntilFinished: Long) {

                            // Same minutes:seconds split as setTvDown, e.g. 61000 ms shows "1:1".
                            findViewById<DetailHeadTextView>(R.id.detailHeadTextView).setTvIntro("请在 ${(millisUntilFinished / 1000 / 60).toInt()}:${
                                dec.format(millisUntilFinished % 60000 / 1000)
                            }时间内付款，超过时间订单将自动关闭")
                        }

                        // On finish the header switches to the same timeout text as the else
                        // branch below, so an order that expires while the screen is open looks
                        // the same as one that had already expired.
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

            findViewById<DetailOrderView>(R.id.detailOrderView).setTvOrderInfo("订单消息")
            var orderDetialBeans: MutableList<OrderDetialBean> = mutableListOf()
            // String templates turn null fields into the text "null" rather than an empty value.
            orderDetialBeans.add(OrderDetialBean("卖家昵称：", "${detailBean?.owner?.nickname}"))
            orderDetialBeans.add(OrderDetialBean("订单编号：", "${detailBean?.billno}"))
            orderDetialBeans.add(OrderDetialBean("创建时间：", MStateUtil.dealWithTime(
                    detailBean?.created_at)))
            // An empty or null payed_time means the order is unpaid, so a placeholder is shown
            // instead of a formatted time.
            if (TextUtils.isEmpty(detailBean?.payed_time)) {
                orderDetialBeans.add(OrderDetialBean("付款时间：", "待支付"))
            } else {
                orderDetialBeans.add(OrderDetialBean("付款时间：", MStateUtil.dealWithTime(detailBean?.payed_time)))
            }
            findViewById<DetailOrderView>(R.id.detailOrderView).setAdapterList(orderDetialBeans)
    }


}
