/*
 * init builds the row of boxes first and then the EditText, both inside this FrameLayout. The
 * EditText is on top, so it takes the touches, and its transparent text leaves the boxes as the
 * only visible digits. afterTextChanged redraws every box from the full current text and then
 * passes that text to the watcher set through setTextWatcher. With no watcher set, only the boxes
 * update. The EditText holds the only copy of the code.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * SMS code input: a row of code boxes, each showing one digit, over one transparent EditText that
 * takes the typing; every change of the code is reported through MobileTextWatcher.
 */
public class MobileVerifyView extends FrameLayout {

    /**
     * Both the number of boxes and the input length limit come from this constant.
     */
    private static final int CODE_LENGTH = 4;

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText editText;
    private MobileTextWatcher textWatcher;

    public MobileVerifyView(Context context) {
        this(context, null);
    }

    public MobileVerifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            // The stroke is (int) density pixels wide: 3 px at density 3.0, and 1 px at density
            // 1.5. The corner radius is 4 dp.
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Width 0 with weight 1 shares the row evenly among the boxes, each 48 dp high.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            // Each box has 6 dp on either side, so neighbouring boxes are 12 dp apart.
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at 4 characters, so a pasted 6-digit code keeps only its first 4 digits.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Transparent text, no background and no cursor keep the EditText invisible over the
        // boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For example, the code "37" fills the boxes with "3", "7", "" and "".
                    boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                if (textWatcher != null) {
                    // This is called on every change, including deletions and partial codes.
                    // Checking whether all 4 digits are entered is left to the watcher.
                    textWatcher.onTextChanged(code);
                }
            }
        });
        // The EditText is 48 dp high, the same as the boxes, and it is added after the row so that
        // it lies above it.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
    }

    public void setTextWatcher(MobileTextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public interface MobileTextWatcher {
        void onTextChanged(String text);
    }
}
