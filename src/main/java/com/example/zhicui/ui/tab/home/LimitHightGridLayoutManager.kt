/*
 * Grid layout manager that caps the height it measures for its RecyclerView at maxHeight and
 * passes the width through unchanged.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class LimitHightGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    /**
     * Zero, the default, or any negative value turns the cap off.
     */
    private var maxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        if (maxHeight <= 0) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            // Example: with maxHeight 600, a requested height of 900 is measured as 600, while 400
            // stays 400.
            super.setMeasuredDimension(widthSize, if (heightSize >= maxHeight) maxHeight else heightSize)
        }
    }
}
