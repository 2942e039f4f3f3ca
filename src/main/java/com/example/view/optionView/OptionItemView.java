/*
 * Declares one contract for configurable two-sided rows: a click listener, background colour,
 * divider lines, and for the left and right sides text, hint, colours, edit mode, input type, text
 * watcher and image, plus a read of the right text. Both row classes in this package implement it,
 * so callers can configure either one through this type.
 */
package com.example.view.optionView;

import android.text.TextWatcher;
import android.view.View;

/**
 * 选项条目控件的公共接口（不支持的方法可空实现）
 */
public interface OptionItemView extends BaseView {
    // 通用点击回调
    void setItemClick(View.OnClickListener onClick);

    // 背景色
    void setBackgroundColor(int color);

    // 下划线控制
    void showLineBottom(boolean show);
    void hideLineTop();
    void hideLineBottom();

    // =========== 左侧 ===========
    void setLeftText(String text);
    void setLeftTextColor(int color);
    void setLeftHint(String hint);
    void setLeftHintColor(int color);
    void setLeftEditMode(boolean editAble);
    void setLeftInputType(int inputType);
    void setLeftInputWatcher(android.text.TextWatcher watcher);
    void setLeftImage(int resId);

    // =========== 右侧 ===========
    void setRightText(String text);
    void setRightTextColor(int color);
    void setRightHint(String hint);
    void setRightHintColor(int color);
    void setRightEditMode(boolean editAble);
    void setRightInputType(int inputType);
    void setRightInputWatcher(android.text.TextWatcher watcher);
    void setRightImage(int resId);

    // 读取右侧当前内容
    String getRightText();
}
