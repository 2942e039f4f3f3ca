/*
 * Object implementing View.OnClickListener; onClick leaves the clicked view untouched.
 */
package com.example.zhicui.ui.tab.recycler

import android.view.View

internal object SalePgbf2ClickListener : View.OnClickListener {
    override fun onClick(v: View) {

    }
}
