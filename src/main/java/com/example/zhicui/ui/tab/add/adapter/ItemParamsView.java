/*
 * Label-and-field row inflated from item_add_params into itself, with a left label and an EditText
 * on the right. Callers set the field's text, hint and enabled state. tvCircle is looked up, but
 * no method here uses it.
 */
package com.example.zhicui.ui.tab.add.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

public class ItemParamsView extends RelativeLayout {
    private EditText editRight;
    private TextView tvLeft,tvCircle;

    public ItemParamsView(Context context) {
        this(context, null);
    }

    public ItemParamsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_add_params, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvCircle = (TextView) view.findViewById(R.id.tvCircle);
        editRight = (EditText) view.findViewById(R.id.editRight);
    }

    public void setTvLeft(String str) {
        tvLeft.setText(str);
    }

    public void setEditRight(String str){
        editRight.setText(str);
    }

    public void setEditRightHint(String str){
        editRight.setHint(str);
    }

    /**
     * Callers read the entered value or attach watchers through this reference.
     */
    public EditText getEditRight(){
        return editRight;
    }

    /**
     * Only disables: passing true leaves the field's current enabled state unchanged.
     */
    public void isText(boolean editable){
        if (!editable){
            editRight.setEnabled(false);
        }
    }
}
