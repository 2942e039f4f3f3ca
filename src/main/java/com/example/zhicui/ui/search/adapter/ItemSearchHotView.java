/*
 * A compound row view for one hot topic on the search screen, holding a title, a count text and a
 * type badge. Each of the three constructors ends in init, which inflates item_search_hot and
 * looks up the child views, so the setters can be called as soon as the view is built.
 */
package com.example.zhicui.ui.search.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * @Description: 搜索页面的热门话题条目
 */
public class ItemSearchHotView extends RelativeLayout {
    private TextView tvTitle, tvNum;
    private View viewTop;
    private ImageView ivType;

    public ItemSearchHotView(Context context) {
        this(context, null);
    }

    public ItemSearchHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSearchHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Passing this as the parent with attachToRoot false gives the inflated root layout params
        // from this RelativeLayout. addView then attaches it as the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_hot, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        viewTop = view.findViewById(R.id.viewTop);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivType = view.findViewById(R.id.ivType);
        tvNum = view.findViewById(R.id.tvNum);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvNum(String num) {
        tvNum.setText(num);
    }

    /**
     * Type 0 clears the badge, 1 shows the hot drawable and 2 the new drawable. Any other value
     * leaves the earlier background in place, which a recycled row would keep from its last bind.
     */
    public void setIvType(int type) {
        switch (type) {
            case 0:
                ivType.setBackgroundResource(0);
                break;
            case 1:
                ivType.setBackgroundResource(R.drawable.ic_search_hot_hot);
                break;
            case 2:
                ivType.setBackgroundResource(R.drawable.ic_search_hot_new);
                break;
        }
    }
}
