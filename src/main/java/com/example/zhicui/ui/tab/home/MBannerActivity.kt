/*
 * Shows a swipeable full-screen pager of pictures and videos passed in as a serialized
 * MBannerDataBean, starting at its selected position, with a "current/total" title and a save
 * button shown only on non-video pages. onCreate reads the intent extra first, then styles the
 * header, turns off looping and wires the adapter and page listener, so dataBean is already set
 * when setHomeData runs. Tapping the save button takes the drawable of the adapter's image holder
 * and stamps it with an icon and text. A background thread then inserts it into MediaStore as a
 * JPEG and asks the media scanner to index it. Finally it posts a toast back to the UI thread
 * unless the activity is destroyed.
 */
package com.example.zhicui.ui.tab.home

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.FastClickUtil
import com.example.util.ImageUtils
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.ui.tab.home.adapter.VideoBannerAdapter
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_mbanner.*
import com.jaeger.library.StatusBarUtil

/**
 * 1.图片的预览,提供保存按钮
 * 2.视频的预览
 */
class MBannerActivity : BaseActivity(), View.OnClickListener {
    /**
     * Filled once from the "dataBean" intent extra and null when the extra is missing; the pager
     * then gets a null list and the title reads "1/0".
     */
    var dataBean: MBannerDataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first because the synthetic properties banner, mHeadView and btn_save_img resolve
        // from this layout.
        setContentView(R.layout.activity_mbanner)
        getMData()
        initHead()
        initView()
        setHomeData()
    }

    private fun initView() {
        // Looping off so the pager does not wrap from the last item back to the first.
        banner.isAutoLoop(false)
    }

    private fun getMData() {
        // A missing extra gives null; an extra of another type makes this cast throw
        // ClassCastException.
        dataBean = intent?.getSerializableExtra("dataBean") as MBannerDataBean?
    }

    private fun initHead() {
        // Alpha 0 makes the status bar fully transparent, and the header below is made transparent
        // with white icons so it sits over the media.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        mHeadView.showBackButton(R.drawable.ic_back_white) { finish() }
        mHeadView.changeTitleTextColor(resources.getColor(R.color.white))
        mHeadView.setIvTopBackgroundWhite()
        mHeadView.hideDivideLine()
        mHeadView.changeHeadBackground(R.color.transparent)
    }

    private fun setPageTitle(index: String) {
        mHeadView.showTitle(index)
    }

    private fun setHomeData() {
        val size = if (dataBean?.list != null) dataBean?.list!!.size else 0
        // selectPostion is zero-based, so one is added for display; for example, selectPostion 2
        // in a list of 5 gives the title "3/5".
        val intValue: Int = (dataBean?.selectPostion ?: 0) + 1
        setPageTitle("$intValue/$size")
        val videoBannerAdapter = VideoBannerAdapter(this, dataBean?.list)
        (banner as Banner<PictureBean, VideoBannerAdapter>).setAdapter(videoBannerAdapter)
        // Recomputes the title and the save button's visibility on every page change, using the
        // size captured above.
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                setPageTitle("${position + 1}/$size")
                val adapter = banner.adapter as VideoBannerAdapter?
                if (adapter != null &&
                    adapter.VEDIO == adapter.getItemViewType(
                        position
                    )
                ) {
                    // Pages whose view type equals adapter.VEDIO cannot be saved; every other type
                    // shows the button.
                    btn_save_img.setVisibility(View.GONE)
                } else {
                    btn_save_img.setVisibility(View.VISIBLE)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })
        // Jumps to the starting page without animation; the button's visibility for that page is
        // then set directly below instead of being left to the listener.
        banner.setCurrentItem(dataBean?.selectPostion ?: 0, false)
        try {
            if (dataBean != null) {
                // A null list gives a null bean, which falls to the GONE branch; an index outside
                // the list makes get throw, and the catch leaves the button as the layout defines
                // it.
                val bean: PictureBean? = dataBean?.list?.get(dataBean?.selectPostion ?: 0)
                if (bean?.isVideo == false) {
                    btn_save_img.visibility = View.VISIBLE
                } else {
                    btn_save_img.visibility = View.GONE
                }
            } else {
                btn_save_img.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The lock covers only this UI-thread setup; the saving work runs in the started thread
     * outside it.
     */
    @Synchronized
    private fun saveImage() {
        val videoBannerAdapter = banner.adapter as VideoBannerAdapter?
        if (videoBannerAdapter != null && videoBannerAdapter.itemCount > 0) {
            // Only saves when the page shown is of the IMAGE type.
            if (videoBannerAdapter.IMAGE == videoBannerAdapter.getItemViewType(banner.currentItem)) {
                val holder =
                    videoBannerAdapter.viewHolder as VideoBannerAdapter.ImageHolder
                val drawable = holder?.image?.drawable
                // Converted on the UI thread before the worker starts; null when the holder has no
                // drawable.
                val bitmap = drawable?.toBitmap()
                // Stamping, compressing and writing run off the UI thread.
                Thread(Runnable {
                    val bitmap1 = addShuiYinBitmap(bitmap)
                    // Empty ContentValues leaves the name and other columns to MediaStore
                    // defaults.
                    val uri = contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        ContentValues()
                    )
                    if (uri != null) {
                        // use closes the stream once compress returns, whether it succeeds or
                        // fails.
                        contentResolver.openOutputStream(uri).use { o ->
                            if (bitmap1?.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    100,
                                    o
                                ) == true
                            ) {
                                //注册新保存的媒体
                                MediaScannerConnection.scanFile(
                                    MyApplication.getInstance(),
                                    arrayOf(
                                        ImageUtils.getFilePathByContentResolver(
                                            this,
                                            uri
                                        )
                                    ),
                                    null
                                ) { path, uri1 -> }
                                // The activity may be gone by the time the worker finishes, so the
                                // toast is posted only while it is alive.
                                if (!isDestroyed) {
                                    runOnUiThread { ToastUtils.showCenterToast("保存成功！") }
                                }
                            } else {
                                if (!isDestroyed) {
                                    runOnUiThread { ToastUtils.showCenterToast("保存失败！") }
                                }
                            }
                        }
                    } else {
                        // Reached when MediaStore returned no URI for the new row.
                        if (!isDestroyed) {
                            runOnUiThread { ToastUtils.showCenterToast("保存失败！") }
                        }
                    }
                }).start()
            }
        }
    }

    /**
     * Returns a new ARGB_8888 copy of src with an icon and text drawn in its bottom-right corner;
     * a null src comes back unchanged.
     */
    fun addShuiYinBitmap(src: Bitmap?): Bitmap? {
        if (src == null) {
            return src
        }
        var newBitmap: Bitmap?
        try {
            newBitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        } catch (e: Exception) {
            // If the copy cannot be allocated, the unmarked original is returned.
            return src
        } catch (e: OutOfMemoryError) {
            return src
        }
        try {
            val canvas = Canvas(newBitmap)
            //加水印
            val textPaint = Paint()
            textPaint.color = Color.WHITE
            textPaint.textSize = 28f
            canvas.drawBitmap(src, 0f, 0f, null) //在src的基础上把图片画到newBitmap上
            val str = "置翠号：" + (MyApplication.getInstance().userBean.extra_no ?: "")
            val bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_img_shuiyin)
            canvas.drawBitmap(src, 0f, 0f, null) //在src的基础上把图片画到newBitmap上
            // The icon's top-left corner sits 92 px from the right and bottom edges; a 1080x1920
            // image puts it at (988, 1828).
            canvas.drawBitmap(bitmap, src.width - 92.toFloat(), src.height - 92.toFloat(), null)
            // The text ends 20 px from the right edge with its baseline 20 px above the bottom;
            // with width 1080 and text 200 px wide, it starts at x = 860.
            canvas.drawText(
                str,
                src.width - textPaint.measureText(str) - 20,
                src.height - 20.toFloat(),
                textPaint
            )
        } catch (e: Exception) {
        }
        // If drawing threw, the bitmap keeps whatever was drawn before the exception.
        return newBitmap
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.example.zhicui_android.R.id.btn_save_img -> {
                // Ignores repeat taps that FastClickUtil counts as too quick.
                if (FastClickUtil.isFastClick()) {
                    return
                }
                saveImage()
            }
        }
    }

    companion object {
        /**
         * The bean travels as the "dataBean" extra that getMData reads back.
         */
        fun start(context: Context, bean: MBannerDataBean?) {
            val intent = Intent(context, MBannerActivity::class.java)
            intent.putExtra("dataBean", bean)
            context.startActivity(intent)
        }
    }
}
