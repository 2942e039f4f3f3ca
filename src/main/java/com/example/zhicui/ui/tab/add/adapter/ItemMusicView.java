/*
 * Row view for one music entry, inflated from item_music into itself, holding a cover image,
 * title, info text and a collect CheckBox. MusicAdapter binds the title, collect state and
 * selection colour. It reaches the CheckBox through getCbCollect to attach its collect listener.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.MyApplication;
import com.example.util.glide.GlideUtil;
import com.example.zhicui.R;
import com.example.zhicui.ui.view.RoundImageView;

public class ItemMusicView extends RelativeLayout {
    private CheckBox cbCollect;
    private RoundImageView ivPicture;
    private TextView tvTitle, tvInfo;

    public ItemMusicView(Context context) {
        this(context, null);
    }

    public ItemMusicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Uses getContext() rather than a stored field. Inflating unattached before addView keeps
        // the layout root's params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_music, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        ivPicture = (RoundImageView) view.findViewById(com.example.zhicui_android.R.id.ivPicture);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvInfo = (TextView) view.findViewById(com.example.zhicui_android.R.id.tvInfo);
        cbCollect = (CheckBox) view.findViewById(com.example.zhicui_android.R.id.cbCollect);
    }

    public void setImg(String url) {
        GlideUtil.with(MyApplication.getInstance()).displayImage(url, ivPicture);
    }

    public void setTvTitle(String str) {
        tvTitle.setText(str);
    }

    public void setTvInfo(String str) {
        tvInfo.setText(str);
    }

    /**
     * setChecked does not go through a click, so an OnClickListener on the box does not fire here.
     */
    public void isCheck(boolean check) {
        cbCollect.setChecked(check);
    }

    public void setItemSelect(boolean select) {
        // Selected rows get the red_030 title colour and other rows get black3; only the title
        // changes.
        tvTitle.setTextColor(getResources().getColor(select ? R.color.red_030 : R.color.black3));
    }

    public CheckBox getCbCollect() {
        return cbCollect;
    }
}
