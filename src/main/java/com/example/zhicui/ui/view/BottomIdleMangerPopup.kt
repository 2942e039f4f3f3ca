/*
 * Shows a bottom sheet of management actions for one UserThreadLlistsBean, in one of two modes
 * chosen by the type string. onCreate binds the row views and sends every tap to onClick, which
 * first dismisses the sheet and then either opens the editor or calls one of four Repository
 * request methods, depending on the row and the mode. Each request method shows a progress dialog
 * on the host BaseActivity, shows a toast on success or failure, and hides the dialog in
 * complete(). The mode is fixed at construction. A type matching neither constant keeps the
 * layout's default title, and every row tap then only dismisses the sheet.
 */
package com.example.zhicui.ui.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.AddPostBean
import com.demo.libdataprovider.zhicui.bean.BaseNullBean
import com.demo.libdataprovider.zhicui.bean.UserThreadLlistsBean
import com.example.base.BaseActivity
import com.example.util.GsonUtil
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.add.AddUnusedOrCircleActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

class BottomIdleMangerPopup : BottomPopupView, View.OnClickListener {
    val detailBean: UserThreadLlistsBean
    var rl_edit: RelativeLayout? = null
    var rl_del: RelativeLayout? = null
    var rl_offsell: RelativeLayout? = null
    var rl_lock: RelativeLayout? = null
    var btn_cancel: Button? = null
    var tv_title: TextView? = null
    /**
     * Assigned in the constructor, so it is ready before onCreate or any click handler reads it.
     */
    private lateinit var mContext: Context
    /**
     * Compared with equals against TYPE_IDLE and TYPE_CIRCLE in onCreate and in each onClick
     * branch.
     */
    var type: String

    constructor(context: Context, detailBean: UserThreadLlistsBean, type: String) : super(context) {
        mContext = context
        this.detailBean = detailBean
        this.type = type
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_manger_bottom
    }


    override fun onCreate() {
        super.onCreate()
        rl_edit = findViewById(R.id.rl_edit)
        rl_del = findViewById(R.id.rl_del)
        rl_lock = findViewById(R.id.rl_lock)
        rl_offsell = findViewById(R.id.rl_offsell)
        btn_cancel = findViewById(R.id.btn_cancel)
        tv_title = findViewById(R.id.tv_title)
        rl_edit?.setOnClickListener(this)
        rl_del?.setOnClickListener(this)
        rl_offsell?.setOnClickListener(this)
        rl_lock?.setOnClickListener(this)
        btn_cancel?.setOnClickListener(this)
        // In circle mode the off-sale row is hidden because its circle branch in onClick is empty.
        if (type.equals(TYPE_IDLE)) {
            tv_title?.setText("\u95f2\u7f6e\u7ba1\u7406")
        } else if (type.equals(TYPE_CIRCLE)) {
            tv_title?.setText("\u7ba1\u7406\u4f5c\u54c1")
            rl_offsell?.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // Runs before dispatch, so every row, including cancel, closes the sheet.
        dismiss()
        when (v.id) {
            // Idle mode deletes by idle_id and circle mode by id, because each mode keys its
            // request on a different field of the bean.
            R.id.rl_del -> if (type.equals(TYPE_IDLE)) ildeDel(detailBean!!.idle_id) else if (type.equals(
                    TYPE_CIRCLE
                )
            ) circleDel(detailBean!!.id)
            R.id.rl_edit -> {
                // Round-tripping through JSON copies the fields whose JSON names match into a new
                // AddPostBean. Fields with no matching name are left at that class's defaults.
                val s = GsonUtil.objectToJson(detailBean)
                val bean = GsonUtil.jsonToBean(s, AddPostBean::class.java)
                // The editor receives mode 2 for idle items and 3 for circle items.
                if (type.equals(TYPE_IDLE)) AddUnusedOrCircleActivity.start(mContext, 2, bean) else if (type.equals(
                        TYPE_CIRCLE
                    )
                ) AddUnusedOrCircleActivity.start(mContext, 3, bean)
            }
            R.id.rl_lock -> {
                // the first option is public, the second private
                XPopup.Builder(mContext)
                    .asBottomList(
                        "\u8bbe\u7f6e\u8303\u56f4", arrayOf("\u516c\u5f00 \u00b7 \u6240\u6709\u4eba\u53ef\u89c1", "\u79c1\u5bc6 \u00b7 \u4ec5\u81ea\u5df1\u53ef\u89c1"),
                        intArrayOf(R.drawable.icon_permission_pub, R.drawable.icon_permission_pri)
                    ) { i, s ->
                        if (type.equals(TYPE_IDLE)) {
                            // Idle visibility sends is_sale 1 for index 0 and -1 for index 1. This
                            // is the same -1 the off-sale row sends.
                            ildeOffSell(detailBean!!.idle_id, if (i == 0) 1 else -1)
                        } else if (type.equals(
                                TYPE_CIRCLE
                            )
                        ) {
                            // Circle visibility uses 1 and 0 instead, since userThread_isShow is
                            // called with its own values.
                            circleShowOrDismiss(detailBean!!.id, if (i == 0) 1 else 0)
                        }
                    }.show()
                dismiss()
            }
            // In idle mode, off-sale is a direct is_sale of -1 with no confirmation step.
            R.id.rl_offsell -> if (type.equals(TYPE_IDLE)) ildeOffSell(detailBean!!.idle_id, -1) else if (type.equals(
                    TYPE_CIRCLE
                )
            ) {
            }
            else -> {
            }
        }
    }

    /**
     * Shows a progress dialog, then asks the repository to set is_sale for one idle item. In this
     * class is_sale is 1 or -1.
     */
    fun ildeOffSell(id: Int, is_sale: Int) {
        // If mContext is not a BaseActivity, the cast exception is swallowed and the request
        // proceeds with no dialog.
        try {
            (mContext as BaseActivity).showProgressDialog()
        } catch (e: Exception) {
        }
        Repository.getInstance().goodsIdle_isSale(id, is_sale, object :
            ObserverResult<BaseNullBean>() {
            override fun onSuccess(bean: BaseNullBean) {
                // The same success toast appears whichever is_sale value was sent, including 1
                // from the visibility list.
                ToastUtils.showCenterToast("\u4e0b\u67b6\u6210\u529f")
            }

            // Hides the dialog shown before the request. The cast is again guarded for
            // non-BaseActivity contexts.
            override fun complete() {
                try {
                    (mContext as BaseActivity).dismissProgressDialog()
                } catch (e: Exception) {
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // A null message falls back to an empty string, so a toast is still shown.
                ToastUtils.showCenterToast(msg ?: "")
            }
        })
    }

    /**
     * Deletes one idle item by its idle_id, wrapping the call in the same progress dialog and
     * toast handling as ildeOffSell.
     */
    fun ildeDel(idle_id: Int) {
        try {
            (mContext as BaseActivity).showProgressDialog()
        } catch (e: Exception) {
        }
        Repository.getInstance().goodsIdle_delete(idle_id, object:ObserverResult<BaseNullBean>(){
            override fun onSuccess(bean: BaseNullBean) {
                ToastUtils.showCenterToast("\u6210\u529f\u5220\u9664")
            }


            override fun complete() {
                try {
                    (mContext as BaseActivity).dismissProgressDialog()
                } catch (e: Exception) {
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }
        })
    }

    /**
     * Deletes one circle post by the bean's id through userThread_delete.
     */
    fun circleDel(id: Int) {
        try {
            (mContext as BaseActivity).showProgressDialog()
        } catch (e: Exception) {
        }
        Repository.getInstance().userThread_delete(id, object :ObserverResult<BaseNullBean>(){
            override fun onSuccess(bean: BaseNullBean) {
                ToastUtils.showCenterToast("\u6210\u529f\u5220\u9664")
            }


            override fun complete() {
                try {
                    (mContext as BaseActivity).dismissProgressDialog()
                } catch (e: Exception) {
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }
        })
    }

    /**
     * Sets a circle post's is_show flag. onClick passes 1 for the first list option and 0 for the
     * second.
     */
    fun circleShowOrDismiss(id: Int, is_show: Int) {
        try {
            (mContext as BaseActivity).showProgressDialog()
        } catch (e: Exception) {
        }
        Repository.getInstance().userThread_isShow(id, is_show,object:ObserverResult<BaseNullBean>(){
            override fun onSuccess(bean: BaseNullBean) {
                ToastUtils.showCenterToast("\u6210\u529f")
            }


            override fun complete() {
                try {
                    (mContext as BaseActivity).dismissProgressDialog()
                } catch (e: Exception) {
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showCenterToast(msg ?: "")
            }
        })

    }

    /**
     * These strings are the only type values that onCreate and onClick act on.
     */
    companion object {
        val TYPE_IDLE = "TYPE_IDLE"
        val TYPE_CIRCLE = "TYPE_CIRCLE"
    }
}
