/*
 * Opens a camera scanner and returns the decoded text to the caller. The companion start first
 * requests the CAMERA permission through XXPermissionUtil with an explanation message, and starts
 * this activity for a result only in that call's callback. initView binds the header and the
 * ScannerView, registers the completion listener and sets the scanner's look. onResume and onPause
 * forward to the scanner, so the camera runs only while the screen is in the foreground. The
 * isLight field holds the flash state that the header's right icon toggles.
 */
package com.example.zhicui.ui.tab.recycler

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.example.base.BaseHeadActivity
import com.example.helper.ToastHelper
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.ui.view.MHeadView
import com.example.zhicui.util.XXPermissionUtil
import com.mylhyl.zxing.scanner.ScannerView
import com.google.zxing.client.result.ParsedResult
import com.mylhyl.zxing.scanner.OnScannerCompletionListener
import com.google.zxing.Result
import com.jaeger.library.StatusBarUtil

class ScannerActivity : BaseHeadActivity() , View.OnClickListener {
    companion object{
        /**
         * code is the request code that the caller's onActivityResult receives back; context has
         * to be an Activity so that startActivityForResult is available.
         */
        fun start(context : Activity, code: Int){
           val ss = arrayOf( android.Manifest.permission.CAMERA)
            XXPermissionUtil.requestPermissonComment(context as Context, ss, "为了实现扫一扫功能，需要访问您的摄像头，如果您拒绝开启，将无法使用上述功能。"
                                                           ,{
                                                               val intent = Intent(context , ScannerActivity::class.java)
                                                               context.startActivityForResult(intent , code)})

           }
    }


    private var mHeadView: MHeadView? = null
    private var mScannerView: ScannerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        initView()
    }

    private fun initView() {
        // The header must be found before initHead runs, since initHead reaches mHeadView only
        // through safe calls, and they do nothing while it is null.
        mHeadView = findViewById<View>(com.example.zhicui_android.R.id.mHeadView) as MHeadView
        initHead()


        mScannerView = findViewById<View>(R.id.scanner_view) as ScannerView
        mScannerView?.setOnScannerCompletionListener(object : OnScannerCompletionListener {
            override fun onScannerCompletion(
                rawResult: Result?,
                parsedResult: ParsedResult?,
                barcode: Bitmap?
            ) {
                // A null result shows a toast and finishes without calling setResult, so the
                // caller gets RESULT_CANCELED and no data.
                if (rawResult == null) {
                    ToastHelper.ShowToast("未发现二维码", this@ScannerActivity as Context)
                    finish()
                    return
                }
                // If the text is null, nothing happens and the scanner stays open.
                if (rawResult.text != null) {
                    // The Intent is used only as a data carrier for setResult; the caller reads
                    // the scanned text from the "ScannerResult" extra.
                    val mIntent = Intent(this@ScannerActivity as Context, RecycleZXFHActivity::class.java)
                    mIntent.putExtra("ScannerResult", rawResult.text)
                    LogUtil.i("text:" + rawResult.text)
                    setResult(Activity.RESULT_OK, mIntent)
                    finish()
                }
            }
        })


        mScannerView?.setDrawText("", true)
        mScannerView?.setLaserColor(Color.RED)
        mScannerView?.isShowResThumbnail(true)
        mScannerView?.isScanFullScreen(false)
        mScannerView?.isScanInvert(false)
        mScannerView?.setLaserFrameTopMargin(25)
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView?.showTitle("扫一扫")
        mHeadView?.showBackButton(View.OnClickListener { finish() })
        mHeadView?.showDivideLine()
        mHeadView?.showRightImage1(R.drawable.flashbulb, View.OnClickListener {
            // toggle the flash light
            isLight = !isLight
            mScannerView?.toggleLight(isLight)
        })

    }

    /**
     * The scanner resumes before super.onResume and pauses before super.onPause, which keeps the
     * camera tied to this screen's visible period.
     */
    override fun onResume() {
        mScannerView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mScannerView?.onPause()
        super.onPause()
    }

    /**
     * Starts as false because the flash is off when the screen opens; being a property, it is set
     * at construction, before the header listener can read it.
     */
    private var isLight = false
    override fun onClick(v: View) {
        when (v.id) {
        }
    }
}
