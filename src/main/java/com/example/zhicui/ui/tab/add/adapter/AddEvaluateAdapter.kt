/*
 * Binds a list of editable evaluation rows, one AddEvaluateAdapterBean each, into
 * ItemAddEvaluateView items and writes user edits straight back into the beans in entities. Each
 * holder owns its own ItemAddEvaluateView. At bind time setData fills the three text fields and
 * the photo grid, then attaches text watchers that copy each change into the row the holder
 * currently shows. Row clicks and photo clicks go to the single OnItemClickListener, which is read
 * only when a click happens, so it can be set or cleared at any time.
 */
package com.example.zhicui.ui.tab.add.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.BaseLoadMore.adapter.RecyclerLoadMoreBaseAdapter
import com.example.zhicui.bean.AddEvaluateAdapterBean

class AddEvaluateAdapter(private val context: Context) :
    RecyclerLoadMoreBaseAdapter<AddEvaluateAdapterBean>() {
    override fun onMyCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every holder gets its own view instance; viewType is not consulted, so all rows use one
        // layout.
        val mView: ItemAddEvaluateView = ItemAddEvaluateView(context)
        val viewHolder = ViewHolder(mView)
        return viewHolder
    }

    override fun onMyBindView(holder: RecyclerView.ViewHolder, position: Int) {
        super.onMyBindView(holder, position)
        val mHolder = holder as ViewHolder
        // A null entry at this position throws before anything is bound.
        mHolder.setData(entities[position]!!,position,)
        mHolder.setOnclickListener(position)
    }
    private var onItemClickListener : OnItemClickListener? = null
    fun setOnItemClickListener(mEvenTCallBack: OnItemClickListener?) {
        this.onItemClickListener = mEvenTCallBack
    }
    /**
     * Passed to each row's photo adapter on every bind; nothing shown changes it from 7.
     */
    private var maxSelectNum = 7;

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mView: ItemAddEvaluateView = itemView as ItemAddEvaluateView
        // The row this view shows now: the watchers added at every bind write to it.
        private var at = 0
        fun setData(mBean : AddEvaluateAdapterBean, position : Int){
            // Set before the setText calls below, because those calls fire watchers attached at
            // earlier binds; with at already pointing here, they write this row's own text back
            // into this row instead of into the row the holder showed before.
            at = position


            try {
                mView.editChannel?.setText(mBean.purchase_channel ?: "")
                mView.editTips?.setText(mBean.valuable_desc ?: "")
                mView.editPrice?.setText(mBean.customer_price ?: "")
            }catch (e : Exception){

            }
            mView.evalutePhotoAdapter?.setMax_Num(maxSelectNum)
            // The photo callback captures the bind-time position, while the text watchers below
            // read at instead.
            mView.evalutePhotoAdapter?.setmPhotoAddListener { photoIndex ->
                onItemClickListener?.onPhotoClick(position,photoIndex)
            }

            mView.editChannel?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // The whole text replaces the field on every edit.
                    entities[at]?.purchase_channel = p0.toString()
                }

            })

            mView.editPrice?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Stored exactly as typed, with no number parsing or validation.
                    entities[at]?.customer_price = p0.toString()
                }

            })
            mView.editTips?.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    entities[at]?.valuable_desc = p0.toString()
                }

            })



            mView.evalutePhotoAdapter?.setData(mBean?.list)
            mView.evalutePhotoAdapter?.notifyDataSetChanged()
        }
        fun setOnclickListener(position: Int) {
            // setOnClickListener replaces the previous listener, so only the latest bind's
            // position is reported; the null check runs at click time.
            mView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {
                    if (onItemClickListener != null){
                        onItemClickListener!!.onItemClick(p0,position)
                    }
                }
            })
        }
    }
    /**
     * onItemClick reports a tap on the whole row; onPhotoClick reports the row and the slot index
     * from the photo grid.
     */
    interface OnItemClickListener{
        fun onItemClick(p0: View?, position: Int)
        fun onPhotoClick(position: Int,photoIndex: Int)
    }
}
