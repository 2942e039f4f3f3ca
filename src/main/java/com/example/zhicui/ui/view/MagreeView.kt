/*
 * Shows a checkbox next to a sentence in which three fixed phrases can be tapped, and each phrase
 * forwards to its own OnMClickListener method: clickAgreement, clickPrivacy or clickDeal.
 * Construction inflates layout_agree and fills the text view with the default text from
 * getClickableSpan. setDialogText later hides the checkbox and swaps in the text from
 * getDialogSpan. Both builders find each phrase with indexOf on a hard-coded string and lay a
 * ClickableSpan and a ForegroundColorSpan over the same range. The spans read clickListener only
 * when tapped, so registering the listener after construction still works.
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

class MagreeView @JvmOverloads constructor(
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
    fun init() {
        val view: View
        view =
            LayoutInflater.from(mContext).inflate(com.example.zhicui.R.layout.layout_agree, this, false)
        initView(view)
        addView(view)
    }

    /**
     * The default spans are installed here during construction. LinkMovementMethod is what lets
     * taps on them reach onClick.
     */
    private fun initView(view: View)
    {
        cbAgree = view.findViewById<View>(com.example.zhicui_android.R.id.cbAgree) as CheckBox
        tvText = view.findViewById<View>(com.example.zhicui.R.id.tvText) as TextView
        tvText?.text = getClickableSpan()
        tvText?.setMovementMethod(LinkMovementMethod.getInstance())
    }


    fun isCheck(): Boolean {
        return cbAgree!!.isChecked()
    }

    fun setChecked(flag: Boolean)
    {
        cbAgree!!.setChecked(flag)
    }

    /**
     * The indices are computed on mText1 alone. mText1 is a prefix of mText, so the indices stay
     * valid in the combined string, and the appended mText2 gets no spans. Traced on mText1, the
     * ranges are 6 to 11, 11 to 15 and 18 to 22. The first end is one past the separator found by
     * indexOf, so that separator belongs to the first span and the second span starts right after
     * it.
     */
    private fun getClickableSpan(): SpannableString {
        val mText1 = "已经阅读同意用户协议、隐私政策 和 买卖须知 "
        val mText2 = "首次登陆将自动注册"
        val mText = mText1 + mText2
        val spanText = mText1
        // Each indexOf returns the first occurrence of a single character. If the text is edited
        // so that a character appears earlier, the range shifts. If a character is removed,
        // indexOf gives -1 and setSpan throws IndexOutOfBoundsException.
        var startIndex1 = spanText.indexOf("用")
        var endIndex1 = spanText.indexOf("、") + 1
        var startIndex2 = spanText.indexOf("隐")
        var endIndex2 = spanText.indexOf("策") + 1
        var startIndex3 = spanText.indexOf("买")
        var endIndex3 = spanText.indexOf("知") + 1
        val str = SpannableString(mText)
        // Three distinct span objects are needed because setting the same span instance again on a
        // Spannable moves it instead of adding a copy. Each onClick calls a different listener
        // method and does nothing while no listener is registered.
        val customClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val customClickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        val customClickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickDeal()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        str.setSpan(
            customClickableSpan, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            customClickableSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            customClickableSpan3, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The color spans are separate objects over the same three ranges. R.color.green_363 is
        // resolved through this view's resources each time the text is built.
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex1,
            endIndex1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex2,
            endIndex2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex3,
            endIndex3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }

    /**
     * Hides the checkbox with GONE, so it takes no layout space, and replaces the text with the
     * dialog text. The checkbox's checked state is left unchanged.
     */
    fun setDialogText()
    {
        cbAgree?.setVisibility(GONE)
        tvText?.text = getDialogSpan()
        tvText?.setMovementMethod(LinkMovementMethod.getInstance())
    }


    /**
     * Unlike getClickableSpan, each range here starts from a two-character search and its end adds
     * 2, so both bracket characters around each phrase are included. In this string the ranges
     * come out as 15 to 21, 22 to 28 and 31 to 37. The last one ends at the full length of 37.
     */
    private fun getDialogSpan(): SpannableString {
        val mText = "进入下一步，请阅读请阅读并同意《用户协议》、《隐私政策》 和 《买卖须知》"
        var startIndex1 = mText.indexOf("《用")
        var endIndex1 = mText.indexOf("议》") + 2
        var startIndex2 = mText.indexOf("《隐")
        var endIndex2 = mText.indexOf("策》") + 2
        var startIndex3 = mText.indexOf("《买")
        var endIndex3 = mText.indexOf("知》") + 2
        val str = SpannableString(mText)
        val customClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        val customClickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        val customClickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener?.clickDeal()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        str.setSpan(
            customClickableSpan, startIndex1, endIndex1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            customClickableSpan2, startIndex2, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            customClickableSpan3, startIndex3, endIndex3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex1,
            endIndex1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex2,
            endIndex2,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.green_363)),
            startIndex3,
            endIndex3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }

    fun setOnMClickListener(clickListener: OnMClickListener?) {
        this.clickListener = clickListener
    }

    /**
     * Both the default text and the dialog text call these same three methods. The calls come from
     * span taps on the UI thread.
     */
    interface OnMClickListener {
        fun clickAgreement()
        fun clickPrivacy()
        fun clickDeal()
    }

}
