/*
 * Receives OSS upload callbacks keyed by photo position. It posts PhotoUploadSuccessTask or
 * PhotoUploadFailureTask to the activity's UI thread so that photo's state is updated there.
 */
package com.example.zhicui.ui.tab.add

import com.example.util.LogUtil
import com.example.zhicui.util.oss.OssManager

class PhotoUploadListener(val activity: AddUnusedOrCircleActivity): OssManager.OnPushStateListener {
    override fun onFailure(message: String?, position: Int, size: Int) {
        activity.runOnUiThread(
            PhotoUploadFailureTask(this, position, message)
        )
    }

    override fun onSuccess(url: String?, position: Int, size: Int) {
        LogUtil.i(url.toString())
        LogUtil.i(position.toString())
        // A null url is passed on unchanged.
        activity.runOnUiThread(
            PhotoUploadSuccessTask(this, position, url)
        )
    }

}
