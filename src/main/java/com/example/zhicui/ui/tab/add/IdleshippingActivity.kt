/*
 * Lets the user pick one picture, upload it with OssManager and set a quantity before moving on to
 * IdleSellDeliveryActivity. A tap on riv_select_img asks for permissions and then opens
 * PictureSelector through selectPic. The result comes back to onActivityResult under request code
 * 188, which passes the chosen file to upLoad. The success callback stores the returned URL in
 * uploadSuccessUri and shows the image. isUploading stops a second upload while one is running,
 * and btn_submit does nothing but show a toast until uploadSuccessUri is non-empty.
 */
package com.example.zhicui.ui.tab.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.example.base.BaseActivity
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.util.CommonUtil
import com.example.zhicui.util.Const
import com.example.zhicui.util.XXPermissionUtil
import com.example.zhicui.util.oss.OssManager
import com.example.zhicui.util.oss.OssUploadType
import com.luck.picture.lib.PictureSelector
import kotlinx.android.synthetic.main.activity_idleshipping.*
import com.hjq.permissions.XXPermissions
import com.jaeger.library.StatusBarUtil

class IdleshippingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Requested before the picker opens, and checked again when a result arrives under request
     * code 1025.
     */
    var permissions: Array<String> = arrayOf(
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    )

    /**
     * Set to true when push starts and cleared in either callback; while it is true, further
     * upLoad calls are dropped.
     */
    var isUploading = false
    /**
     * Stays empty until an upload succeeds; a null ossUrl is stored as "", which still blocks
     * submit.
     */
    var uploadSuccessUri: String = ""

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, IdleshippingActivity::class.java)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_idleshipping)
        initHead()
        initView()
    }

    private fun initView() {
        // On the search action the text is parsed again, and anything toInt rejects becomes "1"
        // (an empty field, "abc" or a number past Int range). No range check is made here, so a
        // typed 5000 stays 5000. The listener returns false, so it does not consume the action.
        et_input_num?.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    try {
                        var num = et_input_num?.text?.toString()?.toInt() ?: 1
                        et_input_num?.setText(num.toString())
                    } catch (e: Exception) {
                        et_input_num?.setText("1")
                    }
                }
            }
            false
        }
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView?.showTitle("闲置寄出")
        mHeadView.showBackButton(R.drawable.ic_back_black, View.OnClickListener { finish() })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.riv_select_img -> {
                XXPermissionUtil.requestPermissonComment(this, permissions, "为了实现选择图片上传功能，需要访问相册文件，如果您拒绝开启，将无法使用上述功能。", { selectPic(1, 1) })
            }
            R.id.tv_add -> {
                try {
                    var num = et_input_num?.text?.toString()?.toInt() ?: 1
                    // The upper bound is 999: 998 becomes 999, and 999 is written back unchanged.
                    // Text that does not parse throws before setText, so the field is left as it
                    // is.
                    if (num + 1 < 1000) {
                        num++
                    }
                    et_input_num?.setText(num.toString())
                } catch (e: Exception) {
                }
            }
            R.id.tv_jian -> {
                try {
                    var num = et_input_num?.text?.toString()?.toInt() ?: 1
                    // The lower bound is 1: 2 becomes 1, and 1 stays 1.
                    if (num - 1 > 0) {
                        num--
                    }
                    et_input_num?.setText(num.toString())
                } catch (e: Exception) {
                }
            }
            R.id.btn_submit -> {
                if (uploadSuccessUri.isEmpty()) {
                    ToastUtils.showCenterToast("请上传图片！")
                    return
                }
                // The count is passed as the raw field text, so a typed value outside 1..999 is
                // passed on unless the search action or the buttons normalized it first.
                finish()
                IdleSellDeliveryActivity.start(this, uploadSuccessUri, et_input_num?.text?.toString() ?: "")
            }
        }
    }

    /**
     * mMaxLength is used only in the else branch. Both branches use single-select mode and request
     * code 188, which onActivityResult listens for.
     */
    fun selectPic(mMaxLength: Int, mMediaType: Int) {
        if (mMediaType == 2) {
            PictureSelector.create(this)
                    .openGallery(2)
                    .imageEngine(PictureGlideEngine())
                    .selectionMode(1)//单选
                    .previewVideo(true)
                    .isSingleDirectReturn(true)
                    .forResult(188)
        } else {
            PictureSelector.create(this)
                    .openGallery(mMediaType)
                    .imageEngine(PictureGlideEngine())
                    .imageSpanCount(4)
                    .maxSelectNum(mMaxLength)
                    .selectionMode(1)//单选
                    .isSingleDirectReturn(true)//单选并返回
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".JPEG")
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .compress(true)
                    .compressSavePath(Const.getImgPath())//压缩图片保存地址
                    .freeStyleCropEnabled(true)
                    .showCropGrid(true)
                    .forResult(188)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // The 1025 result ignores resultCode and relies on the current grant state alone: if the
        // permissions are granted, the picker opens; otherwise a toast is shown.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, *permissions)) {
                selectPic(1, 1)
            } else {
                ToastUtils.showNormalToast("请授予权限")
            }
        }

        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            val selectList = PictureSelector.obtainMultipleResult(intent)


            // Only the first selection is used. androidQToPath is preferred, and path is used when
            // it is empty.
            var path = selectList[0].androidQToPath
            if (TextUtils.isEmpty(path)) {
                path = selectList[0].path
            }
            // positionPhoto 1 makes upLoad choose OssUploadType.IMAGE.
            upLoad(path, 0, 1)
        }
    }

    fun upLoad(path: String, position: Int, positionPhoto: Int) {
        if (isUploading) {
            return
        }
        isUploading = true
        tvUpLoad?.visibility = View.VISIBLE
        // positionPhoto 0 selects VIDEO and any other value selects IMAGE. Both callbacks make
        // their view changes inside runOnUiThread.
        OssManager.Builder(this)
                .localFilePath(path)
                .position(position)
                .positionPhoto(positionPhoto)
                .ossUploadType(if (positionPhoto == 0) OssUploadType.VIDEO else OssUploadType.IMAGE)
                .onPushStateListener(object : OssManager.OnPushStateListener {
                    override fun onSuccess(ossUrl: String?, position: Int, positionPhoto: Int) {
                        // Cleared before the destroyed check, so the flag is reset even when the
                        // screen has already closed.
                        isUploading = false
                        //上传完成时，页面可能已经关闭
                        if (isDestroyed) {
                            return
                        }
                        runOnUiThread {
                            try {
                                tvUpLoad?.visibility = View.GONE
                                uploadSuccessUri = ossUrl ?: ""
                                GlideUtil.with(this@IdleshippingActivity)
                                        .displayImage(ossUrl ?: "", riv_select_img)
                            } catch (e: Exception) {
                                // Any exception while updating the views ends the block;
                                // uploadSuccessUri may already hold the URL by then.
                                return@runOnUiThread
                            }
                        }
                    }

                    override fun onFailure(errorMessage: String?, position: Int, positionPhoto: Int) {
                        // The toast shows the listener's errorMessage, which appears as "null"
                        // when it is null.
                        isUploading = false
                        runOnUiThread {
                            tvUpLoad?.visibility = View.GONE
                            ToastUtils.showNormalToast("上传失败:$errorMessage")
                        }
                    }
                }).build()
                .push()
    }




}
