/*
 * A horizontal row of plain Views used as page dots, with one dot highlighted. setParam stores the
 * dot size and margins, and setViewNum reads them when it rebuilds the row, so setParam must be
 * called first; with the defaults of 0 the dots have no size. setViewNum replaces all children,
 * gives each the unselected background and highlights index 0. After that, setViewSelPosition
 * moves the highlight.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.annotation.DrawableRes

import com.example.zhicui.R

class IndicatorView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {
    init {
        init()
    }

    fun init() {
        this.orientation = HORIZONTAL
    }

    @DrawableRes
    var un_sel_res = R.color.transparent


    @DrawableRes
    var sel_res = R.color.transparent

    var mwidth = 0
    var mheight = 0
    var mleftMargin = 0
    var mrightMargin = 0


    fun setParam(mwidth: Int, mheight: Int, mleftMargin: Int, mrightMargin: Int) {
        this.mwidth = mwidth
        this.mheight = mheight
        this.mleftMargin = mleftMargin
        this.mrightMargin = mrightMargin
    }

    /**
     * 初始化View
     */
    fun setViewNum(num: Int, @DrawableRes un_sel_res: Int, @DrawableRes sel_res: Int) {
        this.removeAllViews()
        this.un_sel_res = un_sel_res
        this.sel_res = sel_res
        currySelIndex = 0
        if (num <= 0) return
        // A single params object is shared by every dot, so all dots get the same size and
        // margins.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.width = mwidth
        params.height = mheight
        params.leftMargin = mleftMargin
        params.rightMargin = mrightMargin
        for (i in 0 until num) {
            val view = View(mContext)
            view.setLayoutParams(params)
            view.setBackgroundResource(un_sel_res)
            this.addView(view, params)
        }
        currySelIndex = 0
        setViewSelPosition(currySelIndex)
    }

    private var currySelIndex = 0

    /**
     * Only two backgrounds are swapped. With three dots and index 0 selected, calling it with 2
     * resets child 0 to un_sel_res, gives child 2 sel_res and stores 2. An index at or past
     * childCount is ignored.
     */
    fun setViewSelPosition(index: Int) {
        if (childCount <= 0) return
        if (index >= childCount) return
        getChildAt(currySelIndex).setBackgroundResource(un_sel_res)
        getChildAt(index).setBackgroundResource(sel_res)
        currySelIndex = index
    }
}
