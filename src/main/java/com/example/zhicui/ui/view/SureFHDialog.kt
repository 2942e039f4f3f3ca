/*
 * Builds a bottom-anchored dialog from the dialog_sure_fh layout and wires three actions: a close
 * icon, a confirm button and a copy label. create() must run before show(), because show() builds
 * the Dialog around the view that create() inflated. The confirm action only notifies the listener
 * registered through setMDialogLisenter. The copy action puts the text of tvKFH on the clipboard.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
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
import android.widget.TextView

import com.example.util.ClipboardManagerUtil
import com.example.util.ToastUtils
import com.example.zhicui.R

/**
 * The view fields are null until create() runs. mcontext and context hold the same Context passed
 * to the constructor.
 */
class SureFHDialog(var context: Context) : View.OnClickListener {
    private var contentview: View? = null
    private var dialogLisenter: MDialogLisenter? = null
    private var dialog: Dialog? = null
    private var mcontext = context
    private var btnSure: Button? = null
    private var ivClose: ImageView? = null
    private var tvKFH: TextView? = null
    private var tvCP: TextView? = null
    /**
     * Returns this so calls can be chained, as in SureFHDialog(ctx).create().show(). If the Dialog
     * was already built, calling create() again inflates a new view, but the existing Dialog keeps
     * showing the old one.
     */
    fun create(): SureFHDialog {
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.dialog_sure_fh, null)
        ivClose = contentview?.findViewById<ImageView>(R.id.ivClose)
        btnSure = contentview?.findViewById<Button>(com.example.zhicui_android.R.id.btnSure)
        tvCP = contentview?.findViewById<TextView>(R.id.tvCP)
        tvKFH = contentview?.findViewById<TextView>(R.id.tvKFH)
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }

        })
        // The confirm button does not close the dialog, so the listener must call dismiss() if it
        // wants it closed. With no listener set, the click does nothing.
        btnSure?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialogLisenter?.btnSure()
            }

        })
        tvCP?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {

                // Copies whatever tvKFH shows at the moment of the click, and the toast repeats
                // that same text after a fixed prefix.
                ClipboardManagerUtil.setText(context,tvKFH?.text.toString())
                ToastUtils.showNormalToast("复制成功:"+(tvKFH?.text.toString()))
            }

        })
        return this
    }

    /**
     * The Dialog is built only on the first call. Later calls just show the same instance again.
     * Calling this before create() makes contentview!! throw.
     */
    fun show() {
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)
            // Anchors the window to the bottom edge at full screen width, with its height
            // following the layout.
            var lp: WindowManager.LayoutParams? = dialog!!.getWindow()?.getAttributes()
            lp?.gravity = Gravity.BOTTOM
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog!!.getWindow()?.setAttributes(lp)
            // ColorDrawable(0) is a fully transparent color, so the layout's own background
            // replaces the default window frame.
            dialog!!.getWindow()?.setBackgroundDrawable(ColorDrawable(0))
            // The back key closes the dialog, but a tap outside it does not.
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener {

            }
        }
        dialog?.show()
    }

    /**
     * Returns false until show() has built the Dialog.
     */
    fun isShow(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * Does nothing if the Dialog was never built or is already hidden. The Dialog object is kept,
     * so show() can display it again.
     */
    fun dismiss() {

        if (dialog != null) {
            if (dialog!!.isShowing()) {
                dialog!!.dismiss()
            }
        }
    }

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {

        }

    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter
    }

    interface MDialogLisenter {
        fun btnSure()
    }


    override fun onClick(view: View?) {
    }
}
