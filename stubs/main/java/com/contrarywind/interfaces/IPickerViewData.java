/*
 * Stands in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: a small replacement with only what the app calls, built on the framework NumberPicker.
 */
package com.contrarywind.interfaces;

/** An item that gives the picker its own display text. */
public interface IPickerViewData {
    String getPickerViewText();
}
