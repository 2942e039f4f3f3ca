/*
 * Shows a row with optional left and right image buttons, left and right TextViews, top and bottom
 * divider lines, a dot and a star marker, inflated from custom_star_item_view into this view. The
 * constructor binds every child, then applies CustomLabelView attributes; afterwards the
 * OptionItemView setters and the extra dot, star, image and line methods adjust content and
 * visibility. Text and colour setters show a label while edit-related setters hide it, so the last
 * call wins. Clicks go to the inner custom_item LinearLayout; tag, background and right-watcher
 * calls do nothing.
 */
package com.example.view.optionView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libappcommonbase.R;

public class SimpleOptionEditView extends RelativeLayout implements OptionItemView {
    /**
     * Inner container that receives the click listener from setItemClick.
     */
    private LinearLayout customItem;
    private ImageButton imageLeft;
    private TextWatcher textWatcherLeft;
    private TextView tvLeft;
    private TextView tvRight;

    /**
     * Divider views: the top one changes only through showTopLine in XML or hideLineTop, the
     * bottom one also through showBottomLine and showLineBottom.
     */
    private View lineTop;
    private View lineBottom;

    //item点击事件
    private OnClickListener itemClick;
    private ImageView ivDot;
    private TextView tvStar;
    private ImageButton imageRight;
    /**
     * false uses GONE, so the dot frees its space rather than leaving a gap.
     */
    public void setDotVisible(boolean isVisible){
        ivDot.setVisibility(isVisible?VISIBLE:GONE);
    }
    public void setStarVisible(boolean isVisible){
        tvStar.setVisibility(isVisible?VISIBLE:GONE);
    }
    public SimpleOptionEditView(Context context) {
        this(context,null);
    }
    public SimpleOptionEditView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public SimpleOptionEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs first because findViews assigns every child that the attribute branches below write
        // to.
        inti(context);
        @SuppressLint("Recycle")
        TypedArray typedArray=context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLabelView,defStyleAttr,0);
        // Only attributes that resolved a value are visited, so unset ones keep the inflated
        // layout's state.
        for (int i = 0; i < typedArray.getIndexCount(); i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.CustomLabelView_labelImageRes){//左边图标
                imageLeft.setVisibility(VISIBLE);
                imageLeft.setImageDrawable(typedArray.getDrawable(index));
            }else if (index == R.styleable.CustomLabelView_labelNavRes){//右边箭头
              // Only the drawable changes; the right button's visibility stays as the layout or
              // setRightImageVisibility sets it.
              imageRight.setImageDrawable(typedArray.getDrawable(index));
            }else if (index == R.styleable.CustomLabelView_labelContent){//左边文本
                tvLeft.setText(typedArray.getString(index));
                tvLeft.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_labelHint){//左边提示文字
                tvLeft.setHint(typedArray.getString(index));
                tvLeft.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_showStar){//显示星号
                // Presence alone shows the star and the boolean value is not read, unlike
                // showTopLine below; showBottomLine behaves the same way.
                tvStar.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_showBottomLine){//显示下分割线
                lineBottom.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_rightContentTextColor){//右侧文字颜色
                tvRight.setTextColor(typedArray.getColor(index, Color.parseColor("#B3B2B2")));
            }else if (index==R.styleable.CustomLabelView_rightContentTextSize){//右侧文字大小
                // getDimension returns pixels already, so the size is set as COMPLEX_UNIT_PX; 14sp
                // at scale 3.0 arrives as 42px.
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(index,16));
            }else if (index==R.styleable.CustomLabelView_rightContent){//右侧文字内容
                tvRight.setVisibility(VISIBLE);
                tvRight.setText(typedArray.getString(index));
            }else if (index==R.styleable.CustomLabelView_showTopLine){//上分割线
                // Reads the boolean: false collapses the top line with GONE, true shows it.
                lineTop.setVisibility(typedArray.getBoolean(index, true) ? VISIBLE : GONE);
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
                tvRight.setTypeface(Typeface.DEFAULT_BOLD);
            }else if (index==R.styleable.CustomLabelView_labelContentTextBold){//左边文字粗体
                tvLeft.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (index==R.styleable.CustomLabelView_startTextColor){   //星号颜色
                tvStar.setTextColor(typedArray.getColor(index, Color.parseColor("#B3B2B2")));
                tvStar.setVisibility(VISIBLE);
            }else if (index==R.styleable.CustomLabelView_starTextSize){   //星号大小
                tvStar.setTextSize(TypedValue.COMPLEX_UNIT_PX,typedArray.getDimension(index,16));
                tvStar.setVisibility(VISIBLE);
            }
        }
        typedArray.recycle();
    }
    /**
     * 初始化控件
     */
    private void inti(Context context){
        // Inflating with this as root attaches the children to this view and returns it, which
        // findViews then searches.
        @SuppressLint("InflateParams") View v= LayoutInflater.from(context).inflate( R.layout.custom_star_item_view,this);
        findViews(v);
        defaultData();
    }
    /**
     * 绑定view
     */
    private void findViews(View v){
        imageLeft = v.findViewById( R.id.imageleft);
        imageRight =v.findViewById(R.id.imageRight);
        customItem = v.findViewById( R.id.custom_item);
        tvLeft =v.findViewById( R.id.tvLeft);
        tvRight=v.findViewById( R.id.tvRight);
        lineTop=v.findViewById( R.id.custom_line_top);
        lineBottom=v.findViewById( R.id.custom_line_bottom);
        ivDot = v.findViewById(R.id.ivDot);
        tvStar = v.findViewById(R.id.tvStar);
    }
    private void defaultData() {
    }

    @Override
    public void setRightImage(int resId) {
        // resId 0 is ignored, keeping the current drawable, e.g. one from labelNavRes.
        if (resId != 0) {
            imageRight.setImageResource(resId);
        }
    }
    /**
     * Takes View.VISIBLE, INVISIBLE or GONE unchanged; this is the only place in the class that
     * sets the right button's visibility.
     */
    public void setRightImageVisibility(int visibility) {
        imageRight.setVisibility(visibility);
    }
    @Override
    public void setLeftImage(int resId) {
        // The icon is shown even when resId is 0; the earlier drawable, such as one from
        // labelImageRes, then remains.
        imageLeft.setVisibility(VISIBLE);
        if (resId != 0) {
            imageLeft.setImageResource(resId);
        }
    }

    /**
     * Reveals the left button without changing its drawable; not part of OptionItemView.
     */
    public void setShowLeftImage() {
        imageLeft.setVisibility(VISIBLE);
    }

    @Override
    public void setRightHint(String hint) {
        // A non-empty hint becomes the label's actual text, so getRightText returns it afterwards;
        // null or empty leaves things as they were.
        if (!TextUtils.isEmpty(hint)) {
            tvRight.setText(hint);
            tvRight.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setRightText(String content) {
        // Null or empty input is skipped, so an existing text cannot be cleared through this
        // method.
        if (!TextUtils.isEmpty(content)) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(content);
        }
    }

    @Override
    public void setRightEditMode(boolean flag) {
        // The flag is not read; any call hides tvRight.
        tvRight.setVisibility(GONE);
    }

    @Override
    public void setRightTextColor(int color) {
        // 0 means not given, so a fully transparent colour is never applied; any other colour also
        // makes the label visible again after an earlier hide.
        if (color!=0){
            tvRight.setVisibility(VISIBLE);
            tvRight.setTextColor(color);
        }
    }

    @Override
    public void setRightHintColor(int color) {
        // A non-zero value only hides tvRight and does not touch its hint colour.
        if (color!=0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public void setRightInputType(int inputType) {
        // Order decides the result: setRightInputType(1) after setRightText("a") hides the label,
        // while calling it before leaves the label visible.
        if (inputType!=0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public String getRightText() {
        // Returns the shown text; a hint from rightContentHintText is not part of the result.
        return tvRight.getText().toString();
    }

    @Override
    public void setLeftHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            // A non-empty hint hides tvLeft and is not set on it.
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

    @Override
    public void setLeftInputType(int inputType) {
        if (inputType!=0){
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftInputWatcher(TextWatcher textWatcher) {
        this.textWatcherLeft = textWatcher;
        // Only a non-null watcher hides tvLeft; null leaves visibility as it is.
        if (textWatcherLeft != null) {
            tvLeft.setVisibility(GONE);
        }
    }

    public String getLeftText() {
        return tvLeft.getText().toString();
    }

    @Override
    public void setItemClick(OnClickListener itemClick) {
        this.itemClick =itemClick;
        // Enabling the container and blocking focus for its descendants let it take focus and
        // clicks in place of a focusable child.
        customItem.setEnabled(true);
        customItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        customItem.setOnClickListener(this.itemClick);
    }

    @Override
    public void showLineBottom(boolean isShowLine) {
        // false uses GONE, so this can also undo a showBottomLine set in XML.
        if (isShowLine){
            lineBottom.setVisibility(VISIBLE);
        }else{
            lineBottom.setVisibility(GONE);
        }
    }
    @Override
    public void hideLineTop() {
        // No method in this class makes the top line visible again; only showTopLine in XML does.
        lineTop.setVisibility(GONE);
    }

    @Override
    public void hideLineBottom() {
        lineBottom.setVisibility(GONE);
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
     * Overrides View.setBackgroundColor, so even calls through a View reference leave this row's
     * background as it is.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Empty implementation - method not supported for this view type
    }

    @Override
    public void setRightInputWatcher(TextWatcher textWatcher) {
        // Empty implementation - method not supported for this view type
    }
}
