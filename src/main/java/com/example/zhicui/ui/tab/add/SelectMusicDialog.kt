/*
 * Builds a full-screen dialog whose content is a sliding tab strip over two swipeable fragment
 * pages. create() inflates the layout, looks up its views and fills the pager. show() then wraps
 * that content view in a Dialog the first time it is called and reuses the same Dialog afterwards,
 * so create() must run before the first show(). isShow() and dismiss() only act on a Dialog that
 * show() has already built.
 */
package com.example.zhicui.ui.tab.add

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.example.view.CustomViewPager
import com.example.view.MyFragmentAdapter
import com.example.zhicui.R
import com.example.zhicui.bean.FragmentDataBean
import com.example.zhicui.bean.ShareDailogDataBean
import com.example.zhicui.ui.tab.home.FragmentHome_tab2
import com.example.zhicui.ui.tab.home.FragmentHome_tab3
import com.flyco.tablayout.SlidingTabLayout

class SelectMusicDialog(
    var context: Context,
    var dataBean: ShareDailogDataBean? = ShareDailogDataBean(),
    var fragmentManager: FragmentManager,
    var fragmentActivity: FragmentActivity
) : View.OnClickListener {

    /**
     * Copy of the constructor context, used to inflate the layout in create().
     */
    private var mcontext: Context = context
    private var contentview: View? = null
    private var dialog: Dialog? = null
    private var dialogLisenter: MDialogLisenter? = null
    private var rllHead: RelativeLayout? = null
    private var ivHomeSearch: ImageView? = null
    private var tvSearch: TextView? = null
    private var homeTabLayout: SlidingTabLayout? = null
    private var homeViewPager: CustomViewPager? = null
    private var tvSure: TextView? = null

    /** 内容页 */
    private var mFragments: java.util.ArrayList<Fragment>? = null


    /**
     * Must be called before show(), because show() passes contentview with !! and throws if it is
     * still null. Returns this so that calls can be chained as create().show(). Any id missing
     * from the layout leaves its field null, and the later ?. calls on that field then do nothing.
     */
    fun create(): SelectMusicDialog {
        val inflater = LayoutInflater.from(mcontext)
        contentview = inflater.inflate(R.layout.dialog_select_music, null)
        rllHead = contentview?.findViewById(R.id.rllHead)
        ivHomeSearch = contentview?.findViewById(com.example.zhicui_android.R.id.ivHomeSearch)
        tvSearch = contentview?.findViewById(R.id.tvSearch)
        homeTabLayout = contentview?.findViewById(R.id.musicTabLayout)
        homeViewPager = contentview?.findViewById(com.example.zhicui_android.R.id.musicViewPager)
        tvSure = contentview?.findViewById(R.id.tvSure)

        setHomeData()

        return this
    }

    /**
     * Page order matters: index 0 goes under the first title and index 1 under the second, both
     * here and in the tab strip.
     */
    private fun setHomeData() {
        mFragments = java.util.ArrayList()
        mFragments?.add(FragmentHome_tab2.newInstance())
        mFragments?.add(FragmentHome_tab3.newInstance(FragmentDataBean(dataType = "3")))

        // The limit equals the page count (2), so both pages stay alive while the user switches
        // between them.
        homeViewPager?.setOffscreenPageLimit(mFragments?.size ?: 0)
        //设置是否允许滑动
        homeViewPager?.setPagingEnabled(true)
        homeViewPager?.adapter = MyFragmentAdapter(
            fragmentManager,
            mFragments
        )
        // Titles are matched to mFragments by position, so the two arrays must have the same
        // length.
        val mTitles = arrayOf("圈子", "发现")
        homeTabLayout?.setViewPager(homeViewPager, mTitles, fragmentActivity, mFragments)
    }


    fun show() {
        // The Dialog is built only once, so settings changed here apply only from the next newly
        // created instance.
        if (dialog == null) {
            //初始化dialog
            dialog = Dialog(context).apply {
                //不显示Dialog的标题
                this.requestWindowFeature(Window.FEATURE_NO_TITLE)
                //把设置好的视图添加到Dialog里面
                this.setContentView(contentview!!)

                // Setting the window width and height to MATCH_PARENT makes the dialog fill the
                // screen, and the transparent background drops the default dialog frame.
                val lp = this.window?.attributes
                lp?.width = WindowManager.LayoutParams.MATCH_PARENT
                lp?.height = WindowManager.LayoutParams.MATCH_PARENT
                this.window?.attributes = lp

                this.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                // The back key closes the dialog, but a touch outside it does not.
                this.setCancelable(true)
                this.setCanceledOnTouchOutside(false)
                this.setOnDismissListener {

                }
            }
        }
        dialog?.show()
    }

    /**
     * Returns false when show() has never built the Dialog.
     */
    fun isShow(): Boolean {
        dialog?.run {
            return this.isShowing
        }
        return false
    }

    /**
     * Does nothing if the Dialog is missing or already hidden, and it keeps the Dialog so that a
     * later show() reuses it.
     */
    fun dismiss() {
        dialog?.run {
            if (this.isShowing) {
                dialog?.dismiss()
            }
        }
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
        }
    }

    /**
     * Callbacks for the host screen, registered through setMDialogLisenter and stored in
     * dialogLisenter.
     */
    interface MDialogLisenter {
        fun msvWeChat()
        fun msvFriendsCircle()
        fun msvZhicui()
        fun msvSave()
    }

    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter
    }
}
