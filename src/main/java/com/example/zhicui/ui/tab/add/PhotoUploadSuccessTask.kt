/*
 * Applies a finished upload on the UI thread. It stores the returned url on the photo at the given
 * position, clears that photo's uploading flag and refreshes the adapter.
 */
package com.example.zhicui.ui.tab.add

class PhotoUploadSuccessTask(
    private val listener: PhotoUploadListener,
    private val position: Int,
    private val url: String?
): Runnable {
    override fun run() {
        if (position == 0) {
            // The url is stored even when it is null. A null adapter or list skips all three
            // steps.
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.url = url
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = false
            listener.activity.selectPhotoAdapter?.notifyDataSetChanged()
        }else {
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.url = url
            listener.activity.selectPhotoAdapter?.photoList?.get(position)?.isUpLoad = false
            listener.activity.selectPhotoAdapter?.notifyDataSetChanged()
        }
    }
}
