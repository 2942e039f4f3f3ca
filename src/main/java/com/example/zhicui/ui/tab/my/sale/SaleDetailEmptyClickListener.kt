/*
 * Shared click listener whose onClick does nothing.
 */
package com.example.zhicui.ui.tab.my.sale

import android.view.View

object SaleDetailEmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
