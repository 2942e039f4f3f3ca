/*
 * Shows a full-screen dialog without a title where the user proposes a new price and a remark for
 * one AppraisedAndSalesBean, then passes them to a registered callback as a
 * ConsignApplyAdjustmentPostBean. Callers must call create() before show(), because show() hands
 * contentview to the Dialog with a non-null assertion. create() binds the views, fills in the
 * picture, number and appraised price, and wires clicks and a remark counter. show() builds the
 * Dialog once and reuses it after that. Apply builds the post bean and calls the listener, and
 * cancel dismisses.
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
import android.widget.TextView
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.demo.libdataprovider.zhicui.bean.ConsignApplyAdjustmentPostBean
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.RoundImageView
import com.example.zhicui.util.MStateUtil

/**
 * bean may be null and every read uses ?. on it, so with a null bean the title and price start
 * empty.
 */
class MPriceApplyDialog(var context: Context, var bean: AppraisedAndSalesBean?) : View.OnClickListener {
    private var dialog: Dialog? = null
    private var mcontext = context
    private var contentview: View? = null
    private var ivPicture: RoundImageView? = null
    private var tvCancel: TextView? = null
    private var tvTitle: TextView? = null
    private var editPrice: EditText? = null
    private var editFeedback: EditText? = null
    private var tvEditNum: TextView? = null
    private var btnApply: Button? = null
    /**
     * Stays null until setMDialogLisenter is called, and while it is null an apply click builds
     * the bean and drops it.
     */
    private var dialogLisenter: MDialogLisenter? = null

    fun create(): MPriceApplyDialog {
        // The layout is inflated without a parent, so the window size is set later in show()
        // rather than taken from the layout root.
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_price_apply, null)
        tvCancel = contentview!!.findViewById(R.id.tvCancel)
        ivPicture = contentview!!.findViewById(R.id.ivPicture)
        tvTitle = contentview!!.findViewById(R.id.tvTitle)
        editPrice = contentview!!.findViewById(R.id.editPrice)
        editFeedback = contentview!!.findViewById(R.id.editFeedback)
        tvEditNum = contentview!!.findViewById(R.id.tvEditNum)
        btnApply = contentview!!.findViewById(R.id.btnApply)
        // textWatcher is set up when the object is constructed, so it already exists when create()
        // runs.
        editFeedback?.addTextChangedListener(textWatcher)
        btnApply?.setOnClickListener(this)
        tvCancel?.setOnClickListener(this)
        GlideUtil.with(context).displayImage(MStateUtil.getImageUrl(bean?.valuable_imgs), ivPicture)
        tvTitle?.text = bean?.number
        editPrice?.setText(bean?.appraised_price)
        return this
    }

    fun show() {
        // The Dialog is built lazily on the first show() and the same instance is reused after
        // that, so the window setup below runs only once.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(contentview!!)
            val lp = dialog?.window?.getAttributes()
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT //设置宽度
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.setAttributes(lp)
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // is visible.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

            dialog?.setCancelable(true)
            // The back key cancels the dialog, but touches outside the content do not.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnDismissListener {
            }
        }
        dialog?.show()
    }

    fun isShow(): Boolean {
        // Returns false before the first show() because dialog is still null.
        return dialog?.isShowing ?: false
    }

    fun dismiss() {
        if (dialog != null) {
            if (dialog?.isShowing!!) {
                dialog?.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.btnApply -> {
                var bean = ConsignApplyAdjustmentPostBean()
                // With a null bean or id, toString() on null gives the literal text "null". For
                // example, the id is sent as "null".
                bean.setId(this.bean?.id.toString())
                // Always sends act_type "2", while the recall dialog sends "1".
                bean.setAct_type("2")
                // The price is sent exactly as typed, with no trimming or numeric check.
                bean.setChange_price(editPrice?.getText().toString())
                bean.setRemark(editFeedback?.getText().toString())
                // The dialog is not dismissed here, so closing it after apply is left to the
                // listener.
                dialogLisenter?.msvApply(bean)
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
                // The 100 is only shown as text, and this watcher does not stop input beyond it.
                text = str.length.toString() + "/100"
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter
    }

    //回调
    interface MDialogLisenter {
        fun msvApply(bean: ConsignApplyAdjustmentPostBean?)
    }
}
