/*
 * Shows a full-screen dialog without a title for requesting the recall of one
 * AppraisedAndSalesBean item with a remark, then passes the request to a registered callback as a
 * ConsignApplyRecallPostBean. create() must run before show(), because show() passes contentview
 * to the Dialog with a non-null assertion. create() inflates the layout, binds the views including
 * the address row, shows the item picture and number, and registers click and text listeners.
 * show() builds the Dialog once and reuses it on later calls. Apply builds the post bean and calls
 * the listener, and cancel dismisses.
 */
package com.example.zhicui.ui.tab.recycler

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.demo.libdataprovider.zhicui.bean.ConsignApplyRecallPostBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView
import com.example.zhicui.util.MStateUtil

/**
 * bean is nullable and all reads use ?., so a null bean leaves the title empty, and the id and
 * address id fields become the text "null" in the request.
 */
class MRecallApplyDialog(var context: Context, var bean: AppraisedAndSalesBean?) : View.OnClickListener {
    private var dialog: Dialog? = null
    private var mcontext = context
    private var contentview: View? = null
    private var ivPicture: RoundImageView? = null
    private var tvCancel: TextView? = null
    private var tvTitle: TextView? = null
    private var editFeedback: EditText? = null
    private var tvEditNum: TextView? = null
    private var btnApply: Button? = null
    /**
     * While no listener is set, an apply click builds the request and discards it.
     */
    private var dialogLisenter: MDialogLisenter? = null

    private var llAddress: RelativeLayout? = null
    private var tvUserName: TextView? = null
    private var tvAddress: TextView? = null


    fun create(): MRecallApplyDialog {
        // The layout is inflated with no parent, so the full-screen size comes from the window
        // attributes set in show().
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_recall_apply, null)
        tvCancel = contentview!!.findViewById(R.id.tvCancel)
        ivPicture = contentview!!.findViewById(R.id.ivPicture)
        tvTitle = contentview!!.findViewById(R.id.tvTitle)
        editFeedback = contentview!!.findViewById(R.id.editFeedback)
        tvEditNum = contentview!!.findViewById(R.id.tvEditNum)
        btnApply = contentview!!.findViewById(R.id.btnApply)
        llAddress = contentview!!.findViewById(R.id.llAddress)
        tvUserName = contentview!!.findViewById(R.id.tvUserName)
        tvAddress = contentview!!.findViewById(R.id.tvAddress)
        editFeedback?.addTextChangedListener(textWatcher)
        btnApply?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        // The address row receives clicks through onClick as well, alongside apply and cancel.
        llAddress?.setOnClickListener(this)
        GlideUtil.with(context).displayImage(MStateUtil.getImageUrl(bean?.valuable_imgs), ivPicture)
        tvTitle?.text = bean?.number
        return this
    }

    fun show() {
        // Creating the Dialog only when it is null means repeated show() calls reopen the same
        // window without redoing the setup.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(contentview!!)
            val lp = dialog?.window?.getAttributes()
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.setAttributes(lp)
            // A transparent background lets the layout define everything visible outside its
            // content.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

            dialog?.setCancelable(true)
            // The dialog can be cancelled with the back key, but not by tapping outside it.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnDismissListener {
            }
        }
        dialog?.show()
    }

    fun isShow(): Boolean {
        // Returns false until the dialog has been built by show().
        return dialog?.isShowing ?: false
    }

    /**
     * Calling this before show(), or when the dialog is already hidden, does nothing.
     */
    fun dismiss() {
        if (dialog != null) {
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        // Each click is routed by view id, and ids not listed below fall through with no effect.
        when (v!!.getId()) {
            R.id.btnApply -> {
                var bean = ConsignApplyRecallPostBean()
                // If the id is null, toString() yields "null", and that text is what gets sent.
                bean.setId(this.bean?.id.toString())
                // The recall request always carries act_type "1", while the price dialog sends
                // "2".
                bean.setAct_type("1")
                // The address id is read from the bean passed to the constructor, not from the
                // address views in this layout.
                bean.setAddrs_id(this.bean?.addrs_id.toString())
                // The remark is sent untrimmed, even though the counter shows the trimmed length.
                bean.setRemark(editFeedback?.getText().toString())
                // This branch does not close the dialog, so the listener decides when to call
                // dismiss().
                dialogLisenter?.msvApply(bean)
            }
            R.id.llAddress -> {//回收地址

            }
            R.id.tvCancel -> {//取消
                dismiss()
            }
        }
    }

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            tvEditNum?.run {
                // 计数时忽略首尾空白字符
                val str = s.toString().trim { it <= ' ' }
                // The limit appears only as text, and this watcher does not cut the input at 100.
                text = str.length.toString() + "/100"
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        // Setting a listener replaces any earlier one, and it can be set before or after create().
        this.dialogLisenter = dialogLisenter
    }

    //回调
    interface MDialogLisenter {
        fun msvApply(bean: ConsignApplyRecallPostBean?)
    }
}
