/*
 * Builds one settings-style row by inflating custom_star_item_view into this RelativeLayout and
 * keeping references to its seven child views. The constructor applies the CustomLabelView
 * attributes once, after inflation. The OptionItemView methods then change text, colours, icons
 * and dividers at run time. Edit mode and input type have no effect because both texts are
 * TextViews; watchers attach to those TextViews instead.
 */
package com.example.view.optionView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.libappcommonbase.R;

/**
 * 设置页的选项行：左侧标题（可带图标、星号），右侧内容文字和箭头，上下分割线。
 * 布局 custom_star_item_view，属性取自 CustomLabelView；只显示文字，不可编辑。
 * setBackgroundColor 用 View 自身的实现（整行背景）
 */
public class SimpleOptionView extends RelativeLayout implements OptionItemView {
    /**
     * Fallback passed to each getColor call in the constructor.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#B3B2B2");

    private ImageButton imageLeft, imageRight;
    private TextView tvLeft, tvRight, tvStar;
    private View lineTop, lineBottom;
    /**
     * Object owned by the caller and returned by getViewTag. It is separate from View.setTag, so
     * both can be used at once.
     */
    private Object viewTag;

    /**
     * Both shorter constructors end in the three-argument one, so creating the row from XML or
     * from code runs the same setup.
     */
    public SimpleOptionView(Context context) {
        this(context, null);
    }

    public SimpleOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child views must exist before the attributes are applied to them.
        initView(context);
        // Values come from the XML first, then from the theme style named by defStyleAttr. No
        // default style resource is given (0).
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLabelView, defStyleAttr, 0);
        // Only attributes set in XML or the style are visited; the rest keep the layout defaults.
        for (int i = 0; i < array.getIndexCount(); i++) {
            int attr = array.getIndex(i);
            // Text and hint attributes also set their view VISIBLE, so content given in XML shows
            // even if the layout starts that view hidden.
            if (attr == R.styleable.CustomLabelView_labelContent) {//左边文本
                tvLeft.setText(array.getString(attr));
                tvLeft.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_labelHint) {//左边提示文字
                tvLeft.setHint(array.getString(attr));
                tvLeft.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_labelImageRes) {//左边图标
                imageLeft.setImageDrawable(array.getDrawable(attr));
                imageLeft.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_labelNavRes) {//右边箭头
                imageRight.setImageDrawable(array.getDrawable(attr));
                imageRight.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_labelContentTextColor) {//左边文字颜色
                tvLeft.setTextColor(array.getColor(attr, DEFAULT_COLOR));
            } else if (attr == R.styleable.CustomLabelView_labelContentTextSize) {//左边文字大小
                // getDimension is in pixels already.
                tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(attr, 16));
            } else if (attr == R.styleable.CustomLabelView_labelContentTextBold) {//左边文字粗体
                tvLeft.setTypeface(array.getBoolean(attr, false) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else if (attr == R.styleable.CustomLabelView_rightContent) {//右侧文字内容
                tvRight.setText(array.getString(attr));
                tvRight.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_rightContentHintText) {//右侧提示文字
                tvRight.setHint(array.getString(attr));
                tvRight.setVisibility(VISIBLE);
            } else if (attr == R.styleable.CustomLabelView_rightContentHintColor) {//右侧提示文字颜色
                tvRight.setHintTextColor(array.getColor(attr, DEFAULT_COLOR));
            } else if (attr == R.styleable.CustomLabelView_rightContentTextColor) {//右侧文字颜色
                tvRight.setTextColor(array.getColor(attr, DEFAULT_COLOR));
            } else if (attr == R.styleable.CustomLabelView_rightContentTextSize) {//右侧文字大小
                // The 16 fallback is taken as pixels, not sp, because the unit passed is
                // COMPLEX_UNIT_PX.
                tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(attr, 16));
            } else if (attr == R.styleable.CustomLabelView_rightContentTextBold) {//右侧文字粗体
                tvRight.setTypeface(array.getBoolean(attr, false) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else if (attr == R.styleable.CustomLabelView_showStar) {//星号
                // false hides the star with GONE, so it takes no space in the row.
                tvStar.setVisibility(array.getBoolean(attr, false) ? VISIBLE : GONE);
            } else if (attr == R.styleable.CustomLabelView_startTextColor) {//星号颜色
                tvStar.setTextColor(array.getColor(attr, DEFAULT_COLOR));
            } else if (attr == R.styleable.CustomLabelView_starTextSize) {//星号大小
                tvStar.setTextSize(TypedValue.COMPLEX_UNIT_PX, array.getDimension(attr, 16));
            } else if (attr == R.styleable.CustomLabelView_showTopLine) {//上分割线
                // Only an explicit false hides a divider, and GONE lets the row close up around
                // it.
                lineTop.setVisibility(array.getBoolean(attr, true) ? VISIBLE : GONE);
            } else if (attr == R.styleable.CustomLabelView_showBottomLine) {//下分割线
                lineBottom.setVisibility(array.getBoolean(attr, true) ? VISIBLE : GONE);
            }
        }
        // Recycling returns the TypedArray to the framework's pool; it must not be read after
        // this.
        array.recycle();
    }

    private void initView(Context context) {
        // With a root given, inflate attaches the layout to this view and returns this, so the
        // lookups search this row's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_star_item_view, this);
        imageLeft = view.findViewById(R.id.imageleft);
        imageRight = view.findViewById(R.id.imageRight);
        tvLeft = view.findViewById(R.id.tvLeft);
        tvRight = view.findViewById(R.id.tvRight);
        tvStar = view.findViewById(R.id.tvStar);
        lineTop = view.findViewById(R.id.custom_line_top);
        lineBottom = view.findViewById(R.id.custom_line_bottom);
    }

    // =========== 通用 ===========

    /**
     * The listener goes on the whole row, so the view it receives is this one (with its own id).
     */
    @Override
    public void setItemClick(OnClickListener onClick) {
        setOnClickListener(onClick);
    }

    @Override
    public void showLineBottom(boolean show) {
        // Unlike hideLineBottom, this can also show the line again.
        lineBottom.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void hideLineTop() {
        lineTop.setVisibility(GONE);
    }

    @Override
    public void hideLineBottom() {
        lineBottom.setVisibility(GONE);
    }

    @Override
    public Object getViewTag() {
        return viewTag;
    }

    @Override
    public void setViewTag(Object viewTag) {
        this.viewTag = viewTag;
    }

    // =========== 左侧 ===========

    @Override
    public void setLeftText(String text) {
        // null becomes empty text, so the hint shows if one is set. The view is made VISIBLE even
        // for empty text.
        tvLeft.setText(text == null ? "" : text);
        tvLeft.setVisibility(VISIBLE);
    }

    /**
     * Colour 0 is ignored (OptionItemView contract).
     */
    @Override
    public void setLeftTextColor(int color) {
        if (color != 0) {
            tvLeft.setTextColor(color);
        }
    }

    @Override
    public void setLeftHint(String hint) {
        // A null hint clears it. Visibility is left as it is, unlike in setLeftText.
        tvLeft.setHint(hint);
    }

    @Override
    public void setLeftHintColor(int color) {
        if (color != 0) {
            tvLeft.setHintTextColor(color);
        }
    }

    /**
     * This row shows text only, so there is no edit mode to switch.
     */
    @Override
    public void setLeftEditMode(boolean editAble) {
    }

    /**
     * No editable field, so the input type has nothing to apply to.
     */
    @Override
    public void setLeftInputType(int inputType) {
    }

    /**
     * The watcher follows changes of the left text.
     */
    @Override
    public void setLeftInputWatcher(TextWatcher watcher) {
        if (watcher != null) {
            // addTextChangedListener adds rather than replaces, so each call registers one more
            // watcher and earlier ones keep firing. A null watcher is skipped.
            tvLeft.addTextChangedListener(watcher);
        }
    }

    /**
     * Shows the left icon; 0 keeps the current drawable.
     */
    @Override
    public void setLeftImage(int resId) {
        if (resId != 0) {
            imageLeft.setImageResource(resId);
        }
        imageLeft.setVisibility(VISIBLE);
    }

    // =========== 右侧 ===========

    /**
     * 设置右侧内容；null 显示为空
     */
    @Override
    public void setRightText(String text) {
        tvRight.setText(text == null ? "" : text);
        tvRight.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧内容（可带样式，如部分着色）；null 显示为空
     */
    public void setRightText(CharSequence text) {
        // Keeps spans, because the CharSequence goes to setText unchanged. A String argument picks
        // the String overload above, with the same result.
        tvRight.setText(text == null ? "" : text);
        tvRight.setVisibility(VISIBLE);
    }

    @Override
    public void setRightTextColor(int color) {
        // Colour 0 is skipped, so this cannot set a fully transparent text colour.
        if (color != 0) {
            tvRight.setTextColor(color);
        }
    }

    @Override
    public void setRightHint(String hint) {
        // Visibility is not touched here, unlike in setRightText.
        tvRight.setHint(hint);
    }

    @Override
    public void setRightHintColor(int color) {
        if (color != 0) {
            tvRight.setHintTextColor(color);
        }
    }

    /**
     * As on the left, there is no editable field, so there is nothing to switch.
     */
    @Override
    public void setRightEditMode(boolean editAble) {
    }

    /**
     * No field accepts input, so the type is dropped.
     */
    @Override
    public void setRightInputType(int inputType) {
    }

    @Override
    public void setRightInputWatcher(TextWatcher watcher) {
        if (watcher != null) {
            // Adds one more watcher on each call, as on the left. Watchers also fire on
            // setRightText, since that changes the text.
            tvRight.addTextChangedListener(watcher);
        }
    }

    /**
     * Sets the right image (usually the arrow); 0 hides it.
     */
    @Override
    public void setRightImage(int resId) {
        // Unlike setLeftImage, 0 hides the image instead of keeping the old one.
        if (resId != 0) {
            imageRight.setImageResource(resId);
            imageRight.setVisibility(VISIBLE);
        } else {
            imageRight.setVisibility(GONE);
        }
    }

    /**
     * 右侧当前显示的内容（不含提示文字）
     */
    @Override
    public String getRightText() {
        // Empty content gives "", never null, because TextView.getText returns empty text rather
        // than null.
        return tvRight.getText().toString();
    }
}
