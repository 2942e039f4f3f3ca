/*
 * A bottom XPopup sheet that offers to save a list of images or a list of videos to the gallery.
 * onCreate binds the three buttons to this listener. onClick closes the sheet first. For either
 * save button it then requests storage permission through XXPermissionUtil. In the callback it
 * saves the matching list, or shows a centred toast when that list is null or empty. bitmapList
 * strings go to ImageUtils, and imageVideoUrl PictureBean entries go to CommonUtil.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.view.View
import android.widget.Button

import com.example.util.ImageUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.XXPermissionUtil
import com.lxj.xpopup.core.BottomPopupView

class BottomDownLoadPopup(mContext: Context, var imageVideoUrl : ArrayList<PictureBean>?= null, var bitmapList : ArrayList<String>? = null) : BottomPopupView(mContext),
    View.OnClickListener {
    var btn_save_img  : Button? = null
    var btn_save_video : Button? = null
    var btn_cancel : Button? = null
    private val mContext = mContext
    var permissions = arrayOf(
        "android.permission.MANAGE_EXTERNAL_STORAGE")
    /**
     * XPopup inflates this layout as the sheet body, so the button ids looked up in onCreate must
     * exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_download_bottom
    }

    companion object{
    }

    override fun onCreate() {
        super.onCreate()
        btn_save_img = findViewById(com.example.zhicui_android.R.id.btn_save_img)
        btn_save_video = findViewById(R.id.btn_save_video)
        btn_cancel = findViewById(R.id.btn_cancel)
        btn_save_video?.setOnClickListener(this)
        btn_save_img?.setOnClickListener(this)
        btn_cancel?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Dismissing before the when means every click, cancel included, closes the sheet, so
        // cancel needs no branch of its own.
        dismiss()
        when (v.getId()) {
            com.example.zhicui_android.R.id.btn_save_img -> {
                XXPermissionUtil.requestPermissonComment(context, permissions, "为了实现下载功能，需要访问您的存储文件权限，如果您拒绝开启，将无法使用上述功能。", {
                    // For example, an empty bitmapList skips saving and only shows the no-pictures
                    // toast.
                    if (bitmapList != null && bitmapList?.isNotEmpty() == true){
                        ImageUtils.saveImageListToGallery(context, bitmapList)
                    }else{
                        if (context != null){
                            ToastUtils.showCenterToast("当前没有图片！")
                        }
                    }
                } )
            }

            R.id.btn_save_video -> {
                XXPermissionUtil.requestPermissonComment(context, permissions, "为了实现下载功能，需要访问您的存储文件权限，如果您拒绝开启，将无法使用上述功能。", {
                    // A null or empty imageVideoUrl falls through to the no-videos toast.
                    if (imageVideoUrl != null && imageVideoUrl?.isNotEmpty() == true){
                        CommonUtil.saveImageVideoListToGallery(context, imageVideoUrl)
                    }else{
                        if (context != null){
                            ToastUtils.showCenterToast("当前没有视频！")
                        }
                    }
                } )
            }
        }
    }
}
