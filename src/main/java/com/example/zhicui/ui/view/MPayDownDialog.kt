/*
 * Shows a centered payment-countdown dialog whose timer tells a listener when time runs out.
 * create() inflates the layout and wires the cancel and continue buttons to MDialogLisenter.
 * show() builds the Dialog on its first call only, then starts a new CountDownTimer on each call
 * that writes the remaining time into tvTime. The timer is cancelled by dismiss() and also by the
 * dialog's dismiss listener. create() has to run before show(), which dereferences contentview
 * with !!; the listener can be set at any point, because clicks read the field when they happen.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.example.zhicui.R
import java.text.DecimalFormat

/**
 * millisInFuture defaults to ten minutes (600000 ms). show() dereferences it with !!, so a null
 * value throws when the countdown starts.
 */
class MPayDownDialog(var context: Context, var payWay:String="",var price:String="",var millisInFuture: Long? = 60*10*1000 ): View.OnClickListener {

    private var mcontext: Context? = context
    private var dialog: Dialog? = null
    private var tvTime: TextView? = null
    private var tvCancel: TextView? = null
    private var tvPayContinue: TextView? = null
    private var contentview: View? = null
    var countDownInterval: Long = 1000
    /**
     * Formats only the seconds part of the display, and this pattern adds no leading zero, so 5
     * seconds prints as "5".
     */
    var dec = DecimalFormat("##.##")
    private var timer :CountDownTimer? = null
    private var dialogLisenter:MPayDownDialog.MDialogLisenter? = null


    /**
     * Returns this so that calls can be chained, as in create().show().
     */
    fun create(): MPayDownDialog {

        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_m_pay_down, null)
        tvTime = contentview?.findViewById(com.example.zhicui_android.R.id.tvTime)
        tvCancel = contentview?.findViewById(com.example.zhicui_android.R.id.tvCancel)
        tvPayContinue = contentview?.findViewById(R.id.tvPayContinue)
        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialogLisenter?.disMiss()
            }
        })

        tvPayContinue?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // payWay and price are read when the click happens, so changes made to these
                // properties after create() are still passed on.
                dialogLisenter?.payClick(payWay,price)
            }
        })
        return this

    }

    /**
     * Calls after the first reuse the same Dialog. Each call still cancels any running timer and
     * starts a new one from millisInFuture, so reopening the dialog restarts the full countdown.
     */
    fun show() {
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)

            val dialogWindow = dialog!!.window
            //设置窗口的属性
            val layoutParams = dialogWindow?.attributes
            layoutParams?.gravity = Gravity.CENTER
            layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            //应用上面对窗口参数的更改
            dialogWindow?.attributes = layoutParams
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            // A back-key cancel also ends here (setCancelable is true), so the timer stops however
            // the dialog is closed.
            dialog!!.setOnDismissListener {
                timer?.cancel()
            }
        }

        //总时间,间隔时间
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture!!, countDownInterval
        ) {
            override fun onTick(millisUntilFinished: Long) {

                // Minutes come from integer division and seconds from the remainder, with a fixed
                // "0" prefix. For example, 590000 ms gives 9 and 50, which prints as "09:50".
                tvTime?.text = "0"+Math.floor((millisUntilFinished/60000).toDouble()).toInt()+":"+dec.format(((millisUntilFinished % 60000)/1000));
            }



            override fun onFinish() {
                cancel()
                // Only reports the timeout. The dialog stays open until the caller dismisses it.
                dialogLisenter?.downFinish()
            }


        }
        timer?.start()
        if (dialog != null) {
            dialog!!.show()
        }
    }

    public fun  isShow(): Boolean{
        // Returns false before the first show(), because dialog is still null at that point.
        return dialog?.isShowing?:false
    }



    /**
     * The timer is cancelled even if the dialog was never shown or is already hidden.
     */
    public fun dismiss(){
        timer?.cancel()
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

    public interface MDialogLisenter{

        fun payClick(payWay: String, price: String)
        fun downFinish()
        fun disMiss()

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
