/*
 * Wraps XXPermissions requests so that a confirm dialog showing the caller's text appears before
 * the system permission request starts. Each function first installs a global interceptor and then
 * starts the request, so the interceptor is already in place when the request reaches it. The
 * first function passes results straight to the caller's callback. The second function runs func
 * only when every permission is granted, shows a toast on partial grants, and opens the app's
 * permission settings after a permanent denial.
 */
package com.example.zhicui.util

import android.app.Activity
import android.content.Context
import com.example.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.PermissionFragment

class XXPermissionUtil {
    companion object {
        /**
         *传多个权限进行请求授权
         */
        fun requestPermisson(context: Context, permissions: Array<String>, tis: String, callbacks: OnPermissionCallback) {

            var mPermissions = permissions
            // The interceptor is set on the shared XXPermissions before this request, so it
            // stays in effect for later requests until another call replaces it; the dialog text
            // is fixed to this call's tis.
            XXPermissions.setInterceptor(object : IPermissionInterceptor {
                override fun requestPermissions(activity: Activity, callback: OnPermissionCallback, permissions: MutableList<String>) {

                    // No cancel listener is given, so dismissing the dialog starts no request and
                    // this code never calls the callback.
                    XPopup.Builder(context).asConfirm("权限申请提示", tis, object : OnConfirmListener {
                        override fun onConfirm() {
                            PermissionFragment.beginRequest(activity, ArrayList(permissions), callback)
                        }
                    }).show()
                }
            })

            // The request must come after setInterceptor, because the interceptor decides whether
            // the system prompt is shown.
            XXPermissions
                .with(context).permission(*arrayOf(mPermissions))
                .request(callbacks)
        }

      //带权限被拒绝后的回调
        fun requestPermissonComment(context: Context, permissions: Array<String>, tis: String,func: () -> Unit,isNeedTis: Boolean = true) {

            var mPermissions = permissions
            XXPermissions.setInterceptor(object : IPermissionInterceptor {
                override fun requestPermissions(activity: Activity, callback: OnPermissionCallback, permissions: MutableList<String>) {
                   // When isNeedTis is false the dialog is skipped and the system request begins
                   // straight away; the default value of true keeps the dialog.
                   if(isNeedTis){
                       XPopup.Builder(context).asConfirm("权限申请提示", tis, object : OnConfirmListener {
                           override fun onConfirm() {
                               PermissionFragment.beginRequest(activity, ArrayList(permissions), callback)
                           }
                       }).show()

                   }else{
                       // 这里的 activity 是被权限请求的 Activity 对象
                       PermissionFragment.beginRequest(activity, ArrayList(permissions), callback)
                   }
                }
            })

            XXPermissions.with(context).permission(*arrayOf(mPermissions))
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        // If allGranted is false, only some of the permissions were granted, so
                        // func is skipped and a toast asks the user to grant them.
                        if (allGranted) {
                            func()
                        } else {
                            ToastUtils.showNormalToast("请授予权限")
                        }
                    }

                    // If doNotAskAgain is false, nothing happens here: func is not called and no
                    // message is shown.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        //请求权限被拒绝
                        if (doNotAskAgain) {
                            // 不再询问，带用户去设置界面授予权限
                            XXPermissions.startPermissionActivity(context, permissions)
                        }
                    }
                })
        }

    }
}
