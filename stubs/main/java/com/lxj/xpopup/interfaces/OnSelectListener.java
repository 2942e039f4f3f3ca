/*
 * Stands in for XPopup 2.x (com.lxj:xpopup), which no registry serves: a small replacement with
 * only what the app calls.
 */
package com.lxj.xpopup.interfaces;

/** Called with the index and text of the row picked in a list popup. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
