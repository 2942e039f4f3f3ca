/*
 * Shows a row of two TextViews by inflating custom_item_view_left_right into itself, binding the
 * labels, then applying CustomLabelView attributes from XML or style. After construction, setters
 * that take text or a text colour show a label, while edit-mode, input-type, hint-colour and
 * left-watcher setters hide it, so the last call decides the final visibility. Image, line, tag
 * and background calls do nothing, and clicks are routed to the inner custom_item container.
 */
package com.example.view.optionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libappcommonbase.R;

public class SimpleLeftRightView extends RelativeLayout implements OptionItemView {
    //item点击事件
    private OnClickListener itemClick;
    private TextWatcher textWatcherLeft;
    /**
     * Inner container of the inflated layout that takes the row click listener.
     */
    private RelativeLayout customItem;
    private TextView tvLeft;
    private TextView tvRight;

    public SimpleLeftRightView(Context context) {
        this(context,null);
    }
    public SimpleLeftRightView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public SimpleLeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before the attribute loop: findViews assigns tvLeft and tvRight, which every
        // branch below writes to, so the loop would hit null fields otherwise.
        inti(context);
        @SuppressLint("Recycle")
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLabelView,defStyleAttr,0);
        // getIndexCount covers only attributes that resolved a value, so anything unset keeps what
        // the inflated layout gives each TextView.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index ==  R.styleable.CustomLabelView_labelContent){//左边文本
                tvLeft.setText(typedArray.getString(index));
                tvLeft.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_labelHint){//左边提示文字
                tvLeft.setHint(typedArray.getString(index));
                tvLeft.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_rightContentTextColor){//右侧文字颜色
                tvRight.setTextColor(typedArray.getColor(index, Color.parseColor("#B3B2B2")));
            }else if (index==R.styleable.CustomLabelView_rightContentTextSize){//右侧文字大小
                // getDimension already converts sp or dp to pixels, hence COMPLEX_UNIT_PX; 16sp at
                // scale 2.0 arrives as 32px, whereas passing 32 as sp would render 64px.
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(index,16));
            }else if (index==R.styleable.CustomLabelView_rightContent){//右侧文字内容
                tvRight.setVisibility(VISIBLE);
                tvRight.setText(typedArray.getString(index));
            }else if (index==R.styleable.CustomLabelView_labelContentTextColor){//左边文字颜色
                tvLeft.setTextColor(typedArray.getColor(index, Color.parseColor("#B3B2B2")));
            }else if (index==R.styleable.CustomLabelView_rightContentHintColor){//右侧提示文字颜色
                tvRight.setHintTextColor(typedArray.getColor(index, Color.parseColor("#B3B2B2")));
            }else if (index==R.styleable.CustomLabelView_rightContentHintText){//右侧提示文字内容
                tvRight.setHint(typedArray.getString(index));
                tvRight.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_labelContentTextSize){//左边文字大小
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(index,16));
            }else if (index==R.styleable.CustomLabelView_rightContentTextBold){//右侧文字粗体
                // The attribute's boolean value is not read; its presence alone switches the right
                // label to DEFAULT_BOLD.
                tvRight.setTypeface(Typeface.DEFAULT_BOLD);
            }else if (index==R.styleable.CustomLabelView_labelContentTextBold){//左边文字粗体
                tvLeft.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        // Returns the array to the framework pool; nothing may read typedArray after this.
        typedArray.recycle();
    }
    /**
     * 初始化控件
     */
    private void inti(Context context){
        // With a non-null root, inflate attaches the layout's views to this RelativeLayout and
        // returns this, so findViews searches the row's own children.
        @SuppressLint("InflateParams") View v= LayoutInflater.from(context).inflate( R.layout.custom_item_view_left_right,this);
        findViews(v);
        defaultData();
    }
    /**
     * 绑定view
     */
    private void findViews(View v){
        customItem = v.findViewById( R.id.custom_item);
        tvLeft =v.findViewById( R.id.tvLeft);
        tvRight=v.findViewById( R.id.tvRight);
    }
    private void defaultData() {
    }



    @Override
    public void setLeftInputType(int inputType) {
        // 0 counts as no input type; any other value only hides tvLeft and stores nothing.
        if (inputType!=0){
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftInputWatcher(TextWatcher textWatcher) {
        this.textWatcherLeft = textWatcher;
        if (textWatcherLeft != null) {
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setRightHint(String hint) {
        // A non-empty hint is written as the label's text, so getRightText then returns it; null
        // or empty is ignored and the previous text stays.
        if (!TextUtils.isEmpty(hint)) {
            tvRight.setText(hint);
            tvRight.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setRightText(String content) {
        // Null or empty input is ignored, so this cannot blank the label: after
        // setRightText("abc"), setRightText("") still shows abc.
        if (!TextUtils.isEmpty(content)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(content);
        }
    }
    /**
     * Overload outside the interface that keeps span styling; TextUtils.isEmpty takes any
     * CharSequence and treats null as empty.
     */
    public void setRightText(SpannableStringBuilder content){
        if (!TextUtils.isEmpty(content)){
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(content);
        }
    }

    @Override
    public void setRightEditMode(boolean flag) {
        // Hides tvRight for true and false alike.
        tvRight.setVisibility(GONE);
    }

    @Override
    public void setRightTextColor(int color) {
        // 0 stands for not given, so fully transparent cannot be applied here; a real colour also
        // forces the label visible, e.g. after setRightEditMode(true).
        if (color!=0){
            tvRight.setVisibility(VISIBLE);
            tvRight.setTextColor(color);
        }
    }

    @Override
    public void setRightHintColor(int color) {
        if (color!=0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public void setRightInputType(int inputType) {
        // Order matters: setRightText("a") then setRightInputType(1) ends hidden, while the
        // reverse order ends visible.
        if (inputType!=0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public String getRightText() {
        // Returns displayed text only, so a hint from rightContentHintText is not included; an
        // empty label gives an empty string.
        return tvRight.getText().toString();
    }

    @Override
    public void setLeftHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            // A non-empty hint hides tvLeft; the hint itself is not applied to it.
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftText(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(content);
        }
    }

    @Override
    public void setLeftEditMode(boolean flag) {
        tvLeft.setVisibility(GONE);
    }

    @Override
    public void setLeftTextColor(int color) {
        // 0 is treated as unset; any other colour is applied and shows tvLeft.
        if (color!=0){
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setTextColor(color);
        }
    }

    @Override
    public void setLeftHintColor(int color) {
        if (color!=0){
            tvLeft.setVisibility(GONE);
        }
    }

    /**
     * Not declared in OptionItemView, so callers need this concrete type to read the left text.
     */
    public String getLeftText() {
        return tvLeft.getText().toString();
    }
    @Override
    public void setItemClick(OnClickListener itemClick) {
        this.itemClick =itemClick;
        // Enabling customItem and blocking focus on its children let the container itself take
        // focus and clicks rather than a focusable child.
        customItem.setEnabled(true);
        customItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        customItem.setOnClickListener(this.itemClick);
    }

    @Override
    public void hideLineTop() {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void hideLineBottom() {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void setViewTag(Object tag) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public Object getViewTag() {
        return null;
    }

    /**
     * This override replaces View.setBackgroundColor, so calling it on this row, even through a
     * View reference, leaves the background unchanged.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void setRightInputWatcher(TextWatcher textWatcher) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void setRightImage(int resId) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void setLeftImage(int resId) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void showLineBottom(boolean isShowLine) {
        // Empty implementation - method not supported for this view type
    }

    public void setShowLeftImage() {
        // Empty implementation - method not supported for this view type
    }
}
