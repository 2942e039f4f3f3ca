/*
 * Builds a header bar as a RelativeLayout that inflates its own layout when constructed.
 * Construction runs init(), which inflates the layout without attaching it, stores the child views
 * through initView() and then adds the inflated view to this layout. Callers configure the header
 * afterwards in one of three ways. The show* methods set a listener or content and make a view
 * visible. Background and color setters restyle the bar. The getters hand out the child views for
 * direct changes.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.zhicui.R

class MHeadView @JvmOverloads constructor(
        private val mContext: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(mContext, attrs, defStyleAttr) {

    /**
     * Publicly readable but set only inside the class; getHeadBackButton() returns the same view.
     */
    var ivBack: ImageView? = null
        private set
    private var ivRight1: ImageView? = null
    private var ivRight2: ImageView? = null
    private var tvTitle: TextView? = null
    private var ivTop: ImageView? = null
    private var llHead: RelativeLayout? = null
    private var tvRightText: TextView? = null

    private var headDivideLine:View?=null


    init {
        init()
    }

    /**
     * Each call inflates and adds another copy of the header and points the fields at the newest
     * copy; the init block already calls it once.
     */
    fun init() {
        // Because attachToRoot is false, inflate returns the inflated root rather than this view,
        // so initView searches inside it before addView attaches it.
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_m_head, this, false)
        initView(view)
        addView(view)
    }

    private fun initView(view: View) {
        // These explicit casts throw if an id is missing from the layout, while the uncast lookups
        // below just leave the field null.
        llHead = view.findViewById<View>(R.id.llHead) as RelativeLayout
        ivTop = view.findViewById<View>(R.id.ivTop) as ImageView
        ivBack = view.findViewById<View>(com.example.zhicui_android.R.id.ivBack) as ImageView
        tvTitle = view.findViewById<View>(R.id.tvTitle) as TextView

        headDivideLine  = view.findViewById(R.id.headDivideLine)

        ivRight1 = view.findViewById(R.id.ivRight1)
        ivRight2 = view.findViewById(R.id.ivRight2)
        tvRightText = view.findViewById(com.example.zhicui_android.R.id.tvRightText)
    }

    fun getRightImage1(): ImageView? {
        return ivRight1
    }

    fun getRightImage2(): ImageView? {
        return ivRight2
    }

    fun getheadTitle(): TextView? {
        return tvTitle
    }

    fun getHeadBackButton(): ImageView? {
        return ivBack
    }

    /**
     * The title is made visible even when string is null, and TextView then shows empty text.
     */
    fun showTitle(string: String?) {
        if ( tvTitle!=null){
            tvTitle?.visibility = View.VISIBLE
        }
        if (tvTitle != null) {
            tvTitle?.text = string
        }
    }

    fun getTitle(): String? {
        // When tvTitle is null, the safe call yields null and toString() turns it into the text
        // "null", so this never returns null.
        return tvTitle?.text.toString()

    }

    /**
     * Keeps the layout's current icon; the overload below also replaces the image.
     */
    fun showBackButton(listener: OnClickListener?) {
        ivBack?.setOnClickListener(listener)
        ivBack?.visibility = View.VISIBLE
    }

    fun showBackButton(resId: Int, listener: OnClickListener?) {
        ivBack?.setOnClickListener(listener)
        ivBack?.setImageResource(resId)
        ivBack?.visibility = View.VISIBLE
    }


    fun showRightImage1(resId: Int, listener: OnClickListener?) {
        ivRight1?.setOnClickListener(listener)
        if (ivRight1 != null) {
            ivRight1?.setImageResource(resId)
        }
        ivRight1?.visibility = View.VISIBLE
    }

    fun showRightImage2(resId: Int, listener: OnClickListener?) {
        ivRight2?.setOnClickListener(listener)
        if (ivRight2 != null) {
        ivRight2?.setImageResource(resId)
        }
        ivRight2?.visibility = View.VISIBLE
    }


    /**
     * Unlike the image methods, this takes a non-null String, so the right text is always
     * replaced.
     */
    fun showTvRightText(text:String,listener: OnClickListener?){
        tvRightText?.setOnClickListener(listener)
        tvRightText?.text=text
        tvRightText?.visibility = View.VISIBLE
    }

    //动态修改标题栏背景
    fun changeHeadBackground(resId: Int){
      // Replaces whatever background the bar had, including one cleared by transparencyheadBg().
      llHead?.setBackgroundResource(resId)
    }

    //修改iv_top
    fun setIvTopBackground(resId: Int){
        ivTop?.setBackgroundResource(resId)
    }

    //修改ivTop背景为白色
    fun setIvTopBackgroundWhite(){
        ivTop?.setBackgroundResource(R.drawable.ic_zhicui_white_top)
    }

    /**
     * The argument goes to setTextColor(int), which reads it as a packed ARGB color; the call also
     * makes the title visible.
     */
    fun changeTitleTextColor(resId:Int){
        tvTitle?.setTextColor(resId)
        tvTitle?.visibility = View.VISIBLE
    }

    fun changeRightTextColor(resId: Int){
        tvRightText?.setTextColor(resId)
        tvRightText?.visibility = View.VISIBLE
    }

    /**
     * GONE removes the line from layout, so the space it took is freed.
     */
    fun hideDivideLine(){
        headDivideLine?.visibility=View.GONE
    }
    fun showDivideLine(){
        headDivideLine?.visibility=View.VISIBLE
    }

    fun hideIvTop(){
        // INVISIBLE hides the image but keeps its space, unlike hideDivideLine().
        ivTop?.visibility=View.INVISIBLE
    }

    //标题栏透明 不变色
    fun transparencyheadBg(){
        // Resource id 0 clears the background instead of loading a drawable.
        llHead?.setBackgroundResource(0)
    }


}
