/*
 * Inflates an order row layout into this RelativeLayout and fills it from a SupplyChainOrderBean,
 * picking the status texts and the visible action buttons from the bean's status, after_type,
 * refund_status, after_sale and allow_after_sale strings. The init block inflates the layout and
 * looks up every child view once, at construction. Each setBean call first hides all buttons
 * through goneAllBtn, then shows only those whose conditions hold, so a reused row never keeps
 * buttons from an earlier bean. The button fields are public so that callers can attach click
 * handlers to them.
 */
package com.example.zhicui.ui.tab.my.supplychain.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.demo.libdataprovider.zhicui.bean.SupplyChainOrderBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView

class ItemSupplyChainOrderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var riv_goods_img: RoundImageView? = null
    private var tv_order_num: TextView? = null
    private var tv_goods_name: TextView? = null
    private var tv_goods_price: TextView? = null
    private var tv_refund_status: TextView? = null
    private var tv_order_status: TextView? = null
    private var tv_actual_fee: TextView? = null
    private var llBtn: LinearLayout? = null
    var btnKeFu: Button? = null
    var btnSaleAfter: Button? = null
    var btnCancelSaleAfter: Button? = null
    var btnSaleAfterDetail: Button? = null
    var btnDelOrder: Button? = null
    var btnConfirmReceipt: Button? = null


    init {
        init()
    }

    fun init() {
        // Inflating against this parent without attaching lets the XML root's layout params
        // resolve as RelativeLayout params; addView below then attaches the layout.
        val view = LayoutInflater.from(context).inflate(R.layout.item_supplychain_order, this, false)
        initView(view = view)


        addView(view)
    }

    private fun initView(view: View) {
        tv_order_num = view.findViewById(R.id.tv_order_num)
        tv_order_status = view.findViewById(R.id.tv_order_status)

        riv_goods_img = view.findViewById(com.example.zhicui_android.R.id.riv_goods_img)
        tv_goods_name = view.findViewById(com.example.zhicui_android.R.id.tv_goods_name)
        tv_goods_price = view.findViewById(com.example.zhicui_android.R.id.tv_goods_price)
        tv_refund_status = view.findViewById(R.id.tv_refund_status)
        tv_actual_fee = view.findViewById(R.id.tv_actual_fee)

        llBtn = view.findViewById(com.example.zhicui_android.R.id.llBtn)

        btnKeFu = view.findViewById(com.example.zhicui_android.R.id.btnKeFu)
        btnSaleAfter = view.findViewById(com.example.zhicui_android.R.id.btnSaleAfter)
        btnDelOrder = view.findViewById(com.example.zhicui_android.R.id.btnDelOrder)
        btnConfirmReceipt = view.findViewById(com.example.zhicui_android.R.id.btnConfirmReceipt)
        btnCancelSaleAfter = view.findViewById(com.example.zhicui_android.R.id.btnCancelSaleAfter)
        btnSaleAfterDetail = view.findViewById(com.example.zhicui_android.R.id.btnSaleAfterDetail)
    }

    /**
     * A null url is turned into an empty string before it reaches GlideUtil.
     */
    fun setIvPicture(url: String?) {
        GlideUtil.with(context)
            .displayImage(url ?: "", riv_goods_img)
    }

    /**
     * 已买到列表
     */
    @SuppressLint("SetTextI18n")
    fun setBean(bean: SupplyChainOrderBean?){
        // Every bind starts with all buttons hidden, and only the checks below show them again.
        goneAllBtn()

        //图片
        setIvPicture(bean?.goods_cover)
        //订单号
        tv_order_num?.text = "订单号：${bean?.billno}"
        //商品名
        tv_goods_name?.text = bean?.goods_title
        //商品价格
        tv_goods_price?.text = "¥${bean?.order_fee}"
        // The amount is shown exactly as received, without the ¥ prefix that order_fee gets.
        tv_actual_fee?.text = bean?.amount
        //订单状态
        if (bean?.refund_status != "0"){
            // This branch is taken for any refund_status other than "0", including when the bean
            // or the field is null.
            tv_order_status?.text = bean?.refund_status_text
        }else{
            tv_order_status?.text = bean?.status_text
        }
        //after_type == 0 正常
        if(bean?.after_type == "1" && bean?.refund_status == "1"){
            // The checks run in order, so earlier ones win: after_type "2" with after_sale "1" and
            // refund_status "3" shows 退货退款中, not refund_status_text.
            tv_refund_status?.text = "退款中"
        }else if (bean?.after_type == "2" && bean?.after_sale == "1"){
            tv_refund_status?.text = "退货退款中"
        }else if (bean?.refund_status != "0"){
            tv_refund_status?.text = bean?.refund_status_text
        }else{
            // The text is cleared so that a reused row does not keep the refund text of a previous
            // order.
            tv_refund_status?.text = ""
        }
        //售后按钮
        if(bean?.status == "WAIT_SEND_GOODS") {
            // The WAIT_SEND_GOODS status also lets btnSaleAfter show when after_type is "0", even
            // if allow_after_sale is not "1".
            btnSaleAfter?.text = "申请退款"
            btnCancelSaleAfter?.text = "取消退款"
        } else {
            btnSaleAfter?.text = "申请售后"
            btnCancelSaleAfter?.text = "取消售后"
        }


        //联系客服
        btnShow(btnKeFu,bean?.status != "TRADE_CLOSED")
        //删除订单
        btnShow(btnDelOrder,bean?.status == "TRADE_CLOSED")
        //取消售后
        btnShow(btnCancelSaleAfter,
            bean?.after_type != "0" && bean?.after_type != "2"&&
                    listOf(
                        "0","1"
                    ).contains(bean?.refund_status?:"")
        )
        //售后详情
        btnShow(btnSaleAfterDetail,bean?.after_type != "0")
        //申请售后
        btnShow(
            btnSaleAfter,
            (bean?.status == "WAIT_SEND_GOODS" || bean?.allow_after_sale == "1") && bean?.after_type == "0"
        )
        //确认收货
        btnShow(
            btnConfirmReceipt,
            bean?.status == "WAIT_BUYER_CONFIRM_GOODS" && bean?.after_type == "0"
        )
    }

    /**
     * setBean calls this first. For example, after_type "1" with refund_status "1" then shows the
     * detail, cancel and btnKeFu buttons, while TRADE_CLOSED shows delete but not btnKeFu.
     */
    fun goneAllBtn(){
        btnShow(btnKeFu,false)
        btnShow(btnSaleAfter,false)
        btnShow(btnCancelSaleAfter,false)
        btnShow(btnSaleAfterDetail,false)
        btnShow(btnDelOrder,false)
        btnShow(btnConfirmReceipt,false)
    }

    /**
     * GONE, not INVISIBLE, so a hidden button takes up no layout space. The button must be
     * non-null, and initView fills these fields during construction.
     */
    private fun btnShow(button: Button?,isShow : Boolean){
        button!!.visibility = if(isShow) View.VISIBLE else View.GONE
    }

    private fun lastButton(button: Button){
        button.setBackgroundResource(R.drawable.shape_green363_corners4_stroke)
        button.setTextColor(resources.getColor(R.color.green_363))
    }

}
