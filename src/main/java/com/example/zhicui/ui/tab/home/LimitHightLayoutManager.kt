/*
 * Linear layout manager that caps its RecyclerView's measured height at maxHeight and leaves the
 * width unchanged.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class LimitHightLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The default of 0, or any negative value, leaves measuring as it is.
     */
    private var maxHeight = 0

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    override fun setMeasuredDimension(widthSize: Int, heightSize: Int) {
        if (maxHeight <= 0) {
            super.setMeasuredDimension(widthSize, heightSize)
        } else {
            // Example: with maxHeight 500, a requested height of 800 becomes 500, while 300 stays
            // 300.
            super.setMeasuredDimension(widthSize, if (heightSize >= maxHeight) maxHeight else heightSize)
        }
    }
}
