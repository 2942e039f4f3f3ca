/*
 * Shows a centred, full-width popup with a name and two counts that are given to the constructor.
 * You must call create() before show(). create() inflates the layout, finds the views, makes the
 * confirm button dismiss the popup and copies the three values into the text views through
 * setData(). show() builds the Dialog once, around that inflated view, and reuses it on every
 * later call. isShow() and dismiss() read the same dialog field, and both treat a null dialog as
 * not showing.
 */
package com.example.zhicui.ui.tab.my

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.zhicui.R

class LikeNumDialog(

    var context: Context,

    var name: String? = "",
    var tzNum: String? = "0",
    var xzNum: String? = "0"
) :
    View.OnClickListener {
    /**
     * Stays null until the first show(), so isShow() returns false and dismiss() does nothing
     * before then.
     */
    private var dialog: Dialog? = null
    private var contentview: View? = null
    private var dialogLisenter: MDialogLisenter? = null
    private var tvName: TextView? = null
    private var tvTZNum: TextView? = null
    private var tvXZNum: TextView? = null
    private var btnSure: Button? = null
    private var rllClick: RelativeLayout? = null


    private val mcontext: Context = context


    /**
     * Returns this so calls can chain, for example LikeNumDialog(ctx, name, "3",
     * "5").create().show().
     */
    fun create(): LikeNumDialog {
        val inflater = LayoutInflater.from(mcontext)
        contentview = inflater.inflate(R.layout.dialog_like_num, null)
        tvName = contentview?.findViewById(com.example.zhicui_android.R.id.tvName)
        // The as TextView cast throws if the view is not found, while the other lookups just leave
        // their field null.
        tvTZNum = contentview?.findViewById<TextView>(R.id.tvTZNum) as TextView
        tvXZNum = contentview?.findViewById<TextView>(R.id.tvXZNum) as TextView
        btnSure = contentview?.findViewById(com.example.zhicui_android.R.id.btnSure)
        rllClick = contentview?.findViewById(R.id.rllClick)
        btnSure?. setOnClickListener {
            dismiss()
        }

        // Runs only after the views are found above; a null value leaves its TextView empty.
        setData()
        return this
    }

    /**
     * After changing name, tzNum or xzNum, call this again to refresh the shown text.
     */
    fun setData() {
        tvName?.text = name
        tvTZNum?.text = tzNum
        tvXZNum?.text = xzNum
    }


    override fun onClick(v: View?) {
    }

    fun show(): Unit {
        // Only the first call reaches this branch, so the window settings below apply once and
        // later calls just show the same dialog again.
        when {
            dialog == null -> {
                dialog = Dialog(context)
                dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog!!.setContentView(contentview!!)
                val dialogWindow:Window? = dialog!!.window
                val lp = dialogWindow?.attributes
                lp?.gravity = Gravity.CENTER

                lp?.width = WindowManager.LayoutParams.MATCH_PARENT  //设置宽度
                lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialog!!.window?.attributes = lp
                // Colour 0 is fully transparent, so only the inflated layout's own background is
                // visible.
                dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
                // The back key can close the popup, but a touch outside it cannot.
                dialog!!.setCancelable(true)
                dialog!!.setCanceledOnTouchOutside(false)//点击外围不取消显示
                dialog!!.setOnDismissListener {
                }
            }
        }
        dialog?.show()
    }

    fun isShow(): Boolean {
        return dialog?.isShowing ?: false
    }

    fun dismiss(): Unit {
        // This check makes a dismiss before show, or a second dismiss, do nothing.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    fun setMDialogLisenter(dialogLisenter: LikeNumDialog.MDialogLisenter) {
        this.dialogLisenter = dialogLisenter
    }

    interface MDialogLisenter {
        fun downFinish()
        fun payClick(payNum: String, payType: String)
        fun disMiss()
    }

}
