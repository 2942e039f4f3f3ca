/*
 * Shows a vertical list of pages and opens the activity class tied to whichever row is tapped.
 * onCreate styles the header first, then builds the RecyclerView and adapter, then fills the
 * adapter. setMData needs initRecycler to have created the adapter first, because the ?. calls on
 * a null adapter do nothing.
 */
package com.example.zhicui.ui.pagelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.zhicui.R
import com.example.zhicui.bean.PageBean
import kotlinx.android.synthetic.main.activity_page_list.*
import com.jaeger.library.StatusBarUtil

class PageListActivity : AppCompatActivity() {
    /**
     * Stays null until initRecycler runs; the row click listener reads its entities to pick a
     * destination.
     */
    private var adapter: PageListAdapter? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, PageListActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_list)
        initHead()
        initRecycler()
        setMData()

    }

    private fun initHead() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        mHeadView.showTitle("页面列表")
        mHeadView.showBackButton(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        mHeadView.showDivideLine()
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.run { this.layoutManager = layoutManager }
        adapter = PageListAdapter(this)
        recyclerView?.run { this.adapter = this@PageListActivity.adapter }
        // Tapping row n builds an Intent for the aClass of entity n and starts it, so each
        // PageBean's class decides where the tap leads.
        adapter?.run { this.setOnItemClickListener(object : PageListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val intent = Intent(this@PageListActivity, adapter?.entities?.get(position)?.aClass)
                startActivity(intent)
            }
        })

        }

            }

    /**
     * Assigns a new empty list and then refreshes, so the list shows no rows.
     */
    private fun setMData() {
        adapter?.run { this.entities = mutableListOf<PageBean>() }
        adapter?.notifyDataSetChanged()
    }


}
