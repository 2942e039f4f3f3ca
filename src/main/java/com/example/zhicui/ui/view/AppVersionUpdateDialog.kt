/*
 * Shows a full-screen app update dialog built from a ConfigGetConfigAppVersion. create() inflates
 * the layout, binds the close and download buttons and fills in the title and the scrollable
 * release notes, then show() wraps that view in a Dialog built on first use. The download button
 * asks for storage permission through XXPermissionUtil, and its callback starts
 * ApkUtils.downloadApk with the update_android value and closes the dialog. create() must run
 * before show(), since show() reads contentview with !!.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.Button
import android.widget.TextView

import com.demo.libdataprovider.zhicui.bean.ConfigGetConfigAppVersion
import com.example.function.downapk.ApkUtils
import com.example.zhicui.R
import com.example.zhicui.util.XXPermissionUtil

class AppVersionUpdateDialog(context: Context, var t: ConfigGetConfigAppVersion?) : View.OnClickListener {

    var context: Context
    private var dialog: Dialog? = null
    private var contentview: View? = null

    private var btn_close: Button? = null
    private var btn_tiyan: Button? = null
    private var tv_app_version_title: TextView? = null
    private var tv_app_version_content: TextView? = null
    private var permissions = arrayOf(
        "android.permission.MANAGE_EXTERNAL_STORAGE")

    init {
        this.context = context
    }


    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the init block
     * above has already set context when this copy is taken.
     */
    private var mcontext: Context = this.context

    fun create(): AppVersionUpdateDialog {
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.dialog_app_version_update, null)
        btn_close = contentview?.findViewById(R.id.btn_close)
        btn_tiyan = contentview?.findViewById(R.id.btn_tiyan)
        tv_app_version_title = contentview?.findViewById(R.id.tv_app_version_title)
        tv_app_version_content = contentview?.findViewById(R.id.tv_app_version_content)
        // Lets long release notes scroll inside the TextView instead of being cut off.
        tv_app_version_content?.movementMethod = ScrollingMovementMethod.getInstance()
        btn_close?.setOnClickListener {
            dismiss()
        }
        btn_tiyan?.setOnClickListener {
            // The download and the dismissal run only inside the callback given to
            // XXPermissionUtil, together with the storage permission array and the rationale text.
            XXPermissionUtil.requestPermissonComment(context, permissions, "为了实现下载功能，需要访问您的存储文件权限，如果您拒绝开启，将无法使用上述功能。", {
                ApkUtils.downloadApk(mcontext, t?.update_android ?: "", "zhicui")
                dismiss()
            })
        }
        // A null t or null field shows as empty text instead of the string "null".
        tv_app_version_content?.setText(t?.update_content ?:"")
        // For example, version_number "2.1" gives "2.1" followed by the fixed update-notes suffix.
        tv_app_version_title?.setText((t?.version_number ?:"") + "版本更新内容")

        return this

    }

    override fun onClick(p0: View?) {

    }

    fun show() {
        // The Dialog is built once and reused, so later show() calls only show it again with the
        // same content view.
        if (dialog == null) {
            dialog = Dialog(context)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!)
            val lp = dialog!!.window?.attributes
            lp?.gravity = Gravity.CENTER
            lp?.width = MATCH_PARENT
            // Together with the transparent background below, the window fills the screen and only
            // the inflated layout's own visuals can be seen.
            lp?.height = MATCH_PARENT
            dialog!!.window?.attributes = lp
            //防止遮光
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.setCancelable(true)
            // The back key can close the dialog, but touches outside it do not.
            dialog!!.setCanceledOnTouchOutside(false)
            dialog!!.setOnDismissListener { }
        }
        if (dialog != null) {
            dialog!!.show()
        }
    }

    fun isShow() : Boolean {
        // Returns false when show() has never been called.
        return dialog?.isShowing ?: false
    }

    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    fun dismiss() {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                if (dialog != null) {
                    dialog!!.dismiss()
                }
            }
        }
    }

}
