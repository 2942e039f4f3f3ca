/*
 * Shows promotion commission income records in a load-more list, one row per IncomeBean in the
 * inherited entities list. The ViewHolder finds its name, state, amount and time views once when
 * it is created. onMyBindView then fills them for each position and turns missing fields into
 * empty text. The state label depends only on the change field, and row clicks pass the bound
 * position to the listener set through setOnItemClickListener, if there is one.
 */
package com.example.zhicui.ui.tab.my.promotion_center.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.demo.libdataprovider.zhicui.bean.PromoteIncomeDetailBean
import com.example.zhicui.R

class PromoteIncomeDetailAdapter(private var context: Context) : RecyclerLoadMoreBaseAdapter<PromoteIncomeDetailBean.IncomeBean?>() {
    private var onItemClickListener: OnItemClickListener? = null

    override fun onMyCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_promote_income_detail, parent, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val itemHolder = holder as ViewHolder
        // The bill number is followed by a fixed order-commission label, so a null bill number
        // leaves only the label.
        itemHolder.tv_name?.text = (entities?.get(position)?.billno ?: "") + "订单佣金收益"
        // Only a change value of exactly "2" selects the settled label. Any other value, including
        // "1", "" or null, shows the pending label.
        itemHolder.tv_state?.text = if ((entities?.get(position)?.change ?: "") == "2") "已结算" else "待结算"
        // A plus sign is always added in front: an amount of "12.50" shows +12.50, and a missing
        // amount shows just +.
        itemHolder.tv_price?.text = "+" + (entities?.get(position)?.amount ?: "")
        itemHolder.tv_create_time?.text = entities?.get(position)?.income_time ?: ""
        // Re-attached on every bind so a recycled row reports its current position rather than an
        // old one.
        itemHolder.setOnclickListener(position)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    /**
     * Holds the row's child views, looked up once in initView; a view whose id is missing from the
     * layout stays null, and binding then skips it.
     */
    inner class ViewHolder : RecyclerView.ViewHolder {
        var tv_create_time: TextView?= null
        var tv_name: TextView?= null
        var tv_price: TextView? = null
        var tv_state: TextView?= null

        constructor(itemView: View) : super(itemView) {
            initView(itemView)
        }

        fun initView(view: View) {
            tv_name = view.findViewById<TextView>(R.id.tv_name)
            tv_state = view.findViewById<TextView>(R.id.tv_state)
            tv_create_time = view.findViewById<TextView>(R.id.tv_create_time)
            tv_price = view.findViewById<TextView>(com.example.zhicui_android.R.id.tv_price)
        }

        /**
         * Each call replaces the row's previous handler; the anonymous handler reads
         * onItemClickListener only when a click happens.
         */
        fun setOnclickListener(position: Int) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(view, position)
                    }
                }
            })
        }
    }
}
