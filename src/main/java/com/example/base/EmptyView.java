/*
 * Wraps an inflated empty-state layout: an area holding an image, a text line and a reload button.
 * The constructor hides the image, the button and the area, so nothing shows until a show or set
 * method makes the area visible. Each setter that takes text skips null or empty text and keeps
 * whatever text was there before. Clicks are handled on the whole area, not on the button.
 */
package com.example.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libappcommonbase.R;

/**
 * emptyView
 */
public class EmptyView {
    private FrameLayout baseEmptyArea;
    private ImageView emptyImageView;
    private TextView emptyTextView;
    private Button baseReload;

    private void findViews(View view) {
        baseEmptyArea = view.findViewById(R.id.base_empty_area);
        emptyImageView = view.findViewById(R.id.emptyImageView);
        emptyTextView = view.findViewById(R.id.emptyTextView);
        baseReload = view.findViewById(R.id.base_reload);
    }

    /**
     * The text view's visibility is left as the layout declares it.
     */
    public EmptyView(View view) {
        findViews(view);
        emptyImageView.setVisibility(View.GONE);
        baseReload.setVisibility(View.GONE);
        baseEmptyArea.setVisibility(View.GONE);
    }

    public void showEmptyView() {
        baseEmptyArea.setVisibility(View.VISIBLE);
    }

    public View getBaseEmptyView() {
        return baseEmptyArea;
    }

    public void hideEmptyView() {
        baseEmptyArea.setVisibility(View.GONE);
    }

    public void setReloadOnClick(View.OnClickListener onClickListener) {
        // The listener goes on the whole area, so a tap anywhere on it fires. No method here makes
        // the reload button visible again after the constructor hides it.
        baseEmptyArea.setOnClickListener(onClickListener);
    }

    /**
     * 请将点击重试事件写在子类中进行控制，baseEmptyView是个容器，会随时被复用的
     */
    public void cleanReloadOnClick() {
        baseEmptyArea.setOnClickListener(null);
    }

    public void hideButton() {
        baseReload.setVisibility(View.GONE);
    }


    /**
     * 设置图片和文字提示并显示
     */
    public void showEmptyView(int res, String content) {
        // TextUtils.isEmpty is true for both null and "", so either one keeps the old text; for
        // example, showEmptyView(icon, null) swaps only the image.
        if (!TextUtils.isEmpty(content)) {
            emptyTextView.setText(content);
        }
        emptyImageView.setImageResource(res);
        emptyImageView.setVisibility(View.VISIBLE);
        this.showEmptyView();
    }

    /**
     * Same steps as showEmptyView(int, String).
     */
    public void setEmptyView(int res, String content) {
        if (!TextUtils.isEmpty(content)) {
            emptyTextView.setText(content);
        }
        emptyImageView.setImageResource(res);
        emptyImageView.setVisibility(View.VISIBLE);
        this.showEmptyView();
    }

    /**
     * Unlike the two-argument form, this does not call showEmptyView, so the area keeps its
     * current visibility.
     */
    public void setEmptyView(int res, String content, int color) {
        if (!TextUtils.isEmpty(content)) {
            emptyTextView.setText(content);
        }
        emptyImageView.setImageResource(res);
        emptyTextView.setTextColor(color);
        emptyImageView.setVisibility(View.VISIBLE);
    }

    public void setEmptyViewText(String content) {
        if (!TextUtils.isEmpty(content)) {
            emptyTextView.setText(content);
        }
        emptyTextView.setVisibility(View.VISIBLE);
        this.showEmptyView();
    }

    /**
     * 设置文字提示,文字颜色
     */
    public void setEmptyViewText(String content, int color) {
        if (!TextUtils.isEmpty(content)) {
            emptyTextView.setText(content);
        }
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setTextColor(color);
        this.showEmptyView();
    }

    /**
     * Only the color changes; the text stays as it was.
     */
    public void setEmptyViewTextColor(int color) {
        emptyTextView.setVisibility(View.VISIBLE);
        emptyTextView.setTextColor(color);
        this.showEmptyView();
    }

    /**
     * Image-only counterpart of showEmptyView(int, String); the text is left unchanged.
     */
    public void shwoEmptyView(int res) {
        emptyImageView.setImageResource(res);
        emptyImageView.setVisibility(View.VISIBLE);
        this.showEmptyView();
    }
}
