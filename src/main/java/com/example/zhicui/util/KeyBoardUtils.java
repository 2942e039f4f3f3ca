/*
 * Shows or hides the soft keyboard for a view through InputMethodManager, and does nothing for a
 * null view. showSoftInput first gives the EditText focus, then asks for the keyboard 200 ms
 * later. hideSoftInput closes the keyboard at once, using the view's window token.
 */
package com.example.zhicui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软键盘相关工具类
 * 包括：显示软键盘，隐藏软键盘
 */
public class KeyBoardUtils {

    /**
     * 显示软键盘
     * @param view view
     */
    public static void showSoftInput(final EditText view){
        if (view == null) {
            return;
        }
        // 设置可获得焦点
        view.requestFocus();
        // Focus is requested before the keyboard call so the input method is shown for this field.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // 延迟调用系统输入法
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (inputManager != null){
                    // Flag 0 requests the keyboard with no extra show options.
                    inputManager.showSoftInput(view, 0);
                }
            }
        }, 200);
    }

    /**
     * 隐藏软键盘
     * @param view 从哪个view隐藏软键盘
     */
    public static void hideSoftInput(View view) {

        if (view == null) {
            return;
        }

        // 获取InputMethodManager实例
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // 关闭键盘
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
