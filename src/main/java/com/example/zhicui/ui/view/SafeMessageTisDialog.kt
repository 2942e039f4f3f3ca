/*
 * Shows a full-screen message dialog from a layout that has one close button. create must run
 * before the first show because show passes contentview with a non-null assertion. The Dialog is
 * built once on the first show and then reused. dismiss and isShow do nothing harmful before that
 * point.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button

import com.example.zhicui.R

class SafeMessageTisDialog(var context: Context):View.OnClickListener {
    private var contentview: View? = null
    private var dialog: Dialog?=null
    private var mcontext: Context?=null
    private var btn_close:Button?=null
    init {
        mcontext=this.context
    }

    /**
     * Inflates the layout with no parent and wires btn_close to dismiss; returns this so show can
     * be chained.
     */
    fun create():SafeMessageTisDialog {
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.dialog_safe_message_tis, null)
        btn_close=contentview?.findViewById(R.id.btn_close)
        btn_close?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })

        return this
    }

    /**
     * The window is set to match the parent in both dimensions and given a transparent background,
     * so the layout's own drawing fills the screen.
     */
    fun show(){
        if(dialog==null){
            dialog= Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog?.setContentView(contentview!!)
            val window = dialog?.window
            val lp = window?.attributes
            lp?.gravity = Gravity.CENTER
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.setAttributes(lp)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0));
            dialog?.setCancelable(true)
            // Back can cancel the dialog, but touches outside the content do not close it.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnDismissListener(object : DialogInterface.OnDismissListener{
                override fun onDismiss(p0: DialogInterface?) {
                }
            })
        }
        if(dialog!=null){
            dialog?.show()
        }
    }

    fun isShow():Boolean{
        // Returns false until the first show creates the dialog.
        return dialog?.isShowing?:false
    }


    fun dismiss() {
        // Only a dialog that is currently showing is dismissed, so calling this before show or
        // twice does nothing.
        if(dialog!=null&&dialog!!.isShowing){
            dialog!!.dismiss()
        }
    }

    override fun onClick(p0: View?) {

    }
}
