/*
 * Handles a location result for AddUnusedOrCircleActivity: it closes the activity's progress
 * dialog and stores the result on it, then either shows the city and district or offers to turn on
 * location services.
 */
package com.example.zhicui.ui.tab.add

import android.widget.TextView
import com.example.zhicui.util.AmapLocation
import com.example.zhicui.util.AmapLocator
import com.example.zhicui.R
import com.lxj.xpopup.XPopup

class AddressLocationListener(val activity: AddUnusedOrCircleActivity): AmapLocator.Callback {
    override fun LocationListener(bdLocation: AmapLocation) {
        activity.dismissProgressDialog()
        // The result is stored before the error check, so even a failed result replaces the
        // previous one.
        activity.gaoDeBean = bdLocation
        when(bdLocation.errorCode) {
            0 -> {
                val address = activity.findViewById<TextView>(R.id.tvAddress)
                address.text = bdLocation.city + " " + bdLocation.district + " >"
            }
            12 -> {
                XPopup.Builder(activity)
                    .asConfirm("定位提示", "开启位置服务？", GpsConfirmListener(activity)).show()
            }
        }
    }
}
