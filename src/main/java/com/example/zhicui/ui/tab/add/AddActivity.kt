/*
 * Lets the user pick an option, and onClick sends each one to a follow-up screen. One screen
 * serves two options: llCircle passes 1 while llUnused relies on the default argument of
 * AddUnusedOrCircleActivity.start. ivDown simply closes the screen.
 */
package com.example.zhicui.ui.tab.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.example.base.BaseActivity
import com.example.zhicui.R
import com.jaeger.library.StatusBarUtil

class AddActivity : BaseActivity(),View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add)
        StatusBarUtil.setLightMode(this)
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivDown -> {
                finish()
            }
            R.id.llCircle -> {
                AddUnusedOrCircleActivity.start(this,1)
            }
            R.id.llUnused ->{
                AddUnusedOrCircleActivity.start(this)
            }
            R.id.llEvaluate ->{
                AddEvaluateActivity.start(this)
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AddActivity::class.java)
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to be
            // accepted.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
