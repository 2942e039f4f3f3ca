/*
 * A list-row widget that inflates a layout with left and right image buttons, left and right text,
 * a star label, a dot and top and bottom divider lines, then applies this view's XML attributes to
 * those children. Every constructor ends in the three-argument one, which inflates and looks up
 * the children before reading attributes, so each setter depends on that lookup having run. Many
 * interface setters only switch a text view's visibility instead of configuring it. Clicks are
 * routed to the inner container rather than to this view.
 */
package com.example.view.optionView;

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

/**
  * 简单的selectView
 */

public class SimpleOptionStarView extends RelativeLayout implements OptionItemView {

    /**
     * Child views found by findViews during construction; they stay null until the layout is
     * inflated.
     */
    private ImageButton imageLeft, imageRight;
    private LinearLayout customItem;
    private TextView tvLeft,tvRight;
    private View lineTop,lineBottom;
    private OnClickListener itemClick;
    private TextWatcher textWatcherLeft;
    private ImageView ivDot;
    private TextView tvStar;

    /**
     * GONE also removes the dot from layout, so neighbouring children shift into its space, unlike
     * INVISIBLE.
     */
    public void setDotVisible(boolean visible){
        ivDot.setVisibility(visible?VISIBLE : GONE);
    }
    public void setStarVisible(boolean visible){
        tvStar.setVisibility(visible?VISIBLE : GONE);
    }

    public SimpleOptionStarView(Context context) {
        this(context, null);
    }

    public SimpleOptionStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come before the attribute loop, because each branch writes into a child view
     * that findViews has just assigned.
     */
    public SimpleOptionStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inti(context);

        // No default style resource is passed, so values come only from the XML tag, the theme and
        // defStyleAttr.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLabelView, defStyleAttr, 0);
        // getIndexCount covers only attributes that actually resolved, so unset attributes leave
        // the inflated layout's defaults in place and the fallback arguments below are rarely
        // reached.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int arrt = array.getIndex(i);
            // Setting either the star's color or its size also makes the star visible, even
            // without showStar.
            if(arrt == R.styleable.CustomLabelView_startTextColor){
                tvStar.setTextColor(array.getColor(arrt, Color.parseColor("#B3B2B2")));
                tvStar.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_starTextSize){
                // getDimension already converts to pixels, so the PX unit avoids scaling twice;
                // for example, 14sp at density 2 gives 28 pixels, applied as 28 pixels.
                tvStar.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(arrt, 16));
                tvStar.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_labelNavRes){
                imageRight.setImageDrawable(array.getDrawable(arrt));
            }else if(arrt == R.styleable.CustomLabelView_labelContent){
                tvLeft.setText(array.getString(arrt));
                tvLeft.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_labelHint){
                tvLeft.setHint(array.getString(arrt));
                tvLeft.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_labelImageRes){
                imageLeft.setVisibility(VISIBLE);
                imageLeft.setImageDrawable(array.getDrawable(arrt));
            }else if(arrt == R.styleable.CustomLabelView_showBottomLine){
                // The bottom line is shown whenever this attribute is present; its boolean value
                // is not read, unlike showTopLine below.
                lineBottom.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_rightContentTextColor){
                tvRight.setTextColor(array.getColor(arrt, Color.parseColor("#B3B2B2")));
            }else if(arrt == R.styleable.CustomLabelView_rightContentTextSize){
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(arrt, 16));
            }else if(arrt == R.styleable.CustomLabelView_rightContent){
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(array.getString(arrt));
            }else if(arrt == R.styleable.CustomLabelView_showTopLine){
                // A false value hides the top line and a true value shows it.
                lineTop.setVisibility(array.getBoolean(arrt, true) ? VISIBLE : GONE);
            }else if(arrt == R.styleable.CustomLabelView_labelContentTextColor){
                tvLeft.setTextColor(array.getColor(arrt, Color.parseColor("#B3B2B2")));
            }else if(arrt == R.styleable.CustomLabelView_rightContentHintColor){
                tvRight.setHintTextColor(array.getColor(arrt, Color.parseColor("#B3B2B2")));
            }else if(arrt == R.styleable.CustomLabelView_rightContentHintText){
                tvRight.setHint(array.getString(arrt));
                tvRight.setVisibility(View.VISIBLE);
            }else if(arrt == R.styleable.CustomLabelView_labelContentTextSize){
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(arrt, 16));
            }else if(arrt == R.styleable.CustomLabelView_rightContentTextBold){
                // Bold is applied whenever the attribute is present, whatever its value.
                tvRight.setTypeface(Typeface.DEFAULT_BOLD);
            }else if(arrt == R.styleable.CustomLabelView_labelContentTextBold){
                tvLeft.setTypeface(Typeface.DEFAULT_BOLD);
            } else if(arrt == R.styleable.CustomLabelView_showStar){
                tvStar.setVisibility(View.VISIBLE);
            }
        }
        // Recycling returns the array to the framework pool, so it must come after the last read.
        array.recycle();
    }

    /**
     * Passing this as the root attaches the inflated children directly to this RelativeLayout, and
     * the returned view is this, so findViews searches this view's own children.
     */
    private void inti(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_star_item_view, this);
        findViews(view);
        defaultData();
    }

    private void findViews(View view) {
        imageLeft = (ImageButton) view.findViewById(R.id.imageleft);
        imageRight = (ImageButton) view.findViewById(R.id.imageRight);
        customItem = (LinearLayout) view.findViewById(R.id.custom_item);
        tvLeft = (TextView) view.findViewById(R.id.tvLeft);
        tvRight =(TextView)view.findViewById(R.id.tvRight);
        lineTop = view.findViewById(R.id.custom_line_top);
        lineBottom = view.findViewById(R.id.custom_line_bottom);
        ivDot = view.findViewById(R.id.ivDot);
        tvStar = (TextView)view.findViewById(R.id.tvStar);
    }

    private void defaultData() {}

    @Override
    public void setRightImage(int resId) {
        // A resId of 0 is ignored and the current image is kept.
        if(resId!=0){
            imageRight.setImageResource(resId);
        }
    }
    public void setRightImageVisibility(int yesOrNo) {
        imageRight.setVisibility(yesOrNo);
    }
    @Override
    public void setLeftImage(int resId) {
        // The left image becomes visible even when resId is 0, keeping whatever drawable it
        // already had.
        imageLeft.setVisibility(VISIBLE);
        if(resId != 0) {
            imageLeft.setImageResource(resId);
        }
    }
    public void setShowLeftImage(){
        imageLeft.setVisibility(View.VISIBLE);
    }
    @Override
    public void setRightHint(String hint) {
        // Null or empty input is ignored, leaving tvRight unchanged.
        if (!TextUtils.isEmpty(hint)) {
            tvRight.setText(hint);
            tvRight.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setRightText(String text) {
        if(!TextUtils.isEmpty(text)){
            tvRight.setVisibility(VISIBLE);
            tvRight.setText(text);
        }
    }

    /**
     * The argument is not read; the right text is hidden on every call.
     */
    @Override
    public void setRightEditMode(boolean isEdit) {
        tvRight.setVisibility(GONE);
    }

    @Override
    public void setRightTextColor(int color) {
        // Zero is skipped, so Color.TRANSPARENT, which is 0, cannot be applied through this
        // method.
        if(color != 0) {
            tvRight.setVisibility(VISIBLE);
            tvRight.setTextColor(color);
        }
    }

    @Override
    public void setRightHintColor(int color) {
        // A non-zero color hides the right text, and zero leaves it as it is.
        if(color != 0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public void setRightInputType(int inputType) {
        if(inputType != 0){
            tvRight.setVisibility(GONE);
        }
    }

    @Override
    public void setRightInputWatcher(TextWatcher watcher) {

    }

    @Override
    public String getRightText() {
        // Returns whatever text tvRight currently shows, whether it came from XML, setRightText or
        // setRightHint.
        return tvRight.getText().toString();
    }

    @Override
    public void setLeftHint(String hint) {
        // A non-empty hint hides the left text; nothing is stored.
        if(!TextUtils.isEmpty(hint)){
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftText(String text) {
        if(!TextUtils.isEmpty(text)){
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setText(text);
        }
    }

    @Override
    public void setLeftEditMode(boolean isEdit) {
        tvLeft.setVisibility(GONE);
    }

    @Override
    public void setLeftTextColor(int color) {
        if(color != 0){
            tvLeft.setVisibility(VISIBLE);
            tvLeft.setTextColor(color);
        }
    }

    @Override
    public void setLeftHintColor(int color) {
        // A non-zero color hides the left text rather than recoloring it.
        if(color != 0){
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftInputType(int inputType) {
        if(inputType != 0){
            tvLeft.setVisibility(GONE);
        }
    }

    @Override
    public void setLeftInputWatcher(TextWatcher watcher) {
        // The watcher is only kept in the field; a non-null watcher hides the left text, and null
        // changes no visibility.
        this.textWatcherLeft = watcher;
        if(this.textWatcherLeft!= null){
            tvLeft.setVisibility(GONE);
        }
    }

    public String getLeftText() {
        return tvLeft.getText().toString();
    }

    @Override
    public void setItemClick(OnClickListener itemClick) {
        this.itemClick = itemClick;
        //重新设置焦点
        customItem.setEnabled(true);
        // Blocking descendant focus stops the image buttons inside from taking focus, so the whole
        // row acts as one focusable, clickable item.
        customItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        customItem.setOnClickListener(this.itemClick);
    }

    @Override
    public void setViewTag(Object tag) {

    }

    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void showLineBottom(boolean isShow) {
        if(isShow)
            lineBottom.setVisibility(VISIBLE);
        else lineBottom.setVisibility(GONE);
    }

    public void hideLineTop(){
        lineTop.setVisibility(GONE);
    }

    public void hideLineBottom(){
        lineBottom.setVisibility(GONE);
    }


    @Override
    public Object getViewTag() {
        return null;
    }
}
