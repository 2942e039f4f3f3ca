/*
 * Routes a deep-link Intent by its activity_name and id query parameters to the matching screen,
 * then finishes itself. With no URI it closes at once; an unknown or missing name opens the main
 * screen.
 */
package com.example.zhicui.scheme

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.zhicui.MainActivity
import com.example.zhicui.R
import com.example.zhicui.ui.tab.home.DetailInvitationActivity
import com.example.zhicui.ui.tab.home.DetailUnusedActivity

//scheme处理类
class SchemeActivity: AppCompatActivity() {
//    activity_name=DetailInvitation&id=16（邀约函详情）
//    activity_name=DetailUnuse&id=12（未开票详情）
//    activity_name=home（首页）

    var DetailUnuse = "DetailUnuse"
    var DetailInvitation = "DetailInvitation"
    var home = "home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheme)
        val intent = intent
        val data = intent.data
        // A launch without a URI has nothing to route, so nothing is started.
        if(data == null) {
            finish()
            return
        }
        val activity_name: String? = data.getQueryParameter("activity_name")
        // String?.equals is null-safe, so a missing activity_name matches no name and falls
        // through to the final else.
        if (activity_name.equals(DetailUnuse)) {
            // 参数id对应的value
            val id = data.getQueryParameter("id")?.toIntOrNull()
            // A missing or non-numeric id is passed on as null; for example, id=abc gives null.
            DetailUnusedActivity.start(this, id, 0)
        } else if (activity_name.equals(DetailInvitation)) {
            // 参数id对应的value
            val id = data.getQueryParameter("id")?.toIntOrNull()
            DetailInvitationActivity.start(this, id,  0)
        } else if (activity_name.equals(home)) {
            MainActivity.start(this)
        } else {
            MainActivity.start(this)
        }
        finish()
    }
}
