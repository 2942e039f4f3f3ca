/*
 * Stands in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: a small replacement with only what the app calls, built on the framework NumberPicker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Called with the chosen date when the user confirms the time picker. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
