/*
 * Shows a bottom-anchored dialog where the user picks one refund reason from a list and confirms
 * it. The caller builds the view with create(), attaches an MDialogLisenter, then calls show().
 * Tapping a row updates reasonStr and the adapter's highlighted row. The finish button passes
 * reasonStr to the listener. Closing is left to the listener: the close icon and the content
 * background only call disMiss() and never close the dialog themselves.
 */
package com.example.zhicui.ui.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.demo.libdataprovider.zhicui.bean.RefundReasonBean
import com.example.zhicui.R
import com.example.zhicui.ui.tab.my.buy.adapter.RefundReasonAdapter

class RefundReasonDialog (var context: Context,var list: ArrayList<RefundReasonBean>? = ArrayList()): View.OnClickListener {

    var mcontext: Context? = null;
    var contentview: View? = null;
    var dialog: Dialog? = null;
    var dialogLisenter: MDialogLisenter? = null;
    var ivClose: ImageView? = null;
    var btnFinish: Button? = null;


    /**
     * Holds the currently chosen reason name, passed to finishClick. It stays empty if nothing is
     * pre-checked and no row is tapped.
     */
    var reasonStr:String = ""

    var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    var recyclerView : RecyclerView? = null;
    var adapter: RefundReasonAdapter? = null;

    init {
        mcontext = context;
    }

    /**
     * Must run before show(), because show() reads contentview with a non-null assertion. It
     * returns this, so calls can be chained, for example create().show().
     */
    fun create(): RefundReasonDialog {
        contentview = LayoutInflater.from(mcontext).inflate(R.layout.view_refund_reason, null);
        ivClose = contentview?.findViewById(R.id.ivClose);
        btnFinish = contentview?.findViewById(R.id.btnFinish);
        recyclerView = contentview?.findViewById(R.id.recyclerView);

        initrecyclerView();

        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only notifies the listener; the listener is expected to call dismiss() if the
                // dialog should close.
                dialogLisenter?.disMiss();
            }
        })
        // A tap on the content view itself (not on a child that handles its own clicks) is treated
        // like the close icon.
        contentview?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogLisenter?.disMiss();
            }
        })
        btnFinish?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dialogLisenter?.finishClick(reasonStr);
            }
        })

        adapter?.entities = list;
        adapter?.notifyDataSetChanged();

        // Seeds the selection from the incoming data; if several items have isCheck set, the last
        // one in the list wins.
        list?.forEach {
            if (it.isCheck){
                reasonStr = it.name;
            }
        }

        return this;
    }

    /**
     * recyclerView 的 adapter 初始化
     */
    private fun initrecyclerView(){
        val layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.layoutManager = layoutManager;

        adapter = RefundReasonAdapter(context);
        recyclerView?.adapter = adapter;
        adapter?.setOnItemClickListener(object : RefundReasonAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Looks the name up in the adapter's current entities by the clicked position,
                // then asks the adapter to move its selection mark.
                reasonStr = adapter?.entities?.get(position)?.name.toString();
                adapter?.selectPostition(position);
            }
        })
    }

    fun show(){
        // The Dialog is built only once; later show() calls reuse it, so a contentview replaced
        // after the first show is not picked up.
        if(dialog == null) {
            dialog = Dialog(context);
            //设置无标题
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setContentView(contentview!!);
            val window = dialog!!.window
            val layoutParams = if (window != null) {
                window.attributes
            } else null

            layoutParams?.let {
                it.gravity = Gravity.BOTTOM
            }
            layoutParams?.let {
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams?.let {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            dialog!!.window?.attributes = layoutParams;
            dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog!!.setCancelable(true);
            // The back key can still cancel the dialog, but touching outside it cannot.
            dialog!!.setCanceledOnTouchOutside(false);
            dialog!!.setOnDismissListener { dialogInterface ->

            };

        }
        dialog?.show();
    }

    fun isShow() :Boolean{
        // Returns false before the first show(), because the dialog does not exist yet.
        return dialog?.isShowing ?:false;
    }

    fun dismiss() {
        // Does nothing if show() was never called or the dialog is already hidden.
        if(dialog != null) {
            if (dialog!!.isShowing) {
                dialog?.dismiss();
            }
        }
    }

    fun setMDialogLisenter(dialogLisenter: MDialogLisenter) {
        this.dialogLisenter = dialogLisenter;
    }

    override fun onClick(v: View?) {
    }

    interface MDialogLisenter {
        fun disMiss();

        fun finishClick(reason: String);
    }
}
