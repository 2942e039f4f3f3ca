/*
 * Reports a failed photo upload on the UI thread. It shows a toast with the photo's title and the
 * error message, then clears that photo's uploading flag, sets its failure flag and refreshes the
 * adapter.
 */
package com.example.zhicui.ui.tab.add

import com.example.util.ToastUtils

class PhotoUploadFailureTask(
    private val listener: PhotoUploadListener,
    private val position: Int,
    private val message: String?
): Runnable {
    override fun run() {
        // If the adapter, the list or the item is null, the title part of the toast reads null.
        // Position must be a valid index in photoList, or get throws.
        ToastUtils.showNormalToast(
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.title + "上传失败:" + message
        )
        if (position == 0) {
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = false
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isShowFail = true
            listener.activity.selectPhotoAdapter?.notifyDataSetChanged()
        }else {
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = false
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isShowFail = true
            listener.activity.selectPhotoAdapter?.notifyDataSetChanged()
        }
    }
}
