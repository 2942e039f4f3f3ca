/*
 * Wraps the view_address_add layout as one compound form row. Each constructor leads to init,
 * which inflates the layout without attaching it, looks up the child views, and then adds the
 * content as this layout's child. Callers drive the row through setters that only forward to a
 * label, an edit field, a divider line, a right-side icon and a click overlay. Every setter needs
 * init to have bound its view first, so they are only usable after construction. User input is
 * read back through getEditText.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;

/**
 * 添加收货地址的自定义View.
 */
public class AddressAddView extends RelativeLayout {

    private TextView tvLeft;
    private EditText tvEdit;
    private View viewLine;
    private ImageView ivRight;
    private View vewClick;

    public AddressAddView(Context context) {
        this(context,null);
    }

    public AddressAddView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddressAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // With attachToRoot false, the returned view is the layout's own root. initView then
        // searches that root, and the later addView attaches it once; with true, the returned view
        // would be this layout instead.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_address_add,this,false);
        initView(contentView);
        addView(contentView);
    }

    private void initView(View contentView) {
        tvLeft = contentView.findViewById(R.id.tvLeft);
        tvEdit = contentView.findViewById(R.id.tvEdit);
        viewLine = contentView.findViewById(R.id.viewLine);
        ivRight = contentView.findViewById(R.id.ivRight);
        vewClick = contentView.findViewById(R.id.vewClick);
    }

    public void setTvLeft(String string){
        tvLeft.setText(string);
    }

    public void setTvEditHint(String string){
        tvEdit.setHint(string);
    }

    public void setTvEditEnable(boolean isEnable){
        tvEdit.setEnabled(isEnable);
    }

    public void setTvEditRight(boolean isRight){
        ivRight.setVisibility(isRight ? VISIBLE : GONE);
    }

    public EditText getTvEdit() {
        return tvEdit;
    }

    /**
     * Fetching the overlay also makes it visible, so a caller that attaches a click handler to it
     * gets a visible target without a separate call.
     */
    public View getVewClick() {
        vewClick.setVisibility(VISIBLE);
        return vewClick;
    }

    public void setTvEditText(String string){
        tvEdit.setText(string);
    }

    public void setTvEditInputType(int typeNumber){
        tvEdit.setInputType(typeNumber);
    }

    /**
     * Converts the field's current content to a String; a blank field gives an empty string.
     */
    public String getEditText(){
        return tvEdit.getText().toString();
    }

    public void isShowLine(boolean isShow) {
        viewLine.setVisibility(isShow ? VISIBLE : GONE);
    }

}
