/*
 * Shows the message settings screen with two checkboxes backed by the preferences "SP_MSG_BUOY"
 * and "SP_MSG_PUSH", both true when unset. onClick writes a checkbox's new state back, and for the
 * push option it also stops or resumes JPush. Leaving the screen posts an event telling the home
 * page to recheck the buoy setting.
 */
package com.example.zhicui.ui.tab.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.SPUtils
import com.example.zhicui.R
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_message_set.*

import com.jaeger.library.StatusBarUtil

class MessageSetActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Launches the screen with no extras, so both checkbox states come from stored
         * preferences.
         */
        fun start(context: Context) {
            var intent: Intent = Intent(context, MessageSetActivity::class.java)
            context?.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_set)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        initView()
    }

    private fun initView() {
        mHeadView.showTitle("消息设置")
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })


        // Defaults to true, so a new install shows the box checked. The cast assumes the stored
        // value is a Boolean.
        var isShowMsgBuoy = SPUtils.getSp(this,"SP_MSG_BUOY",true) as Boolean
        ck_msg_buoy.isChecked = isShowMsgBuoy

        var isShowMsgPush = SPUtils.getSp(this,"SP_MSG_PUSH",true) as Boolean
        ck_msg_push.isChecked = isShowMsgPush

    }

    /**
     * Each handled click saves the checkbox state right away, so closing the screen without
     * further action keeps the change. Ids other than the two checkboxes are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ck_msg_buoy -> {
                //开启消息推送应用的浮标
                SPUtils.setSP( this,"SP_MSG_BUOY",ck_msg_buoy.isChecked)
            }
            R.id.ck_msg_push -> {
                //消息推送

                SPUtils.setSP( this,"SP_MSG_PUSH",ck_msg_push.isChecked)


                // JPush is called only when its state disagrees with the checkbox. If push is
                // stopped and the box is checked, it resumes. If push is running and the box is
                // unchecked, it stops. The other two cases make no call.
                if (JPushInterface.isPushStopped(MyApplication.getInstance())) {
                    //恢复推送
                    if (ck_msg_push.isChecked) JPushInterface.resumePush(MyApplication.getInstance());
                } else {
                    //停止推送
                    if (!ck_msg_push.isChecked) JPushInterface.stopPush(MyApplication.getInstance());
                }

            }

        }
    }

    /**
     * The event is posted on every exit, whether or not the buoy setting changed. Listeners reread
     * the preference instead of relying on the "111" payload.
     */
    override fun onDestroy() {
        super.onDestroy()

        //通知主页消息浮标是否展示
        LiveEventBus.get<String>("event_update_msg_buoy").post("111")

    }
}
