/*
 * Builds an agreement row of a checkbox and a label, with one tappable part of the label. The
 * constructor inflates layout_agree and keeps references to its checkbox and text view. Callers
 * set the label with setText, read or change the checkbox with isCheck and setChecked, and
 * register an OnMClickListener that receives taps. The span reads clickListener only when tapped,
 * so the listener can be registered before or after setText.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.zhicui.R

class MagreeOneView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(
    mContext, attrs, defStyle
) {
    init {
        init()
    }

    private var cbAgree: CheckBox? = null

    private var clickListener: OnMClickListener? = null
    private var tvText: TextView? = null
    /**
     * Inflates with attachToRoot set to false and then calls addView itself. Because this
     * RelativeLayout is passed as the parent, the inflated root gets RelativeLayout layout params,
     * and initView works on the tree before it is added.
     */
    fun init() {
        val view: View
        view =
            LayoutInflater.from(mContext).inflate(com.example.zhicui.R.layout.layout_agree, this, false)
        initView(view)
        addView(view)
    }

    private fun initView(view: View)
    {
        cbAgree = view.findViewById<View>(com.example.zhicui_android.R.id.cbAgree) as CheckBox
        tvText = view.findViewById<View>(com.example.zhicui.R.id.tvText) as TextView
        // LinkMovementMethod delivers touches to ClickableSpan.onClick. Without it, the span that
        // setText applies is drawn but never fires.
        tvText?.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Appends clickText to text and makes only the appended part clickable and colored. For
     * example, text "Read " and clickText "terms" give the range 5 to 10 of "Read terms". color
     * must be a color resource id, because it is resolved through resources.getColor rather than
     * used as an ARGB value.
     */
    fun setText(text:String,clickText:String,color:Int) {
        var mText = text + clickText
        var startIndex = text.length
        var endIndex = mText.length
        val str = SpannableString(mText)
        val customClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickText()
            }

            // Keeps the default link paint but turns off the underline, so only the
            // ForegroundColorSpan color marks the tappable text.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        str.setSpan(
            customClickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(color)),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvText?.setText(str)
    }

    /**
     * Both checkbox accessors dereference cbAgree with !!, so they throw NullPointerException
     * whenever that field is null.
     */
    fun isCheck(): Boolean {
        return cbAgree!!.isChecked()
    }

    fun setChecked(flag: Boolean)
    {
        cbAgree!!.setChecked(flag)
    }

    fun setOnMClickListener(clickListener: OnMClickListener?) {
        this.clickListener = clickListener
    }

    interface OnMClickListener {
        fun clickText()
    }

}
