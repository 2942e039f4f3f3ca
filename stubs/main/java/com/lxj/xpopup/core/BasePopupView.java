/*
 * Stands in for XPopup 2.x (com.lxj:xpopup), which no registry serves: a small replacement with
 * only what the app calls. The popup is shown in an android.app.Dialog.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A popup: its content is the layout of getImplLayoutId() (or views that a subclass adds in
 * onCreate()), created on the first show() and kept for the next ones.
 */
public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout of the popup's content; 0 when the popup adds its views in onCreate(). */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, when the content view exists and before the popup first shows. */
    protected void onCreate() {
    }

    /** Colors for popupInfo.isDarkTheme; runs after onCreate(). */
    protected void applyDarkTheme() {
    }

    /** Colors for a light popup (the default); runs after onCreate(). */
    protected void applyLightTheme() {
    }

    /** The popup's content view (the root of getImplLayoutId()). */
    public View getPopupImplView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Where the popup's window sits on the screen. */
    int getPopupGravity() {
        return Gravity.CENTER;
    }

    /** The width of the popup's window. */
    int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            if (popupInfo.isDarkTheme) {
                applyDarkTheme();
            } else {
                applyLightTheme();
            }
        }
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            dialog.setCanceledOnTouchOutside(popupInfo.isDismissOnTouchOutside);
            dialog.setCancelable(popupInfo.isDismissOnBackPressed);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(getPopupGravity());
                window.setLayout(getPopupWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
