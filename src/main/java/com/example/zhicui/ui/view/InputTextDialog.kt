/*
 * A bottom-anchored text input dialog. create() inflates the content and wires its clicks; show()
 * builds the Dialog from that content on its first call only and then reuses it. create() must run
 * before show(), because show() dereferences contentview with !!. Pressing send passes the field's
 * text to MDialogLisenter and then dismisses, and tapping the content root also dismisses. The
 * EditText is never cleared, so its text remains the next time the dialog is shown.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnDismissListener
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
import android.widget.EditText

import com.example.zhicui.R
import com.example.zhicui.util.KeyBoardUtils

class InputTextDialog(
    context: Context,
    hintText: String? = "请输入评论",

    ) :
    View.OnClickListener {
    var hintText: String? = null
    var textWatcher: TextWatcher
    var context: Context
    private var dialog: Dialog? = null
    private var mcontext: Context? = null
    private var contentview: View? = null
    private var editText: EditText? = null
    private var btnSend: Button? = null
    /**
     * Inflates with a null parent because the view only gets a parent when show() sets it as the
     * dialog content. It returns this so that calls can be chained into show().
     */
    fun create(): InputTextDialog {
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_input_text, null)
        editText = contentview!!.findViewById(R.id.editText) as EditText?
        btnSend = (contentview!!.findViewById(R.id.btnSend) as Button?)
        editText?.hint = hintText
        btnSend?.setOnClickListener { v ->
            if (dialogLisenter != null) {
                // The text is passed as typed, empty included. The dialog is dismissed afterwards
                // whether or not a listener is set.
                dialogLisenter!!.text(editText?.text.toString())
            }
            dismiss()
        }
        // Taps on the send button or the field are handled by those views, so only taps on the
        // remaining area of the root close the dialog.
        contentview?.setOnClickListener { v -> dismiss() }
        return this
    }


    interface MDialogLisenter {
        fun text(content: String)
    }


    private var dialogLisenter: MDialogLisenter? = null
    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter
    }


    fun show() {
        // The window setup runs once; later calls only request the keyboard and show the same
        // dialog again.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)
            val params = dialog!!.window?.attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT

            dialog!!.window?.attributes = params
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The back key can close the dialog, but touching outside its window cannot.
            dialog!!.setCancelable(true)
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener(OnDismissListener {

            })
        }
        KeyBoardUtils.showSoftInput(editText)
        dialog?.show()
    }

    /**
     * Returns false until show() has created the dialog.
     */
    val isShow: Boolean
        get() = if (dialog != null) {
            dialog!!.isShowing
        } else {
            false
        }

    /**
     * Does nothing if show() was never called or if the dialog is already hidden.
     */
    fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss()

            }
        }
    }


    override fun onClick(v: View?) {}

    /**
     * This block comes after all the property declarations, so it runs last and replaces
     * hintText's null initializer with the constructor argument. It also gives textWatcher and
     * context, which have no initializers, their required values.
     */
    init {
        this.context = context
        this.hintText = hintText
        mcontext = context
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        }
    }
}
