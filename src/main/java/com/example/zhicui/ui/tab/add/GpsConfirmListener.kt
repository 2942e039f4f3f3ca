/*
 * Confirm handler for the location-services prompt, which calls SystemUtils.openGPS with the
 * activity and the number 123456.
 */
package com.example.zhicui.ui.tab.add

import com.example.util.SystemUtils
import com.lxj.xpopup.interfaces.OnConfirmListener

class GpsConfirmListener(private val activity: AddUnusedOrCircleActivity): OnConfirmListener {
    override fun onConfirm() {
        SystemUtils.openGPS(activity, 123456)
    }
}
