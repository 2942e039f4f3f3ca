/*
 * Stands in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: a small replacement with only what the app calls, built on the framework NumberPicker.
 */
package com.bigkoo.pickerview.listener;

/** Called each time a column of the options picker scrolls to another position. */
public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
