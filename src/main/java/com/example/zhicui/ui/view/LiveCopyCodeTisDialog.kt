/*
 * Shows a centered popup with no title bar, whose image, check icon and highlighted hint text
 * depend on the type string. create() inflates the layout, looks up the child views and fills
 * them. It must run before show(), which builds the Dialog around the inflated view on its first
 * call and reuses that Dialog afterwards. The close button and dismiss() hide that same Dialog, so
 * a later show() displays it again without rebuilding anything.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.example.zhicui.R

/**
 * type selects the content: "1" and "2" each pick their own image, icon, sentence and highlight
 * color, and any other value leaves the views as the layout defines them.
 */
class LiveCopyCodeTisDialog(var context: Context,var type:String="") : View.OnClickListener{

    /**
     * Stays null until the first show() creates it, and is then kept for every later call.
     */
    private var dialog: Dialog? = null
    private var btn_close: Button? = null

    private var iv_img: ImageView? = null
    private var tv_type_tis: TextView? = null
    private var iv_img_succ: ImageView? = null


    /**
     * Set from context in init; create() inflates the layout with this copy, while show() builds
     * the Dialog from context.
     */
    private val mcontext: Context
    private var contentview: View? = null

    fun create(): LiveCopyCodeTisDialog {
        mcontext?.let {
            // The root is null, so the window sizing comes from the attributes set in show().
            contentview = LayoutInflater.from(it).inflate(R.layout.dialog_live_copy_code_tis, null)

            btn_close = contentview?.findViewById(R.id.btn_close)
            iv_img = contentview?.findViewById(R.id.iv_img)
            tv_type_tis = contentview?.findViewById(R.id.tv_type_tis)
            iv_img_succ = contentview?.findViewById(R.id.iv_img_succ)

            try {
                when (type) {
                    "1" -> {
                        iv_img?.setBackgroundResource(R.drawable.bg_taobao_tis)
                        iv_img_succ?.setBackgroundResource(R.drawable.ic_orange_succ)

                        var text = "直接打开淘宝搜索，自动跳转到直播间"
                        var mText = SpannableString(text)
                        var color= it.resources.getColor(R.color.orange_F28)

                        // The span runs from index 4 up to the full-width comma at index 8, so
                        // characters 4 to 7 take the color; with SPAN_EXCLUSIVE_EXCLUSIVE, text
                        // inserted at either edge stays uncolored.
                        mText.setSpan(ForegroundColorSpan(color), 4, text.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        tv_type_tis?.text = mText

                    }
                    "2" -> {
                        iv_img?.setBackgroundResource(R.drawable.bg_douyin_tis)
                        iv_img_succ?.setBackgroundResource(R.drawable.ic_red_succ)

                        var text = "直接打开抖音搜索，自动跳转到直播间"
                        var mText = SpannableString(text)
                        var color= it.resources.getColor(R.color.red_359)

                        mText.setSpan(ForegroundColorSpan(color), 4, text.indexOf("，"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        tv_type_tis?.text = mText
                    }
                }
            } catch (e: Exception) {
            }

            // Only hides the Dialog and does not discard it, so show() can bring it back.
            btn_close?.setOnClickListener {
                dismiss()
            }


        }
        return this
    }

    override fun onClick(v: View?) {
    }


    /**
     * Needs create() first, because contentview!! throws if the view was never inflated; the
     * window setup runs only on the first call.
     */
    fun show() {
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)
            val alp = dialog!!.window?.attributes
            alp?.gravity = Gravity.CENTER
            alp?.width = WindowManager.LayoutParams.MATCH_PARENT
            alp?.height = WindowManager.LayoutParams.WRAP_CONTENT

            dialog!!.window?.attributes = alp
            // Color 0 is fully transparent, so the window draws no default frame and only the
            // inflated layout's own background shows.
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog!!.setCancelable(true)
            // The back key closes the dialog, but taps outside it do not.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener {
            }
        }
        if (dialog != null) {
            dialog!!.show()
        }
    }

    /**
     * False before the first show(), because dialog is still null then.
     */
    val isShow: Boolean
       get() = dialog?.isShowing?:false


    fun dismiss() {
        if (dialog?.isShowing ==true && dialog != null) {
            dialog?.dismiss()
        }
    }


    init {
        this.mcontext = context
    }
}
