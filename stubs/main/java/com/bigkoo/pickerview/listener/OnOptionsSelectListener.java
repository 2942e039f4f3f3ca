/*
 * Stands in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: a small replacement with only what the app calls, built on the framework NumberPicker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the selected position of each column when the user confirms. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
