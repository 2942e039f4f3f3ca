/*
 * Singleton click listener whose handler takes no action on any view.
 */
package com.example.zhicui.ui.tab.my.buy

import android.view.View

object ConfigSuccessClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
