/*
 * Singleton click listener whose onClick ignores the view and does nothing.
 */
package com.example.zhicui.ui.tab.recycler

import android.view.View

internal object SaleCkxqClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
