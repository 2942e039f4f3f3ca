/*
 * Shows a bottom-anchored dialog that lets the user pick one of two payment methods for a price
 * and passes the choice to a listener. create() inflates the layout and shows the price with a ¥
 * prefix. It also wires the close icon, the content background and the pay button to
 * MDialogLisenter, and ties the radio group to payWay and the pay button's label. WeChat is
 * preselected. show() builds the Dialog once, lazily, and create() must come first because show()
 * dereferences contentview with !!.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.example.view.optionView.SimpleLeftRightView
import com.example.zhicui.R
import com.example.zhicui.util.FontStyleUtil
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * price is read only once for the displayed text in create(). The click callbacks read it again at
 * click time, so a later change reaches the listener but not the label.
 */
class MPaySelectDialog(var context: Context, var price:String="" ): View.OnClickListener {

    private var mcontext: Context? = context
    private var dialog: Dialog? = null
    private var radioGroup: RadioGroup? = null
    private var rbtnZFB: RadioButton? = null
    private var rbtnWeChat: RadioButton? = null
    private var btnPay: Button? = null
    private var ivClose: ImageView? = null
    private var leftRightView: SimpleLeftRightView? = null
    private var contentview: View? = null
    /**
     * Holds the code sent to the listener for the chosen method. It stays "" until create() runs;
     * after that it is "wxpayapp" or "alipayapp", kept in step with the radio group.
     */
    private var payWay = "";

        private var dialogLisenter:MPaySelectDialog.MDialogLisenter? = null


    fun create(): MPaySelectDialog {

        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_m_pay_select, null)
        ivClose = contentview?.findViewById(R.id.ivClose)
        leftRightView = contentview?.findViewById(R.id.leftRightView)
        rbtnZFB = contentview?.findViewById(com.example.zhicui_android.R.id.rbtnZFB)
        rbtnWeChat = contentview?.findViewById(com.example.zhicui_android.R.id.rbtnWeChat)
        btnPay = contentview?.findViewById(R.id.btnPay)
        radioGroup = contentview?.findViewById(com.example.zhicui_android.R.id.radioGroup)
        // Indices 0 to 1 cover the ¥ character at the start of the built string, and 14sp is
        // converted to pixels for the current context.
        leftRightView?.setRightText(FontStyleUtil.startEndTextSize("¥"+price,0, 1, AutoSizeUtils.sp2px(context,14f)))
        ivClose?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dialogLisenter?.disMiss(payWay,price)
            }
        })
        // Taps on the background of the content view report disMiss as well. Taps outside the
        // window do not, since setCanceledOnTouchOutside is false, and children with their own
        // click listeners handle their own taps.
        contentview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialogLisenter?.disMiss(payWay,price)
            }
        })
        btnPay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialogLisenter?.payClick(payWay,price)
            }
        })
        radioGroup?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Ids are compared against the two known buttons. Any other checked id leaves
                // payWay and the label unchanged.
                if (checkedId == rbtnZFB?.id) {
                    payWay = "alipayapp"
                    btnPay?.text = "支付宝支付"
                } else if (checkedId == rbtnWeChat?.id) {
                    payWay="wxpayapp"
                    btnPay?.text = "微信支付"

                }
            }

        })
        // The default is written directly as well as through check(), so payWay and the label are
        // correct even if the layout already had WeChat checked and check() fires no change.
        payWay="wxpayapp"
        btnPay?.text = "微信支付"
        // The !! throws if the layout has no rbtnWeChat.
        radioGroup?.check(rbtnWeChat?.id!!)

        return this

    }

    /**
     * Window attributes are set once, when the Dialog is built: bottom gravity, full width and
     * content height, with a transparent background so the layout's own shape shows.
     */
    fun show() {
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)

            val dialogWindow = dialog!!.window
            //设置窗口的属性
            val layoutParams = dialogWindow?.attributes
            layoutParams?.gravity = Gravity.BOTTOM
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //应用上面对窗口参数的更改
            dialogWindow?.attributes = layoutParams
            //  设置dialog背景透明
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The back key closes the dialog directly, without calling either listener method.
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener {

            }
        }

        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * Returns false before the first show(), because dialog is still null at that point.
     */
    public fun  isShow(): Boolean{
        return dialog?.isShowing?:false
    }

    /**
     * Does nothing if the dialog was never shown or is already hidden.
     */
    public fun dismiss(){
        if (dialog!=null){
            if (dialog!!.isShowing){
                dialog?.dismiss()
            }
        }

    }

    public fun setMDialogLisenter(dialogLisenter: MDialogLisenter){
        this.dialogLisenter = dialogLisenter
    }

    override fun onClick(v: View?) {


    }

    /**
     * Both callbacks get the current payWay and price. The dialog never closes itself in either
     * case, so the caller decides whether to call dismiss().
     */
    public interface MDialogLisenter{
        fun disMiss(payWay:String,price:String)
        fun payClick(payWay:String,price:String)

    }

    var textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

}
