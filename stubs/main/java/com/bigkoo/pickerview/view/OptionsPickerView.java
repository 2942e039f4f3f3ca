/*
 * Stands in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: a small replacement with only what the app calls, built on the framework NumberPicker.
 */
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked columns: the second shows options2.get(first), the third
 * options3.get(first).get(second); a column with nothing to show is hidden and reports 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private List<? extends T> options1 = Collections.emptyList();
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;
    private NumberPicker[] wheels;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
    }

    public void setPicker(List<? extends T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1 = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2 = options2Items;
        this.options3 = options3Items;
    }

    @Override
    protected String getTitleText() {
        return builder.titleText;
    }

    @Override
    protected int getTitleColor() {
        return builder.titleColor;
    }

    @Override
    protected int getSubmitColor() {
        return builder.submitColor;
    }

    @Override
    protected int getCancelColor() {
        return builder.cancelColor;
    }

    @Override
    protected int getTitleSize() {
        return builder.titleSize;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        wheels = new NumberPicker[3];
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                wheel.setTextColor(builder.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        fill(wheels[0], options1);
        fill(wheels[1], column2());
        fill(wheels[2], column3());
        return row;
    }

    private void onWheelChanged(int column) {
        if (column == 0) fill(wheels[1], column2());
        if (column <= 1) fill(wheels[2], column3());
        if (builder.optionsSelectChangeListener != null) {
            builder.optionsSelectChangeListener.onOptionsSelectChanged(selected(0), selected(1), selected(2));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (builder.optionsSelectListener != null) {
            builder.optionsSelectListener.onOptionsSelect(selected(0), selected(1), selected(2), v);
        }
    }

    private List<? extends T> column2() {
        int i = selected(0);
        return options2 != null && i < options2.size() ? options2.get(i) : null;
    }

    private List<? extends T> column3() {
        int i = selected(0), j = selected(1);
        if (options3 == null || i >= options3.size() || options3.get(i) == null || j >= options3.get(i).size()) return null;
        return options3.get(i).get(j);
    }

    private int selected(int column) {
        NumberPicker wheel = wheels[column];
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private static <T> void fill(NumberPicker wheel, List<? extends T> items) {
        wheel.setDisplayedValues(null);
        if (items == null || items.isEmpty()) {
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }
}
