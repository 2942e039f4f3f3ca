/*
 * Shows a static screen headed 常见问题, with a translucent, light-mode status bar and a header whose
 * back button closes the activity.
 */
package com.example.zhicui.ui.tab.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.example.zhicui.util.CommonUtil
import kotlinx.android.synthetic.main.activity_queue_question.*
import com.jaeger.library.StatusBarUtil

class QueueQuestionActivity : BaseActivity(), View.OnClickListener {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QueueQuestionActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtil.autoWidthActivity(this)
        setContentView(R.layout.activity_queue_question)

        initHead()
        initView()
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("常见问题")
        mHeadView.showBackButton(View.OnClickListener {
            finish()
        })
    }

    /**
     * Left empty, and onClick matches no view ids, so the header's back button is the only control
     * here that does anything.
     */
    private fun initView() {

    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }
}
