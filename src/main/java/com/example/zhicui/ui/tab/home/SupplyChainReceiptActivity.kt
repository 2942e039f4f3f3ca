/*
 * Shows an order confirmation screen for a supply-chain custody purchase, where the user picks one
 * of three delivery methods and a shipping address before going on to payment. On creation it
 * reads the item id and sale type from the launching intent and starts three requests: the user's
 * address list, the pickup address config and the handling-fee promotion config. It then applies
 * delivery method "3" by default. Each change of method re-requests the order summary, which is
 * stored in curryDetailBean and fills the price fields and goods list. The pay button reads
 * shipping_type, backAddressBean and curryDetailBean, and an address chosen in the address manager
 * comes back through onActivityResult.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigSupplyChain
import com.demo.libdataprovider.zhicui.bean.SupplyChainCheckOrderBean
import com.demo.libdataprovider.zhicui.bean.UserAddrListsResultBean
import com.demo.libdataprovider.zhicui.bean.UserAddressBean
import com.example.base.BaseActivity
import com.example.http.CallBackUtil
import com.example.http.CommonApi
import com.example.util.ClipboardManagerUtil
import com.example.util.GsonUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.HBaseBean
import com.example.zhicui.ui.address.AddressManageActivity
import com.example.zhicui.ui.tab.home.adapter.SupplyChainReceiptAdapter
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.FontStyleUtil
import me.jessyan.autosize.utils.AutoSizeUtils
import okhttp3.Call
import com.jaeger.library.StatusBarUtil

/**
 * 确认订单页面 供应链托管
 */
class SupplyChainReceiptActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Launches this screen; a null fast_buy or sale_type is simply not put into the intent, so
         * initView later reads it back as an empty string.
         */
        fun start(
            context: Context,
            fast_buy: String?,
            sale_type: String?
        ) {
            val intent = Intent(context, SupplyChainReceiptActivity::class.java)
            fast_buy?.let { intent.putExtra("fast_buy", it) } //物品Id
            sale_type?.let { intent.putExtra("sale_type", it) } //物品分类、在售和收藏
            context.startActivity(intent)
        }
    }

    //物品编号
    var fast_buy: String? = ""

    //类型、在售和收藏
    var sale_type: String? = ""

    //配送方式
    var shipping_type: String = "3"    //2门店自提 3顺丰到付   4京东到付，默认顺丰

    //选择的地址bean
    var backAddressBean: UserAddressBean? = null
    /**
     * Used both as the request code when opening the address manager and as the result code
     * expected back, so onActivityResult accepts a result only when both equal this value.
     */
    val backAddressrequestCode = 9999

    //当前详情数据
    var curryDetailBean: SupplyChainCheckOrderBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_receipt)
        initHead()
        initView()
    }

    /**
     * 头部
     */
    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        findViewById<MHeadView>(R.id.mHeadView).showTitle("确认订单")
        findViewById<MHeadView>(R.id.mHeadView).showBackButton { finish() }
    }

    /**
     * Handles taps on the pay button, the address area, the three delivery rows and the copy
     * button for the pickup address.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //订单支付
            com.example.zhicui_android.R.id.btn_goods_buy -> {
                //判断配送方式 2门店自提 3顺丰到付   4京东到付，默认顺丰
                //详情、地址是否为空
                if (curryDetailBean == null) {
                    // The order summary is needed because its total_fee is what the payment screen
                    // receives; it stays null until the first summary request succeeds.
                    ToastUtils.showCenterToast("获取数据失败")
                    return
                }
                shipping_type ?: kotlin.run {
                    ToastUtils.showCenterToast("请选择快递方式")
                    return
                }
                // Store pickup ("2") needs no shipping address; the other two methods do.
                if (shipping_type != "2" && backAddressBean == null) {
                    ToastUtils.showCenterToast("请选择地址")
                    return
                }

                // Passes the address id as a string, or "" when no address is chosen (possible
                // only for pickup), plus the free-text note from the remark field.
                SupplyChainPayActivity.start(
                    this,
                    fast_buy,
                    curryDetailBean?.total_fee, //金额
                    shipping_type, //物流方式
                    backAddressBean?.id?.toString() ?: "", //物流地址
                    sale_type, //物品分类
                    //备注
                    findViewById<EditText>(R.id.et_other_reason)?.text?.toString() ?: ""
                )
                // Closes this screen once payment starts, so going back from payment does not
                // return to this confirmation.
                finish()
            }

            //地址列表
            com.example.zhicui_android.R.id.rl_address_info, com.example.zhicui_android.R.id.tv_add_address -> AddressManageActivity.start(
                this, 0, backAddressrequestCode
            )

            //切换配送方式
            R.id.rl_door_delivery -> changeExpressWay("2")
            R.id.rl_jd_delivery -> changeExpressWay("4")
            R.id.rl_sf_delivery -> changeExpressWay("3")

            //上门地址复制
            R.id.tv_copy_door_addrs -> {
                // Copies whatever text http_config_getConfig placed in the pickup address view, or
                // "" if that view is missing.
                ClipboardManagerUtil.setText(
                    this,
                    findViewById<TextView>(R.id.tv_door_addrs)?.text?.toString() ?: ""
                )
                ToastUtils.showNormalToast("地址复制成功")
            }
        }
    }

    /**
     * 初始化视图及数据
     */
    private fun initView() {
        // Missing extras become "", so later requests always receive a non-null item id.
        fast_buy = intent.getStringExtra("fast_buy") ?: ""
        sale_type = intent.getStringExtra("sale_type") ?: ""

        //回车
        findViewById<EditText>(R.id.et_other_reason)?.imeOptions = EditorInfo.IME_ACTION_DONE
        // Together with IME_ACTION_DONE above, a raw single-line text type makes the keyboard show
        // a done key for the remark field instead of inserting new lines.
        findViewById<EditText>(R.id.et_other_reason)?.setRawInputType(InputType.TYPE_CLASS_TEXT)
        findViewById<RecyclerView>(R.id.rv_goods_info)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        //获取地址
        http_userAddr_lists()
        //获取上门配置信息
        http_config_getConfig()
        //获取手续费的信息
        supplyChainManaged_getConfig()
        //默认配送方式
        changeExpressWay("3")
    }

    /**
     * 切换方式
     */
    fun changeExpressWay(way: String) {
        //2门店自提 3顺丰到付   4京东到付，默认顺丰
        when (way) {
            "3" -> {
                // Every branch sets all three check icons and hides all three address views before
                // showing the ones that fit the method, so the result does not depend on which
                // method was active before.
                shipping_type = "3"
                findViewById<ImageView>(R.id.iv_door_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                findViewById<ImageView>(R.id.iv_sf_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_select)
                findViewById<ImageView>(R.id.iv_jd_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                // If the address list has not loaded yet, backAddressBean is still null and the
                // add-address prompt shows until the list response or a picked address replaces
                // it.
                if (backAddressBean != null) findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.VISIBLE else findViewById<TextView>(
                    R.id.tv_add_address
                ).visibility = View.VISIBLE
                //获取订单信息
                supplyChain_checkOrderLists(fast_buy ?: "", shipping_type)
            }

            "2" -> {
                // Store pickup shows only the pickup address block; the user's own address views
                // stay hidden.
                shipping_type = "2"
                findViewById<ImageView>(R.id.iv_door_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_select)
                findViewById<ImageView>(R.id.iv_sf_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                findViewById<ImageView>(R.id.iv_jd_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                // The pickup address block is filled by http_config_getConfig.
                findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                //获取订单信息
                supplyChain_checkOrderLists(fast_buy ?: "", shipping_type)
            }

            else -> {
                // Any value other than "2" or "3" ends up here and is treated as method "4".
                shipping_type = "4"
                findViewById<ImageView>(R.id.iv_door_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                findViewById<ImageView>(R.id.iv_sf_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_unselect)
                findViewById<ImageView>(R.id.iv_jd_delivery_check).setBackgroundResource(R.drawable.ic_login_checkbox_select)
                findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                if (backAddressBean != null) findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.VISIBLE else findViewById<TextView>(
                    R.id.tv_add_address
                ).visibility = View.VISIBLE
                //获取订单信息
                supplyChain_checkOrderLists(fast_buy ?: "", shipping_type)
            }
        }
    }

    /**
     * 供应链托管 获取确认订单所需的信息
     */
    fun supplyChain_checkOrderLists(fast_buy: String, shipping_type: String) {
        // The dialog is closed in complete(), which runs whether the request succeeds or fails.
        showProgressDialog()
        Repository.getInstance().supplyChain_checkOrderLists(fast_buy, shipping_type, object : ObserverResult<SupplyChainCheckOrderBean>() {
            override fun onSuccess(bean: SupplyChainCheckOrderBean?) {
                // Skips view updates when the response arrives after the activity is destroyed.
                if (isDestroyed) return
                curryDetailBean = bean
                //商品信息
                findViewById<TextView>(R.id.tv_total_goods_price).text = "¥ ${bean?.goods_price ?: ""}"
                // For example handling_rate 5 shows "(每件) +5%"; a null bean or field leaves the
                // value blank.
                findViewById<TextView>(R.id.tv_service_fee).text = "(每件) +${bean?.handling_rate ?: ""}%"
                findViewById<TextView>(R.id.tv_handling_fee).text = "¥ ${bean?.extra_fee_order ?: ""}"
                findViewById<TextView>(R.id.tv_total_fee).text = "¥ ${bean?.total_fee ?: ""}"
                findViewById<TextView>(R.id.tv_buy_total_fee).text = "¥ ${bean?.total_fee ?: ""}"

                //列表
                findViewById<RecyclerView>(R.id.rv_goods_info)?.let {
                    // A fresh adapter is built on each response, so switching delivery method
                    // replaces the list rather than appending to it; a null list gives an empty
                    // one.
                    it.adapter = SupplyChainReceiptAdapter(this@SupplyChainReceiptActivity, bean?.order_list ?: arrayListOf())
                }
            }

            // On failure curryDetailBean keeps its previous value, which may still be null and
            // then blocks the pay button.
            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showCenterToast(message)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    /**
     * 获取上门配置信息
     */
    private fun http_config_getConfig() {
        // Reads the pickup address config; failures are ignored and leave the pickup address views
        // unchanged.
        Repository.getInstance().config_getConfig("consignmentAddrs", object : ObserverResult<ConfigGetConfigAddressBean>() {
            override fun onSuccess(bean: ConfigGetConfigAddressBean?) {
                //赋值
                findViewById<TextView>(R.id.tv_door_addrs)?.let { textView ->
                    textView.text = "" + (bean?.item_ziti?.region ?: "") + (bean?.item_ziti?.address ?: "")
                }
                // The phone line is a fixed label followed by the configured tel, or the label
                // alone when tel is missing.
                findViewById<TextView>(R.id.tv_door_addrs_tel)?.let { textView ->
                    textView.text = "星河    " + (bean?.item_ziti?.tel ?: "")
                }
            }

            override fun complete() {}

            override fun onFailure(code: Int, message: String?) {}
        })
    }

    /**
     * 获取所有地址
     */
    private fun http_userAddr_lists() {
        // Loads the user's saved addresses and picks one as the initial shipping address.
        CommonApi.userAddr_lists(object : CallBackUtil.CallBackString() {
            override fun onFailure(call: Call?, e: Exception?) {
                if (isDestroyed) return
                // Each outcome shows the same visibility rules: pickup ("2") shows only the pickup
                // block, while the other methods show the add-address prompt when no address is
                // available.
                if (shipping_type != "2") {
                    findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.VISIBLE
                }
            }

            override fun onResponse(response: String?) {
                if (isDestroyed) return
                val result: HBaseBean? = GsonUtil.jsonToBean(response, HBaseBean::class.java)
                // The response is parsed twice: first as the generic wrapper to read code, then as
                // the address list type once code is 0.
                if (result != null && result.code == 0) {
                    val userAddressBean: UserAddrListsResultBean? = GsonUtil.jsonToBean(response, UserAddrListsResultBean::class.java)
                    val list = userAddressBean?.result
                    // An empty or missing list leaves backAddressBean null and returns before any
                    // address text is written.
                    if (list == null || list.size == 0) {
                        if (shipping_type != "2") {
                            findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
                            findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                            findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.VISIBLE
                        }
                        return
                    }
                    // A non-empty list means an address will be selected, so for courier methods
                    // the address card replaces the add-address prompt.
                    if (shipping_type != "2") {
                        findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.VISIBLE
                    }
                    // The default address wins. For example [A(is_default 0), B(is_default 1)]
                    // selects B and shows it with the "默认" badge; with no default, A (the first
                    // entry) is used without a badge.
                    backAddressBean = list.firstOrNull {
                        it.is_default == 1
                    }
                    if (null == backAddressBean) {
                        backAddressBean = list[0]
                        findViewById<TextView>(R.id.tv_address).text = "${backAddressBean?.region ?: ""} ${backAddressBean?.address ?: ""}"
                    } else {
                        findViewById<TextView>(R.id.tv_address).text = FontStyleUtil.moRenWhiteTextRedBg(
                            this@SupplyChainReceiptActivity, "默认  ${backAddressBean?.region ?: ""} ${backAddressBean?.address ?: ""}", AutoSizeUtils.sp2px(this@SupplyChainReceiptActivity, 10f)
                        )
                    }
                    // Name and phone are written with plain interpolation, so a null name or tel
                    // appears as the text "null".
                    findViewById<TextView>(R.id.tv_user_name_phone).text = "${backAddressBean?.name} ${backAddressBean?.tel}"
                } else {
                    if (shipping_type != "2") {
                        findViewById<TextView>(R.id.tv_add_address).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_address_door).visibility = View.VISIBLE
                    }
                    // Shows the server message for a non-zero code, or when the response could not
                    // be parsed.
                    ToastUtils.showNormalToast(result?.message)
                }
            }
        })
    }

    /**
     * 获取供应链最新手续费相关信息
     */
    private fun supplyChainManaged_getConfig() {
        // Fetches the promotion thresholds for the handling fee; failures are ignored and leave
        // the banner text unchanged.
        Repository.getInstance().supplychain_getConfig(object : ObserverResult<ConfigGetConfigSupplyChain>() {
            override fun onSuccess(bean: ConfigGetConfigSupplyChain?) {
                //赋值
                findViewById<TextView>(R.id.tv_preferential)?.let {
                    // For example order_below 3 and extra_fee 10 give "到收藏夹加购满3减10元手续费"; missing
                    // values show as "0".
                    it.text = "到收藏夹加购满${bean?.order_below ?: "0"}减${bean?.extra_fee ?: "0"}元手续费"
                }
            }

            override fun complete() {}
            override fun onFailure(code: Int, message: String?) {}
        })
    }

    /**
     * Receives the address picked in the address manager and replaces whatever the address list
     * request chose.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //地址回调
        if (requestCode == backAddressrequestCode && resultCode == backAddressrequestCode && data != null) {
            // The extra is cast as nullable, so a missing "addressResult" sets backAddressBean to
            // null even though the address card is still shown below.
            backAddressBean = data.getSerializableExtra("addressResult") as UserAddressBean?

            //展示确认合并地址
            findViewById<TextView>(R.id.tv_add_address).visibility = View.GONE
            // The card is shown here without checking the delivery method, so picking an address
            // while store pickup is active also shows it.
            findViewById<RelativeLayout>(R.id.rl_address_info).visibility = View.VISIBLE

            //赋值地址
            findViewById<TextView>(R.id.tv_user_name_phone).text = "${backAddressBean?.name} ${backAddressBean?.tel}"
            // Same badge rule as in the address list response: only addresses marked is_default 1
            // get the "默认" prefix in the styled span.
            if (backAddressBean?.is_default == 1) {
                val txtStr = "默认  ${backAddressBean?.region ?: ""} ${backAddressBean?.address ?: ""}"
                findViewById<TextView>(R.id.tv_address).text =
                    FontStyleUtil.moRenWhiteTextRedBg(this, txtStr, AutoSizeUtils.sp2px(this, 10f))
            } else {
                findViewById<TextView>(R.id.tv_address).text = "${backAddressBean?.region ?: ""} ${backAddressBean?.address ?: ""}"
            }
        }
    }
}
