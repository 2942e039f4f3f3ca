/*
 * Shows a full-screen, title-less dialog with a close button and a call button. Pressing call
 * starts pushMessage_messageReminding for uid through Repository and closes the dialog
 * immediately. create must be called before show, because show passes contentview to the Dialog
 * with !!. The Dialog is built on the first show and reused afterwards. The request result arrives
 * after this dialog is gone: success opens a PushMessageTisDialog with the server message, and
 * failure shows a centered toast.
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
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.example.util.ToastUtils
import com.example.zhicui.R

class PushMessageDialog(var context: Context, var uid:String="") : View.OnClickListener{
    private var dialog:Dialog?=null
    private var mcontext: Context = context
    private var contentview: View? = null
    private var btn_close:Button?=null
    private var btn_call:Button?=null

    /**
     * Inflates with a null parent, so the layout attributes on the XML root are dropped. The
     * window parameters set in show decide the size instead.
     */
    fun create():PushMessageDialog{
        contentview=LayoutInflater.from(mcontext).inflate(R.layout.dialog_push_message,null)
        btn_close=contentview?.findViewById(R.id.btn_close)
        btn_call=contentview?.findViewById(R.id.btn_call)
        btn_close?.setOnClickListener ( object :View.OnClickListener{
            override fun onClick(p0: View?) {
                dismiss()
            }
        })
        btn_call?.setOnClickListener ( object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The request starts before dismiss. Its callbacks use context rather than this
                // dialog, so the result can still be shown after this dialog has closed.
                pushMessage_messageReminding(uid)
                dismiss()
            }
        })
        return this
    }

    fun show(){
        if(dialog==null){
            dialog= Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(contentview!!)
            val params=dialog?.window?.attributes
            params?.gravity=Gravity.CENTER
            params?.width=ViewGroup.LayoutParams.MATCH_PARENT
            params?.height=ViewGroup.LayoutParams.MATCH_PARENT
            dialog?.window?.setAttributes(params)
            // A transparent window background leaves the layout's own drawing as the visible
            // frame. The back key cancels the dialog, but a tap outside the content does not.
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
     * Does nothing before the first show or when the dialog is already hidden. The Dialog is kept,
     * so a later show reopens the same window.
     */
    fun dismiss(){
        if(dialog!=null){
            if(dialog!!.isShowing){
                dialog!!.dismiss()
            }
        }
    }

    fun pushMessage_messageReminding(u_id:String){
        Repository.getInstance().pushMessage_messageReminding(u_id!!,object : ObserverResultStr(){
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                // A missing message becomes an empty string, so the tip dialog still opens, with
                // blank text.
                PushMessageTisDialog(context,bean?.message?:"").create().show()
            }

            override fun onFailure(code: Int, message: String?) {
                ToastUtils.showCenterToast(message)
            }

            override fun complete() {

            }
        })
    }

    override fun onClick(p0: View?) {

    }

}
