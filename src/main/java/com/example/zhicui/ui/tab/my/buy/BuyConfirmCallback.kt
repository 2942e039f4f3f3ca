package com.example.zhicui.ui.tab.my.buy

import unnamed.ConfirmCallback

/**
 * A single shared instance whose onConfirm does nothing, so confirming triggers no action.
 */
object BuyConfirmCallback : ConfirmCallback {

    override fun onConfirm() {

    }

}
