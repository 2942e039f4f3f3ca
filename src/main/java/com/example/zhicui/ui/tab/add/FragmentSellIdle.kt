/*
 * Shows a screen of five tappable entries, and every tap goes through the single onClick handler.
 * loadDataLazy looks up the views from requireView and registers this fragment as their click
 * listener. onClick then dispatches on the view id to open ExplainWebViewActivity with a fixed
 * title and code, IdleshippingActivity, AddEvaluateActivity, or customer service through
 * HelpActivity.
 */
package com.example.zhicui.ui.tab.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.example.base.BaseFragmentLazy
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.association.ExplainWebViewActivity
import com.example.zhicui.ui.tab.my.customer_service.HelpActivity

class FragmentSellIdle : BaseFragmentLazy(), View.OnClickListener {


    companion object {
        fun newInstance() =
            FragmentSellIdle().apply {

            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_selling_idle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Setup runs here instead of onViewCreated; requireView throws IllegalStateException if the
     * fragment has no view when this hook is called.
     */
    override fun loadDataLazy() {
        var view = requireView()
        initView(view)
        setHomeData()
    }

    private fun initView(v: View) {
        // If an id is missing from the layout, findViewById returns null and the safe call skips
        // registration instead of throwing.
        v.findViewById<RelativeLayout>(R.id.rl_service_kefu)?.setOnClickListener(this)
        v.findViewById<ImageView>(R.id.iv_sell_idle_strength)?.setOnClickListener(this)
        v.findViewById<ImageView>(R.id.iv_jade_evaluation)?.setOnClickListener(this)
        v.findViewById<ImageView>(R.id.iv_door_recycling)?.setOnClickListener(this)
        v.findViewById<ImageView>(R.id.iv_idle_mail)?.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        // Any id not listed here falls through the when and does nothing.
        when (v.id) {
            R.id.iv_sell_idle_strength -> {
                // The two web-page entries differ only in their title and the code passed as the
                // fifth argument; every other argument matches.
                ExplainWebViewActivity.start(
                    requireContext(),
                    "置翠实力",
                    "",
                    false,
                    "42",
                    false
                )

            }
            R.id.iv_door_recycling -> {
                ExplainWebViewActivity.start(
                    requireContext(),
                    "上门回收",
                    "",
                    false,
                    "41",
                    false
                )
            }
            R.id.iv_idle_mail -> {
                IdleshippingActivity.start(requireContext())
            }
            R.id.iv_jade_evaluation -> {
                AddEvaluateActivity.start(requireContext())
            }

            R.id.rl_service_kefu -> {
                HelpActivity.openQIyukefu(requireContext())

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setHomeData() {


    }


}
