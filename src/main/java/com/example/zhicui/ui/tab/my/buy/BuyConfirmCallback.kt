/*
 * Shared XPopup confirm listener; confirming runs no code in this object.
 */
package com.example.zhicui.ui.tab.my.buy

import com.lxj.xpopup.interfaces.OnConfirmListener

object BuyConfirmCallback : OnConfirmListener {

    override fun onConfirm() {

    }

}
