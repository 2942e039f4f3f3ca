/*
 * Shows the wallet summary: pending income, withdrawable balance, amount already withdrawn, and
 * whether a bank card and Alipay are bound. onCreate sets up the header and amount rows,
 * subscribes to the bank-list and Alipay bus events, then fetches the summary. Each successful
 * fetch stores the response in bean and renders it through showActivityData. The cbWallet checkbox
 * masks every amount while checked and re-renders from the stored bean when cleared.
 */
package com.example.zhicui.ui.tab.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBillboardBean
import com.example.base.BaseActivity
import com.example.util.LogUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.AccountDataBean
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.util.PriceUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.activity_wallet.*
import me.jessyan.autosize.utils.AutoSizeUtils
import com.jaeger.library.StatusBarUtil

/**
 * 钱包界面
 *      本界面不采用网络分页加载数据。
 */
class WalletActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        initHead()
        initView()
        setDataBus()

        http_idle_userBillboard()
    }

    /**
     * Both observers are tied to this activity's lifecycle and ignore the payload. A post on
     * either key refetches the whole summary, such as the one BankListMyActivity sends after
     * unbinding.
     */
    private fun setDataBus() {
        //银行卡 列表更新
        LiveEventBus.get("event_update_bank_list", String::class.java)
            .observe(this, object : Observer<String>{
                override fun onChanged(t: String?) {
                    http_idle_userBillboard()
                }

            })

        //支付宝绑定 更新
        LiveEventBus.get("event_update_zfb_bind", String::class.java)
            .observe(this, object : Observer<String>{
                override fun onChanged(t: String?) {
                    http_idle_userBillboard()
                }

            })
    }

    private fun initView() {
        wvIncome.setTvTitle("待结算收入")
        wvIncome.setTvRight("收入明细")
        wvIncome.setTvMoneyColor(R.color.green_363)
        wvIncome.tvRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The income row passes type 0 and the withdrawn row passes type 1, so
                // AccountActivity knows which row opened it.
                val bean = AccountDataBean(0)
                AccountActivity.start(this@WalletActivity, bean)
            }

        })

        wvWithDrawCan.setTvTitle("可提现金额")
        wvWithDrawCan.isShowRight(false)

        wvWithDrawHad.setTvTitle("已提现金额")
        wvWithDrawHad.setTvRight("提现记录")
        wvWithDrawHad.tvRight.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val bean = AccountDataBean(1)
                AccountActivity.start(this@WalletActivity, bean)
            }

        })

        // Checking masks all four amount views with "****". Unchecking re-renders from bean
        // without refetching, so it shows the last fetched values.
        this.cbWallet.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                setTvMoney("****")
                wvIncome.setTvMoney("****")
                wvWithDrawCan.setTvMoney("****")
                wvWithDrawHad.setTvMoney("****")
            }else{
                showActivityData()
            }

        }
    }

    /**
     * Null until the first successful fetch, then replaced by each later response, including a
     * null one.
     */
    var bean: UserBillboardBean? = null
    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        mHeadView.showTitle("")
        mHeadView.transparencyheadBg()
        mHeadView.showBackButton(R.drawable.ic_back_white,object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        mHeadView.showRightImage1(R.drawable.ic_service_white, object : View.OnClickListener {
            override fun onClick(v: View?) {
                HelpActivity.openQIyukefu(this@WalletActivity)
            }
        })
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, WalletActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvWithdraw -> {
                WithDrawActivity.start(this)
            }
            R.id.tvRealName -> {
            }
            com.example.zhicui_android.R.id.tvYHK -> {
                BankListMyActivity.start(this)
            }
            com.example.zhicui_android.R.id.tvZFB -> {
                ZFBManageActivity.start(this)
            }
        }
    }

    fun setTvMoney(text: String){

        // The range 0 to 5 covers exactly the prefix "可提现\n¥" (3 characters, newline, currency
        // sign), so the amount falls outside it.
        tvMoney.text = FontStyleUtil.changeTextSizeAndColor(
            "可提现\n¥$text", 0, 5
            , AutoSizeUtils.sp2px(this, 14F)
            , 0
            , false
        )
    }

    fun setTvYHK(text: String){
        val targetT = "银行卡\n$text"
        // For "去绑定" the string is "银行卡\n去绑定" (7 characters) with the newline at 3, so the range 3
        // to 7 covers the newline and the status text.
        val wordPosition = targetT.indexOf("\n")

        tvYHK.text = FontStyleUtil.changeTextSizeAndColor(
            targetT, wordPosition, targetT.length
            , AutoSizeUtils.sp2px(this, 14F)
            , 0
            , true
        )
    }

    fun setTvZFB(text: String){
        val targetT = "支付宝\n$text"
        val wordPosition = targetT.indexOf("\n")

        tvZFB.text = FontStyleUtil.changeTextSizeAndColor(
            targetT, wordPosition, targetT.length
            , AutoSizeUtils.sp2px(this, 14F)
            , 0
            , true
        )
    }

    fun setTvInfo(){
        // The range 0 to 6 covers the six characters of "我的个人信息".
        tvInfo.text = FontStyleUtil.changeTextSizeAndColor(
            "我的个人信息 进行实名认证，完善个人信息"
            , 0, 6
            , 0
            , 0
            , true
        )
    }

    /**
     * 显示活动 数据详情
    */
    fun showActivityData() {

        // A null bean or field makes the comparison false and shows "已绑定"; only an explicit 0
        // shows "去绑定".
        if (bean?.bank_binding == 0) {
            setTvYHK("去绑定")
        }else{
            setTvYHK("已绑定")
        }


        if (bean?.alipay_binding == 0) {
            setTvZFB("去绑定")
        }else{
            setTvZFB("已绑定")
        }

        setTvInfo()




        // Missing amounts are formatted from 0.0; balance feeds both the withdrawable row and the
        // large tvMoney text.
        wvIncome.setTvMoney(PriceUtil.price(bean?.waiting_settlement_amount ?: 0.0))
        wvWithDrawCan.setTvMoney(PriceUtil.price(bean?.balance ?: 0.0))
        setTvMoney(PriceUtil.price(bean?.balance ?: 0.0))
        wvWithDrawHad.setTvMoney(PriceUtil.price(bean?.withdraw_amount?:0.0))

    }

    /**
     * ================================================网络
     */
    fun http_idle_userBillboard() {
        // A failure leaves the previous bean and the current display unchanged and only shows a
        // toast.
        Repository.getInstance().idle_userBillboard(object : ObserverResult<UserBillboardBean>() {
            override fun onSuccess(bean: UserBillboardBean?) {
                this@WalletActivity.bean = bean
                //界面显示活动 数据详情
                showActivityData()
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showNormalToast(message)
                LogUtil.i("onFailure:" + code + ";" + message)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
