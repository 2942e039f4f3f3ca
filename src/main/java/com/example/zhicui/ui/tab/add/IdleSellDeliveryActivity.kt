/*
 * Screen for entering shipping details for an idle-item sale: it shows the item count and voucher
 * image passed in the Intent, loads the receiving address from the config endpoint, and collects
 * an express company and a tracking number. The company arrives through the "event_expresses"
 * LiveEventBus channel after ExpressesListActivity is opened, and the tracking number is typed or
 * filled in from ScannerActivity's result. Submission checks the agreement box, then the company,
 * then the number, before calling supplyChain_delivered. The "SP_FIRST_ILDE_SELL" preference links
 * both ends: it sets the box's default state on open and is written false in the submission
 * callback's complete().
 */
package com.example.zhicui.ui.tab.add

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.OrderExpressesListBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.view.optionView.SimpleOptionStarView
import com.example.zhicui.R
import com.example.zhicui.ui.address.ExpressesListActivity
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.recycler.ScannerActivity
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.ui.view.MagreeOneView
import com.example.zhicui.ui.view.RoundImageView
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.FontStyleUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jaeger.library.StatusBarUtil

// 填写快递信息
class IdleSellDeliveryActivity : BaseActivity(), View.OnClickListener {
    var voucherUrl: String = "" //从Intent中获取传入的凭证图片URL
    var num: String = "1" //从Intent中获取传入的数量，若无效则默认为1
    var expressBean: OrderExpressesListBean? = null //存储当前选中的快递公司信息对象
    /**
     * Only results returned with this code are treated as scan results in onActivityResult.
     */
    private val SCANREQUESTCODE = 200 //定义扫描二维码返回的请求码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_idle_sell_delivery) //加载布局启用自动宽度适配机制，并设置布局
        initHead()
        // The observer is bound to this activity as lifecycle owner, so selections posted while
        // the screen is alive reach expressBean, and observation ends with the activity.
        setDataBus()
        initView() //设置界面元素内容
        http_config_getConfig() //获取快递地址配置

    }

    private fun initView() {
        //从Intent中获取传入的凭证图片URL
        voucherUrl = intent.getStringExtra("voucherUrl") ?: ""
        //从Intent中获取传入的数量，若无效则默认为1
        num = intent.getStringExtra("num") ?: "1"
        // Any value CommonUtil.isNumeric rejects becomes "1", so the headline and the submitted
        // count use the same fallback.
        if (!CommonUtil.isNumeric(num)) {
            num = "1"
        }
        //设置待寄出件数文本并格式化显示
        findViewById<TextView>(R.id.tv_num_str)?.text = FontStyleUtil.changeTextSizeAndColor(
            "共${num}件待寄出货品",
            1,
            2 + num.length,
            0,
            Color.parseColor("#109363"),
            false
        )
        //使用Glide加载凭证图片并在指定控件中展示
        GlideUtil.with(this)
            .displayImage(voucherUrl ?: "", findViewById<RoundImageView>(R.id.riv_img))
        // 设置协议文本的点击事件
        findViewById<MagreeOneView>(R.id.magreeOneView).setOnMClickListener(object :
            MagreeOneView.OnMClickListener {
            override fun clickText() {
                //点击时跳转到闲置交易协议页面
                ExplainWebViewActivity.start(
                    this@IdleSellDeliveryActivity,
                    "悦玉闲置交易协议",
                    "",
                    false,
                    "29",
                    false
                )
            }

        })
        // A missing preference counts as first visit (true), so the box starts unchecked; after a
        // submission completes the stored false makes later visits start checked.
        val isfrist = SpHelper.getData<Boolean>("SP_FIRST_ILDE_SELL", Boolean::class.java)
            ?: true //读取是否首次打开闲置订单界面标记，用于设置协议的默认勾选状态
        findViewById<MagreeOneView>(R.id.magreeOneView).setText(
            "我已阅读并同意", "《悦玉闲置交易协议》", R.color.green_363
        ) //设置协议同意区域的文本及颜色
        findViewById<MagreeOneView>(R.id.magreeOneView).setChecked(!isfrist) //设置协议同意区域的选中状态（是否已同意）
    }

    private fun setDataBus() {
        LiveEventBus
            .get("event_expresses", OrderExpressesListBean::class.java)
            .observe(
                this
            ) {
                // Each event replaces the previous choice; submission reads this field, not the
                // text shown on the row.
                expressBean = it //更新当前选中的快递公司信息
                findViewById<SimpleOptionStarView>(R.id.srv_select)?.apply {
                    setRightText(expressBean?.express_name ?: "")
                }
            }
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView)?.showTitle("填写快递信息")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton(R.drawable.ic_back_black,
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })
    }

    /**
     * Dispatches by view id; any id not listed here is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_copy_address -> {
                // 点击复制地址时，把快递收货地址文本复制到剪贴板
                ClipboardManagerUtil.setText(
                    this,
                    findViewById<TextView>(R.id.tv_receive_address)?.text?.toString() ?: ""
                )
                ToastUtils.showNormalToast("复制成功")
            }

            R.id.rl_select_express -> {
                //点击选择快递公司，跳转到快递公司选择页面
                ExpressesListActivity.start(this)
            }

            R.id.iv_scan -> {
                //点击扫描按钮，启动扫描二维码页面
                ScannerActivity.start(this, SCANREQUESTCODE)
            }

            // Checks run in a fixed order and the first failing one shows its toast and returns,
            // so no request is sent until all three pass.
            R.id.btn_submit -> {
                //点击提交按钮，检查协议是否勾选及表单内容是否完整
                if (!findViewById<MagreeOneView>(R.id.magreeOneView).isCheck()) {
                    ToastUtils.showCenterToast("请勾选协议")
                    return
                }
                if (expressBean == null) {
                    ToastUtils.showCenterToast("请选择快递")
                    return
                }
                val expressNoStr =
                    findViewById<EditText>(R.id.et_input_express_no)?.text?.toString() ?: ""
                // Emptiness is the only check applied to the tracking number here.
                if (expressNoStr.isEmpty()) {
                    ToastUtils.showCenterToast("请输入快递单号")
                    return
                }
                //调用接口提交快递信息
                supplyChain_delivered(
                    voucherUrl,
                    num,
                    expressBean?.express_name ?: "",
                    expressBean?.express_code ?: "",
                    findViewById<EditText>(R.id.et_input_express_no)?.text?.toString() ?: ""
                )
            }
        }
    }

    // 获取快递地址
    private fun http_config_getConfig() {
        // Only the appraised_sales part of the "consignmentAddrs" config is used; on failure
        // nothing changes, so the address views and the copy button keep the layout's text.
        Repository.getInstance().config_getConfig(
            "consignmentAddrs",
            object : ObserverResult<ConfigGetConfigAddressBean>() {
                override fun onSuccess(bean: ConfigGetConfigAddressBean?) {

                    //显示收货人地址
                    findViewById<TextView>(R.id.tv_receive_address)?.apply {
                        //拼接区域和详细地址字符串
                        text = "${bean?.appraised_sales?.region ?: ""}${bean?.appraised_sales?.address ?: ""}"
                    }
                    //显示收货人姓名和电话
                    findViewById<TextView>(R.id.tv_name_phone)?.apply {
                        // Name and phone are joined with four spaces and null parts become empty,
                        // so a null name with tel "123" shows as four spaces followed by "123".
                        text = "${bean?.appraised_sales?.name ?: ""}    ${bean?.appraised_sales?.tel ?: ""}"
                    }
                }

                override fun onFailure(errorCode: Int, message: String?) {}
                override fun complete() {}

            }
        )
    }

    // 闲置发货交寄
    fun supplyChain_delivered(
        voucher: String,
        num: String,
        express_name: String,
        express_code: String,
        express_number: String
    ) {
        // The dialog shown here is closed in complete(), not in the success or failure branches.
        showProgressDialog("")
        Repository.getInstance().supplyChain_delivered(
            voucher,
            num,
            express_name,
            express_code,
            express_number,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    // Code 0 means accepted and closes the screen; any other code shows the server
                    // message and keeps the form open so the user can resubmit.
                    if (bean?.code == 0) {
                        //提交成功 显示“成功”提示并关闭当前Activity
                        ToastUtils.showNormalToast("提交成功！")
                        finish()
                    } else {
                        ToastUtils.showNormalToast(bean?.message)
                    }
                }

                // Transport errors only show the message; the form stays filled in.
                override fun onFailure(errorCode: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                }

                override fun complete() {
                    //关闭进度对话框
                    dismissProgressDialog()
                    // The flag is written in complete(), so it does not depend on which onSuccess
                    // branch ran.
                    SpHelper.setData("SP_FIRST_ILDE_SELL", false)
                }

            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data) //将扫描结果填充到单号输入框
        // A cancelled scan or a different request code leaves the tracking-number field untouched.
        if (requestCode == SCANREQUESTCODE && resultCode == RESULT_OK) {
            findViewById<EditText>(R.id.et_input_express_no)?.apply {
                // A result without the "ScannerResult" extra still overwrites the field, with an
                // empty string.
                val result = data?.getStringExtra("ScannerResult") ?: ""
                setText(result)
            }
        }
    }

    companion object {
        /**
         * @param context 上下文对象
         * @param voucherUrl 凭证图片URL，可选
         * @param num 数量，可选
         */
        fun start(context: Context, voucherUrl: String?, num: String?) {
            val intent = Intent(context, IdleSellDeliveryActivity::class.java)
                .apply {
                    voucherUrl?.let {
                        //非空判断并添加凭证图片URL到Intent中
                        putExtra("voucherUrl", it)
                    }
                    num?.let {
                        //非空判断并添加数量到Intent中
                        putExtra("num", it)
                    }
                }
            context.startActivity(intent)
        }
    }


}
