/*
 * Shows a finished appraisal for the item passed in the launch intent: its time, number, reference
 * price, photos, appraisal notes and a fixed disclaimer. onCreate reads the bean first, then sets
 * up the header and fills the views from that same field. Tapping a photo opens MBannerActivity
 * with every photo and the tapped position. The share icon turns the evaluation layout into a
 * bitmap for a share dialog. The sell button opens the sale screen and posts the item id, and it
 * is hidden once the managed status reaches 2.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AlertDialog

import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.zhicui.R
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.my.MShareDialog
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.util.MStateUtil
import com.example.zhicui.util.ShareUtil
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_recycle_evaluate_finish.*

import me.jessyan.autosize.utils.AutoSizeUtils

import com.jaeger.library.StatusBarUtil

class RecycleEvaluateFinishActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set once in getMData from the intent extra; it stays null if the extra is missing.
     */
    var bean: AppraisedAndSalesBean? = null
    /**
     * Built on the first request for the price explanation, then reused on later requests.
     */
    var mPriceExplainAlertDialog: AlertDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_recycle_evaluate_finish)

        // This must run after setContentView, because it touches btnSale, and before setHomeData,
        // which reads bean.
        getMData()

        initHead()
        initView()
        initListener()
        setHomeData(bean)
    }

    private fun getMData() {
        // A null bean or status counts as 0. A status of 2 or more hides btnSale; for example, 1
        // or null keeps it visible.
        bean = intent?.getSerializableExtra("bean") as AppraisedAndSalesBean?
        if (bean?.managed_status ?: 0 >= 2) {
            btnSale.visibility = View.GONE
        } else {
            btnSale.visibility = View.VISIBLE
        }
        LogUtil.i("bean:" + GsonUtil.objectToJson(bean))
        LogUtil.i("bean:" + bean?.managed_status)


    }

    private fun initHead() {
        // Makes the status bar translucent so the transparent header can sit under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)


        // setPageTitle later replaces this with a white back icon.
        mHeadView.showBackButton { finish() }
        mHeadView.showDivideLine()
    }

    private fun setPageTitle(title: String?) {
        mHeadView.showTitle(title)
        mHeadView.setIvTopBackgroundWhite()
        mHeadView.changeTitleTextColor(resources.getColor(R.color.white))
        mHeadView.hideDivideLine()
        mHeadView.changeHeadBackground(R.color.transparent)

        // This back button replaces the one from initHead, to suit the transparent header.
        mHeadView.showBackButton(R.drawable.ic_back_white) {
            finish()
        }

        // The white share icon opens the same dialog as the llShare click.
        mHeadView.showRightImage1(R.drawable.ic_share_white) {
            showShareDialog()
        }
    }

    private fun setHomeData(bean: AppraisedAndSalesBean?) {
        setPageTitle("我的回收")
        tvTime.text = MStateUtil.dealWithTime(bean?.created_at)
        tvCode.text = "编号:" + bean?.number
        tvPrice.text =
            FontStyleUtil.evaluateFinishPriceText("折旧参考价:" + bean?.term_price, AutoSizeUtils.sp2px(this, 12f))
        gJFinishGoodsPhotoView.setTvTopTips("实物图片")
        gJFinishGoodsPhotoView.setPicturePhotos(
            MStateUtil.getListByValuable_imgs(
                bean?.valuable_imgs
            )
        )
        // Passes the adapter's current entities and the tapped position; if there are no entities,
        // it passes an empty list.
        gJFinishGoodsPhotoView.pictureAdapter.setOnItemClickListener { view, position ->
            MBannerActivity.start(
                this,
                MBannerDataBean(
                    (gJFinishGoodsPhotoView?.pictureAdapter?.entities ?: ArrayList()) as ArrayList<PictureBean>,
                    position
                )
            )
        }

        // Always holds one entry, an empty string when appraisal_desc is missing.
        val explain: ArrayList<String> = ArrayList()
        explain.add(bean?.appraisal_desc ?: "")
        explainView1.setTvTopTips("鉴定说明")
        explainView1.list = explain

        // Fixed three-line disclaimer, the same for every item.
        val statement: ArrayList<String> = ArrayList()
        statement.add("1. 本鉴定结果非平台回收价，仅供参考")
        statement.add("2. 本鉴定结果非专业鉴定证书，不具备法律效力，如因用户以参考价引发的纠纷问题，平台不承担任何责任")
        statement.add("3. 在法律范围内，本鉴定结果最终解释权为青禾平台所有")
        explainView2.setTvTopTips("鉴定申明")
        explainView2.list = statement
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_question -> showPriceExplainDialog()
            // These two ids come from the com.example.zhicui_android R class, the rest from this
            // module's R.
            com.example.zhicui_android.R.id.ivBack -> {
                finish()
            }
            com.example.zhicui_android.R.id.btnSale -> {
                RecycleSaleActivity.start(this)
                // A null bean posts null as the id.
                LiveEventBus.get<Any>("event_id_check").post(bean?.id)
            }
            R.id.llShare -> showShareDialog()
        }
    }

    fun showShareDialog() {
        // Draws rllEvaluate onto a bitmap, so the share shows what is currently on screen.
        val shareBitmap = ShareUtil.loadBitmapFromViewByCanvas(rllEvaluate)
        MShareDialog(
            this@RecycleEvaluateFinishActivity, ShareDailogDataBean(
                type = 55,
                bitmap = shareBitmap
            )
        ).create()?.show()
    }

    private fun showPriceExplainDialog() {
        // Shows the cached dialog if one exists; otherwise it builds, stores and shows a new one.
        mPriceExplainAlertDialog?.let { it.show() } ?: run {

            val builder = AlertDialog.Builder(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_price_explain, null)
            builder.setView(view)

            // Reads the field when clicked, and by then it has been assigned below.
            view.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
                mPriceExplainAlertDialog?.dismiss()
            }

            // Back presses and outside touches do not close it, so only btn_cancel does.
            builder.setCancelable(false)
            mPriceExplainAlertDialog = builder.create()
            mPriceExplainAlertDialog?.show()
        }
    }

    private fun initListener() {
    }

    private fun initView() {

    }

    companion object {
        /**
         * Stores bean under the "bean" key that getMData reads back as a Serializable extra.
         */
        fun start(context: Context, bean: AppraisedAndSalesBean?) {
            val intent = Intent(context, RecycleEvaluateFinishActivity::class.java).apply {
                putExtra("bean", bean)
            }
            context.startActivity(intent)
        }
    }

}
