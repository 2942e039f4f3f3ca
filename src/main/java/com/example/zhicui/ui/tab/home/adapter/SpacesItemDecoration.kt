/*
 * Adds spacing only under a GridLayoutManager, putting space pixels on each item's right and top
 * edges.
 */
package com.example.zhicui.ui.tab.home.adapter

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration : RecyclerView.ItemDecoration {
    val space: Int

    constructor(space: Int) {
        this.space = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Under any other layout manager the offsets stay at zero.
        if (parent.getLayoutManager() is GridLayoutManager) {
            outRect.right = space
            outRect.top = space
        }
    }


}
