/*
 * Shows the after-sale detail of one supply-chain order. The order id arrives as an intent extra,
 * and setHomeData reads it into billno and requests the order detail. The success callback fills
 * the goods, refund, step bar, voucher and close-memo views. When after_sale is 2 it also reveals
 * the logistics block and fires two more requests, for the courier trace and the return address,
 * and both write only into detailLogisticsView. Cancelling goes through a confirm popup and then
 * the cancel request, which on success reloads the detail and posts a LiveEventBus event, so
 * billno is the state shared by loading and cancelling.
 */
package com.example.zhicui.ui.tab.my.supplychain

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAddressBean
import com.demo.libdataprovider.zhicui.bean.Kd100Bean
import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderDetailBean
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.util.CommonUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_supply_chain_after_detail.*

import com.lxj.xpopup.interfaces.OnConfirmListener
import com.jaeger.library.StatusBarUtil

/**
 * 售后详情
 */
class SupplyChainOrderAfterDetailActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Stores orderId under the key "billon", the same key setHomeData reads; renaming one side
         * without the other leaves billno empty.
         */
        fun start(context: Context, orderId: String) {
            val intent = Intent(context, SupplyChainOrderAfterDetailActivity::class.java)
            intent.putExtra("billon", orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Set once in setHomeData and read by the cancel confirm text and the cancel request; it holds
     * "" when the extra is missing.
     */
    var billno: String? = ""
    /**
     * setContentView must run before initHead and setHomeData, because both touch synthetic view
     * references that only exist once the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_supply_chain_after_detail)
        initHead()
        setHomeData()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("售后详情")
        mHeadView.showBackButton { finish() }
    }

    private fun setHomeData() {
        // A missing extra yields "", and the detail request is still sent with that empty id.
        billno = intent?.getStringExtra("billon") ?: ""
        // Hex literals above Int.MAX_VALUE are Long in Kotlin, so toInt() turns them into the
        // signed ARGB ints the step view takes.
        stepView?.setColor(
            0xFF109363.toInt(),
            0xFFE6E6E6.toInt()
        )
        supplyChainManaged_ordersDetail(billno)
    }

    /**
     * The copy branches copy the row's current rightText, so before the detail load finishes they
     * copy whatever the row holds, or "" when the row view is null.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_copy_express_no -> {
                val expressNo = srv_express_no?.rightText ?: ""
                ClipboardManagerUtil.setText(this, expressNo)
                ToastUtils.showNormalToast("复制成功")
            }
            R.id.tv_copy_order_no -> {
                val orderNo = srv_order_no?.rightText ?: ""
                ClipboardManagerUtil.setText(this, orderNo)
                ToastUtils.showNormalToast("复制成功")
            }
            // The cancel request runs only from onConfirm; dismissing the popup does nothing, and
            // a null billno is sent as "".
            com.example.zhicui_android.R.id.btnCancelSaleAfter -> {
                XPopup.Builder(this)
                    .asConfirm("取消售后提示", "确认取消售后$billno？", object : OnConfirmListener {
                        override fun onConfirm() {
                            supplyChainManaged_cancelAfterSale(billno ?: "")
                        }
                    }).show()
            }
        }
    }


    /**
     * A null or empty list hides the voucher view and clears its images; otherwise the view is
     * shown with black text and the given image URLs. The caller here never passes null, because
     * it falls back to an empty list.
     */
    fun initUpdateVouchers(vouchersImgs: ArrayList<String>?) {
        if (vouchersImgs.isNullOrEmpty()) {
            mVoucherView.visibility = View.GONE
            mVoucherView.setTvContent("上传凭证")
            mVoucherView.setComments(ArrayList())
        } else {
            mVoucherView.visibility = View.VISIBLE
            mVoucherView.setTvContentTextColor(Color.parseColor("#000000"))
            mVoucherView.setTvContent("上传凭证")
            mVoucherView.setComments(vouchersImgs)
        }
    }


    /**
     * The progress dialog opened here is closed in complete(). On failure the server message is
     * toasted and the views keep their old values, and null data leaves every view untouched.
     */
    fun supplyChainManaged_ordersDetail(orderid: String?) {
        showProgressDialog()
        Repository.getInstance().supplyChainManaged_ordersDetail(
            orderid ?: "", object : ObserverResult<SupplyChainOrderDetailBean>() {
                override fun onSuccess(data: SupplyChainOrderDetailBean?) {
                    data?.let { it ->

                        //商品详情模块
                        GlideUtil.with(this@SupplyChainOrderAfterDetailActivity)
                            .displayImage(data.goods_cover ?: "", riv_goods_img)
                        tv_goods_name.text = data.goods_title ?: ""
                        // A null price renders as just "¥".
                        tv_goods_price.text = "¥${data.goods_price ?: ""}"
                        //详情
                        srv_return_fee?.rightText = "¥${it.refund_info?.refund_fee ?: ""}"
                        //设置退款文案，含运费X元
                        val serviceTisStr =
                            if ((it.refund_info?.extra_fee ?: 0.0) > 0) "，含服务费¥${data.refund_info?.extra_fee ?: 0.0}" else ""
                        tv_return_tis.text =
                            "不可修改，退款金额为¥${it.refund_info?.refund_fee ?: ""}，含运费¥${it.refund_info?.post_fee ?: 0}$serviceTisStr"
                        //设置步骤条
                        if ((it.refund_info?.refund_status ?: 0) > 0) {
                            rl_btn_parent.visibility = View.GONE
                            val progress = intArrayOf(100, 100)
                            val createStatus: Array<String>? =
                                if ((it.refund_info?.refund_status ?: 0) == 1) {
                                    arrayOf("申请售后", "退款成功")
                                } else {
                                    arrayOf("申请售后", "退款失败")
                                }
                            stepView?.setData(createStatus, progress)
                        } else {
                            rl_btn_parent.visibility = View.VISIBLE
                            val createStatus: Array<String>? = arrayOf("申请售后", "退款成功")
                            val progress = intArrayOf(100, 0)
                            stepView?.setData(createStatus, progress)
                        }
                        srv_return_reason?.rightText = it.refund_info?.refunds_reason ?: ""
                        srv_order_no?.rightText = it.billno ?: ""
                        srv_order_request_time?.rightText = it.refund_info?.created_at ?: ""
                        // The close-memo row is shown only for a non-empty memo.
                        if (it.close_memo.isNullOrEmpty()) {
                            srv_order_close_memo?.visibility = View.GONE
                        } else {
                            srv_order_close_memo?.rightText = it.close_memo ?: ""
                            srv_order_close_memo?.visibility = View.VISIBLE
                        }
                        //凭证图片
                        val vouchers = data.refund_info?.vouchers_imgs ?: ArrayList()
                        initUpdateVouchers(vouchers)

                        // Any value other than 2, including null, hides both logistics views and
                        // shows the refund-only hint.
                        if (it.after_sale == 2) {
                            //物流信息
                            rl_express_parent?.visibility = View.VISIBLE
                            srv_order_finish_time?.rightText = it.end_time ?: ""
                            //快递单号
                            srv_express_no?.rightText = it.refund_info?.express_number ?: ""
                            tv_after_tis?.text = "已申请售后，等待退货退款"
                            detailLogisticsView?.visibility = View.VISIBLE
                            //查看详情
                            detailLogisticsView?.tvFindDetail?.setOnClickListener(object :
                                View.OnClickListener {
                                // Passes the whole detail bean from this response, captured by the
                                // listener.
                                override fun onClick(v: View?) {
                                    SupplyChainLogisticsDetailActivity.start(
                                        this@SupplyChainOrderAfterDetailActivity,
                                        it
                                    )
                                }
                            })
                            //物流接口，查询数据
                            logistics_getKd100(
                                it.refund_info?.express_number ?: "",
                                it.refund_info?.express_code ?: "",
                                it.receiver_tel ?: ""
                            )
                            // The trace request and this config request are fired together without
                            // waiting on each other. Each one fills its own part of
                            // detailLogisticsView whenever it returns.
                            http_config_getConfig()
                        } else {
                            detailLogisticsView?.visibility = View.GONE
                            rl_express_parent?.visibility = View.GONE
                            tv_after_tis?.text = "已申请售后，等待退款"
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg ?: "")
                }

                override fun complete() {
                    dismissProgressDialog()
                }
            }
        )
    }

    /**
     * Unlike the detail load, this shows no progress dialog and its complete() does nothing. On
     * success the detail reloads with the same id, bringing its own dialog, and the order list is
     * signalled through the event key with the constant payload "111".
     */
    private fun supplyChainManaged_cancelAfterSale(orderid: String) {
        Repository.getInstance().supplyChainManaged_cancelAfterSale(
            orderid, object : ObserverResult<BaseNullBean>() {
                override fun onSuccess(data: BaseNullBean?) {
                    ToastUtils.showCenterToast("成功取消")
                    //更新详情
                    supplyChainManaged_ordersDetail(orderid)
                    //启动更新售后列表
                    LiveEventBus.get<String>("event_update_supplychain_order").post("111")
                }

                override fun onFailure(code: Int, msg: String?) {
                    ToastUtils.showCenterToast(msg ?: "")
                }

                override fun complete() {

                }
            }
        )
    }

    /**
     * 获取物流信息
     */
    internal fun logistics_getKd100(
        expressNumber: String,
        expressCode: String,
        receiverTel: String
    ) {
        // Only the first trace entry is used. If express_api.data is empty, get(0) throws, the
        // catch swallows it and the logistics text keeps its previous value. Request failures are
        // ignored silently.
        Repository.getInstance()
            .logistics_getKd100(
                expressNumber,
                expressCode,
                receiverTel,
                object : ObserverResult<Kd100Bean>() {
                    override fun onSuccess(data: Kd100Bean?) {
                        //更新界面
                        try {
                            // Status and time are joined with no separator, and a null in either
                            // part becomes "".
                            detailLogisticsView?.setTvExpress("${data?.express_api?.data?.get(0)?.status ?: ""}${data?.express_api?.data?.get(0)?.time ?: ""}")
                            detailLogisticsView?.setTvExpressTips("${data?.express_api?.data?.get(0)?.context ?: ""}")
                        } catch (e: Exception) {
                        }
                    }

                    override fun onFailure(code: Int, msg: String) {
                    }

                    override fun complete() {
                    }
                })
    }

    internal fun http_config_getConfig() {
        // Only the item_after_sales entry of the "consignmentAddrs" config is read. Null fields
        // become "", so null data still sets "送至  " and a line holding only spaces.
        Repository.getInstance()
            .config_getConfig("consignmentAddrs",object : ObserverResult<ConfigGetConfigAddressBean>() {
                override fun onSuccess(data: ConfigGetConfigAddressBean?) {
                    //第一个地址
                    detailLogisticsView?.setTvExpressAddress("送至  ${data?.item_after_sales?.region ?: ""}${data?.item_after_sales?.address ?: ""}")
                    detailLogisticsView?.setTvExpressAddressTips("${data?.item_after_sales?.name ?: ""}    ${data?.item_after_sales?.tel ?: ""}")
                    detailLogisticsView?.isVisibilityAddressSecond()
                }

                override fun onFailure(code: Int, msg: String) {
                }

                override fun complete() {
                }
            })
    }

}
