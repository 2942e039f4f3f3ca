/*
 * The constructor leaves visibility as the layout declares it. showLoading and hideLoading switch
 * only the outer area between VISIBLE and GONE, so whatever lies inside it goes with it.
 */
package com.example.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.libappcommonbase.R;

/**
 * 加载View
 */
public class LoadingView {
    private FrameLayout baseLoadingArea;
    private ProgressBar baseProgressBar;

    private void findViews(View view) {
        baseLoadingArea = view.findViewById(R.id.base_loading_area);
        baseProgressBar = view.findViewById(R.id.base_progressBar);
    }

    public LoadingView(View view) {
        findViews(view);
    }

    public void showLoading() {
        baseLoadingArea.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        baseLoadingArea.setVisibility(View.GONE);
    }
}
