/*
 * Shows one recycle item that is still being appraised, loaded by the id passed in the intent.
 * onCreate reads the id first, then sets up the header and requests the detail. When ap_status is
 * 1, the response hands off to RecycleEvaluateFinishActivity and closes this screen; otherwise it
 * fills the evaluation view and the fixed disclaimer list. Cancelling goes through a confirm
 * popup, then a cancel request that, on code 0, posts to the event_update_evaluate bus and closes
 * the screen.
 */
package com.example.zhicui.ui.tab.recycler

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AppraisedAndSalesBean
import com.example.base.BaseActivity
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.util.MStateUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_recycle_gjz.*
import com.jaeger.library.StatusBarUtil

//估价中
class RecycleGJZActivity : BaseActivity(), View.OnClickListener {
    /**
     * Item id from the "id" extra, or 0 when the extra is absent; both requests send it unchanged.
     */
    var id: Int = 0
    companion object {
        fun start(context: Context, id: Int?) {
            val list = Intent(context, RecycleGJZActivity::class.java)
            list.putExtra("id", id)
            context.startActivity(list);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_gjz)
        // getMData must run before httpDetail, because the request reads id.
        getMData()
        initHead()
        initView()
        httpDetail()
    }


    private fun getMData() {
        id = intent?.getIntExtra("id", 0) ?: 0
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showBackButton { finish() }
        mHeadView.showDivideLine()
    }

    /**
     * Switches the header to a white title, white back icon and transparent background with no
     * divider, replacing the plain back button and divider set by initHead.
     */
    private fun setPageTitle(title: String) {
        mHeadView.showTitle(title)
        mHeadView.setIvTopBackgroundWhite()
        mHeadView.changeTitleTextColor(
            resources.getColor(R.color.white))
        mHeadView.hideDivideLine()
        mHeadView.changeHeadBackground(R.color.transparent)
        mHeadView.showBackButton(R.drawable.ic_back_white, View.OnClickListener { finish() })
    }

    /**
     * bean may be null; the label concatenations then show "null" after each label, and MStateUtil
     * receives null image and time values.
     */
    private fun setHomeData(bean: AppraisedAndSalesBean?) {
        setPageTitle("我的回收")
        evaluateGJZView.setIvPicture(MStateUtil.getImageUrl(bean?.valuable_imgs))
        evaluateGJZView.setTvTitle("编号:" + bean?.number)
        evaluateGJZView.setTvIntro("介绍:" + bean?.valuable_desc)
        evaluateGJZView.setTvTime("创建时间:" + MStateUtil.dealWithTime(bean?.created_at))
        evaluateGJZView.setPictures(MStateUtil.getListByValuable_imgs(bean?.valuable_imgs))
        // Disclaimer lines are fixed text, independent of the bean.
        val list = mutableListOf<String>()
        list.add("1. 本鉴定结果非平台回收价，仅供参考")
        list.add("2. 本鉴定结果非专业鉴定证书，不具备法律效力，如因用户以参考价引发的纠纷问题，平台不承担任何责任")
        list.add("3. 在法律范围内，本鉴定结果最终解释权为示例平台所有")
        explainView2.setTvTopTips("鉴定申明")
        explainView2.setList(list)
    }

    private fun initView(){
    }

    fun httpDetail() {
        // The dialog opened here is closed only in complete().
        showProgressDialog()
        Repository.getInstance().consign_appraisedAndSalesDetail(id,
            object : ObserverResult<AppraisedAndSalesBean>() {
                override fun onSuccess(bean: AppraisedAndSalesBean?) {
                    // With ap_status 1 the item is shown by RecycleEvaluateFinishActivity and this
                    // screen finishes; any other status, or a null bean, is rendered here.
                    if (bean!=null && bean.ap_status==1){
                        RecycleEvaluateFinishActivity.start(this@RecycleGJZActivity,bean)
                        finish()
                    }else{
                        setHomeData(bean)
                    }
                }
                override fun onFailure(code: Int, message: String?) {
                    // On failure the page keeps its initial header and empty views; only the
                    // message is toasted.
                    ToastUtils.showNormalToast(message)
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    fun http_consign_cancelAppraisedPrice() {
        showProgressDialog("取消估价中...")
        Repository.getInstance().consign_cancelAppraisedPrice(id,
            object : ObserverResultStr() {
                override fun onSuccess(bean: NetworkResultBean<*>?) {
                    // The server message is toasted whatever the code; only code 0 notifies
                    // listeners and closes the screen.
                    ToastUtils.showNormalToast(bean?.message)
                    if (bean?.code==0){
                        // Subscribers to event_update_evaluate receive 111 as the payload.
                        LiveEventBus.get<Any>("event_update_evaluate").post(111)
                        finish()
                    }
                }
                override fun onFailure(code: Int, message: String?) {
                    ToastUtils.showNormalToast(message)
                }
                override fun complete() {
                    dismissProgressDialog()
                }
            })
    }

    override fun onClick(view: View?) {
        // This local shadows the id field and holds the clicked view's resource id; ivBack is
        // compared against the zhicui_android R class.
        val id = view?.id
        if (id == com.example.zhicui_android.R.id.ivBack) {
            finish()
        }else if (id == R.id.btnCancel) {
            showXPopup()
        }

    }

    /**
     * The cancel request runs only from the popup's confirm callback.
     */
    private fun showXPopup(){
        XPopup.Builder(this)
            .asConfirm("取消估价提示", "取消估价？"
            ) {
                http_consign_cancelAppraisedPrice()
            }
            .show()
    }
}
