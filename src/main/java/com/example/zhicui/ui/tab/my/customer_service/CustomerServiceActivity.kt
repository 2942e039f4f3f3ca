/*
 * Shows the customer service screen. start() launches it from any Context with a plain Intent.
 * onCreate sets how the window reacts to the soft keyboard, inflates the layout, then makes the
 * status bar translucent with dark icons.
 */
package com.example.zhicui.ui.tab.my.customer_service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.jaeger.library.StatusBarUtil

class CustomerServiceActivity : BaseActivity() {
    val username = "test"
    val pass = "YOUR_PASSWORD"
    val serviceIM = "helpdesk"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning instead of resizing keeps the layout fixed when a keyboard opens, and the
        // keyboard stays hidden when the screen first appears.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
        setContentView(R.layout.activity_customer_service)
        // Both status bar calls run after setContentView, so any views they touch already exist.
        StatusBarUtil.setTranslucentForImageView(this@CustomerServiceActivity, 0, null)
        StatusBarUtil.setLightMode(this@CustomerServiceActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CustomerServiceActivity::class.java))
        }
    }

}
