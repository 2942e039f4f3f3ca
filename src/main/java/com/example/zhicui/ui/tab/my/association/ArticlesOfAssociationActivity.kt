/*
 * Loads a list of articles from Repository into a vertical RecyclerView and opens
 * ExplainWebViewActivity for the tapped article. onCreate sets the layout and status bar, then
 * initView builds the header and adapter and fires the request. The network callback replaces the
 * adapter's entities and redraws. Each item click passes an empty URL, isUri false and the article
 * id, so the detail screen fetches the content by id and renders it as HTML.
 */
package com.example.zhicui.ui.tab.my.association

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.http.base.NetworkResultListBean
import com.demo.libdataprovider.http.base.ObserverResultList
import com.demo.libdataprovider.zhicui.api.Repository
import com.demo.libdataprovider.zhicui.bean.ArticlesBean
import com.example.base.BaseHeadActivity
import com.example.util.ToastUtils
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.adapter.ArticlesAdapter
import kotlinx.android.synthetic.main.activity_articles_of_association.*
import com.jaeger.library.StatusBarUtil
import java.util.ArrayList

class ArticlesOfAssociationActivity: BaseHeadActivity(), View.OnClickListener {
    /**
     * Created in initView; both the item click listener and the list callback reach the data
     * through it, hence the null-safe calls.
     */
    var adapter: ArticlesAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_articles_of_association)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        initView()
    }

    companion object {
        /**
         * Starts the screen with no extras, since it needs no input.
         */
        fun start(context: Context) {
            val starter = Intent(context, ArticlesOfAssociationActivity::class.java)
            context.startActivity(starter)
        }
    }

    private fun initView() {
        mHeadView.showTitle("会员章程")
        mHeadView.showBackButton(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        rv_article.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = ArticlesAdapter(this)
        adapter?.setOnItemClickListener(object : ArticlesAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                        // A missing title or id becomes an empty string rather than a null
                        // argument.
                        ExplainWebViewActivity.start(this@ArticlesOfAssociationActivity, adapter?.entities?.
                        get(position)?.title?:"",
                                "", false,adapter?.entities?.get(position)?.id?.toString()?:"")
            }
        })
        rv_article.adapter = adapter
        // The header, layout manager and adapter are set first, so the callback always has an
        // adapter to fill.
        getArticlesList("", "94")
    }

    /**
     * No view ids are handled, so clicks routed here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
        }

    }


    /**
     * Both parameters are passed to article_lists unchanged, including empty strings.
     */
    fun getArticlesList(title: String = "",cat_id: String= "") {
        Repository.getInstance()
                .article_lists(title, cat_id,
                        object : ObserverResultList<ArticlesBean>() {
                            override fun onSuccess(bean: NetworkResultListBean.ResultBean<ArticlesBean>?) {
                                // A null bean, lists or data gives an empty list, so a reply
                                // without data clears any items shown before.
                                adapter?.entities = bean?.lists?.data ?: ArrayList()
                                adapter?.notifyDataSetChanged()
                            }

                            override fun onFailure(code: Int, message: String?) {
                                ToastUtils.showNormalToast(message ?: "")
                            }

                            override fun complete() {
                                // Hides the base class progress dialog once the request has
                                // finished.
                                dismissProgressDialog()
                            }
                        })
    }


}
