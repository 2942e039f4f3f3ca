/*
 * Hosts the recycle-sale entry screen. It inflates fragment_recyclersale, wires three clickable
 * views to the fragment itself in initView, and routes clicks by id in onClick: btnSale opens
 * RecycleSaleActivity and btnRecyclerMy opens MyGoodsActivity.
 */
package com.example.zhicui.ui.tab.recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.example.base.BaseFragment
import com.example.zhicui.R
import com.example.zhicui.ui.tab.mygoods.MyGoodsActivity

class Fragment_recyclersale() : BaseFragment(), View.OnClickListener {
    private var btnSale: Button? = null
    private var btnRecyclerMy: Button? = null
    private var tvLookDetail: TextView? = null

    companion object {
        fun newInstance(): Fragment_recyclersale {
            return Fragment_recyclersale()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_recyclersale, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // tvLookDetail is looked up without a cast, so a missing view just leaves it null, while
        // the two button casts require those ids to exist in the layout.
        tvLookDetail = view.findViewById(R.id.tvLookDetail)
        btnSale = view.findViewById(R.id.btnSale) as Button
        btnRecyclerMy = view.findViewById(R.id.btnRecyclerMy) as Button

        tvLookDetail?.setOnClickListener(this)
        btnSale?.setOnClickListener(this)
        btnRecyclerMy?.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // One listener serves every registered view, so dispatch goes by view id.
        when(v.id){
            R.id.btnSale->{
                RecycleSaleActivity.start(requireContext())
            }

            R.id.btnRecyclerMy->{
                MyGoodsActivity.start(requireContext())
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }
}
