/*
 * Builds one row of the add-evaluation form in code: a RelativeLayout that inflates
 * item_add_evaluate, finds its price, channel and tips editors, and sets up a four-column photo
 * grid. This setup runs once, from the three-argument constructor that the shorter constructors
 * chain to, so the editors and the photo adapter are ready as soon as the view exists. The editors
 * and the adapter are exposed read-only, for the list adapter to fill and watch.
 */
package com.example.zhicui.ui.tab.add.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.zhicui.R

class ItemAddEvaluateView  : RelativeLayout {
    private var photoRceyclerView: RecyclerView? = null;
    private var llPrice: RelativeLayout? = null;
    private var textView1: TextView? = null;
    var editPrice: EditText? = null
        private set;
    private var llChannel: RelativeLayout? = null;
    private var TextView2: TextView? = null;
    var editChannel: EditText? = null
        private set;
    private var llTips: RelativeLayout? = null;
    var editTips: EditText? = null
        private set;
    //图片适配器
    private var selectPhotoAdapter: EvalutePhotoAdapter? = null;

    /**
     * Read-only access to the adapter created once in initRecycler.
     */
    val evalutePhotoAdapter: EvalutePhotoAdapter?
        get() = selectPhotoAdapter

    constructor(context: Context?) : this(context, null, 0)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init(){
        // Inflating against this with attachToRoot false gives the root layout params for a
        // RelativeLayout parent; the addView below then makes it this view's only child.
        val view = LayoutInflater.from(context).inflate(R.layout.item_add_evaluate, this, false)
        initView(view)
        this.addView(view)
    }
    private fun initView(view: View){
        // Some ids resolve through com.example.zhicui_android.R and others through the imported R;
        // each cast throws if the id is absent from the inflated layout.
        photoRceyclerView = view.findViewById<View>(com.example.zhicui_android.R.id.photoRceyclerView) as RecyclerView;
        llPrice = view.findViewById<View>(com.example.zhicui_android.R.id.llPrice) as RelativeLayout;
        textView1 = view.findViewById<View>(R.id.textView1) as TextView;
        editPrice = view.findViewById<View>(com.example.zhicui_android.R.id.editPrice) as EditText;
        llChannel = view.findViewById<View>(R.id.llChannel) as RelativeLayout;
        TextView2 = view.findViewById<View>(R.id.TextView2) as TextView;
        editChannel = view.findViewById<View>(R.id.editChannel) as EditText;
        llTips = view.findViewById<View>(R.id.llTips) as RelativeLayout;
        editTips = view.findViewById<View>(R.id.editTips) as EditText;

        initRecycler()
    }

    private fun initRecycler(){
        // Four columns, vertical scrolling, not reversed.
        photoRceyclerView?.layoutManager = GridLayoutManager(context,4,RecyclerView.VERTICAL,false)
        selectPhotoAdapter = EvalutePhotoAdapter(context)
        photoRceyclerView?.adapter = selectPhotoAdapter
    }
}
