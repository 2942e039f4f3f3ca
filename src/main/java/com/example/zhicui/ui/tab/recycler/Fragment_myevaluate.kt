/*
 * Shows the signed-in user's ID and avatar and offers two buttons: one opens AddEvaluateActivity
 * and the other opens MyEvaluateActivity. onCreateView inflates the layout, and onViewCreated then
 * calls initView. initView fills the views from the global user held by MyApplication and
 * registers the fragment itself as the click listener, so onClick tells the buttons apart by view
 * id.
 */
package com.example.zhicui.ui.tab.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.example.MyApplication
import com.example.base.BaseFragment
import com.example.util.glide.GlideUtil
import com.example.zhicui.R
import com.example.zhicui.ui.tab.add.AddEvaluateActivity

import de.hdodenhof.circleimageview.CircleImageView

class Fragment_myevaluate() : BaseFragment(), View.OnClickListener {
    companion object {
        fun newInstance(): Fragment_myevaluate {
            return Fragment_myevaluate()
        }
    }

    private var cvAvatar: CircleImageView? = null
    private var tv_zhicui_code: TextView? = null
    private var btnEvaluate: Button? = null
    private var btnEvaluateMy: Button? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_myevaluate, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * The casts require fragment_myevaluate to contain all four ids with these view types; if a
     * view is missing, the cast fails rather than leaving the field null.
     */
    private fun initView(view: View) {
        btnEvaluate = view.findViewById(R.id.btnEvaluate) as Button
        btnEvaluateMy = view.findViewById(R.id.btnEvaluateMy) as Button
        tv_zhicui_code = view.findViewById(R.id.tv_zhicui_code) as TextView
        cvAvatar = view.findViewById(R.id.cvAvatar) as CircleImageView
        tv_zhicui_code?.run {
            // When there is no user or no extra_no, the label ends with an empty string instead of
            // the text null.
            text = "我的置翠ID：${MyApplication.getInstance().userBean?.extra_no ?: ""}"
        }

        // A null or empty avatar_url skips the Glide load and leaves whatever image the layout
        // gives cvAvatar.
        MyApplication.getInstance().userBean?.avatar_url?.let {
            if (it.isNotEmpty()) {
                GlideUtil.with(requireContext()).displayImage(it, cvAvatar)
            }
        }

        btnEvaluate?.setOnClickListener(this)
        btnEvaluateMy?.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnEvaluate -> {
                AddEvaluateActivity.start(requireContext());
            }

            R.id.btnEvaluateMy -> {
                MyEvaluateActivity.start(requireContext())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
