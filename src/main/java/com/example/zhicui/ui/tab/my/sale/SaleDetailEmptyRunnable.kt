/*
 * Shared Runnable whose run does nothing.
 */
package com.example.zhicui.ui.tab.my.sale

object SaleDetailEmptyRunnable : Runnable {
    override fun run() {
    }
}
