/*
 * Screen for trying out actions by hand. A static helper launches it, and onCreate wires two text
 * views whose click handlers do nothing. open fires an implicit VIEW intent for a custom-scheme
 * URI, and showShareDialog builds the share dialog with four empty channel callbacks.
 */
package com.example.zhicui.test

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.example.MyApplication
import com.example.base.BaseHeadActivity
import com.example.zhicui.R
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.my.MShareDialog

class TestActivity : BaseHeadActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, TestActivity::class.java)
            // Starting an activity from a non-Activity context (application or service) needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch; Activity contexts join their
            // own task instead.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        findViewById<TextView>(R.id.tvTest).setOnClickListener {
        }
        findViewById<TextView>(R.id.tvTest2).setOnClickListener {
        }
    }


    fun open() {

        val intent = Intent(Intent.ACTION_VIEW)
        // Which screen opens depends on the activity that declares this scheme in its intent
        // filter; the query parameters reach it through the intent data.
        intent.setData(Uri.parse("zhicui://scheme?activity_name=DetailUnuse&id=1217"))
        startActivity(intent)
    }


    /**
     * 显示分享弹窗
     */
    fun showShareDialog() {
        // The dialog data takes the current user's id from the application singleton, so a user
        // must be set before this runs.
        val dialogBean = ShareDailogDataBean(0, MyApplication.getInstance().userBean.id)
        val dialog = MShareDialog(this, dialogBean).apply {
            setMDialogLisenter(object : MShareDialog.MDialogLisenter {
                override fun msvWeChat() {  //微信好友

                }

                override fun msvFriendsCircle() {   //朋友圈

                }

                override fun msvZhicui() {  //站内好友

                }

                override fun msvSave() {    //保存

                }
            })
        }

        // create() may return null, and the safe call skips show() in that case.
        dialog.create()?.show()
    }

}
