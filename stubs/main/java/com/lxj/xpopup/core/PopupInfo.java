/*
 * Stands in for XPopup 2.x (com.lxj:xpopup), which no registry serves: a small replacement with
 * only what the app calls.
 */
package com.lxj.xpopup.core;

/** The options a popup is shown with; XPopup.Builder fills them in. */
public class PopupInfo {
    /** Whether a touch outside the popup closes it. */
    public boolean isDismissOnTouchOutside = true;
    /** Whether the back key closes the popup. */
    public boolean isDismissOnBackPressed = true;
    /** Whether the popup takes its dark colors (applyDarkTheme) rather than its light ones. */
    public boolean isDarkTheme = false;
    /** Corner radius of the popup's background, in pixels. */
    public float borderRadius = 15;
}
