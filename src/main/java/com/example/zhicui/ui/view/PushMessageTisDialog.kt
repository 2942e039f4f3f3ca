/*
 * Shows a title-less dialog containing one message and a close button. PushMessageDialog uses it
 * to report a successful request. create must be called before show, because show passes
 * contentview with !!. The message is copied into the text view during create, so changing msg
 * afterwards does not change the text shown.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.example.zhicui.R

class PushMessageTisDialog(var context: Context, var msg:String="") : View.OnClickListener{
    private var dialog:Dialog?=null
    private var mcontext: Context = context
    private var contentview: View? = null
    private var btn_close:Button?=null
    private var tv_content:TextView?=null

    fun create():PushMessageTisDialog{
        // Inflated with a null parent, so the XML root's layout attributes are dropped and show
        // decides the window size.
        contentview=LayoutInflater.from(mcontext).inflate(R.layout.dialog_push_message_tis,null)
        btn_close=contentview?.findViewById(R.id.btn_close)
        tv_content=contentview?.findViewById(R.id.tv_content)
        tv_content?.text=msg
        btn_close?.setOnClickListener ( object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        return this
    }

    /**
     * The Dialog is built on the first call and reused on later ones. Unlike PushMessageDialog,
     * the height is WRAP_CONTENT, so the window fits the message and is centered vertically, while
     * the width fills the screen.
     */
    fun show(){
        if(dialog==null){
            dialog= Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(contentview!!)
            val params=dialog?.window?.attributes
            params?.gravity=Gravity.CENTER
            params?.width=ViewGroup.LayoutParams.MATCH_PARENT
            params?.height=ViewGroup.LayoutParams.WRAP_CONTENT
            dialog?.window?.setAttributes(params)
            dialog?.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnDismissListener {

            }
        }
        dialog?.show()
    }

    fun isShow():Boolean{
        return dialog?.isShowing ?:false
    }


    /**
     * Dismisses only when a Dialog exists and is showing. Nothing is released, so a later show
     * reopens the same window.
     */
    fun dismiss(){
        if(dialog!=null){
            if(dialog!!.isShowing){
                dialog!!.dismiss()
            }
        }
    }

    override fun onClick(p0: View?) {

    }

}
