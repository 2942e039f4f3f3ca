/*
 * Shows a user's profile page, either the signed-in user's own page or another user's, depending
 * on the extras passed to start. onCreate reads the intent, sets up the header and the follow
 * button, subscribes to a refresh event, then fetches the profile. Each successful fetch stores
 * the result in userBean and rebuilds the header text, images and ViewPager tabs through setMData.
 * Clicks open the image viewer, follow lists, edit and QR screens. Follow and unfollow requests
 * update isAttent and restyle the button only when the server answers with code 0. getIntentData
 * and setMData both rewrite user_id, so later clicks and refreshes use the id from the last loaded
 * profile.
 */
package com.example.zhicui.ui.tab.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.demo.libdataprovider.http.base.NetworkResultBean
import com.demo.libdataprovider.http.base.ObserverResult
import com.demo.libdataprovider.http.base.ObserverResultStr
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.UserBean
import com.example.MyApplication
import com.example.base.BaseActivity
import com.example.util.ClipboardManagerUtil
import com.example.util.DateUtils
import com.example.util.GsonUtil
import com.example.util.LogUtil
import com.example.util.SpHelper
import com.example.util.ToastUtils
import com.example.util.glide.GlideUtil
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.MBannerDataBean
import com.example.zhicui.bean.PictureBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.MBannerActivity
import com.example.zhicui.ui.tab.my.attention.AttentionActivity
import com.example.zhicui.util.FontStyleUtil
import com.example.zhicui.util.TXIMChatUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_my_page.*
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.tencent.qcloud.tuicore.TUILogin

class MyPageActivity : BaseActivity(), View.OnClickListener {

    /**
     * Rebuilt on every setMData call: the live tab comes first and only for anchors, then the
     * collection tab.
     */
    private var mFragments: ArrayList<Fragment>? = null

    var type = 0 //0：看自己的我的页 ，1：看别人的我的页
    private var userBean: UserBean? = null
    var user_id = 0
    var phone: String? = ""
    /**
     * Seeded from the intent extra, then overwritten from is_follow on each profile load and by
     * the results of follow and unfollow requests.
     */
    var isAttent = false

    /**
     * Derived once in getIntentData after the self check, so it reflects the final value of type.
     */
    var is_owner = "" //1：是本人；0：不是

    companion object {
        //type 0：看自己的我的页 ，1：看别人的我的页
        fun start(
            context: Context,
            user_id: Int? = 0,
            type: Int? = 0,
            isAttent: Boolean? = false,
            phone: String? = ""
        ) {
            // getIntentData reads these back with the defaults 0, 0, false and an empty string
            // when an extra is absent.
            var intent = Intent(context, MyPageActivity::class.java)
            intent.putExtra("user_id", user_id)
            intent.putExtra("type", type)
            intent.putExtra("isAttent", isAttent)
            intent.putExtra("phone", phone)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_page)
        getIntentData()
        initHead()
        initView()
        setDataBus()
        // The profile is looked up by phone only when user_id is still 0 after getIntentData, for
        // example another user's page opened with only a phone number; otherwise the numeric id is
        // sent as a string.
        if (user_id == 0) {
            http_myHome_profile(phone ?: "")
        } else {
            http_myHome_profile("$user_id")
        }
    }

    private fun setDataBus() {
        // Any post on this key refetches with the current user_id, which by then may come from the
        // last loaded profile; the observer is tied to this activity's lifecycle.
        LiveEventBus.get("event_update_userBean_http", String::class.java).observe(this, object : Observer<String?> {
            override fun onChanged(t: String?) {
                http_myHome_profile("$user_id")
            }
        })
    }

    private fun getIntentData() {
        phone = intent?.getStringExtra("phone") ?: ""
        user_id = intent?.getIntExtra("user_id", 0) ?: 0
        type = intent?.getIntExtra("type", 0) ?: 0

        // Opening your own id counts as the own page even if the caller passed type 1. A missing
        // signed-in user compares as id 0.
        if (MyApplication.getInstance().getUserBean()?.id ?: 0 == user_id) {
            type = 0
        }

        is_owner = if (type == 0) {
            "1"
        } else {
            "0"
        }

        isAttent = intent?.getBooleanExtra("isAttent", false) ?: false
        if (type == 0) {
            // The own page always loads the signed-in id and shows the edit and settings controls.
            user_id = MyApplication.getInstance().getUserBean().id
            btnEdit.visibility = View.VISIBLE
            ivSetting.visibility = View.VISIBLE
        } else {
            if (user_id == MyApplication.getInstance().getUserBean().id) {
                btnEdit.visibility = View.VISIBLE
                ivSetting.visibility = View.VISIBLE
            } else {
                btnEdit.visibility = View.GONE
                ivSetting.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {

            }
        })
        // Only the follow button depends on type; the chat button is hidden in both branches.
        if (type == 1) {
            btnAttention.visibility = View.VISIBLE
            btn_chat.visibility = View.GONE
        } else {
            btnAttention.visibility = View.GONE
            btn_chat.visibility = View.GONE
        }
        // Until the profile loads, the follow label reflects the intent extra; setMData later
        // replaces it with the server state.
        if (isAttent) {
            setBtnAttention("已关注", R.color.black3, R.drawable.shape_black3_corners4_stroke)
        } else {
            setBtnAttention("关注", R.color.green_363, R.drawable.shape_green363_corners4_stroke)
        }
    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)
        mHeadView.transparencyheadBg()
        mHeadView.showBackButton(R.drawable.ic_back_white, View.OnClickListener {
            finish()
        })
        mHeadView.setIvTopBackground(R.drawable.ic_zhicui_white_top)
        mHeadView.showRightImage1(R.drawable.ic_share_white, View.OnClickListener {
            showShareDialog()
        })
    }

    private fun setMData() {

        // Only is_follow == 1 counts as followed; any other value, or a null bean, means not
        // followed.
        isAttent = userBean?.is_follow == 1

        // A null bean gives 0, which the tab data and follow-list screens would then receive.
        user_id = userBean?.id ?: 0

        tvAttention.text = FontStyleUtil.myPageAttentionText("关注\n" + "${userBean?.follow_count}")
        // The like total is the real count plus the virtual count, with each null taken as 0; for
        // example 12 and 30 show 42. showLikeNumDialog uses the same sum.
        tvPraise.text = FontStyleUtil.myPageAttentionText("获赞\n" + "${(userBean?.like_count ?: 0) + (userBean?.like_count_virtual
            ?: 0)}")
        tvFans.text = FontStyleUtil.myPageAttentionText("粉丝\n" + "${userBean?.fans_count}")

        tvName.text = userBean?.nickname
        GlideUtil.with(this).displayImage(userBean?.avatar_url, cvAvatar, R.drawable.ic_default_portrait)

        GlideUtil.with(this).displayImage(userBean?.head_bg, ivBg, R.drawable.ic_default_mypage_bg)

        tvCode.text = "置翠号：${userBean?.extra_no}" + ""
        tvIntroduce.text = "${userBean?.info ?: ""}"
        tvAddress.text = userBean?.city ?: ""

        // Only "1" selects the male icon; any other value, including empty, shows the other icon.
        var sex = userBean?.sex ?: ""
        if (sex == "1") {
            ivSex.setBackgroundResource(R.drawable.icon_sex_man)
        } else {
            ivSex.setBackgroundResource(R.drawable.icon_sex_lady)
        }

        if (userBean?.official ?: 0 == 1) {
            ivAvatarTag.visibility = View.VISIBLE
            tvOfficalTag.visibility = View.VISIBLE
        } else {
            ivAvatarTag.visibility = View.GONE
            tvOfficalTag.visibility = View.GONE
        }

        if (isAttent) {
            setBtnAttention("已关注", R.color.black3, R.drawable.shape_black3_corners4_stroke)
        } else {
            setBtnAttention("关注", R.color.green_363, R.drawable.shape_green363_corners4_stroke)
        }

        // DateUtils computes the whole days from created_at to the current time.
        var day = DateUtils.timeDifferenceDay(userBean?.created_at, DateUtils.getTimeNow())
        tvJoinTime.text = "加入置翠${day}天"

        // A fresh list is built for each load, so a refresh replaces the adapter's pages instead
        // of appending to them.
        mFragments = ArrayList()

        if (userBean?.anchor ?: 0 == 1) {
            mFragments?.add(FragmentMyPage_Live.newInstance(userBean))
        }

        var mArrayList = ArrayList<FragmentDataBean>()
        // The collection tab gets a single entry keyed by user_id, which was set from the loaded
        // profile a few lines above.
        var bean1 = FragmentDataBean("  视频  ", "$user_id", "", "", 2, "1")

        mArrayList.add(bean1)

        mFragments?.add(FragmentMyPage_collect.newInstance(mArrayList))

        if (viewPager != null) {
            // The offscreen limit equals the tab count (1 or 2), so every page stays alive while
            // the user swipes.
            viewPager.setOffscreenPageLimit(mFragments?.size ?: 0)
        }
        if (viewPager != null) {
            viewPager.setPagingEnabled(true)
        }
        viewPager?.setAdapter(MyFragmentAdapter(supportFragmentManager, mFragments))


        // The titles must match mFragments in order and count: live and then collection for
        // anchors, collection only otherwise.
        var ss: Array<String>
        if (userBean?.anchor ?: 0 == 1) {
            ss = arrayOf("直播", "收藏")
        } else {
            ss = arrayOf("收藏")
        }
        homeTabLayout?.setViewPager(viewPager, ss, this, mFragments)
    }

    fun showShareDialog() {
        // Built from the current user_id, so once the profile loads this shares the page being
        // viewed.
        var bean = ShareDailogDataBean(1, user_id)
        var dialog = this?.let { MShareDialog(it, bean).create() }
        dialog?.show()
    }

    fun showLikeNumDialog() {
        // The sum is formatted as text; the remaining arguments are passed as they are.
        var dialog = LikeNumDialog(this, userBean?.nickname, "${(userBean?.like_count ?: 0) + (userBean?.like_count_virtual ?: 0)}", "0").create()
        dialog?.show()
    }

    override fun onClick(v: View?) {

        // Clicks are routed by view id; every branch except ivPageQrcode matches ids from the
        // com.example.zhicui_android R class.
        when (v?.id) {
            com.example.zhicui_android.R.id.cvAvatar -> {
                // With no avatar URL, the viewer is given a resource URI built from the package
                // name and a fixed id; otherwise it gets the remote URL.
                var s1 = "android.resource://" + packageName + "/2131231104"
                var str1 = userBean?.avatar_url
                if (str1.isNullOrEmpty()) {
                    var pic = arrayListOf(PictureBean(s1))
                    MBannerActivity.start(this, MBannerDataBean(pic, 0))
                } else {
                    var pic = arrayListOf(PictureBean(userBean?.avatar_url))
                    MBannerActivity.start(this, MBannerDataBean(pic, 0))
                }
            }
            com.example.zhicui_android.R.id.ivBg -> {
                var s1 = "android.resource://" + packageName + "/2131231103"
                var str1 = userBean?.head_bg
                if (str1.isNullOrEmpty()) {
                    var pic = arrayListOf(PictureBean(s1))
                    MBannerActivity.start(this, MBannerDataBean(pic, 0))
                } else {
                    var pic = arrayListOf(PictureBean(userBean?.head_bg))
                    MBannerActivity.start(this, MBannerDataBean(pic, 0))
                }
            }
            com.example.zhicui_android.R.id.btn_chat -> {
                // Chat opens only when TUILogin reports a logged-in user; otherwise the click does
                // nothing.
                if (TUILogin.isUserLogined()) {
                    val username = userBean?.username ?: ""
                    val name = userBean?.nickname ?: ""
                    TXIMChatUtil.startConvastion(this, username, name, null, false)
                }
            }
            com.example.zhicui_android.R.id.btnAttention -> {
                // Unfollowing goes through a confirmation dialog with action 1; following sends
                // the request at once, without the self check that showBtnDialog action 0
                // performs.
                if (isAttent) {
                    var content = "确定取消${userBean?.nickname ?: ""}关注?"
                    showBtnDialog("取消关注提示", content, userBean?.id, 1)
                } else {
                    http_userFollow_create(userBean?.id)
                }
            }

            com.example.zhicui_android.R.id.tvCode -> {
                // The value is copied through a string template, so the clipboard always gets
                // text.
                ClipboardManagerUtil.setText(applicationContext, "${userBean?.extra_no}")
                ToastUtils.showNormalToast("置翠号复制成功")
            }

            com.example.zhicui_android.R.id.btnEdit -> {
                SettingDataActivity.start(this)
            }
            com.example.zhicui_android.R.id.tvAttention -> {
                AttentionActivity.start(this, 0, user_id)
            }

            com.example.zhicui_android.R.id.tvPraise -> {
                showLikeNumDialog()
            }
            com.example.zhicui_android.R.id.tvFans -> {
                AttentionActivity.start(this, 1, user_id)
            }
            R.id.ivPageQrcode -> {

                MyCodeActivity.start(this, user_id)
            }

        }

    }

    /**
     * Sends the target (a numeric id or a phone number) together with the viewer's own id, which
     * is 0 when no user is signed in. On success it stores the bean and rebuilds the page; on
     * failure it shows a toast and logs the code and message.
     */
    fun http_myHome_profile(api_user_id: String) {
        Repository.getInstance().myHome_profile(api_user_id, MyApplication.getInstance().getUserBean()?.id
            ?: 0, object : ObserverResult<UserBean>() {
            override fun onSuccess(bean: UserBean?) {
                userBean = bean
                // Only on the own page does the fresh bean replace the app-wide user, get saved as
                // JSON under SP_USERBEAN and trigger an app-level event, so other screens see
                // profile edits.
                if (type == 0) {
                    if (user_id == MyApplication.getInstance().getUserBean().id) {
                        MyApplication.getInstance().setUserBean(bean)
                        MyApplication.getInstance().setUpdateUserBean(true)
                        SpHelper.setData("SP_USERBEAN", GsonUtil.objectToJson(bean))

                        LiveEventBus.get<Any>("event_update_userBean_Application").post("111")
                    }
                }
                setMData()
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    private fun setBtnAttention(str: String, color: Int, res: Int) {
        btnAttention.setTextColor(resources.getColor(color))
        btnAttention.setBackgroundResource(res)
        btnAttention.text = str
    }

    /**
     * The type parameter shadows the activity field and chooses the action: 0 follows after a self
     * check, 1 unfollows.
     */
    private fun showBtnDialog(str_title: String, str_content: String, id: Int?, type: Int) {
        XPopup.Builder(this).asConfirm(str_title, str_content, object : OnConfirmListener {
            override fun onConfirm() {
                when (type) {
                    0 -> {
                        var basis_user_id = MyApplication.getInstance()?.userBean?.id ?: 0
                        // A null id skips the self check and reaches the create request, which
                        // sends 0.
                        if (id == null || basis_user_id != id) {
                            http_userFollow_create(id)
                        } else {
                            ToastUtils.showCenterToast("不能关注自己")
                        }
                    }
                    1 -> {
                        http_userFollow_delete(id)
                    }

                }

            }

        }).show()
    }

    fun http_userFollow_delete(integer: Int?) {
        showProgressDialog()
        // A null id is sent as 0. The state changes only on code 0; any other code leaves the
        // button unchanged and shows no message.
        Repository.getInstance().userFollow_delete(integer ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
                if (code != null && code == 0) {
                    isAttent = false
                    setBtnAttention("关注", R.color.green_363, R.drawable.shape_green363_corners4_stroke)
                }

            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }

    fun http_userFollow_create(integer: Int?) {
        showProgressDialog()
        // As with unfollow, a null id becomes 0 and only code 0 switches the button to the
        // followed style.
        Repository.getInstance().userFollow_create(integer ?: 0, object : ObserverResultStr() {
            override fun onSuccess(bean: NetworkResultBean<*>?) {
                var code = bean?.code
                if (code != null && code == 0) {
                    isAttent = true
                    setBtnAttention("已关注", R.color.black3, R.drawable.shape_black3_corners4_stroke)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                ToastUtils.showNormalToast(msg)
                LogUtil.i("onFailure:" + code + ";" + msg)
            }

            override fun complete() {
                dismissProgressDialog()
            }
        })
    }
}
