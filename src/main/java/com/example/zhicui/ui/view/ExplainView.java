/*
 * The constructor inflates view_explain into this vertical LinearLayout. setList clears llList and
 * builds one plain TextView per entry. The list is kept, so getList returns what was last passed,
 * or an empty list after a null.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhicui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled block of explanation lines (appraisal statement, shipping notes): setTvTopTips sets the
 * title, setList shows one text line per entry.
 */
public class ExplainView extends LinearLayout {

    private TextView tvTopTips;
    private LinearLayout llList;
    private List<String> list = new ArrayList<>();

    public ExplainView(Context context) {
        this(context, null);
    }

    public ExplainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_explain, this, false);
        tvTopTips = view.findViewById(R.id.tvTopTips);
        llList = view.findViewById(R.id.llList);
        addView(view);
    }

    public void setTvTopTips(String text) {
        tvTopTips.setText(text);
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        // A null argument becomes a new empty list, so neither the loop nor getList ever sees
        // null.
        this.list = list == null ? new ArrayList<String>() : list;
        // Earlier lines are removed first: setList with 3 entries and then with 2 shows 2 lines,
        // not 5.
        llList.removeAllViews();
        for (String line : this.list) {
            // Each line uses a default TextView, with no layout file and no styling.
            TextView tv = new TextView(getContext());
            tv.setText(line);
            llList.addView(tv);
        }
    }
}
