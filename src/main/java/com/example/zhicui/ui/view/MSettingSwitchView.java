/*
 * Settings row combining a title, an optional introduction, an optional divider line and a
 * SwitchButton. Construction inflates the layout and registers a checked-change listener that
 * recolours the switch's back colour on each state change. Callers read the state through isCheck,
 * set it through setSwitchButton, or take the button itself through getSwitchButton.
 */
package com.example.zhicui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhicui.R;
import com.kyleduo.switchbutton.SwitchButton;

public class MSettingSwitchView extends RelativeLayout {

    private TextView tvTitle;
    private TextView tvIntroduce;
    private View viewLine;
    private SwitchButton switchButton;

    public MSettingSwitchView(Context context) {
        this(context, null);
    }

    public MSettingSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MSettingSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_setting_switch, this, false);
        initView(view);
        addView(view);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tvTitle);
        tvIntroduce = view.findViewById(com.example.zhicui_android.R.id.tvIntroduce);
        switchButton = view.findViewById(R.id.switchButton);
        viewLine = view.findViewById(R.id.viewLine);

        // A caller that sets its own listener through getSwitchButton replaces this one, and the
        // recolouring stops.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b is the new checked state: true picks green_363 for the back colour and false
                // picks black_498.
                if (b) {
                    switchButton.setBackColorRes(R.color.green_363);
                } else {
                    switchButton.setBackColorRes(R.color.black_498);
                }
            }
        });
    }

    /**
     * Forces the title visible on every call, even for an empty string; nothing in this class
     * hides it again.
     */
    public void setTvTitle(String tiTitle) {
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(tiTitle);
    }

    /**
     * Same pattern as setTvTitle for the introduction line.
     */
    public void setTvIntroduce(String tiTitle) {
        tvIntroduce.setVisibility(VISIBLE);
        tvIntroduce.setText(tiTitle);
    }

    public void showUnderLine() {
        viewLine.setVisibility(VISIBLE);
    }

    public void hintUnderLine() {
        viewLine.setVisibility(GONE);
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    /**
     * The Boolean is unboxed for setChecked, so passing null throws a NullPointerException.
     */
    public void setSwitchButton(Boolean checked) {
        this.switchButton.setChecked(checked);
    }

    public Boolean isCheck() {
        return this.switchButton.isChecked();
    }
}
